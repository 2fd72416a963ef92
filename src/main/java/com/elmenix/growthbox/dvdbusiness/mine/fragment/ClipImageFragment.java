/*
 * Fragment that hosts an AspectClipImageLayout fixed to a width-to-height ratio taken from its
 * arguments. It serves as the ClipCallback for RectanglePhotoActivity: setBitmap loads the image
 * into the layout and getBitmap returns the clipped result. The ratio is read in onCreate and
 * applied when the layout is first built in onCreateView.
 */
package com.elmenix.growthbox.dvdbusiness.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elmenix.growthbox.dvdbusiness.mine.activity.RectanglePhotoActivity;
import com.elmenix.growthbox.dvdbusiness.widget.view.rectangle.AspectClipImageLayout;

public class ClipImageFragment extends Fragment implements RectanglePhotoActivity.ClipCallback {
    private AspectClipImageLayout clipLayout;


    private float targetAspect;

    // 通过宽高比创建一个bundle
    public static ClipImageFragment newInstance(int w, int h) {
        Bundle args = new Bundle();
        // The ratio is a float quotient, for example w=16 and h=9 give about 1.7778; h=0 gives
        // Infinity for positive w and NaN for w=0.
        args.putFloat("target_aspect", (float) w * 1.0f / (float) h);
        ClipImageFragment clipImageFragment = new ClipImageFragment();
        clipImageFragment.setArguments(args);
        return clipImageFragment;
    }


    @Override
    public Bitmap getBitmap() {
        // Only valid after onCreateView has created clipLayout, since the field is null before
        // that.
        return clipLayout.clip();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        clipLayout.setBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The same fallback ratio is used when the key is missing and when there are no
            // arguments at all.
            targetAspect = getArguments().getFloat("target_aspect", 2.5882354F);
        } else {
            targetAspect = 2.5882354F;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept across view recreation so the loaded bitmap survives; the old one is
        // detached from its previous parent first, because Android will not add a view that still
        // has a parent.
        if (clipLayout == null) {
            clipLayout = new AspectClipImageLayout(inflater.getContext());
            clipLayout.setAspect(targetAspect);
        } else {
            ViewParent parent = clipLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(clipLayout);
            }
        }
        return clipLayout;
    }
}
