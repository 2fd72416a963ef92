/*
 * Lets the user choose whether course audio plays on the phone or on the box, and changes the
 * volume of whichever one is chosen. Choosing the phone pauses box audio and turns off
 * AiDeviceManager's vibrate flag. Choosing the box calls protectStop and turns the flag on. Both
 * choices move the selected state between the two rows and then notify DeviceRemoteListener. When
 * the flag is on, the volume buttons send "plus" or "reduce" over MQTT and show a locally
 * predicted level. When it is off, they adjust the phone's music stream. The current choice is
 * held only in the box row's selected state, which isBoxChecked and the Bluetooth check both read.
 */
package com.elmenix.growthbox.dvdbusiness.course.component.layout;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttPayLoad;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;

/**
 * Function: 设备远程操控
 */
public class CourseDeviceRemoteView extends RelativeLayout implements View.OnClickListener {

    /**
     * Phone and box rows with their labels; a row and its label are always selected together, and
     * the other pair is cleared at the same time.
     */
    private RelativeLayout rlDevicePhone;
    private RelativeLayout rlDeviceBox;
    private TextView tvDeviceBox;
    private TextView tvDevicePhone;
    /**
     * Null until setDeviceRemoteListener is called, so the initial choice made during construction
     * notifies nobody.
     */
    private DeviceRemoteListener mDeviceRemoteListener;
    private boolean isBoxChecked;

    public CourseDeviceRemoteView(Context context) {
        this(context, null);
    }

    public CourseDeviceRemoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDeviceRemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_course_device_remote, this);
        initView();
    }

    /**
     * Reads the box row's selected flag, so the result follows the last toCheckBox or toCheckPhone
     * call.
     */
    public boolean isBoxChecked() {
        return rlDeviceBox.isSelected();
    }

    /**
     * Binds the two rows and both volume buttons to this click handler, then makes the initial
     * choice: box when AiDeviceManager reports a connected state, phone otherwise.
     */
    private void initView() {
        rlDevicePhone = findViewById(R.id.rl_course_player_device_phone);
        rlDevicePhone.setOnClickListener(this);

        rlDeviceBox = findViewById(R.id.rl_course_player_device_box);
        rlDeviceBox.setOnClickListener(this);

        tvDeviceBox = findViewById(R.id.tv_course_player_device_box);
        tvDevicePhone = findViewById(R.id.tv_course_player_device_phone);

        ImageView iv_device_sound_down = findViewById(R.id.iv_device_sound_down);
        iv_device_sound_down.setOnClickListener(this);

        ImageView iv_device_sound_up = findViewById(R.id.iv_device_sound_up);
        iv_device_sound_up.setOnClickListener(this);

        if (AiDeviceManager.getInstance().isConnectedState()) {
            toCheckBox();
        } else {
            toCheckPhone();
        }
    }

    /**
     * Runs initView again after inflation from XML, which rebinds the views and applies the
     * initial phone or box choice a second time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    public void setDeviceRemoteListener(DeviceRemoteListener deviceRemoteListener) {
        this.mDeviceRemoteListener = deviceRemoteListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_course_player_device_phone:
                toCheckPhone();
                break;
            case R.id.rl_course_player_device_box:
                // Selecting the box requires getStatus2 to equal STATUS_CONNECTED.
                // STATUS_CONNECT_NOW shows a "not connected" warning, and any other status,
                // including null, shows a "not bound" warning.
                if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)) {
                    if (getBoxControlAbilityBecauseBoxBluetoothStatus()) {
                        toCheckBox();
                    }
                } else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
                    ToastUtil.showWarning("盒子未连接");
                } else {
                    ToastUtil.showWarning("盒子未绑定");
                }
                break;
            case R.id.iv_device_sound_up:
                //5s钟使用一次缓存
                if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime > 5000) {
                    currentBoxVolume = AiDeviceManager.getInstance().getCollectionId();
                    maxVolume = AiDeviceManager.getInstance().getRecordId();
                    lastClickTime = System.currentTimeMillis();
                }
                // The flag is true only after toCheckBox, so this branch drives the box. Otherwise
                // the phone's STREAM_MUSIC is raised one step and the system volume UI is shown.
                if (AiDeviceManager.getInstance().isVibrateEnabled()) {
                    if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)) {
                        if (getBoxControlAbilityBecauseBoxBluetoothStatus()) {
                            // Firmware at or above 1001016 counts in single levels capped at
                            // maxVolume. Older firmware counts in percent steps of 10. For
                            // example, current "7" with max "15" becomes "8", while "15" stays
                            // "15" and the toast reports maximum volume.
                            if (AiDeviceManager.getInstance().isFirmwareAtLeast1001016()) {
                                //体积调节区别盒子版本
                                if (!TextUtils.isEmpty(currentBoxVolume) && !TextUtils.isEmpty(maxVolume)) {
                                    if (!TextUtils.equals(currentBoxVolume, maxVolume)) {
                                        try {
                                            int volume = Integer.parseInt(currentBoxVolume);
                                            int max = Integer.parseInt(maxVolume);
                                            currentBoxVolume = String.valueOf((volume < max) ? volume + 1 : max);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (TextUtils.equals(currentBoxVolume, maxVolume)) {
                                        ToastUtil.show("当前已是最大音量");
                                    } else {
                                        ToastUtil.show("当前盒子音量" + currentBoxVolume + "级");
                                    }
                                }
                            } else {
                                // Older firmware example: "30" becomes "40". Nothing is shown when
                                // the cached value is empty or already "100".
                                if (!TextUtils.isEmpty(currentBoxVolume) && !TextUtils.equals(currentBoxVolume, "100")) {
                                    try {
                                        int volume = Integer.parseInt(currentBoxVolume);
                                        currentBoxVolume = String.valueOf((volume < 100) ? volume + 10 : 100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(currentBoxVolume)) {
                                        ToastUtil.show("当前盒子音量" + currentBoxVolume + "%");
                                    }
                                }
                            }
                            // Sent whenever the Bluetooth check passes, even if no toast was
                            // shown. The level in the toast is a local prediction and is not read
                            // back from the box.
                            requestPushStatus("plus", "1");
                        }
                    } else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
                        ToastUtil.showWarning("盒子未连接");
                    } else {
                        ToastUtil.showWarning("盒子未绑定");
                    }
                } else {
                    try {
                        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (am != null) {
                            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_device_sound_down:
                //5s钟使用一次缓存
                if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime > 5000) {
                    currentBoxVolume = AiDeviceManager.getInstance().getCollectionId();
                    maxVolume = AiDeviceManager.getInstance().getRecordId();
                    lastClickTime = System.currentTimeMillis();
                }
                // Mirrors the raise branch: box when the flag is on, otherwise the phone's music
                // stream is lowered with the system UI.
                if (AiDeviceManager.getInstance().isVibrateEnabled()) {
                    if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTED)) {
                        if (getBoxControlAbilityBecauseBoxBluetoothStatus()) {
                            if (AiDeviceManager.getInstance().isFirmwareAtLeast1001016()) {
                                //体积调节区别盒子版本
                                if (!TextUtils.isEmpty(currentBoxVolume) && !TextUtils.isEmpty(maxVolume)) {
                                    // Steps down by one level, floored at 0. For example, "1"
                                    // becomes "0", and the toast reports mute instead of a level.
                                    if (!TextUtils.equals(currentBoxVolume, "0")) {
                                        try {
                                            int volume = Integer.parseInt(currentBoxVolume);
                                            currentBoxVolume = String.valueOf(volume > 0 ? volume - 1 : 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (TextUtils.equals(currentBoxVolume, "0")) {
                                        ToastUtil.show("已静音");
                                    } else {
                                        ToastUtil.show("当前盒子音量" + currentBoxVolume + "级");
                                    }
                                }
                            } else {
                                // Older firmware steps down by 10, so "40" becomes "30". A cached
                                // "0" or an empty value shows nothing.
                                if (!TextUtils.isEmpty(currentBoxVolume) && !TextUtils.equals(currentBoxVolume, "0")) {
                                    try {
                                        int volume = Integer.parseInt(currentBoxVolume);
                                        currentBoxVolume = String.valueOf((volume > 0) ? volume - 10 : 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(currentBoxVolume)) {
                                        ToastUtil.show("当前盒子音量" + currentBoxVolume + "%");
                                    }
                                }
                            }
                            requestPushStatus("reduce", "1");
                        }
                    } else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
                        ToastUtil.showWarning("盒子未连接");
                    } else {
                        ToastUtil.showWarning("盒子未绑定");
                    }
                } else {
                    try {
                        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (am != null) {
                            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                    AudioManager.FLAG_SHOW_UI);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Read once when the view is built. These strings are the cache that volume presses step
     * locally between refreshes.
     */
    String currentBoxVolume = AiDeviceManager.getInstance().getCollectionId();
    String maxVolume = AiDeviceManager.getInstance().getRecordId();
    /**
     * Set only through setBluetoothConnectStatus; while it is null, the Bluetooth check always
     * passes.
     */
    private String bluetoothConnectStatus;

    /**
     * 请求盒子处理音量加减
     */
    private void requestPushStatus(String cmd, String operation) {
        // Turns off incoming box pushes before sending the command. It then builds the message
        // with cmd, device id, source, app version, protocol and a millisecond timestamp, puts the
        // operation in the payload, and sends it as JSON.
        AliMQTTManager.getInstance().setCanReceiveBoxPush(false);
        MqttReceiverMassage massage = new MqttReceiverMassage();
        massage.setCmd(cmd);
        massage.setDevid(AppConfig.getInstance().getDeviceId());
        massage.setSource("app_android");
        massage.setVersion(AppConfig.getAppVersionName());
        massage.setProtocol("mqtt");
        massage.setTimestamp(String.valueOf(System.currentTimeMillis()));

        MqttPayLoad payLoad = new MqttPayLoad();
        payLoad.setOperation(operation);
        massage.setPayload(payLoad);

        AliMQTTManager.getInstance().sendMessage(massage.toJson(), null);
    }

    public void setBluetoothConnectStatus(String bluetoothConnectStatus) {
        this.bluetoothConnectStatus = bluetoothConnectStatus;
    }

    /**
     * Time of the last cache refresh, not of every click; it changes only when the 5 s window has
     * expired.
     */
    long lastClickTime;

    private void toCheckPhone() {
        // Pauses box audio and clears the flag before updating the views, so the listener sees a
        // consistent phone state.
        DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage().pauseVoiceOfBox();
        AiDeviceManager.getInstance().setVibrateEnabled(false);
        rlDeviceBox.setSelected(false);
        tvDeviceBox.setSelected(false);
        rlDevicePhone.setSelected(true);
        tvDevicePhone.setSelected(true);
        if (mDeviceRemoteListener != null) {
            mDeviceRemoteListener.onCheckPhone();
        }
    }

    private void toCheckBox() {
        // Calls protectStop before setting the flag and selecting the box views. The listener is
        // told last, after isBoxChecked already returns true.
        DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage().protectStop();
        AiDeviceManager.getInstance().setVibrateEnabled(true);
        rlDeviceBox.setSelected(true);
        tvDeviceBox.setSelected(true);
        rlDevicePhone.setSelected(false);
        tvDevicePhone.setSelected(false);
        if (mDeviceRemoteListener != null) {
            mDeviceRemoteListener.onCheckBox();
        }
    }

    /**
     * 盒子蓝牙连接
     */
    private boolean getBoxControlAbilityBecauseBoxBluetoothStatus() {
        // Blocks only when the status equals DEFAULT_STATUS and the box is already selected. While
        // the phone is selected this returns true, so switching from phone to box is never blocked
        // here.
        if (TextUtils.equals(bluetoothConnectStatus, AiDeviceManager.DEFAULT_STATUS) && rlDeviceBox.isSelected()) {
            ToastUtil.show("设备当前处于蓝牙连接模式,请关闭后重试");
            return false;
        }
        return true;
    }

    /**
     * Both callbacks fire after the row and label selection has been updated.
     */
    public interface DeviceRemoteListener {
        void onCheckPhone();

        void onCheckBox();
    }
}
