/*
 * Shows a modal dialog with a message and two buttons: confirm dismisses the dialog and then
 * notifies the registered OnUpdateClickListener, while cancel only dismisses it. The views are
 * looked up in onCreate, which the framework runs the first time the dialog is shown, so
 * showMessage calls show before it sets the text. Both show and dismiss skip the framework call
 * while the owning Activity is finishing, and they print any exception instead of rethrowing it.
 * When roundCorners is true, onCreate also gives the content a rounded white background.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

public class FirmwareUpdateDialog extends Dialog implements View.OnClickListener {

    private int dialogMarginDp = 55;
    private Context context;
    private int backgroundColor = 0xffffffff;
    private TextView contentText;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Read only in onCreate, so it has to be set before the first show to have any effect.
     */
    private boolean roundCorners;

    public FirmwareUpdateDialog(Context context) {
        super(context, R.style.BnDialog_dialog);
        this.context = context;
    }

    private OnUpdateClickListener updateListener;

    public void setUpdateListener(OnUpdateClickListener updateListener) {

        this.updateListener = updateListener;
    }

    public interface OnUpdateClickListener {
        void onUpdate();
    }

    /**
     * If show was skipped because the Activity is finishing, onCreate has not run, contentText is
     * still null and the message is dropped.
     */
    public void showMessage(String message) {
        show();
        if (contentText != null) {
            contentText.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // While a finishing Activity is involved the framework dismiss is skipped entirely;
        // otherwise any exception it throws is printed and swallowed, so callers never see a
        // failure here.
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is dismissed before the callback runs, so by the time the listener acts
            // the dialog is already closing.
            case R.id.tv_new_firm_ware_up:
                dismiss();
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
                break;
            case R.id.tv_new_firm_ware_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_firm_ware_dialog, null);
        setContentView(view);
        contentText = (TextView) findViewById(R.id.tv_new_firm_ware_text);
        cancelButton = (TextView) findViewById(R.id.tv_new_firm_ware_cancel);
        cancelButton.setOnClickListener(FirmwareUpdateDialog.this);
        confirmButton = (TextView) findViewById(R.id.tv_new_firm_ware_up);
        confirmButton.setOnClickListener(FirmwareUpdateDialog.this);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.lnl_new_firm_ware_content);
        // The 12dp corner radius goes through ScreenUtil.dpToPx, so it scales with screen density;
        // the colour is fixed white regardless of backgroundColor.
        if (roundCorners) {
            GradientDrawable gdw = new GradientDrawable();
            gdw.setColor(0xffffffff);
            gdw.setCornerRadius(ScreenUtil.dpToPx(12.0F));
            contentLayout.setBackgroundDrawable(gdw);
        }
    }

    @Override
    public void show() {
        try {
            // The whole branch sits inside the try, so a failure in super.show is printed and the
            // dialog simply stays hidden.
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
