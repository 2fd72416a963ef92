/*
 * Gives every app dialog the same fixed theme through the constructor, so subclasses only add
 * content and behaviour.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.elmenix.growthbox.R;

/**
 * Dialog without a title or frame of its own; subclasses set their layout in onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }
}
