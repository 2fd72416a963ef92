/*
 * Takes a context but stores nothing; the constructor body is empty.
 */
package com.elmenix.growthbox.dvdservice.feedService.template;

import android.content.Context;

public class FeedContextHolder {

    public FeedContextHolder(Context context) {
    }

}
