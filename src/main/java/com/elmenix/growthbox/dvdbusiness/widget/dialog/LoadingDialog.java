/*
 * Inflates its layout in onCreate, which Dialog runs on the first show, so the spinner view exists
 * only once the dialog has been shown.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;
import android.os.Bundle;

import com.elmenix.growthbox.R;

/**
 * Spinner shown while a request runs; back cancels it, a touch outside does not.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
