/*
 * Static entry point that returns Glide's request manager as GlideRequests for a Context, a
 * FragmentActivity or a View, so callers reach the loader's own request methods.
 */
package com.pririfen.dvdimageloader.glide;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Each overload casts Glide's request manager to GlideRequests; any other type throws
 * ClassCastException.
 */
public final class ImageLoader {
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
