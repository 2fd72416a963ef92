/*
 * Push-to-talk record button: a press starts a RecordManager recording into a new cache file,
 * dragging outside the view switches to cancel mode, and lifting the finger either delivers the
 * file with its rounded seconds to a WeiChatRecordListener or discards it. The view registers
 * itself as the RecordManager's stage listener. When wellPreparing arrives, startTimer begins 200
 * ms ticks that advance elapsedMillis on the main thread and drive the WeiChatRecordDialog
 * countdown. At 60 seconds the timer stops and reports the clip itself, then prepares a fresh file
 * 300 ms later. The shared flags recording, finishing, state and elapsedMillis are cleared by
 * reset() after every UP or CANCEL, and background audio paused by a press is resumed afterwards.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatPlayer;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatRecordDialog;
import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdbusiness.course.IRecordStageListener;
import com.elmenix.growthbox.dvdbusiness.course.manager.RecordManager;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;

import java.io.File;
import java.util.Timer;

public class WeiChatRecordView extends RelativeLayout implements IRecordStageListener {
    /**
     * Hard cap in seconds; the countdown in the dialog begins once 50 seconds are reached.
     */
    private static final int maxSec = 60;
    /**
     * Timer ticks are posted through this main-looper handler, so elapsedMillis and the dialog are
     * only changed on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * Target of the current clip; replaced on each accepted press and on each 60-second rollover,
     * and handed to the listener.
     */
    File recordFile;
    private WeiChatRecordListener listener;
    /**
     * One-second guard: after a press creates a file it stays false for 1000 ms, and a press
     * within that window skips creating and preparing a file.
     */
    private boolean canRecord = true;
    /**
     * 0 is idle, 1 means releasing delivers the clip, and -1 means releasing discards it; it is
     * only changed through updateState.
     */
    private int state = 0;
    private Timer timer;
    private TextView hintView;
    private View parentView;
    private Context context;
    private RecordManager recordManager;
    /**
     * True from wellPreparing until reset; MOVE handling and delivery on UP both require it.
     */
    private boolean recording;
    /**
     * Advanced by 200 on each timer tick; it is the only source of the seconds shown and reported.
     */
    private long elapsedMillis;
    private WeiChatRecordDialog indicator;
    private ImageView iconView;
    /**
     * Remembers that this view paused the player, so resumeAudio only undoes its own pause.
     */
    private boolean pausedRecording;
    /**
     * Compared with AiDeviceManager.DEFAULT_STATUS; when equal, presses are refused with a toast.
     */
    private String bRecStatus;
    /**
     * True from the automatic stop at 60 s until the delayed restart 300 ms later; it blocks a
     * second report from queued ticks and tells UP and CANCEL that the clip was already delivered.
     */
    private boolean finishing;

    public WeiChatRecordView(Context context) {
        this(context, null);
    }

    public WeiChatRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiChatRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Maps each state to a hint text, background and icon; states 1 and -1 also switch the dialog
     * between recording and cancel hints.
     */
    private void updateState(int st) {
        state = st;
        switch (state) {
            case 0:
                hintView.setText("按住 说话");
                parentView.setBackgroundResource(R.drawable.shape_wei_chat_record_default);
                iconView.setImageResource(R.mipmap.img_wei_chat_record_default);
                break;
            case 1:
                hintView.setText("松开 结束");
                parentView.setBackgroundResource(R.drawable.shape_wei_chat_record);
                iconView.setImageResource(R.mipmap.img_wei_chat_record);
                // Rounds to the nearest second: 1499 ms shows 1, and 1500 ms shows 2.
                int dialogSecond = Math.round(elapsedMillis / 1000f);
                indicator.showRecording(dialogSecond);
                break;
            case -1:
                hintView.setText("松开 取消");
                parentView.setBackgroundResource(R.drawable.shape_wei_chat_record_default);
                iconView.setImageResource(R.mipmap.img_wei_chat_record_default);
                indicator.showCancelHint();
                break;
            default:
                break;
        }
    }

    private void init(Context ctx) {
        this.context = ctx;
        LayoutInflater.from(ctx).inflate(R.layout.layout_wei_chat_record, this);
        initViews();
    }

    /**
     * Horizontal bounds are strict, but 50 px of slack is allowed above and below; with a height
     * of 120, y = -40 is inside and y = 171 is outside.
     */
    private boolean isOutOfBounds(int x, int y) {
        if (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when recording permission is already present; otherwise it prompts the
     * user and returns false, so the press is ignored rather than waiting for the answer.
     */
    private boolean checkPermission(Activity content) {
        boolean result = false;
        // Below API 23 there are no runtime permissions, so the helper's canRecordAudio check and
        // a toast are used instead of a request.
        if (Build.VERSION.SDK_INT < 23) {
            if (!permissionHelper.canRecordAudio()) {
                ToastUtil.show("请开启录音权限");
            } else {
                result = true;
            }
        } else {
            if (!permissionHelper.hasRecordPermission(content)) {
                // When a rationale should be shown, the system request is issued with the
                // activity's request code; otherwise the helper's own dialog is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(content, Manifest.permission.RECORD_AUDIO)) {
                    permissionHelper.requestRecordPermission(content, MqttWeiChatActivity.REQUEST_RECORD_AUDIO);
                } else {
                    if (!permissionHelper.hasRecordPermission(content)) {
                        permissionHelper.showPermissionDialog(getResources().getString(R.string.audio_permission_tip), content);
                    }
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    private void initViews() {
        iconView = findViewById(R.id.iv_wei_chat_record);
        hintView = findViewById(R.id.tv_wei_chat_record);
        parentView = findViewById(R.id.rly_wei_chat_record_parent);
        indicator = new WeiChatRecordDialog(context);
        recordManager = RecordManager.getRecordManager();
        recordManager.setIRecordStageListener(this);
    }

    /**
     * Resumes only when the player reports state 3 and this view had paused it; the flag is
     * cleared so later releases do not resume again.
     */
    private void resumeAudio() {
        AudioPlayerManager playerManager =
                PlayerServiceManager.getInstance().getPlayer();
        if (playerManager != null && playerManager.getPlayerState() == 3) {
            if (pausedRecording) {
                playerManager.resumePlayer();
                pausedRecording = false;
            }
        }
    }

    /**
     * Pauses only a player in state 2 and records that it did so, for resumeAudio.
     */
    private void pauseAudio() {
        AudioPlayerManager player = PlayerServiceManager.getInstance().getPlayer();
        if (player != null && player.getPlayerState() == 2) {
            player.pausePlayer();
            pausedRecording = true;
        }
    }

    private boolean isBluetoothConnected() {
        return AiDeviceManager.DEFAULT_STATUS.equals(bRecStatus);
    }

    /**
     * Clears pending handler posts first, including the 300 ms rollover restart, so a release
     * during rollover does not start a new clip; it then stops the recorder and the timer.
     */
    private void reset() {
        handler.removeCallbacksAndMessages(null);
        finishing = false;
        updateState(0);
        recording = false;
        elapsedMillis = 0;
        indicator.stopAnimation();
        recordManager.stopRecord();
        stopTimer();
    }

    private File createRecordFile() {
        // The directory name is entry index 5 of the cache_strs resource array.
        String[] rings = context.getResources().getStringArray(R.array.cache_strs);
        File audioDir = FileUtil.getCacheDir(context, rings[5]);
        File audioFile = null;
        if (audioDir == null) {
            ToastUtil.show("创建文件失败，请检查存储空间");
        } else {
            // The file name is a hash of the current time in milliseconds plus ".mp3"; null is
            // returned, after a toast, when no directory is available.
            audioFile = FileUtil.createFile(audioDir, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".mp3");
        }
        return audioFile;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    /**
     * Restarts the count from 0 and ticks every 200 ms after an initial 200 ms delay.
     */
    public void startTimer() {
        elapsedMillis = 0;
        timer = TimeUtil.scheduleTimer(200L, 200L, new TimeUtil.TimerCallback() {
            @Override
            public void onTick() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            elapsedMillis += 200 /*timer interval */;
                            // At 49600 ms this rounds to 50 and the dialog shows 10 seconds left;
                            // at 59600 ms it rounds to 60, remainSec is 0 and the automatic finish
                            // runs.
                            int curSec = Math.round(elapsedMillis / 1000f);
                            if (curSec >= 50) {
                                int remainSec = maxSec - curSec;
                                if (remainSec > 0) {
                                    indicator.updateTime(remainSec);
                                } else {
                                    // Ticks already queued before stopTimer can still arrive, so
                                    // this flag lets only the first of them stop and report the
                                    // clip.
                                    if (!finishing) {
                                        finishing = true;
                                        recordManager.stopRecord();
                                        if (listener != null) {
                                            listener.onRecordFinished(recordFile, curSec);
                                        }
                                        stopTimer();
                                        // After 300 ms a new file is created and prepared and the
                                        // dialog is reset to 0, so a press that is still held
                                        // carries on into a new clip.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finishing = false;
                                                elapsedMillis = 0;
                                                recordFile = createRecordFile();
                                                recordManager.prepareAudio(recordFile, false);
                                                int newCur = Math.round(elapsedMillis / 1000f);
                                                indicator.showRecording(newCur);
                                            }
                                        }, 300);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The timer is cancelled but kept; startTimer always replaces it with a new one.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns true for every handled gesture so the view keeps receiving MOVE and UP; refused
     * presses return the superclass result instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Any chat message that is playing is stopped before recording starts.
                WeiChatPlayer.getInstance().stop();
                if (isBluetoothConnected()) {
                    ToastUtil.show("设备当前处于蓝牙连接模式,请关闭后重试");
                    return super.onTouchEvent(event);
                }
                if (!checkPermission((Activity) context)) {
                    return super.onTouchEvent(event);
                }
                // The UI still switches to state 1 below even when the one-second guard skips
                // preparing a file.
                if (isCanRecord()) {
                    recordFile = createRecordFile();
                    setCanRecord(false);
                    recordManager.prepareAudio(recordFile, false);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCanRecord(true);
                        }
                    }, 1000);
                }
                updateState(1);
                pauseAudio();
                break;
            case MotionEvent.ACTION_MOVE:
                // Before wellPreparing, movement does not change the mode.
                if (recording) {
                    final boolean outOfBounds = isOutOfBounds(x, y);
                    if (outOfBounds) {
                        updateState(-1);
                    } else {
                        updateState(1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The timer has already stopped and reported this clip, so only the dialog is
                // closed.
                if (finishing) {
                    indicator.dismiss();
                } else if (recording && elapsedMillis >= 1000) {
                    if (state == 1) {
                        indicator.dismiss();
                        recordManager.stopRecord();
                        if (listener != null) {
                            // Rounded to the nearest second, so 2400 ms is reported as 2.
                            int sec = Math.round(elapsedMillis / 1000f);
                            listener.onRecordFinished(recordFile, sec);
                        }
                    } else if (state == -1) {
                        recordManager.cancel();
                        indicator.dismiss();
                    } else {
                        // Any state other than 1 also discards the clip.
                        recordManager.cancel();
                        indicator.dismiss();
                    }
                } else {
                    // The too-short hint stays up for 1000 ms before the dialog closes.
                    indicator.showTooShort();
                    recordManager.cancel();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            indicator.dismiss();
                        }
                    }, 1000);
                }
                // Runs after the branches above because they read recording, state and
                // elapsedMillis, which reset clears.
                reset();
                resumeAudio();
                break;
            case MotionEvent.ACTION_CANCEL:
                // When finishing, the clip was already delivered by the timer, so it is not
                // cancelled.
                if (!finishing) {
                    recordManager.cancel();
                }
                indicator.dismiss();
                reset();
                resumeAudio();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Recorder errors are ignored here; the UI stays as it is until the next UP or CANCEL.
     */
    @Override
    public void recordError(Throwable e) {

    }

    public void setBluetoothConnectStatus(String status) {
        this.bRecStatus = status;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public void setIWeiChatListener(WeiChatRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void wellPreparing(String msg) {
        // The timer starts only once the recorder reports it is prepared, so preparation time is
        // not counted toward the 60 seconds.
        startTimer();
        int second = Math.round(elapsedMillis / 1000f);
        indicator.showRecording(second);
        // Setting this enables MOVE handling and delivery on UP.
        recording = true;
        indicator.startAnimation();
    }

    public interface WeiChatRecordListener {
        void onRecordFinished(File recordFile, int sec);
    }
}
