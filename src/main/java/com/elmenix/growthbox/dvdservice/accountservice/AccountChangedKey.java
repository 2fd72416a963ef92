/*
 * Source-only marker annotation, placed on the key parameter of putChangedData.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountChangedKey {
}
