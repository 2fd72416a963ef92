/*
 * Lets the user enter a Wi-Fi name and password and sends them to the server as a new or edited
 * preset, or deletes an existing preset. The preset id comes from the launch extras. When present
 * it switches saving from add to edit, labels the right title button for deletion and starts a
 * fetch that fills the form. initViewsAndEvents prefills the form from the phone's current
 * connection and a locally cached password, and onViewClick dispatches the three bound clicks.
 * Before saving, the connection's frequency is checked, and a 5 GHz network asks for confirmation
 * first.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.dialog.DefaultDialog;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.mine.bean.PresetWifiInfoBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.WifiSaveInfoBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import java.util.Iterator;
import java.util.List;

public class WifiPreConfigActivity extends AbstractTitleActivity {

    @Bind(R.id.ed_wifi_name)
    EditText edWifiName;
    @Bind(R.id.ed_wifi_password)
    EditText edWifiPassword;
    @Bind(R.id.tv_config_box)
    TextView tvConfigBox;
    @Bind(R.id.tv_wifi_detail)
    TextView tvWifiDetail;
    @Bind(R.id.iv_eyes)
    ImageView iv_eyes;
    private WifiManager wifiManager;

    private WifiInfo wifiInfo;
    /**
     * SSID of the phone's current connection with its quotes removed; getCurrentFrequency only
     * looks up a frequency when this is non-empty.
     */
    private String connectedSsid;

    /**
     * Server id of the preset being edited; when empty or null, saving adds a new preset instead.
     */
    private String wifiId;
    /**
     * 密码明文/密文
     */
    private boolean showPassword = false;

    public static String wifiIdExtraKey = "wifiId";

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Read here, before initViewsAndEvents, which branches on it.
        wifiId = extras.getString(wifiIdExtraKey);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wifi_pre_config_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("输入Wi-Fi信息");
        if (!TextUtils.isEmpty(wifiId)) {
            setRightBtn2Text("删除");
        }
        wifiManager = (WifiManager) GrowthApplication.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
        if (null != wifiManager) {
            wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                connectedSsid = wifiInfo.getSSID();
                if (!TextUtils.isEmpty(connectedSsid)) {
                    // getSSID wraps UTF-8 network names in double quotes. Stripping them lets the
                    // name match the cached-password key and the typed name compared in
                    // getCurrentFrequency.
                    connectedSsid = connectedSsid.replace("\"", "");
                }
                edWifiName.setText(connectedSsid);

                if (TextUtils.isEmpty(connectedSsid)) {
                    return;
                }
                // Passwords are cached per SSID, so the unquoted name is the key; the empty
                // default leaves the field blank.
                String cachePassword = DevicePrefs.getString2(mContext, connectedSsid, "");
                if (!TextUtils.isEmpty(cachePassword)) {
                    edWifiPassword.setText(cachePassword);
                    edWifiPassword.setSelection(cachePassword.length());
                }
                // Focus is requested after a 20 ms delay through the view's message queue, so it
                // happens after this setup method returns.
                edWifiPassword.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edWifiPassword.setFocusable(true);
                        edWifiPassword.setFocusableInTouchMode(true);
                        edWifiPassword.requestFocus();
                    }
                }, 20);
            }
        }
        if (!TextUtils.isEmpty(wifiId)) {
            // The reply arrives later and overwrites the name and password prefilled from the
            // current connection; on failure the prefilled values stay.
            HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.getWiFiPresetDetail(wifiId), PresetWifiInfoBean.class, new HttpResponse<PresetWifiInfoBean>() {

                @Override
                public void success(PresetWifiInfoBean data) {
                    handlePresetResponse(data);
                }

                @Override
                public void fail(BaseResponse error) {

                }

                public void handlePresetResponse(PresetWifiInfoBean data) {
                    if (data.getData() != null) {
                        edWifiName.setText(data.getData().getWifiName());
                        edWifiPassword.setText(data.getData().getWifiPassword());
                        if (!TextUtils.isEmpty(data.getData().getWifiPassword())) {
                            edWifiPassword.setSelection(data.getData().getWifiPassword().length());
                        }
                    }

                }
            });
        }
    }

    @OnClick({R.id.tv_config_box, R.id.iv_eyes, R.id.right_btn2})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_config_box:
                // Both fields must be non-empty; each empty field stops the save with its own
                // toast before anything is sent.
                if (TextUtils.isEmpty(edWifiName.getText().toString())) {
                    ToastUtil.showToast("请输入wifi名字");
                    return;
                }
                if (TextUtils.isEmpty(edWifiPassword.getText().toString())) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                hideKeyboardDelayed();
                // On a 5 GHz connection the save only happens if the user confirms in the dialog;
                // cancel just closes it.
                if (is5GHzNetwork()) {
                    ContentOptions contentOptions = new ContentOptions();
                    contentOptions.setContent(ResourceUtil.getString(R.string
                            .str_pre_wifi_5g));
                    contentOptions.setLeftBtn("取消");
                    contentOptions.setRightBtn("保存");
                    new DefaultDialog(mContext, contentOptions) {
                        @Override
                        public void cancelClickCallBack() {
                            dismiss();

                        }

                        @Override
                        public void okClickCallBack() {
                            saveWifiConfig();
                            dismiss();
                        }
                    }.show();
                } else {
                    saveWifiConfig();
                }
                break;
            case R.id.iv_eyes:
                // Toggles between visible and masked text; the transformation method is what
                // actually hides or shows the characters.
                if (!showPassword) {
                    showPassword = true;
                    edWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edWifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edWifiPassword.setSelection(edWifiPassword.getText().toString().length());
                    iv_eyes.setBackgroundResource(R.mipmap.icon_open_eyes);
                } else {
                    showPassword = false;
                    iv_eyes.setBackgroundResource(R.mipmap.icon_close_eyes);
                    edWifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                    edWifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the input type or transformation can move the cursor, so in both
                // branches it is put back at the end of the text.
                edWifiPassword.setSelection(edWifiPassword.getText().toString().length());
                break;
            case R.id.right_btn2:
                deleteWifiConfig();
                break;
        }
    }
    private void hideKeyboardDelayed() {
        // Waits 500 ms before hiding the keyboard.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                KeyboardUtil.hideKeyboardFrom(WifiPreConfigActivity.this);
            }
        }, 500);
    }

    private void saveWifiConfig() {
        // Chooses add when there is no preset id, otherwise edit for that id, with the same name
        // and password.
        HttpRetrofitUtil.enqueueWithClass(TextUtils.isEmpty(wifiId) ? AiDeviceApi2.addWiFi(edWifiName.getText().toString(), edWifiPassword.getText().toString()) : AiDeviceApi2.editWiFi(wifiId, edWifiName.getText().toString(), edWifiPassword.getText().toString())
                , WifiSaveInfoBean.class, new HttpResponse<WifiSaveInfoBean>() {

                    @Override
                    public void success(WifiSaveInfoBean data) {
                        handleResponse(data);
                    }

                    @Override
                    public void fail(BaseResponse error) {
                        ToastUtil.showToast(error.getMsg());
                    }

                    public void handleResponse(WifiSaveInfoBean data) {
                        if (data.getData() != null) {
                            // The activity closes only when the server reports isCommit "1";
                            // whenever data is present, the server's message is shown either way.
                            if (TextUtils.equals(data.getData().getIsCommit(), "1")) {
                                finish();
                            }
                            ToastUtil.showToast(data.getData().getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the delete for wifiId and handles the reply like a save: it finishes on isCommit "1",
     * then shows the server message.
     */
    private void deleteWifiConfig() {
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.deleteWiFi(wifiId), WifiSaveInfoBean.class, new HttpResponse<WifiSaveInfoBean>() {

            @Override
            public void success(WifiSaveInfoBean data) {
                handleResponse(data);
            }

            @Override
            public void fail(BaseResponse error) {
                ToastUtil.showToast(error.getMsg());
            }

            public void handleResponse(WifiSaveInfoBean data) {
                if (data.getData() != null) {
                    if (TextUtils.equals(data.getData().getIsCommit(), "1")) {
                        finish();
                    }
                    ToastUtil.showToast(data.getData().getMsg());
                }
            }
        });

    }

    /**
     * Turns the frequency in MHz into text and checks its first digit. For example, 5180 gives
     * "5180" and true, 2412 gives false, and the -1 "unknown" value gives false.
     */
    private boolean is5GHzNetwork() {
        String freq = getCurrentFrequency() + "";
        if (TextUtils.equals(freq, "-1") || TextUtils.isEmpty(freq) || freq.length() <= 0) {
            return false;
        }
        return TextUtils.equals(freq.substring(0, 1), "5");
    }

    /**
     * Returns -1 unless a frequency for the connected network can be found. On Lollipop and later
     * it reads WifiInfo's frequency, but only while the typed name still equals the connected
     * SSID, so a different typed network counts as unknown. Earlier versions take the frequency of
     * the first scan result whose SSID equals the connected one.
     */
    private int getCurrentFrequency() {
        int freq = -1;
        if (wifiInfo != null && wifiManager != null) {
            if (!TextUtils.isEmpty(connectedSsid)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (TextUtils.equals(edWifiName.getText().toString(), connectedSsid)) {
                        freq = wifiInfo.getFrequency();
                    }
                } else if (!TextUtils.isEmpty(connectedSsid) && connectedSsid.length() > 2) {
                    List<ScanResult> scanResults = null;
                    if (wifiManager != null) {
                        scanResults = wifiManager.getScanResults();
                    }
                    if (scanResults != null) {
                        for (ScanResult scanResult : scanResults) {
                            if (TextUtils.equals(scanResult.SSID, connectedSsid)) {
                                freq = scanResult.frequency;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return freq;
    }

}
