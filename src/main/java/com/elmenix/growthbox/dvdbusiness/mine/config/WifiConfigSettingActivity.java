/*
 * 设置wifi名称和密码的界面，确认后进入ConfigBoxTwoActivity. While the screen is resumed, a broadcast receiver
 * watches network changes. When the phone is on Wi-Fi and the name field is empty, it stores the
 * connected SSID in ssid and prefills the name and any password saved under that SSID. Clicking
 * the config view checks the input and may show a dialog about an empty password or a 5 GHz
 * network. saveWifiData then stores the entry as JSON under box_wifi_data, deletes a cached wav
 * file and keeps the password for the connected network. The 5 GHz frequency check only applies
 * when the typed name equals ssid.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractSwipeBackActivity;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.dialog.DefaultDialog;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.mine.bean.WifiDataBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * wifi设置界面
 */

public class WifiConfigSettingActivity extends AbstractSwipeBackActivity {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    @Bind(R.id.ed_wifi_name)
    EditText edWifiName;

    @Bind(R.id.ed_wifi_password)
    EditText edWifiPassword;

    @Bind(R.id.tv_config_box)
    TextView tvConfigBox;

    @Bind(R.id.tv_wifi_detail)
    TextView tvWifiDetail;

    /**
     * Created once and reused: it is registered in onResume and unregistered in onPause, so it
     * only runs while the screen is in the foreground.
     */
    private NetworkConnectChangedReceiver networkReceiver;
    private WifiManager wifiManager;
    /**
     * wifiManager and wifiInfo are only set by the receiver; until then getCurrentFrequency
     * returns -1.
     */
    private WifiInfo wifiInfo;
    /**
     * Connected network name with its quotes removed, or empty when the system reports an unknown
     * SSID. It stays null until the receiver sees a Wi-Fi connection while the name field is
     * empty.
     */
    private String ssid;
    private static String tabSeparator = "\t";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wifi_config_setting_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        edWifiName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The font shrinks as the name grows: a 20-character name is over 15 but not over
                // 25, so it gets size 16; 26 or more characters gives 14, and 15 or fewer gives
                // 18.
                if (s.length() > 25) {
                    edWifiName.setTextSize(14);
                } else if (s.length() > 15) {
                    edWifiName.setTextSize(16);
                } else {
                    edWifiName.setTextSize(18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_config_box})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_config_box:
                //先判断wifi名字是否为空
                String wifiName = edWifiName.getText().toString();
                if (TextUtils.isEmpty(wifiName)) {
                    ToastUtil.showToast("请输入wifi名字");
                    return;
                }
                //密码为空，弹出提示框
                if (TextUtils.isEmpty(edWifiPassword.getText().toString())) {
                    // An empty password only asks for confirmation. Confirming saves directly and
                    // skips both 5 GHz checks below.
                    ContentOptions options = new ContentOptions();
                    options.setContent(ResourceUtil.getString(R.string.str_wifi_not_password));
                    options.setLeftBtn("取消");
                    options.setRightBtn("下一步");
                    DefaultDialog defaultDialog = new DefaultDialog(mContext, options) {

                        @Override
                        public void cancelClickCallBack() {
                            dismiss();
                        }

                        @Override
                        public void okClickCallBack() {
                            saveAndGoToConfigBoxTwo();
                            dismiss();
                        }
                    };
                    defaultDialog.show();
                    return;
                }
                //与当前手机连接的wifi一致，需要判断频率是否是5G的，弹出提示框
                if (TextUtils.equals(wifiName, ssid)) {
                    if (is5GHz()) {
                        showFiveGWarning();
                    } else {
                        saveAndGoToConfigBoxTwo();
                    }
                    return;
                }
                //连接的wifi与输入框中的wifi名字不一致
                //新输入的wifi名字中包含5G字样，弹出提示框
                if (wifiName.contains("5G")) {
                    showFiveGWarning();
                    return;
                }
                saveAndGoToConfigBoxTwo();
                break;
        }
    }

    /**
     * Every path that moves on, including the confirm buttons of both dialogs, saves before the
     * next screen starts.
     */
    private void saveAndGoToConfigBoxTwo() {
        saveWifiData();
        startActivity(new Intent(mContext, ConfigBoxTwoActivity.class));
    }

    /**
     * Fills the name field with the connected SSID and the password that saveWifiData stored under
     * that SSID, with the cursor at the end of the password. An empty SSID leaves both fields
     * unchanged.
     */
    private void loadSavedWifi(final String connectedWifi) {

        if (!TextUtils.isEmpty(connectedWifi)) {
                edWifiName.setText(connectedWifi);
                String wifiPwd = DevicePrefs.getString2(mContext, connectedWifi, "");
                if (!TextUtils.isEmpty(wifiPwd)) {
                    edWifiPassword.setText(wifiPwd);
                    edWifiPassword.setSelection(wifiPwd.length());
                }
                // Focus moves to the password field 20 ms later, through the view's message queue
                // rather than directly in this call.
                edWifiPassword.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edWifiPassword.setFocusable(true);
                        edWifiPassword.setFocusableInTouchMode(true);
                        edWifiPassword.requestFocus();
                    }
                },20);
        }
    }

    /**
     * wifi为5G时，弹出提示框
     */
    private void showFiveGWarning() {
        ContentOptions options = new ContentOptions();
        options.setContent(ResourceUtil.getString(R.string.str_wifi_5g));
        options.setLeftBtn("重新选择");
        options.setRightBtn("继续连接");
        // The left button only closes the dialog so the user can change the name. The right button
        // saves and continues, as the path without a warning does.
        DefaultDialog defaultDialog = new DefaultDialog(mContext, options) {

            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                saveAndGoToConfigBoxTwo();
                dismiss();
            }
        };
        defaultDialog.show();
    }

    private void saveWifiData() {
        WifiDataBean wifiDataBean = new WifiDataBean();
        wifiDataBean.setUserId(AccountManager.getAccountManager(mContext).getUserModel().getUserId());
        wifiDataBean.setWifiName(edWifiName.getText().toString());
        String wifiPassword = edWifiPassword.getText().toString();
        wifiDataBean.setWifiPassword(wifiPassword);
        wifiDataBean.setUuid(AppConfig.getInstance().getDeviceId());
        // The JSON of user id, name, password and device id is the unit compared with the last
        // saved entry.
        String saveBeanStr = new Gson().toJson(wifiDataBean);
        //判断一下最后一次保存的wifi数据是否一致。
        //如果一致，则不再保存数据
        String lastWifiData = DevicePrefs.getString2(mContext, "box_wifi_data", "");
        // When the entry is unchanged, this early return also skips deleting the wav file and
        // updating the per-SSID password below.
        if (!TextUtils.isEmpty(lastWifiData) && TextUtils.equals(lastWifiData, saveBeanStr)) {
            return;
        }
        if (!TextUtils.isEmpty(saveBeanStr)) {
            DevicePrefs.putString2(mContext, "box_wifi_data", saveBeanStr);
        }
        String path = FileUtil.getFilePath() + "new_wifi_wave.wav";
        //保存用户输入的wifi信息时，需要将生成的音频文件删除
        if (new File(path).exists()) {
            FileUtil.deleteFile(new File(path));
        }
        //同一wifi保存密码
        if (!TextUtils.isEmpty(ssid) && TextUtils.equals(ssid, edWifiName.getText().toString())) {
            // The SSID itself is the key, which is what loadSavedWifi reads back. An empty
            // password is stored too, and it then prefills nothing.
            DevicePrefs.putString2(mContext, ssid, wifiPassword);
        }
    }

    /**
     * Registers for Wi-Fi state, network state and connectivity broadcasts, but onReceive only
     * acts on network-state changes.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (networkReceiver == null) {
            networkReceiver = new NetworkConnectChangedReceiver();
        }
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Reacts only when a network-state broadcast reports a connected Wi-Fi network and the name
     * field is still empty, so it never overwrites a name the user has typed.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (ConnectivityManager.TYPE_WIFI == info.getType() && info.isConnected()) {
                    if (TextUtils.isEmpty(edWifiName.getText().toString())) {
                        // The manager comes from the application context rather than the activity.
                        wifiManager = (WifiManager) GrowthApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            ssid = wifiInfo.getSSID();
                            if (!TextUtils.isEmpty(ssid)) {
                                // getSSID can return the name in double quotes, and stripping them
                                // lets it match what the user types, e.g. a quoted Home becomes
                                // Home. An unknown SSID turns into an empty string, so
                                // loadSavedWifi does nothing.
                                ssid = ssid.replace("\"", "");
                                if(ssid.contains("<unknown ssid>")){
                                    ssid = "";
                                }
                            }
                            loadSavedWifi(ssid);
                        }
                    }
                }
            }
        }

    }

    /**
     * 获取当前wifi的频率，
     * 5G的wifi频率为5000左右
     */
    private int getCurrentFrequency() {
        // -1 means unknown: no Wi-Fi data yet, an empty ssid, or a typed name that differs from
        // ssid.
        int currentFrequency = -1;
        if (wifiInfo != null && wifiManager != null && !TextUtils.isEmpty(ssid)) {
            // From API 21, WifiInfo reports the frequency of the current connection directly.
            // Older versions use the first scan result whose SSID equals ssid and keep -1 when
            // none matches.
            if (Build.VERSION.SDK_INT >= 21) {
                currentFrequency = isCurrentWifi() ? wifiInfo.getFrequency() : -1;
            } else {
                if (!TextUtils.isEmpty(ssid) && ssid.length() > 2) {
                    List<ScanResult> scanResults = null;
                    if (wifiManager != null) {
                        scanResults = wifiManager.getScanResults();
                    }
                    if (scanResults != null) {
                        for (ScanResult scanResult : scanResults) {
                            if (TextUtils.equals(scanResult.SSID, ssid)) {
                                currentFrequency = scanResult.frequency;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return currentFrequency;
    }

    /**
     * Compares the typed name with ssid exactly, including case and spaces.
     */
    private boolean isCurrentWifi() {
        String inputSSID = edWifiName.getText().toString();
        if (TextUtils.equals(inputSSID, ssid)) {
            return true;
        }
        return false;
    }

    /**
     * Classifies the network by the first digit of the frequency in MHz: 5180 starts with "5" and
     * counts as 5 GHz, 2437 starts with "2" and does not, and -1 returns false.
     */
    private boolean is5GHz() {
        int currentFrequency = getCurrentFrequency();
        String tempFre = "" + currentFrequency;
        if (TextUtils.equals(tempFre, "-1")) {
            return false;
        }
        if (TextUtils.isEmpty(tempFre) || tempFre.length() <= 0) {
            return false;
        }

        boolean isFiveGHz = TextUtils.equals(tempFre.substring(0, 1), "5");
        return isFiveGHz;
    }
}
