/*
 * Screen with a shared title bar. setContentView first inflates the bar layout and then puts the
 * subclass layout inside its content frame. Because AbstractAppCompatActivity binds ButterKnife
 * right after setContentView, the title-bar fields are filled before initViewsAndEvents runs.
 * Subclasses use the protected helpers to set the title and the second right button, open screens
 * with extras, and show or hide a reusable loading dialog.
 */
package com.elmenix.growthbox.dvdbusiness.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;

/**
 * Screen with the common title bar: a back button on the left, the title and a text button on
 * the right. The subclass layout goes below the bar. Clicks on the back button and on the right
 * text button reach onClick, where the back button finishes the screen unless a subclass handles it.
 */
public abstract class AbstractTitleActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    /**
     * Not static, so each instance's TAG is the simple name of the concrete subclass.
     */
    protected String TAG = getClass().getSimpleName();

    @Bind(R.id.rl_base_title)
    View rlBaseTitle;
    @Bind(R.id.tv_base_title)
    TextView tvBaseTitle;
    @Bind(R.id.right_btn)
    protected TextView right;
    @Bind(R.id.right_btn2)
    protected TextView right2;

    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        // Any layout id passed here ends up inside the base title layout, so a subclass never
        // replaces the bar through this method.
        super.setContentView(R.layout.activity_base_title);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_base_content), true);
    }

    @OnClick({R.id.left_btn, R.id.right_btn2})
    @Override
    public void onClick(View v) {
        // Only left_btn is handled here; clicks on right_btn2 reach this method and do nothing
        // unless a subclass overrides it.
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    protected void setTitleVal(String title) {
        tvBaseTitle.setText(title);
    }

    protected void setTitleVal(int resId) {
        tvBaseTitle.setText(resId);
    }

    protected void setRightBtn2Text(String text) {
        right2.setText(text);
        // Setting text also makes the button visible, so a single call is enough to show it.
        right2.setVisibility(View.VISIBLE);
    }

    protected void setRightBtn2Color(int color) {
        right2.setTextColor(color);
    }

    /**
     * Replaces the listener that binding put on right_btn2, so after this call clicks on it no
     * longer reach onClick.
     */
    protected void setRight2OnClickListener(View.OnClickListener listener) {
        right2.setOnClickListener(listener);
    }

    protected void hideTitleLayout() {
        // Hides the whole bar, which includes the back button.
        rlBaseTitle.setVisibility(View.GONE);
    }

    protected void startActivity(Bundle extras, Class<?> cls) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The isFinishing check keeps the dialog from being shown on a screen that is already
        // closing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
