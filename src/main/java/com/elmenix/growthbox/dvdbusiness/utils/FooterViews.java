/*
 * Builds the list footer that shows the "no more content" message, stretched to the screen width.
 * Both methods inflate the same layout and differ only in the height given to the inner container.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

/**
 * footer 复用性
 */
public class FooterViews {
    public static View createFooterView(Context mContext) {
        View fooerView = View.inflate(mContext, R.layout.dvd_footer_layout, null);
        LinearLayout ll_more_and_more = (LinearLayout) fooerView.findViewById(R.id.ll_more_and_more);
        TextView tv_nomore = (TextView) fooerView.findViewById(R.id.tv_nomore);
        tv_nomore.setText("没有更多内容了");
        // The cast assumes ll_more_and_more sits inside a LinearLayout in dvd_footer_layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_more_and_more.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth();
        // The height is 100 passed through ScreenUtil.dpToPx, the same default the other method
        // falls back to.
        params.height = ScreenUtil.dpToPx(100.0F);
        ll_more_and_more.setLayoutParams(params);
        return fooerView;
    }

    public static View createFooterViewWithHeight(Context mContext, int height) {
        View fooerView = View.inflate(mContext, R.layout.dvd_footer_layout, null);
        LinearLayout ll_more_and_more = (LinearLayout) fooerView.findViewById(R.id.ll_more_and_more);
        TextView tv_nomore = (TextView) fooerView.findViewById(R.id.tv_nomore);
        tv_nomore.setText("没有更多内容了");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_more_and_more.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth();
        // Zero or negative heights fall back to 100, e.g. height -5 gives dpToPx(100).
        if (height <= 0) {
            height = 100;
        }
        params.height = ScreenUtil.dpToPx((float) height);
        ll_more_and_more.setLayoutParams(params);
        return fooerView;
    }
}
