/*
 * Error placeholder that inflates its own content after XML inflation. Each time it is made
 * visible, it checks connectivity and shows either a no-network screen with a reload button or a
 * no-data screen without one.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdsupport.util.NetworkUtil2;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

/**
 * 无网络连接布局
 */
public class NoNetworkLayout extends FrameLayout {

    private TextView mTvErrorTitle;
    private TextView mTvErrorMsg;
    private ImageView mImageView;
    private View viewRefresh;

    public NoNetworkLayout(Context context) {
        super(context);
    }

    public NoNetworkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNetworkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
        }

        // Content is inflated only here, so the layout must come from XML before refreshLayout,
        // setVisibility(VISIBLE) or setOnReloadClickListener is used.
        LayoutInflater.from(getContext()).inflate(R.layout.no_network_error_layout, this);

        mTvErrorTitle = (TextView) findViewById(R.id.tv_material_status_error_title);
        mTvErrorMsg = (TextView) findViewById(R.id.tv_material_status_error_msg);
        mImageView = (ImageView) findViewById(R.id.iv_material_status_error);

        viewRefresh = findViewById(R.id.tv_material_status_error_reload);
    }

    public void refreshLayout() {
        // Connectivity is checked with the application context from AppContextHolder, not with
        // this view's context.
        if (!NetworkUtil2.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
            mTvErrorTitle.setText(ResourceUtil.getString(R.string.no_network_error));
            mImageView.setImageResource(R.mipmap.not_net_work);
            viewRefresh.setVisibility(VISIBLE);
        } else {
            mTvErrorTitle.setText(ResourceUtil.getString(R.string.no_data_error));
            mImageView.setImageResource(R.mipmap.img_not_data_error);
            viewRefresh.setVisibility(GONE);
        }
    }

    public void setOnReloadClickListener(OnClickListener listener) {
        viewRefresh.setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        // The content is refreshed before the view becomes visible, and the check runs on every
        // call with VISIBLE, even when the view is already showing.
        if (visibility == VISIBLE) {
            refreshLayout();
        }
        super.setVisibility(visibility);
    }
}
