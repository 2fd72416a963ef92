/*
 * A dialog whose message and confirm text are string resources fixed at construction; subclasses
 * choose other texts through the protected constructor. The views are set up in onCreate, so the
 * texts appear on first show. Without a listener either button simply dismisses. With one, the
 * taps go to the listener and the dialog stays open unless the listener closes it.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;

/**
 * Two-button prompt: by default it tells that the phone number is registered already and offers to
 * log in instead. The listener gets the button taps; dismissing is left to it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that show() can check whether the owning Activity is finishing.
     */
    private final Context context;
    private final int messageRes;
    private final int confirmRes;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        this(context, R.string.login_dialog_registered, R.string.login_dialog_to_login);
    }

    protected ConfirmDialog(Context context, int messageRes, int confirmRes) {
        super(context, R.style.BnDialog_dialog);
        this.context = context;
        this.messageRes = messageRes;
        this.confirmRes = confirmRes;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_confirm_dialog);
        ((TextView) findViewById(R.id.tv_confirm_dialog_content)).setText(messageRes);
        TextView confirmButton = (TextView) findViewById(R.id.tv_confirm_dialog_ok);
        confirmButton.setText(confirmRes);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tv_confirm_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (confirmListener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm_dialog_ok) {
            confirmListener.onConfirm();
        } else {
            confirmListener.onCancel();
        }
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing Activity can fail because its window is going away, so
        // show is skipped then. For a context that is not an Activity, the dialog is always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
