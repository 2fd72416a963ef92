/*
 * An abstract two-button confirm dialog on BaseDialog, where subclasses supply the OK and cancel
 * callbacks. The setters for title, button colours, cancelability and back-key blocking return
 * this for chaining. Title and colours are read once, when onCreate calls initView, so they must
 * be set before the dialog is first shown. Each view is shown or hidden depending on whether its
 * text is empty.
 */
package com.elmenix.growthbox.dvdbusiness.course.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.BaseDialog;

public abstract class DefaultDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    /**
     * Zero means keep the layout's own colour, so a colour value of 0 can never be applied.
     */
    private int leftColor = 0;
    private int rightColor = 0;
    private ContentOptions contentOptions;

    public DefaultDialog(Context context, ContentOptions contentOptions) {
        super(context);
        this.contentOptions = contentOptions;
    }


    private void initView() {
        TextView cancle_btn = (TextView) findViewById(R.id.cancle_btn);
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        TextView content_text = (TextView) findViewById(R.id.content_text);
        TextView title_text = (TextView) findViewById(R.id.title_text);

        cancle_btn.setVisibility(TextUtils.isEmpty(contentOptions.getLeftBtn()) ? View.GONE : View.VISIBLE);
        right_btn.setVisibility(TextUtils.isEmpty(contentOptions.getRightBtn()) ? View.GONE : View.VISIBLE);
        content_text.setVisibility(TextUtils.isEmpty(contentOptions.getContent()) ? View.GONE : View.VISIBLE);
        // The title comes from the field set through setTitle, not from ContentOptions.
        title_text.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);

        content_text.setText(contentOptions.getContent());
        cancle_btn.setText(contentOptions.getLeftBtn());
        right_btn.setText(contentOptions.getRightBtn());
        title_text.setText(title);
        if (leftColor != 0) {
            cancle_btn.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            right_btn.setTextColor(rightColor);
        }

        // Each button's weight is its label length with a minimum of 3. For example, "OK" gets 3
        // and "Confirm" gets 7, so a longer label gets a wider share. Both labels must be non-null
        // here, because length() is called even on a hidden button.
        LinearLayout.LayoutParams layoutParamsCancle = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, contentOptions.getLeftBtn().length() < 3 ? 3 : (float) contentOptions.getLeftBtn().length());
        cancle_btn.setLayoutParams(layoutParamsCancle);
        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, contentOptions.getRightBtn().length() < 3 ? 3 : (float) contentOptions.getRightBtn().length());
        right_btn.setLayoutParams(layoutParamsRight);

        cancle_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }


    public DefaultDialog setInterceptBackListener() {

        // Consumes the back key so it cannot dismiss the dialog. Other keys return false and keep
        // their default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //拦截掉了返回键
                    return true;
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Because the parameter is a String, callers passing a String reach this method instead of
     * Dialog's CharSequence version. The title is stored for initView rather than set on the
     * window.
     */
    public DefaultDialog setTitle(String title) {
        this.title = title;
        return this;
    }



    public DefaultDialog setLeftTextColor(int color) {
        this.leftColor = color;
        return this;
    }

    public DefaultDialog setRightTextColor(int color) {
        this.rightColor = color;
        return this;
    }

    /**
     * Delegates to Dialog.setCancelable and returns this so it can join a setter chain.
     */
    public DefaultDialog setMyCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public abstract void okClickCallBack();

    public abstract void cancelClickCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById calls search it.
        setContentView(R.layout.default_dialog_layout);
        initView();
    }


    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog here, so closing is left to the subclass callbacks.
        int v_id = v.getId();
        if (v_id == R.id.right_btn) {
            okClickCallBack();
        }
        if (v_id == R.id.cancle_btn) {
            cancelClickCallBack();
        }
    }

}
