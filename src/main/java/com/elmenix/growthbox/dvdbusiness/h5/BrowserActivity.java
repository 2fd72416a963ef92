/*
 * Extends the H5 browser so that, when the open params carry type "1", both the back key and the
 * title-bar back button close the page at once instead of stepping back through WebView history.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elmenix.growthbox.dvdbusiness.h5.bean.DVDBrowserOpenParams;

/**
 * 处理与Web页面交互逻辑类
 */
public class BrowserActivity extends H5BrowserActivity {

    private String jsMethod;
    private String type;

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Params come from the "DVDBrowserOpenParams" extra; with no extras or no params, type
            // stays null and the default back behaviour applies.
            DVDBrowserOpenParams params = (DVDBrowserOpenParams) bundle.getSerializable("DVDBrowserOpenParams");
            if (params != null) {
                params.getUrl();
                type = params.getType();
                jsMethod = params.getJsMethod();
            }
        }
        // Set after super.onCreate, which assigns backButton and installs its own listener; this
        // listener replaces that one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TextUtils.isEmpty(type) && type.equals("1")) {
                    finish();
                } else {
                    goBackOrFinish();
                }
            }
        });
    }
}
