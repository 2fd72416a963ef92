/*
 * Shows the app's version name on an about screen. When the launching intent carries update info
 * that reports a newer Android version, it also reveals the new version title, its description and
 * a download button. Tapping download opens the bean's link with an ACTION_VIEW intent, or shows a
 * toast when there is no link.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.bean.AppUpdateBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;

public class AboutActivity extends AbstractTitleActivity {
    @Bind(R.id.tv_update_version_new_title)
    TextView tvUpdateVersionNewTitle;
    @Bind(R.id.tv_update_version_content)
    TextView tvUpdateVersionContent;
    @Bind(R.id.tv_download)
    TextView tvDownload;
    /**
     * Both fields are read from the intent once in initViewsAndEvents and stay null when the
     * extras are absent.
     */
    private AppUpdateBean appUpdateBean;
    private String versionCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();
        if (intent != null) {
            appUpdateBean = (AppUpdateBean) intent.getSerializableExtra("appUpdateBean");
            versionCode = intent.getStringExtra("versionCode");
        }

        setTitleVal(R.string.setting_about_box);
        TextView version = (TextView) findViewById(R.id.tv_detail);
        // Fills the string resource's format placeholder with the installed version name.
        version.setText(String.format(getString(R.string.app_version_text), AppUtil.getVersionName()));

        if (appUpdateBean != null) {
            // The update views are made visible only when every check passes. If any check fails,
            // they keep whatever visibility the layout gives them.
            if ((appUpdateBean != null)
                    && (versionCode != null)
                    && (appUpdateBean.getData() != null)
                    && (appUpdateBean.getData().getAndroid() != null)
                    && (appUpdateBean.getData().getAndroid().hasNewVersion())
                    ) {
                tvUpdateVersionNewTitle.setText(String.format("新版本%s", versionCode));
                tvUpdateVersionContent.setText(appUpdateBean.getData().getAndroid().getDesc());

                tvDownload.setVisibility(View.VISIBLE);
                tvUpdateVersionNewTitle.setVisibility(View.VISIBLE);
                tvUpdateVersionContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        if (appUpdateBean != null && !TextUtils.isEmpty(appUpdateBean.getData().getAndroid().getLink())) {
            // ACTION_VIEW with the parsed link lets the system choose an app that can open it.
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(appUpdateBean.getData().getAndroid().getLink()));
            startActivity(intent1);
        } else {
            ToastUtil.showToast("哎呀,找不到下载地址了\no(╥﹏╥)o");
        }
    }
}
