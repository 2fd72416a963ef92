/*
 * Plays the saved Wi-Fi name, password and user id as sound through SinVoicePlayer, repeating
 * until a 60-second timer ends or an MQTT "bindWifi" message closes every activity in the stack.
 * Setup reads the saved JSON and starts ripple animations. A posted hand slide then calls
 * playSoundWaveAndStartTimer, which sends one frame and starts the timer. Each onSinVoicePlayEnd
 * schedules the shared runnable to send again 2 s later, and isStopTimer, set when the timer
 * finishes, stops that loop. After a timeout the failure panel appears, and Reset runs init, the
 * send and the timer again.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.h5.BrowserActivity;
import com.elmenix.growthbox.dvdbusiness.mine.bean.WifiDataBean;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationListener;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationUtils2;
import com.google.gson.Gson;
import com.libra.sinvoice.SinVoicePlayer;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the player's listener in onCreate, so the play-end callback below is what keeps
 * the resend loop going.
 */
public class ConfigBoxThreeActivity extends AbstractTitleActivity implements SinVoicePlayer.Listener {

    private static final String TAG = "ConfigBoxThreeActivity";

    public static final String INPUT_WAVE_NAME = "new_wifi_wave.wav";
    private final String OUT_WAVE_NAME = "wifi_wave.pcm";

    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_video)
    TextView tvVideo;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_not_config_box)
    TextView tvNotConfigBox;
    @Bind(R.id.ll_config_fail)
    LinearLayout llConfigFail;
    @Bind(R.id.iv_hand)
    ImageView ivHand;
    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.iv_two)
    ImageView ivTwo;
    @Bind(R.id.iv_three)
    ImageView ivThree;

    /**
     * Created and initialised in onCreate, uninitialised when the timer finishes and in onDestroy,
     * and initialised again by Reset.
     */
    private SinVoicePlayer mSinVoicePlayer;

    /**
     * Dim-screen wake lock acquired in onResume and released in onPause, so those two calls must
     * stay paired.
     */
    private PowerManager.WakeLock mWakeLock;

    private AudioPlayerManager mPlayerControl;
    private WifiDataBean wifiDataBean;
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config_box_three_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("配置设备");
        initWifiInfo();
        // The shared player is paused only when getPlayerState() returns 2; a null player or any
        // other state is left alone.
        mPlayerControl = PlayerServiceManager.getInstance().getPlayer();
        if (mPlayerControl != null && mPlayerControl.getPlayerState() == 2) {
            mPlayerControl.pausePlayer();
        }
        waveDir = FileUtil.getDirPath() + OUT_WAVE_NAME;
        // The slide waits 500 ms, and sending starts only when the slide ends, from a posted
        // callback that runs after onCreate has set up mSinVoicePlayer.
        ivHand.postDelayed(new Runnable() {
            @Override
            public void run() {
                openHand();
            }
        }, 500);

        waveDirMp3 = FileUtil.getDirPath() + INPUT_WAVE_NAME;

        startAnim();
    }

    /**
     * Leaves wifiDataBean null when the stored string is empty or fails to parse. In that case
     * toPushData sends nothing, no play-end callback follows, and the failure panel simply appears
     * when the 60-second timer ends.
     */
    private void initWifiInfo() {
        String box_wifi_data = DevicePrefs.getString2(mContext, "box_wifi_data", "");
        if (!TextUtils.isEmpty(box_wifi_data)) {
            try {
                wifiDataBean = new Gson().fromJson(box_wifi_data, WifiDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any message whose cmd equals "bindWifi" closes all activities in the stack; a null message
     * or any other cmd is ignored.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage massage) {
        if (massage != null) {
            if (TextUtils.equals(massage.getCmd(), "bindWifi")) {
                ActivityStack.getInstance().finishAll();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only when not yet registered avoids EventBus rejecting a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);

        mSinVoicePlayer = new SinVoicePlayer();
        mSinVoicePlayer.init(this);
        mSinVoicePlayer.setListener(this);
    }

    /**
     * Clearing isStopTimer first lets the resend loop run again after an earlier timeout had
     * stopped it.
     */
    private void playSoundWaveAndStartTimer() {
        isStopTimer = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first frame is sent before the timer starts, so the 60 seconds count from
                // that first send.
                toPushData();
                timerStart();
            }
        });
    }

    /**
     * Draws two ripples: ivOne grows to 5 times its size and ivTwo to 4 times, each fading from
     * opaque to clear over a 2000 ms cycle that repeats without end.
     */
    private void startAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();

        ObjectAnimator oa = ObjectAnimator.ofFloat(ivOne, "scaleX", 1f, 5f);
        oa.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(ivOne, "scaleY", 1f, 5f);
        oa1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(ivOne, "alpha", 1f, 0f);
        oa2.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.playTogether(oa, oa1, oa2);
        animatorSet.setDuration(2000);
        animatorSet.start();

        ObjectAnimator oa3 = ObjectAnimator.ofFloat(ivTwo, "scaleX", 1f, 4f);
        oa3.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(ivTwo, "scaleY", 1f, 4f);
        oa4.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator oa5 = ObjectAnimator.ofFloat(ivTwo, "alpha", 1f, 0f);
        oa5.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet2.playTogether(oa3, oa4, oa5);
        animatorSet2.setDuration(2000);
        // The 500 ms start delay offsets the second ripple by a quarter of the 2000 ms cycle.
        animatorSet2.setStartDelay(500);
        animatorSet2.start();
    }

    private AudioTrack audioTrack;
    private String waveDir;
    private String waveDirMp3;

    /**
     * Counts frames sent for long payloads; its parity picks which part goes next, and it is never
     * reset, not even by Reset.
     */
    private int pushCount;
    /**
     * Main-looper handler shared by the first send and by every delayed resend, so removeCallbacks
     * on it cancels a pending resend.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void timerStart() {
        // Runs once for 60 s with an empty tick; only onFinish has any effect.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                llConfigFail.setVisibility(View.VISIBLE);
                mSinVoicePlayer.stop();
                // Once the player is uninitialised, a later Reset runs init again before it
                // plays.
                mSinVoicePlayer.uninit();
                isStopTimer = true;
                // Removing the queued resend and setting isStopTimer together stop the loop,
                // whether or not a resend is already waiting.
                if (mHandler != null && runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Returns 0 for null, empty or non-numeric text: "12a" gives 0 and "258" gives 258, and that
     * value is then sent as the user id.
     */
    private int parseNumber(String text) {
        int number = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                number = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return number;
    }

    /**
     * Lookup alphabet for encoders whose maximum index is below 255. Each byte is sent as its
     * position in this string, so '0' is 0, 'a' is 10 and 'A' is 36, and a byte not found gives
     * -1.
     */
    private static final String CS_BASE64 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@_~!#$%^&*,:;./\\[]{}<>|`+-=\"";

    /**
     * Builds one frame from wifiDataBean and plays it. Any exception is logged and nothing is
     * played, which also means no play-end callback schedules the next send.
     */
    private void toPushData() {
        try {
            if (wifiDataBean != null) {
                // The user id becomes a 4-byte big-endian array: for 258 it is {0, 0, 1, 2}, which
                // the header below stores as 2, 1, 0, 0.
                byte[] bytes = intToByteArray(parseNumber(wifiDataBean.getUserId()));
                // The name and password are joined by one backslash, so "home" and "pw12" become
                // home\pw12, which is 9 UTF-8 bytes.
                String userId = wifiDataBean.getWifiName() + "\\" + wifiDataBean.getWifiPassword();
                byte[] userIds = userId.getBytes("UTF-8");

                // header: total payload length + 5, then the user id bytes in reverse order
                int size = userIds.length;
                int data[] = new int[size + 5];
                data[0] = (char) (size + 5);
                data[1] = bytes[3];
                data[2] = bytes[2];
                data[3] = bytes[1];
                data[4] = bytes[0];
                // The player's maximum encoder index picks the encoding: below 255 each byte is
                // sent as its CS_BASE64 position, otherwise as its raw value.
                int maxEncoderIndex = mSinVoicePlayer.getMaxEncoderIndex();
                // Payloads over 35 bytes go out as two alternating frames; 35 bytes or fewer go in
                // a single frame of length + 5 values.
                if (userIds.length > 35) {//长度太长
                    byte[] userIds1;
                    byte[] userIds2;
                    // An even count sends the header plus the first 30 bytes, and an odd count
                    // sends the remaining bytes with no header. For 40 bytes the frames hold 35
                    // and 10 values, and successive resends alternate between them.
                    if (pushCount % 2 == 0) {//发两次 拆分
                        pushCount++;
                        userIds1 = Arrays.copyOfRange(userIds, 0, 30);
                        int size1 = userIds1.length;
                        int data1[] = new int[size1 + 5];
                        // The first header value keeps the full payload length plus 5, not this
                        // frame's 30 + 5.
                        data1[0] = (char) (size + 5);
                        data1[1] = bytes[3];
                        data1[2] = bytes[2];
                        data1[3] = bytes[1];
                        data1[4] = bytes[0];
                        for (int i = 0; i < data1.length; i++) {
                            if (maxEncoderIndex < 255) {
                                if (i >= 5) {
                                    // userIds and userIds1 hold the same first 30 bytes, so
                                    // reading either array gives the same index.
                                    data1[i] = CS_BASE64.indexOf(userIds[i - 5]);
                                }
                            } else {
                                if (i >= 5) {
                                    data1[i] = userIds1[i - 5];
                                }
                            }
                        }
                        mSinVoicePlayer.play(data1, data1.length, false, 0);
                    } else {
                        pushCount++;
                        userIds2 = Arrays.copyOfRange(userIds, 30, userIds.length);
                        int size2 = userIds2.length;
                        int data2[] = new int[size2];
                        for (int i = 0; i < data2.length; i++) {
                            if (maxEncoderIndex < 255) {
                                data2[i] = CS_BASE64.indexOf(userIds2[i]);
                            } else {
                                data2[i] = userIds2[i];
                            }
                        }

                        mSinVoicePlayer.play(data2, data2.length, false, 0);
                    }
                } else {
                    // Header slots 0 to 4 keep the values set above, and only slots from 5 on are
                    // filled. A raw UTF-8 byte above 127 is stored as a negative int, because Java
                    // bytes are signed.
                    for (int i = 0; i < data.length; i++) {
                        if (maxEncoderIndex < 255) {
                            if (i >= 5)
                                data[i] = CS_BASE64.indexOf(userIds[i - 5]);
                        } else {
                            if (i >= 5)
                                data[i] = userIds[i - 5];
                        }
                    }
                    mSinVoicePlayer.play(data, data.length, false, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Created once, on the first play end, and reused, so that single instance can be removed from
     * mHandler by the timer and by onDestroy.
     */
    private Runnable runnable;
    private boolean stopPlaying = false;
    /**
     * Set when the timer finishes and cleared by each new start; the resend runnable checks it
     * before sending.
     */
    private boolean isStopTimer = false;

    /**
     * Splits i into four bytes, most significant first: 0x01020304 gives {1, 2, 3, 4}, and -1
     * gives four bytes of value -1.
     */
    public static byte[] intToByteArray(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;

    }

    /**
     * Slides ivHand for 1500 ms by a negative distance of dpToPx(194) minus dpToPx(30). When the
     * slide ends, the first send and the timer start.
     */
    private void openHand() {
        AnimationUtils2.slideHorizontal(ivHand, new AnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                playSoundWaveAndStartTimer();
            }
        }, -(ScreenUtil.dpToPx(164 + 30) - ScreenUtil.dpToPx(30)), 1500, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.KEYCODE_BACK:
                stopPlaying = true;
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
                break;
            default:
                break;
        }
        // The key is always handed on to the superclass, whichever branch ran.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Sending stops while the activity is paused, and the lock is released here because
        // onResume acquires it again each time.
        mWakeLock.release();
        mSinVoicePlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    public void onSinVoicePlayStart() {

    }

    @Override
    public void onSinVoicePlayEnd() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        if (!isStopTimer) {
                            toPushData();
                        }
                    }
                }
            };
        }
        // The loop runs play, play end, a 2000 ms wait, then send again. It ends once the activity
        // is finishing or isStopTimer is set.
        mHandler.postDelayed(runnable, 2000);
    }

    @Override
    public void onSinToken(int[] tokens) {
        Log.i(TAG, "onSinToken: " + tokens);

    }


    /**
     * Handles the four clickable views bound for this screen; any other id does nothing.
     */
    @OnClick({R.id.tv_question, R.id.tv_video, R.id.tv_reset, R.id.tv_not_config_box})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_question:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.tv_video:
                Intent intent = new Intent();
                // Opens the guide page in BrowserActivity, passing its address under the "cururl"
                // extra.
                intent.putExtra("cururl", "https://guide.example/t-21802.html");
                intent.setComponent(new ComponentName(this, BrowserActivity.class));
                startActivity(intent);
                break;
            case R.id.tv_reset:
                mSinVoicePlayer.init(this);
                // Restarts from a fresh send with a new 60-second timer. pushCount keeps its
                // parity, so a long payload resumes with whichever part is next.
                playSoundWaveAndStartTimer();
                llConfigFail.setVisibility(View.GONE);
                break;
            case R.id.tv_not_config_box:
                // Leaves the whole setup flow by finishing every activity in the stack.
                ActivityStack.getInstance().finishAll();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlaying = true;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
        // The player is uninitialised, the EventBus subscription dropped, the timer cancelled and
        // any queued resend removed, so neither the timer nor a resend fires after destruction.
        mSinVoicePlayer.uninit();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }
}
