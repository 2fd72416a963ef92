/*
 * A titled screen whose only action is its next button, which opens ConfigBoxThreeActivity. It
 * supplies the layout id and the title "配置设备" to the AbstractTitleActivity base.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

public class ConfigBoxTwoActivity extends AbstractTitleActivity {

    @Bind(R.id.tv_config_box_next)
    TextView tvConfigBoxNext;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config_box_tow_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("配置设备");
    }

    @OnClick(R.id.tv_config_box_next)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_config_box_next:
                // Any other id that reaches this handler is ignored.
                startActivity(new Intent(mContext, ConfigBoxThreeActivity.class));
                break;
            default:
                break;
        }
    }
}
