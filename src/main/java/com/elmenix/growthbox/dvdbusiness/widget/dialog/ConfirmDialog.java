/*
 * Builds on DefaultDialog with the given config and adds a title only when the config's title is
 * non-empty; a null or empty title leaves the dialog untitled.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.course.dialog.DefaultDialog;

/**
 * Two-button dialog built from a DialogConfig; callers implement okClickCallBack and
 * cancelClickCallBack.
 */
public abstract class ConfirmDialog extends DefaultDialog {

    public ConfirmDialog(Context context, DialogConfig config) {
        super(context, config);
        if (!TextUtils.isEmpty(config.getTitle())) {
            setTitle(config.getTitle().toString());
        }
    }
}
