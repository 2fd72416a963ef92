/*
 * Configuration entry screen that sizes its artwork to the screen width and sets its button labels
 * from the device's connection status. initViewsAndEvents writes those labels, and onViewClick
 * reads them back to choose an action, so the label text also serves as state. When a device is
 * connected now, the main button shows a notice dialog and the link opens the settings screen.
 * Otherwise the main button opens the settings screen and the link opens a purchase page in a
 * browser.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

public class WifiConfigHomeActivity extends AbstractTitleActivity {
    @Bind(R.id.bt_buy_box)
    Button btBuyBox;
    @Bind(R.id.bt_config_box)
    Button btConfigBox;
    @Bind(R.id.tv_not_config)
    TextView tvNotConfig;
    @Bind(R.id.iv_config_bg)
    ImageView ivConfigBg;
    @Bind(R.id.iv_config_box)
    ImageView ivConfigBox;
    @Bind(R.id.fl_config_bg)
    FrameLayout flConfigBg;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wifi_config_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("配置设备");
        tvNotConfig.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvNotConfig.getPaint().setAntiAlias(true);//抗锯齿
        //设置比例 高/宽  1/0.94  1/0.97   1/1.96
        int screenWidth = ScreenUtil.getScreenWidth();
        // The cast assumes flConfigBg sits inside a LinearLayout; a different parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flConfigBg.getLayoutParams();
        // Heights are derived from the width; for a 1080 px screen this gives 1080 / 0.94 ≈
        // 1148.9, truncated to 1148 px.
        lp.height = (int) (screenWidth / 0.94f);
        flConfigBg.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ivConfigBg.getLayoutParams();
        // For 1080 px: 1080 / 0.97 ≈ 1113.4, so 1113 px.
        lp2.height = (int) (screenWidth / 0.97f);
        ivConfigBg.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) ivConfigBox.getLayoutParams();
        // For 1080 px: 1080 / 1.96 ≈ 551.0, so 551 px, roughly half the width.
        lp3.height = (int) (screenWidth / 1.96f);
        ivConfigBox.setLayoutParams(lp3);

        // These labels are compared verbatim in onViewClick, so any change to the strings here
        // must be matched there.
        if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
            btConfigBox.setText("连接提示");
            tvNotConfig.setText("配置成长盒子");
        } else {
            btConfigBox.setText("配置成长盒子");
            tvNotConfig.setText("购买成长盒子");
        }
    }

    @OnClick({R.id.bt_buy_box, R.id.bt_config_box, R.id.tv_not_config})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_config:
            case R.id.bt_buy_box:
                // bt_buy_box falls through to the same check, so both views act on whatever
                // tvNotConfig currently reads.
                if (TextUtils.equals(tvNotConfig.getText(), "购买成长盒子")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://store.example/907955.html"));
                    startActivity(intent);
                } else if (TextUtils.equals(tvNotConfig.getText(), "配置成长盒子")) {
                    startActivity(new Intent(mContext, WifiConfigSettingActivity.class));
                }
                break;
            case R.id.bt_config_box:
                // "连接提示" is only set when the device status was STATUS_CONNECT_NOW at init.
                if (TextUtils.equals(btConfigBox.getText(), "连接提示")) {
                    DialogConfig config = new DialogConfig();
                    config.setContent(R.string.text_of_starting_up_notice);
                    config.setOkText("确定");
                    // Both callbacks just dismiss the dialog, so either button closes it without
                    // further action.
                    new ConfirmDialog(this, config) {
                        @Override
                        public void cancelClickCallBack() {
                            dismiss();
                        }

                        @Override
                        public void okClickCallBack() {
                            dismiss();
                        }
                    }.show();

                } else {
                    // Any other label, including the default "配置成长盒子", opens the settings screen.
                    startActivity(new Intent(mContext, WifiConfigSettingActivity.class));
                }
                break;
        }

    }
}
