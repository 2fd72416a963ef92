/*
 * Drives a settings screen for a paired device box and the app account: toggles for course alarm,
 * Bluetooth, lighting, lock, clock alarm and power, plus a shutdown timer, sound effect, firmware
 * upgrade, cache clearing and logout. Box state arrives two ways: loadDeviceBasics fetches its
 * basic parameters and applyBasics maps them onto the views, while EventBus messages from MQTT
 * adjust single toggles or signal upgrade results. User changes go out through AiDeviceManager
 * request methods; the Bluetooth, lighting, lock and power toggles are coalesced by one-second
 * Timers that send the toggle's state at the moment they fire. A shutdown countdown shared through
 * remainingSeconds and countdownTimer refreshes a label each second, and onDestroy unregisters
 * from EventBus and cancels all timers.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Basics;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.view.FirmwareUpdateDialog;
import com.elmenix.growthbox.dvdbusiness.home.view.UpdateProgressDialog;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.view.dialog.LogoutDialog;
import com.elmenix.growthbox.dvdbusiness.login.view.wheel.TimePickerDialog;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.AppUpdateBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.BoxShutDownTimeBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.BoxSoundEffectBean;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttPayLoad;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.CacheManager;
import com.elmenix.growthbox.dvdbusiness.utils.DVDConfigActivity;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ShutDownDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.SoundEffectDialog;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.togglebutton.togglebutton.ToggleButton;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.TimerUtils;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AbstractTitleActivity {

    @Bind(R.id.fl_clear)
    FrameLayout flClear;
    @Bind(R.id.fl_about)
    LinearLayout flAbout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.tv_cache_size)
    TextView tv_cache_size;
    @Bind(R.id.fl_config)
    FrameLayout fl_config;


    @Bind(R.id.tlb_setting_course)
    ToggleButton tlbCourse;
    @Bind(R.id.tlb_setting_bluetooth)
    ToggleButton tlbBlueTooth;
    @Bind(R.id.tlb_setting_lighting)
    ToggleButton tlbLighting;
    @Bind(R.id.tlb_setting_lock)
    ToggleButton tlbLock;
    @Bind(R.id.tlb_setting_clock)
    ToggleButton tlbClock;
    @Bind(R.id.tlb_setting_standby)
    ToggleButton tlbStandBy;
    @Bind(R.id.lnl_setting_clock)
    LinearLayout lnlClock;
    @Bind(R.id.v_trans)
    View transView;

    @Bind(R.id.tv_setting_clock)
    TextView tvClock;
    @Bind(R.id.tv_shut_down_time_left)
    TextView tvShutDownTimeLeft;
    @Bind(R.id.tv_setting_version)
    TextView tvBoxVersion;
    @Bind(R.id.tv_setting_version_up)
    TextView tv_setting_version_up;
    @Bind(R.id.lnl_setting_version)
    LinearLayout lnlSettingVersion;

    @Bind(R.id.tv_sound_effect)
    TextView tvSoundEffect;

    @Bind(R.id.lnl_sound_effect)
    LinearLayout lnlSoundEffect;
    @Bind(R.id.iv_new_version)
    ImageView ivNewVersion;

    /*
    * 应用更新信息
    * */
    private AppUpdateBean appUpdateBean;
    /**
     * Set by checkAppUpdate to the first three characters of the server's version string joined by
     * dots, e.g. "123" becomes "1.2.3"; it stays null until that response arrives, which the
     * about-row click checks for.
     */
    private StringBuilder versionCode;

    /*
    * 定时器
    */
    private Timer blueToothTimer;
    /**
     * Each of the four debounce Timers (Bluetooth, lighting, lock, power) is non-null only while
     * its one-second delay is pending; the matching toggle listener schedules a send only when its
     * field is null.
     */
    private Timer lightingTimer;
    private Timer lockTimer;
    private Timer standByTimer;

    /**
     * 当设置定时关机后，使用定时器完成倒计时
     **/
    private Timer countdownTimer;
    /**
     * 盒子剩余多少秒关机
     **/
    private int remainingSeconds;
    /**
     * Created once in initViewsAndEvents; its selection listener is replaced each time the power
     * toggle is touched while the box is on.
     */
    private ShutDownDialog shutDownDialog;

    /**
     * Null until the first successful upgrade request; eventMessage acts on upgrade results only
     * while this dialog is showing.
     */
    private UpdateProgressDialog upgradeProgressDialog;

    private FirmwareUpdateDialog newVersionDialog;

    private AccountManager accountManager;

    private LogoutDialog logoutDialog;

    private CacheManager cacheManager;
    private TimePickerDialog timePickerDialog;
    private SoundEffectDialog soundEffectDialog;

    /**
     * 盒子发来的设备基本参数
     **/
    private Basics basics;

    /**
     * 盒子关机-定时器的时间列表
     **/
    private ArrayList<BoxShutDownTimeBean> shutDownTimeList = new ArrayList<>();

    /**
     * 盒子音效-音效类型列表
     **/
    private ArrayList<BoxSoundEffectBean> soundEffectList = new ArrayList<>();

    /**
     * 盒子-系统版本
     **/
    private String version;

    /**
     * 盒子-盒子音效
     **/
    private String soundType;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViewsAndEvents() {
        setTitleVal(R.string.setting_text);
        // Must run before any dialog is shown or box data applied, because the shutdown and
        // sound-effect dialogs and applyBasics all read the lists it fills.
        initShutDownOptions();
        // The sound-effect row stays hidden unless AiDeviceManager's firmware check passes;
        // updateVersionInfo repeats the check once box data has loaded.
        if (AiDeviceManager.getInstance().isFirmwareAtLeast1001018()) {
            lnlSoundEffect.setVisibility(View.VISIBLE);
        } else {
            lnlSoundEffect.setVisibility(View.GONE);
        }
        // The dialogs are created once and reused; their listeners are set here or just before
        // each show.
        shutDownDialog = new ShutDownDialog(this);
        soundEffectDialog = new SoundEffectDialog(this);
        timePickerDialog = new TimePickerDialog(this);
        newVersionDialog = new FirmwareUpdateDialog(this);
        accountManager = AccountManager.getAccountManager(this);
        logoutDialog = new LogoutDialog(this);
        logoutDialog.setListener(new LogoutDialog.Listener() {
            @Override
            public void onConfirm() {
                // Closes the dialog and shows a loading indicator before requesting logout;
                // logoutListener dismisses the indicator on either outcome.
                logoutDialog.dismiss();
                showLoadingDialog();
                accountManager.requestLogout(logoutListener);
            }

            @Override
            public void onCancel() {
                logoutDialog.dismiss();
            }
        });

        newVersionDialog.setUpdateListener(new FirmwareUpdateDialog.OnUpdateClickListener() {
            @Override
            public void onUpdate() {
                // The firmware dialog's update button starts requestUpgrade, which re-checks the
                // connection before sending anything.
                requestUpgrade();
            }
        });

        cacheManager = new CacheManager(mContext);
        // Shows the size CacheManager reports when the screen opens; the clear action later
        // overwrites it with 0M.
        tv_cache_size.setText(cacheManager.getCacheSize());

        timePickerDialog.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String hour, String minute) {
                // Example: hour "07" and minute "30" give "07 : 30", which is displayed, sent with
                // flag "1", and stored in DevicePrefs together with the checked flag.
                String time = hour + " : " + minute;
                tvClock.setText(time);
                setAlarm("1", hour, minute);
                DevicePrefs.setClockChecked(true);
                // The clock toggle is visible only while an alarm is set, so it is revealed and
                // switched on once a time is picked.
                tlbClock.setVisibility(View.VISIBLE);
                tlbClock.toggleOn();
                DevicePrefs.setClockTime(time);
            }
        });

        // Restores the last alarm from DevicePrefs; applyBasics later replaces the text with the
        // box's own alarm value when the status arrives.
        if (DevicePrefs.isClockChecked()) {
            String clockTime = DevicePrefs.getClockTime();
            tvClock.setText(clockTime);
            tlbClock.setVisibility(View.VISIBLE);
            tlbClock.toggleOn();
        } else {
            tvClock.setText("不开启");
            tlbClock.setVisibility(View.GONE);
            tlbClock.toggleOff();
        }

        tlbClock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                /**
                 * 如果盒子未绑定任何设备，只做提示
                 */
                if (AiDeviceManager.getInstance().isNotConnected()) {
                    // With no bound device the change is only reported with a toast and nothing is
                    // sent to the box.
                    Toast.makeText(SettingActivity.this, "未绑定任何设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Switching on does nothing here, because an alarm is set through the time picker;
                // switching off sends flag "0" with empty hour and minute and hides the toggle
                // again.
                if (!on) {
                    setAlarm("0", "", "");
                    tvClock.setText("不开启");
                    DevicePrefs.setClockChecked(false);
                    tlbClock.setVisibility(View.GONE);
                    tlbClock.toggleOff();
                }
            }
        });

        tlbCourse.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                /**
                 * 如果盒子未绑定任何设备，只做提示
                 */
                if (AiDeviceManager.getInstance().isNotConnected()) {
                    Toast.makeText(SettingActivity.this, "未绑定任何设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends "1" or "0" immediately on each change, with no debounce, unlike the
                // Bluetooth, lighting, lock and power toggles.
                if (on) {
                    setCourseAlarm("1");
                } else {
                    setCourseAlarm("0");
                }
            }
        });
        tlbBlueTooth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the toggle cannot flip while
                // checkDeviceReady finds the box unbound, connecting or disconnected; false lets
                // the ToggleButton handle it normally.
                return checkDeviceReady();
            }
        });
        tlbBlueTooth.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // Debounce: the first change starts a one-second Timer, and later changes within
                // that second schedule nothing. When it fires, the toggle's current state is sent,
                // so on, off, on within a second sends a single "1".
                if (blueToothTimer == null) {
                    blueToothTimer = new Timer();
                    blueToothTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread. The field is cleared afterwards so
                            // the next change can schedule a fresh send.
                            setBluetooth(tlbBlueTooth.getToggleStatus() ? "1" : "0");
                            if (blueToothTimer != null) {
                                blueToothTimer.cancel();
                                blueToothTimer = null;
                            }
                        }
                    }, 1000);
                }
            }
        });

        tlbLighting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return checkDeviceReady();
            }
        });

        tlbLighting.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (lightingTimer == null) {
                    lightingTimer = new Timer();
                    lightingTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The second argument is always "0" from this screen.
                            setLighting(tlbLighting.getToggleStatus() ? "1" : "0", "0");
                            if (lightingTimer != null) {
                                lightingTimer.cancel();
                                lightingTimer = null;
                            }
                        }
                    }, 1000);
                }
            }
        });
        tlbLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return checkDeviceReady();
            }
        });
        tlbLock.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (lockTimer == null) {
                    lockTimer = new Timer();
                    lockTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Reads the lock toggle when the Timer fires, not when the change
                            // happened, so only the final state within the second is sent.
                            setLock(tlbLock.getToggleStatus() ? "1" : "0");
                            if (lockTimer != null) {
                                lockTimer.cancel();
                                lockTimer = null;
                            }
                        }
                    }, 1000);
                }
            }
        });

        tlbStandBy.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 1、如果盒子未绑定任何设备，提示
                 * 2、盒子已连接且未开关机时，弹出定时关机选择
                 * 3、盒子未连接时，提示
                 */
                if (AiDeviceManager.getInstance().isNotConnected()) {
                    // An unbound box gets a toast and the touch is consumed, so neither the dialog
                    // nor a toggle flip happens.
                    Toast.makeText(SettingActivity.this, "未绑定任何设备", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // While the box is on (toggle off), a touch opens the shutdown choices instead of
                // flipping the toggle; the touch is consumed.
                if (AiDeviceManager.getInstance().isConnected() && !tlbStandBy.getToggleStatus()) {
                    shutDownDialog.setData(shutDownTimeList);
                    shutDownDialog.setListener(new ShutDownDialog.Listener() {

                        @Override
                        public void onSelected(int min) {
                            // Sends flag "0" with the chosen minutes and mirrors the delay
                            // locally: 10 minutes gives remainingSeconds 600 and starts the
                            // per-second countdown. Choosing 0 is an immediate shutdown, so the
                            // countdown label is hidden and any countdown stopped.
                            setShutDown("0", min);
                            remainingSeconds = min * 60;
                            if (remainingSeconds != 0) {
                                startShutDownCountdown();
                            } else {
                                tvShutDownTimeLeft.setVisibility(View.GONE);
                                stopShutDownCountdown();
                            }
                        }
                    });
                    shutDownDialog.show();
                    return true;
                }

                // While the box is connecting the touch passes through, so the toggle can flip and
                // its change listener sends the power command.
                if (AiDeviceManager.getInstance().isConnecting()) {
                    return false;
                }
                // Reached only when the box is not connected; the toast explains why the touch is
                // swallowed.
                if (!AiDeviceManager.getInstance().isConnected()) {
                    Toast.makeText(SettingActivity.this, "盒子未连接", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Connected with the toggle already on: the touch passes through and the toggle
                // flips.
                return false;
            }
        });

        tlbStandBy.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // A loading indicator covers the power change; dismissLoadingRunnable removes it
                // after 6 s if nothing dismisses it sooner.
                showLoadingDialog();
                tlbStandBy.postDelayed(dismissLoadingRunnable, 6 * 1000);
                if (standByTimer == null) {
                    standByTimer = new Timer();
                    standByTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Toggle on stands for the box being off, so on sends flag "0" and off
                            // sends "1", both with 0 minutes; applyBasics and applyRemoteSetting
                            // use the same mapping for boot.
                            setShutDown(tlbStandBy.getToggleStatus() ? "0" : "1", 0);
                            if (standByTimer != null) {
                                standByTimer.cancel();
                                standByTimer = null;
                            }
                        }
                    }, 1000);
                }
            }
        });
        // Both requests are asynchronous; until the box status arrives, the toggles show
        // DevicePrefs and default states.
        loadDeviceBasics();
        checkAppUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void eventMessage(MqttReceiverMassage mqttReceiverMassage) {
        // Receives each MqttReceiverMassage posted on the default EventBus while registered. The
        // cmd checks below are independent, and the version check at the end runs for any message
        // carrying basics.
        if (mqttReceiverMassage == null) {
            return;
        }
        // A "setup" message changes one property, handed to applyRemoteSetting as property name
        // and value.
        if (TextUtils.equals(mqttReceiverMassage.getCmd(), "setup")) {
            MqttPayLoad payload = mqttReceiverMassage.getPayload();
            if (payload == null) {
                return;
            }
            String property = payload.getProperty();
            String values = payload.getValues();
            applyRemoteSetting(property, values);
        }

        if (TextUtils.equals(mqttReceiverMassage.getCmd(), "bindWifi")) {
            // After "bindWifi" the full box status is fetched again so every toggle reflects the
            // new binding.
            loadDeviceBasics();
        }

        if (TextUtils.equals(mqttReceiverMassage.getCmd(), "upgradeErr")) {
            // Acts only while an upgrade dialog is on screen: it is completed, the failure is
            // reported, and the status reloaded.
            if (upgradeProgressDialog != null) {
                if (upgradeProgressDialog.isShowing()) {
                    upgradeProgressDialog.complete();
                    ToastUtil.showMessage("升级失败,请稍后重试,请确保盒子网络通畅");
                    loadDeviceBasics();
                }
            }
        }

        /**
         * 通过版本信息来判断版本是否升级成功
         */
        if (mqttReceiverMassage.getPayload() != null) {
            if (mqttReceiverMassage.getPayload().getBasics() != null) {
                if (upgradeProgressDialog != null) {
                    if (upgradeProgressDialog.isShowing()) {
                        String curVersion = mqttReceiverMassage.getPayload().getBasics().getVersion();
                        if (!TextUtils.isEmpty(curVersion)) {
                            // Upgrade success is inferred rather than signalled: a reported
                            // version that differs from the one held in basics ends the progress
                            // dialog. basics still holds the pre-upgrade version here, because
                            // loadDeviceBasics replaces it only after this comparison.
                            if (basics != null && !curVersion.equals(basics.getVersion())) {
                                upgradeProgressDialog.complete();
                                if (tv_setting_version_up != null) {
                                    tv_setting_version_up.setText("");
                                }
                                loadDeviceBasics();
                                ToastUtil.showMessage("升级成功");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted with a delay on tlbStandBy by the power toggle and by setShutDown; cancelTimers
     * removes any pending post.
     */
    private Runnable dismissLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, later MQTT events no longer reach this instance or its views.
        EventBus.getDefault().unregister(this);
        cancelTimers();
    }

    /**
     * Cancels each Timer that is set, without nulling the fields; it is called only from
     * onDestroy.
     */
    private void cancelTimers() {
        if (blueToothTimer != null) {
            blueToothTimer.cancel();
        }
        if (lightingTimer != null) {
            lightingTimer.cancel();
        }
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        if (standByTimer != null) {
            standByTimer.cancel();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Dismisses the loading dialog and drops any delayed dismissal still queued on the power
        // toggle.
        if (tlbStandBy != null) {
            if (dismissLoadingRunnable != null) {
                dismissLoadingDialog();
                tlbStandBy.removeCallbacks(dismissLoadingRunnable);
            }
        }
    }

    /**
     * 关机-停止倒计时
     **/
    private void stopShutDownCountdown() {
        if (countdownTimer != null) {
            // Nulling the field lets startShutDownCountdown create a new timer next time.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 关机-开始倒计时
     **/
    private void startShutDownCountdown() {
        // Only one countdown runs at a time; a call while one is active keeps the existing timer,
        // which simply continues from the updated remainingSeconds.
        if (countdownTimer == null) {
            countdownTimer = TimerUtils.startTimer(1000, 0, new TimerUtils.Callback() {
                @Override
                public void onTick() {
                    // Decrements before displaying, so a start at 600 first shows 09:59. At zero
                    // the timer is stopped and playing audio is paused.
                    remainingSeconds--;
                    updateShutDownCountdown(remainingSeconds);
                    if (remainingSeconds == 0) {
                        stopShutDownCountdown();
                        stopAudioPlayback();
                    }
                }
            });
        }
    }

    /**
     * 关机-停止播放
     **/
    private void stopAudioPlayback() {
        // The player may be absent, for example when nothing has been played, so it is checked
        // before use.
        final AudioPlayerManager player = PlayerServiceManager.getInstance().getPlayer();
        if (player != null) {
            // Pauses only when getPlayerState returns 2; other states are left alone. pauseRemote
            // goes through runOnUiThread because callers include the countdown tick and
            // setShutDown's caller threads.
            if (player.getPlayerState() == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player.pauseRemote();
                    }
                });
            }
        }
    }

    /**
     * 加载盒子基本参数
     **/
    private void loadDeviceBasics() {
        // A successful response is stored in basics and applied to the views. A response that is
        // not OK is passed to onFailed, which does nothing, so the screen keeps its current state.
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback<BoxBaseStatus>() {
            @Override
            public void onSuccess(BoxBaseStatus result) {
                if (result.isRequestOK()) {
                    if (result.getData() != null) {
                        basics = result.getData().getBasics();
                        applyBasics(basics);
                    }
                } else {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * Formats the seconds as zero-padded mm:ss and updates the views on the UI thread. Example:
     * 605 gives minute 10 and second 5, shown as "10:05后关机".
     */
    private void updateShutDownCountdown(final int remainingSeconds) {
        long minute = (remainingSeconds / 60) % 60;
        long second = remainingSeconds % 60;
        final String secondStr, minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At 00:00 the label is hidden, the power toggle switched on and the timer
                // stopped. Otherwise the toggle is held off while the countdown runs.
                if (minute == 0 && second == 0) {
                    tvShutDownTimeLeft.setVisibility(View.GONE);
                    tlbStandBy.toggleOn();
                    stopShutDownCountdown();
                } else {
                    tvShutDownTimeLeft.setVisibility(View.VISIBLE);
                    tlbStandBy.toggleOff();
                    tvShutDownTimeLeft.setText(String.format("%s:%s后关机", minuteStr, secondStr));
                }
            }
        });
    }

    /**
     * 应用设备基本参数
     *
     * @param basics 基本参数
     */
    private void applyBasics(Basics basics) {
        // A null basics leaves every view as it was.
        if (basics == null) {
            return;
        }
        // Only "1" turns the course alarm on; any other value, including null, turns it off.
        if (TextUtils.equals(basics.getCourseAlarm(), "1")) {
            /** 1：开启*/
            tlbCourse.toggleOn();
        } else {
            tlbCourse.toggleOff();
        }
        // Bluetooth counts as on for "1" and "2"; any other value, including null, turns it off.
        if (TextUtils.equals(basics.getBluetooth(), "1") || TextUtils.equals(basics.getBluetooth(), "2")) {
            tlbBlueTooth.toggleOn();
        } else {
            tlbBlueTooth.toggleOff();
        }
        // Lighting is tested the other way round: anything but "0", including null, counts as on.
        if (!TextUtils.equals(basics.getLighting(), "0")) {
            tlbLighting.toggleOn();
        } else {
            tlbLighting.toggleOff();
        }
        if (TextUtils.equals(basics.getLock(), "1")) {
            tlbLock.toggleOn();
        } else {
            tlbLock.toggleOff();
        }
        // Boot "0" shows the power toggle on. Any local countdown is cleared and remainingSeconds
        // reset to 0.
        if (TextUtils.equals(basics.getBoot(), "0")) {
            tlbStandBy.toggleOn();
            tvShutDownTimeLeft.setVisibility(View.GONE);
            remainingSeconds = 0;
            stopShutDownCountdown();
        } else {
            tlbStandBy.toggleOff();
        }

        if (TextUtils.equals(basics.getAlarm(), "0")) {
            tvClock.setText("不开启");
            tlbClock.setVisibility(View.GONE);
            tlbClock.toggleOff();
        } else {
            // A non-"0" alarm is shown as the raw alarm string. The toggle is shown and switched
            // on.
            tvClock.setText(basics.getAlarm());
            tlbClock.setVisibility(View.VISIBLE);
            tlbClock.toggleOn();
        }

        Basics.ShutDownBean shutDownTimeBean = basics.getShutdown_time();

        // Marks the shutdown option whose minute value, as a string, equals select; e.g. select
        // "30" checks only the 30-minute entry. An empty select clears every check, and an
        // unmatched value leaves all of them unchecked too.
        if (shutDownTimeList != null) {
            if (shutDownTimeBean != null) {
                if (shutDownTimeList.size() > 0) {
                    if (!TextUtils.isEmpty(shutDownTimeBean.getSelect())) {
                        for (int i = 0; i < shutDownTimeList.size(); i++) {
                            if (TextUtils.equals(shutDownTimeBean.getSelect(),
                                    String.valueOf(shutDownTimeList.get(i).getTimeLeftShutDownBox()))) {
                                shutDownTimeList.get(i).setCheckedNow(true);
                            } else {
                                shutDownTimeList.get(i).setCheckedNow(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < shutDownTimeList.size(); i++) {
                            shutDownTimeList.get(i).setCheckedNow(false);
                        }
                    }
                }
                // surplus is taken as seconds left. A value that fails to parse leaves
                // remainingSeconds at its earlier value, and the countdown starts only when that
                // value is non-zero. Example: "125" first shows 02:04 after one tick.
                String surplus = shutDownTimeBean.getSurplus();
                if (!TextUtils.isEmpty(surplus) && !"0".equals(surplus)) {
                    try {
                        remainingSeconds = Integer.parseInt(surplus);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (remainingSeconds != 0) {
                        tvShutDownTimeLeft.setVisibility(View.VISIBLE);
                        startShutDownCountdown();
                    }
                }
            }
        }

        /** 新版本提示*/
        updateVersionInfo(basics);
    }

    /**
     * Stores and displays the box version, then shows the sound-effect row and its current choice
     * when the firmware check passes. The new-version label gets one text for "1" and another for
     * "2", is hidden for "0", and is left unchanged for any other value.
     */
    private void updateVersionInfo(Basics basics) {
        version = basics.getVersion();
        tvBoxVersion.setText(basics.getVersion());
        tvBoxVersion.setTextColor(ResourceUtil.getColor(R.color.black));
        if (AiDeviceManager.getInstance().isFirmwareAtLeast1001018()) {
            lnlSoundEffect.setVisibility(View.VISIBLE);
            soundType = basics.getSoundType();
            tvSoundEffect.setText(Basics.getSoundTypeText(soundType));
            updateSoundEffectChecked(soundType);
        } else {
            lnlSoundEffect.setVisibility(View.GONE);
        }

        if (TextUtils.equals(basics.getHasNewVersion(), "1")) {
            tv_setting_version_up.setVisibility(View.VISIBLE);
            tv_setting_version_up.setText(R.string.str_setting_has_new_version);
            tv_setting_version_up.setTextColor(ResourceUtil.getColor(R.color.box_home_text));
        } else if (TextUtils.equals(basics.getHasNewVersion(), "2")) {
            tv_setting_version_up.setVisibility(View.VISIBLE);
            tv_setting_version_up.setText(R.string.str_setting_has_new_version_up);
            tv_setting_version_up.setTextColor(ResourceUtil.getColor(R.color.box_home_text));
        } else if (TextUtils.equals(basics.getHasNewVersion(), "0")) {
            tv_setting_version_up.setVisibility(View.GONE);
        }
    }

    /**
     * 应用远程推送的设置参数
     *
     * @param property 属性标识
     * @param value    属性值
     */
    private void applyRemoteSetting(String property, String value) {
        // Applies one property per call; an empty property or value is ignored. For bluetooth,
        // lighting and lock, "0" switches off and any other value switches on.
        if (TextUtils.isEmpty(property)) {
            return;
        }
        if (TextUtils.equals(property, "bluetooth")) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.equals(value, "0")) {
                tlbBlueTooth.toggleOff();
            } else {
                tlbBlueTooth.toggleOn();
            }
        }
        if (TextUtils.equals(property, "lighting")) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.equals(value, "0")) {
                tlbLighting.toggleOff();
            } else {
                tlbLighting.toggleOn();
            }
        }
        if (TextUtils.equals(property, "lock")) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.equals(value, "0")) {
                tlbLock.toggleOff();
            } else {
                tlbLock.toggleOn();
            }
        }
        if (TextUtils.equals(property, "boot")) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.equals(value, "1")) {
                tlbStandBy.toggleOff();
                // Boot also updates AiDeviceManager's shared status. "1" marks the box connected
                // with the toggle off; anything else marks it connecting with the toggle on, which
                // then changes checkDeviceReady's result.
                AiDeviceManager.getInstance().setStatus(AiDeviceManager.STATUS_CONNECTED);
            } else {
                tlbStandBy.toggleOn();
                AiDeviceManager.getInstance().setStatus(AiDeviceManager.STATUS_CONNECTING);
            }
        }
    }

    /**
     * 检查设备状态，不可用时提示
     *
     * @return 设备不可用时返回 true
     */
    private boolean checkDeviceReady() {
        // Checks run in order: unbound, then connecting (reported as the box not being powered
        // on), then not connected. The first match shows its toast and returns true.
        if (AiDeviceManager.getInstance().isNotConnected()) {
            Toast.makeText(this, "未绑定任何设备", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (AiDeviceManager.getInstance().isConnecting()) {
            Toast.makeText(this, "盒子未开机", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!AiDeviceManager.getInstance().isConnected()) {
            Toast.makeText(this, "盒子未连接", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void setBluetooth(String flag) {
        // The request result is only checked for success; a failing response goes to the empty
        // onFailed, so the user sees no message.
        AiDeviceManager.getInstance().requestWithKey(flag, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (!result.isRequestOK()) {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * 关机-设置定时关机
     *
     * @param flag  开关机标志
     * @param value 延迟关机的分钟数，0 表示立即
     */
    public void setShutDown(final String flag, final int value) {
        // An immediate shutdown pauses local playback before the request is sent, whatever the
        // response turns out to be.
        if (TextUtils.equals("0", flag) && value == 0) {
            stopAudioPlayback();
        }
        AiDeviceManager.getInstance().requestWithTwoCodesC(flag, String.valueOf(value), new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.isRequestOK()) {
                    // Only flag "0" gives feedback. An immediate shutdown shows the toggle on with
                    // a loading indicator for 3 s; a delay announces the minutes, e.g. value 20
                    // gives "设置20分钟后关机".
                    if (TextUtils.equals(flag, "0")) {
                        if (value == 0) {
                            ToastUtil.showToast("立刻关机指令已发送");
                            // The null check covers a response that arrives after unbind has
                            // cleared the views.
                            if (tlbStandBy != null) {
                                tlbStandBy.toggleOn();
                                // View.post runs showLoadingDialog on the main thread, whichever
                                // thread delivers this callback.
                                tlbStandBy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoadingDialog();
                                    }
                                });
                                tlbStandBy.postDelayed(dismissLoadingRunnable, 3000);
                            }
                        } else {
                            ToastUtil.showToast(String.format(Locale.CHINA, "设置%d分钟后关机", value));
                        }
                    }
                } else {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    public void setLighting(String flag, String value) {
        // Called from the lighting toggle's debounce Timer; failures are dropped in the same way
        // as in setBluetooth.
        AiDeviceManager.getInstance().requestWithTwoCodes(flag, value, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (!result.isRequestOK()) {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    public void setAlarm(String flag, String hour, String min) {
        // Flag "1" carries the picked hour and minute; flag "0" is sent with empty strings when
        // the clock toggle is switched off.
        AiDeviceManager.getInstance().requestWithThreeKeys(flag, hour, min, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (!result.isRequestOK()) {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    public void setLock(String flag) {
        // Called from the lock toggle's debounce Timer with "1" or "0"; failures are dropped.
        AiDeviceManager.getInstance().requestWithCode(flag, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (!result.isRequestOK()) {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    public void setCourseAlarm(String flag) {
        // Called with "1" or "0" on every course toggle change; failures are dropped.
        AiDeviceManager.getInstance().requestWithCodeD(flag, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (!result.isRequestOK()) {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }


    /**
     * Appends fixed entries, so it runs once per activity; a second call would duplicate them.
     * Minutes 0, 10, 20, 30 and 60 are what applyBasics compares against select, and codes "0" to
     * "3" are what updateSoundEffectChecked compares against soundType.
     */
    private void initShutDownOptions() {
        if (shutDownTimeList != null) {
            shutDownTimeList.add(new BoxShutDownTimeBean("立刻关机", 0));
            shutDownTimeList.add(new BoxShutDownTimeBean("10分钟后", 10));
            shutDownTimeList.add(new BoxShutDownTimeBean("20分钟后", 20));
            shutDownTimeList.add(new BoxShutDownTimeBean("30分钟后", 30));
            shutDownTimeList.add(new BoxShutDownTimeBean("60分钟后", 60));
        }

        if (soundEffectList != null) {
            soundEffectList.add(new BoxSoundEffectBean("默认音效", "0"));
            soundEffectList.add(new BoxSoundEffectBean("清脆环绕", "1"));
            soundEffectList.add(new BoxSoundEffectBean("纯净人声", "2"));
            soundEffectList.add(new BoxSoundEffectBean("灵动轻音", "3"));
        }
    }

    private void checkAppUpdate() {
        HashMap<String, String> params = new HashMap<>();
        // Asks the server for the current app version, with an empty parameter map, and keeps the
        // response for the about row.
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).checkAppVersion(params), new RetrofitResponse<AppUpdateBean>() {
            @Override
            public void success(AppUpdateBean appUpdateBean) {
                if (appUpdateBean != null) {
                    SettingActivity.this.appUpdateBean = appUpdateBean;
                    String version = appUpdateBean.getData().getAndroid().getVersion();
                    // Uses only the first three characters: "123" and "1234" both become "1.2.3".
                    // A shorter or null version leaves versionCode and the new-version dot as they
                    // were.
                    if (version != null && version.length() > 2) {
                        char[] versionCodeChar = version.toCharArray();

                        versionCode = new StringBuilder();

                        if (versionCodeChar.length > 2) {
                            versionCode.append(versionCodeChar[0]);
                            versionCode.append(".");
                            versionCode.append(versionCodeChar[1]);
                            versionCode.append(".");
                            versionCode.append(versionCodeChar[2]);
                        }

                        // The dot on the about row is shown when AppUtil.isVersionAtMost returns
                        // false for the dotted string.
                        if (!AppUtil.isVersionAtMost(versionCode.toString())) {
                            ivNewVersion.setVisibility(View.VISIBLE);
                        } else {
                            ivNewVersion.setVisibility(View.GONE);
                        }

                    }

                }
            }

            @Override
            public void fail(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * Checks the entry whose code equals soundType and clears the rest; an empty soundType changes
     * nothing, unlike the shutdown list.
     */
    private void updateSoundEffectChecked(String soundType) {
        if (soundEffectList != null) {
            if (soundEffectList.size() > 0) {
                if (!TextUtils.isEmpty(soundType)) {
                    for (int i = 0; i < soundEffectList.size(); i++) {
                        if (soundType.equals(soundEffectList.get(i).getSoundType())) {
                            soundEffectList.get(i).setCheckedNow(true);
                        } else {
                            soundEffectList.get(i).setCheckedNow(false);
                        }
                    }
                }
            }
        }
    }

    private void requestUpgrade() {
        // Needs a connected box that is not in the connecting state. Without loaded basics nothing
        // happens, not even a toast.
        if (AiDeviceManager.getInstance().isConnecting()) {
            Toast.makeText(this, "盒子未开机", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AiDeviceManager.getInstance().isConnected()) {
            Toast.makeText(this, "盒子未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if (basics != null) {
            showLoadingDialog();
            // The request carries the box model from basics; the loading indicator is dismissed on
            // both outcomes.
            AiDeviceManager.getInstance().requestWithCodeE(basics.getModel(), new AiDeviceManager.ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    dismissLoadingDialog();
                    if (result.isRequestOK()) {
                        /** 设备正在升级**/
                        if (tv_setting_version_up != null) {
                            // Marking "2" locally shows the in-progress text and makes the version
                            // row answer with the updating toast until fresh basics arrive.
                            basics.setHasNewVersion("2");
                            tv_setting_version_up.setVisibility(View.VISIBLE);
                            tv_setting_version_up.setText(R.string.str_setting_has_new_version_up);
                            tv_setting_version_up.setTextColor(ResourceUtil.getColor(R.color.box_home_text));
                        }
                        showUpgradeDialog(result);
                    } else {
                        // A rejected request resets the flag to "0", so a later tap on the version
                        // row shows the up-to-date toast.
                        basics.setHasNewVersion("0");
                        onFailed(result);
                    }
                }

                @Override
                public void onFailed(BaseResponse baseResponse) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void showUpgradeDialog(BaseResponse response) {
        if (response == null) {
            return;
        }
        // Reads data.waitTime as an int or a numeric string; any other type, or unparseable JSON,
        // falls back to 100. Example: {"data":{"waitTime":"45"}} gives 45.
        String jsonStr = response.getJson();
        int waitTimeSecond;
        try {
            JSONObject json = new JSONObject(jsonStr);
            Object o = json.optJSONObject("data").opt("waitTime");
            if (o instanceof Integer) {
                waitTimeSecond = (int) o;
            } else if (o instanceof String) {
                waitTimeSecond = Integer.parseInt((String) o);
            } else {
                waitTimeSecond = 100;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            waitTimeSecond = 100;
        }
        // A new dialog replaces any earlier one, so eventMessage always watches the latest
        // upgrade. It is started and made non-cancelable only when basics is loaded.
        upgradeProgressDialog = new UpdateProgressDialog(this);
        if (basics != null) {
            upgradeProgressDialog.startProgress(basics.getNewVersionComment(), waitTimeSecond);
            upgradeProgressDialog.setCancelable(false);
        }
    }

    private void setSoundEffect(String soundType) {
        AiDeviceManager.getInstance().requestWithCodeC(soundType, new AiDeviceManager.ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // On success the label and check marks are updated through a post on the row, so
                // they change on the main thread; failures are dropped.
                if (result.isRequestOK()) {

                    if (lnlSoundEffect != null) {
                        lnlSoundEffect.post(new Runnable() {
                            @Override
                            public void run() {
                                updateSoundEffectChecked(soundType);
                                tvSoundEffect.setText(Basics.getSoundTypeText(soundType));
                            }
                        });
                    }
                } else {
                    onFailed(result);
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * 操作-设备是否处于可操作的状态
     *
     * @return 是否有限制
     */
    private boolean checkDeviceState() {
        /**
         * 1、如果设备未绑定任何设备
         * 2、如果设备未开机
         * 3、如果设备未连接WiFi
         * 以上不符合条件，不能够进行任何操作
         */
        if (AiDeviceManager.getInstance().isNotConnected()) {
            // Unlike checkDeviceReady, an unbound box gets a dialog whose OK button opens
            // WifiConfigHomeActivity. A disconnected box gets an informational dialog, and true
            // tells the caller to stop.
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setContent((CharSequence) ResourceUtil.getString(R.string.str_wifi_not_bind));
            dialogConfig.setCancelText("取消");
            dialogConfig.setOkText("确定");
            new ConfirmDialog(mContext, dialogConfig) {

                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    SettingActivity.this.startActivity(new Intent(SettingActivity.this, WifiConfigHomeActivity.class));
                    dismiss();
                }
            }.show();
            return true;
        }
        if (AiDeviceManager.getInstance().isConnecting()) {
            Toast.makeText(SettingActivity.this, "盒子未开机", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!AiDeviceManager.getInstance().isConnected()) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setContent((CharSequence) ResourceUtil.getString(R.string.str_box_not_connect));
            dialogConfig.setCancelText("取消");
            dialogConfig.setOkText("确定");
            new ConfirmDialog(mContext, dialogConfig) {

                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    dismiss();
                }
            }.show();
            return true;
        }
        return false;
    }

    @OnClick({R.id.fl_clear, R.id.fl_about, R.id.tv_logout, R.id.fl_config, R.id.lnl_setting_clock, R.id.lnl_setting_version, R.id.lnl_sound_effect})
    public void onViewClick(View view) {
        // Only the seven ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.fl_clear:
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.setContent(R.string.setting_clear_cache);
                dialogConfig.setCancelText("取消");
                dialogConfig.setOkText("清除");
                new ConfirmDialog(this, dialogConfig) {

                    @Override
                    public void cancelClickCallBack() {
                        dismiss();
                    }

                    @Override
                    public void okClickCallBack() {
                        dismiss();
                        // The cache is cleared in the background while a loading indicator shows.
                        // After a fixed 3 seconds the size label becomes 0M and a done toast
                        // appears; nothing here waits on clearCacheAsync itself.
                        cacheManager.clearCacheAsync();
                        showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                tv_cache_size.setText("0M");
                                ToastUtil.showToast("清理完毕");
                            }
                        }, 3 * 1000);
                    }
                }.show();
                break;
            case R.id.fl_about:
                // The update data and dotted version are passed only when checkAppUpdate found a
                // version for which isVersionAtMost is false; otherwise AboutActivity opens
                // without extras.
                if (appUpdateBean != null && versionCode != null && !AppUtil.isVersionAtMost(versionCode.toString())) {
                    Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                    intent.putExtra("appUpdateBean", appUpdateBean);
                    intent.putExtra("versionCode", versionCode.toString());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                }
                break;
            case R.id.tv_logout:
                logoutDialog.show();
                break;
            case R.id.fl_config:
                startActivity(new Intent(SettingActivity.this, DVDConfigActivity.class));
                break;
            case R.id.lnl_setting_clock:
                timePickerDialog.show();
                break;
            case R.id.lnl_setting_version:/* 新版本提示*/
                // Both checks return from the method, so nothing more happens once a dialog or
                // toast has explained why.
                if (checkDeviceState()) {
                    return;
                }
                if (basics == null) {
                    return;
                }
                // "1" opens the firmware dialog with the release notes, whose button calls
                // requestUpgrade; "2" reports an update in progress; anything else reports the
                // latest version.
                if (TextUtils.equals(basics.getHasNewVersion(), "1")) {
                    newVersionDialog.showMessage(basics.getNewVersionComment());
                } else if (TextUtils.equals(basics.getHasNewVersion(), "2")) {
                    /** 设备正在升级**/
                    ToastUtil.showToast("正在更新。。");
                } else {
                    ToastUtil.showToast("已经是最新版本");
                }
                break;
            case R.id.lnl_sound_effect:/* 音效设置*/
                if (checkDeviceState()) {
                    return;
                }
                // The same list is handed over each time, so the dialog receives the check marks
                // set by updateSoundEffectChecked.
                soundEffectDialog.setData(soundEffectList);
                soundEffectDialog.setListener(new SoundEffectDialog.Listener() {
                    @Override
                    public void onSelected(String soundEffectType) {
                        setSoundEffect(soundEffectType);
                    }
                });
                soundEffectDialog.show();
                break;
        }
    }

    /**
     * 注销回调
     **/
    AccountManager.RequestListener logoutListener = new AccountManager.RequestListener() {

        @Override
        public void onFailure(BaseResponse baseResponse) {
            dismissLoadingDialog();
            // A failed logout request still logs out locally: the account is reset to guest before
            // leaving the screen.
            accountManager.resetToGuest();
            logoutAndGoToAccount();
        }

        @Override
        public void onResult(BaseResponse response, UserModel userModel) {
            dismissLoadingDialog();
            // On success the account screen is started first, then the MQTT message listener,
            // topic subscription and client are torn down.
            logoutAndGoToAccount();
            /*
            * 退出登录清除消息推送监听
            * */
            AliMQTTManager.getInstance().unReceiveTopicMessage();
            AliMQTTManager.getInstance().unSubscribeTopic();
            AliMQTTManager.getInstance().deinitMqtt();

        }
    };

    /**
     * 注销后，跳转到登录页
     **/
    private void logoutAndGoToAccount() {
        /** 关闭悬浮播放器 */
        FloatActionController.getInstance().hideFloatWindow();
        // Playback is paused and the player released before the account screen opens.
        if (PlayerServiceManager.getInstance().getPlayer() != null) {
            PlayerServiceManager.getInstance().getPlayer().pausePlayback();
            PlayerServiceManager.getInstance().getPlayer().release();
            PlayerServiceManager.getInstance().pause();
        }
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        // Every activity except AccountActivity is finished, this one included, so back navigation
        // cannot return to settings.
        ActivityStack.getInstance().finishAllExcept(AccountActivity.class);
    }
}
