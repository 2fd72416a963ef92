/*
 * Source-only marker annotation with no members; it is not kept after compilation.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccountUpdateType {
}
