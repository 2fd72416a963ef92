/*
 * Callers subclass it with the two button handlers, call build to set the layout, texts and click
 * routing, optionally call cancelable, and then show. Both buttons report through the one onClick.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;

/**
 * Tells of a new app version. Type 2 is a forced update: there is no cancel button and the dialog
 * stays after confirming; type 1 closes after either button.
 */
public abstract class UpdateDialog extends BaseDialog implements View.OnClickListener {

    private final int type;
    private final String title;
    private final String content;

    public UpdateDialog(Context context, int type, String title, String content) {
        super(context);
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public abstract void onConfirm();

    public abstract void onCancelClicked();

    public UpdateDialog build() {
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_content)).setText(content);
        View cancel = findViewById(R.id.tv_update_cancel);
        // Type 2 hides the cancel button; any other type shows it.
        cancel.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
        findViewById(R.id.tv_update_confirm).setOnClickListener(this);
        return this;
    }

    /**
     * This can be chained after build; passing false stops the back key from closing the dialog.
     */
    public UpdateDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        // A cancel tap only calls onCancelClicked and never dismisses here. Confirm calls
        // onConfirm and then dismisses unless the type is 2.
        if (v.getId() == R.id.tv_update_cancel) {
            onCancelClicked();
        } else {
            onConfirm();
            if (type != 2) {
                dismiss();
            }
        }
    }
}
