/*
 * Turns URLs in course text into links that carry the app's course scheme, and acts as an
 * invisible pass-through activity that receives those links. It strips the scheme prefix and hands
 * the rest to PageRouter, then always finishes.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.PageRouter;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

/**
 * @situation: 课程内链接跳转
 */
public class DVDCourseWebUtil extends Activity {

    public static String sCourseScheme = ResourceUtil.getString(R.string.app_scheme) + "://" + ResourceUtil.getString(R.string.app_host_course) + "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 中转界面不接收触摸事件
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        openWeb(getIntent().getData());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance routes the new link the same way as onCreate does.
        openWeb(intent.getData());
    }

    /**
     * url 点击跳转内部
     *
     * @param data
     */
    private void openWeb(Uri data) {
        // With no data there is nothing to route, so the activity only closes.
        if (data == null) {
            finish();
            return;
        }
        String url = data.toString();
        url = url.replace(sCourseScheme, "");
        if (!TextUtils.isEmpty(url)) {
            PageRouter.open(DVDCourseWebUtil.this, url);
        }
        finish();
    }

    /**
     * 将 url格式的串变化为超链接
     *
     * @param mTvCourseHead 里面有url串的地方
     */
    public static void produceTextView(TextView mTvCourseHead) {
        Linkify.addLinks(mTvCourseHead, Patterns.WEB_URL, DVDCourseWebUtil.sCourseScheme);
    }

}
