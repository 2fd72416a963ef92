/*
 * Records audio for up to fifteen minutes, showing elapsed time and wave animations, then merges
 * the take into a file and passes it to a save screen. The record button switches RecordManager
 * between prepareAudio and stopRecord while a TimerUtils timer counts seconds. Stopping turns on
 * the delete and save controls, and the save control's selected state doubles as its guard.
 * Saving, from a tap or from the dialog shown at the limit, calls release with a new path and
 * opens the save screen from the merge callback. Delete and any save-screen result except 3323
 * reset the shared state.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.course.IRecordStageListener;
import com.elmenix.growthbox.dvdbusiness.course.manager.RecordManager;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordPatchBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.view.WaveView;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.TimerUtils;

import java.io.File;
import java.util.Timer;

public class MusicRecordActivity extends AbstractTitleActivity implements IRecordStageListener {
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_record)
    ImageView ivRecord;

    @Bind(R.id.iv_record_delete)
    ImageView ivRecordDelete;
    @Bind(R.id.iv_record_save)
    ImageView ivRecordSave;

    @Bind(R.id.wv_wave_anim)
    WaveView wv_wave_anim;
    @Bind(R.id.wv_wave_anim_two)
    WaveView wv_wave_anim_two;
    @Bind(R.id.wv_wave_anim_three)
    WaveView wv_wave_anim_three;

    /**
     * Elapsed whole seconds of the current take. It is raised in the timer callback, clamped to
     * 900 at the limit, and sent as the voice time when saving.
     */
    private long recordSeconds = 0L;
    private Timer recordTimer;

    /**
     * Absolute path of the merged output file, set just before each release call and read by that
     * call's merge callback.
     */
    private String recordedFilePath;

    /**
     * Request code used to ask for the microphone permission and matched in
     * onRequestPermissionsResult.
     */
    public static int audioPermissionRequestCode = 0x100;

    private final PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * Set when the 900-second cap stops a take. While it is true the record button does nothing,
     * until delete or a returning save screen clears it.
     */
    private boolean timeLimitReached = false;
    private RecordManager recordManager;
    private int previousAudioMode;
    private boolean previousSpeakerphoneOn;


    /**
     * Turns off delete and save while a take runs, shows the current count at once, and schedules
     * TimerUtils callbacks that each add one second.
     */
    private void startTimer() {
        ivRecordDelete.setSelected(false);
        ivRecordDelete.setClickable(false);
        ivRecordSave.setSelected(false);
        ivRecordSave.setClickable(false);
        tvTime.setText(DateUtil.formatMinutesSeconds(recordSeconds));
        recordTimer = TimerUtils.schedule(1000, 0, new TimerUtils.Callback() {
            @Override
            public void onTick() {
                // The increment happens in the timer callback. The limit check and the label
                // update are posted through tvTime so they run on the main thread, where the views
                // may be touched.
                recordSeconds++;
                tvTime.post(new Runnable() {
                    @Override
                    public void run() {
                        long timerSeconds = recordSeconds * 1000;
                        // The count is turned into milliseconds, so the cap triggers at the 900th
                        // second: 900 * 1000 = 900000. Ticks can land before a posted run
                        // executes, so the count is clamped back to 900 before the label is set.
                        if (timerSeconds >= 900000) {
                            recordSeconds = 900;
                            timeLimitReached = true;
                            recordManager.stopRecord();
                            ivRecord.setSelected(false);
                            ivRecordDelete.setSelected(true);
                            ivRecordDelete.setClickable(true);
                            ivRecordSave.setSelected(true);
                            ivRecordSave.setClickable(true);
                            TimerUtils.cancel(recordTimer);
                            wv_wave_anim.stopAnimation();
                            wv_wave_anim_two.stopAnimation();
                            wv_wave_anim_three.stopAnimation();
                            // After the same stop steps the record button uses, a save prompt
                            // appears at once instead of waiting for a tap.
                            showSaveDialog();
                        }
                        tvTime.setText(DateUtil.formatMinutesSeconds(recordSeconds));
                    }
                });
            }
        });
    }

    /**
     * Returns early when the activity is finishing, so no dialog is attached to a closing screen.
     */
    private void showSaveDialog() {
        if (isFinishing()) {
            return;
        }
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setTitle(ResourceUtil.getString(R.string.str_record));
        dialogConfig.setCancelText("取消");
        dialogConfig.setOkText("确定");

        new ConfirmDialog(mContext, dialogConfig) {
            @Override
            public void okClickCallBack() {
                dismiss();
                // Follows the same path as the save button: a new file for the merged output,
                // whose path goes to release and later to the save screen.
                File recordFile = createRecordFile();
                if (recordFile == null) {
                    return;
                }
                recordedFilePath = recordFile.getAbsolutePath();
                recordManager.release(new RecordManager.PCMFilesToWAVFileListener() {
                    @Override
                    public void onMergeSuccess(String filePaths) {
                        RecordPatchBean recordData = new RecordPatchBean();
                        // The check only guards against a null path. createRecordFile can return
                        // null when the directory is unavailable; that case returns before the
                        // merge starts.
                        if (recordedFilePath != null) {
                            recordData.setFileNetUrl(recordedFilePath);
                            recordData.setVoiceTime(String.valueOf(recordSeconds));
                            Intent intent = new Intent(MusicRecordActivity.this, getSaveActivityClass());
                            intent.putExtra("RecordPatchBean", recordData);
                            // onActivityResult does not check the request code; only the result
                            // code decides between closing and resetting.
                            startActivityForResult(intent, 0x3F0);
                        }
                    }

                    @Override
                    public void onMergeError() {
                        Log.i(TAG, "onMergeError: ");
                    }
                }, recordedFilePath);
            }

            @Override
            public void cancelClickCallBack() {
                dismiss();
            }
        }.show();
    }

    /**
     * Creates the scratch file that prepareAudio records into, under the directory named by one
     * entry of the cache_strs array. createRecordFile differs only in using another entry, for the
     * final output. Both show a toast and return null when createDir gives null.
     */
    private File createCacheRecordFile() {
        String[] cacheStrs = mContext.getResources().getStringArray(R.array.cache_strs);

        File savePath = FileUtil.createDir(mContext, cacheStrs[6]);
        File file = null;
        if (savePath == null) {
            ToastUtil.showToast("创建文件失败，请检查存储空间");
        } else {
            // The file name is a hash of the current time in milliseconds, so calls in different
            // milliseconds get different names.
            file = FileUtil.createFile(savePath, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".mp3");
        }
        return file;
    }

    private File createRecordFile() {
        String[] cacheStrs = mContext.getResources().getStringArray(R.array.cache_strs);

        File savePath = FileUtil.createDir(mContext, cacheStrs[7]);
        File file = null;
        if (savePath == null) {
            ToastUtil.showToast("创建文件失败，请检查存储空间");
        } else {
            file = FileUtil.createFile(savePath, HashUtil.hash(String.valueOf(System.currentTimeMillis())) + ".mp3");
        }
        return file;
    }


    /**
     * The screen that saves the take; it gets the "RecordPatchBean" extra and answers 3323 once
     * the recording is stored.
     */
    protected Class<?> getSaveActivityClass() {
        return SaveMusicRecordActivity.class;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Delete and save start out disabled and become usable only once a take has been stopped.
        setTitleVal("录音");
        ivRecordDelete.setSelected(false);
        ivRecordDelete.setClickable(false);
        ivRecordSave.setSelected(false);
        ivRecordSave.setClickable(false);
        // Switches audio to communication mode with speakerphone on for the recording session;
        // the previous settings are restored in onDestroy.
        AudioManager audioManager = (android.media.AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        previousAudioMode = audioManager.getMode();
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);

        // Kept in a field that every click handler and onDestroy use.
        recordManager = RecordManager.getRecordManager();
    }


/*-----------------------------------------------------点击事件------------------------------------------------------------------*/

    @OnClick({R.id.iv_record, R.id.iv_record_delete, R.id.iv_record_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                // Once the cap is reached the button does nothing, so a finished fifteen-minute
                // take can't be extended; delete clears the flag.
                if (!timeLimitReached) {
                    if (permissionHelper.hasPermission(this)) {
                        // An IllegalStateException from any step below is shown as a toast with
                        // its message, and the steps after it are skipped.
                        try {
                            // The button toggles: a tap while recording stops the take, turns on
                            // delete and save, and freezes the timer and the waves, keeping
                            // recordSeconds.
                            if (recordManager.isRecording()) {
                                recordManager.stopRecord();
                                ivRecord.setSelected(false);
                                ivRecordDelete.setSelected(true);
                                ivRecordDelete.setClickable(true);
                                ivRecordSave.setSelected(true);
                                ivRecordSave.setClickable(true);
                                TimerUtils.cancel(recordTimer);
                                wv_wave_anim.stopAnimation();
                                wv_wave_anim_two.stopAnimation();
                                wv_wave_anim_three.stopAnimation();
                            } else {
                                if (!recordManager.isRecording()) {
                                    //录音路径
                                    recordManager.prepareAudio(createCacheRecordFile(), true);
                                }
                                // recordSeconds is not reset here, so starting again after a stop
                                // continues the same count.
                                ivRecord.setSelected(true);
                                startTimer();

                                //录音动画
                                wv_wave_anim.startAnimation();
                                wv_wave_anim_two.startAnimation();
                                wv_wave_anim_three.startAnimation();
                            }
                        } catch (IllegalStateException e) {
                            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The rationale tip shows only when the system says one is due; the
                        // permission request is made either way, and its answer arrives in
                        // onRequestPermissionsResult.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                            permissionHelper.showPermissionTip(getResources().getString(R.string.audio_permission_tip), this);
                        }
                        permissionHelper.requestPermission(this, audioPermissionRequestCode);
                    }
                }
                break;
            case R.id.iv_record_delete:
                // Discards the take: the counter goes back to zero, the manager's cancel is
                // called, and all controls return to their starting state, with timeLimitReached
                // cleared as well.
                recordSeconds = 0L;
                tvTime.setText("00:00");
                recordManager.cancel();
                ivRecord.setSelected(false);
                ivRecordDelete.setSelected(false);
                ivRecordDelete.setClickable(false);
                ivRecordSave.setSelected(false);
                ivRecordSave.setClickable(false);
                timeLimitReached = false;
                break;
            case R.id.iv_record_save:
                //保存录音
                if (ivRecordSave.isSelected()) {
                    File recordFile = createRecordFile();
                    if (recordFile == null) {
                        break;
                    }
                    recordedFilePath = recordFile.getAbsolutePath();
                    //录音文件合成并保存
                    recordManager.release(new RecordManager.PCMFilesToWAVFileListener() {
                        @Override
                        public void onMergeSuccess(String filePaths) {
                            RecordPatchBean recordData = new RecordPatchBean();
                            if (recordedFilePath != null) {
                                recordData.setFileNetUrl(recordedFilePath);
                                recordData.setVoiceTime(String.valueOf(recordSeconds));
                                Intent intent = new Intent(MusicRecordActivity.this, getSaveActivityClass());
                                intent.putExtra("RecordPatchBean", recordData);
                                startActivityForResult(intent, 0x3F0);
                            }
                        }

                        @Override
                        public void onMergeError() {
                            Log.i("MusicRecordActivity", "onMergeError: ");
                        }
                    }, recordedFilePath);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3323 means the save screen stored the recording, so this screen closes too. Any other
        // result, including a back press, resets the recorder the same way delete does.
        if (resultCode == 3323) {
            finish();
        } else {
            recordSeconds = 0L;
            tvTime.setText("00:00");
            recordManager.cancel();
            ivRecord.setSelected(false);
            ivRecordDelete.setSelected(false);
            ivRecordDelete.setClickable(false);
            ivRecordSave.setSelected(false);
            ivRecordSave.setClickable(false);
            timeLimitReached = false;
        }
    }

    /**
     * 处理权限请求结果
     *
     * @param requestCode  requestCode
     * @param permissions  所有权限
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == audioPermissionRequestCode) {
            // An empty result array is handled like a denial. Otherwise each denied entry shows
            // the tip, and a grant needs no action here because the user taps record again.
            if (grantResults.length <= 0) {
                permissionHelper.showPermissionTip(getString(R.string.audio_permission_tip), this);
            } else {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionHelper.showPermissionTip(getString(R.string.audio_permission_tip), this);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and cancels an active take before the audio settings are restored, so
        // nothing keeps ticking or recording once the screen is gone.
        if (recordTimer != null) {
            TimerUtils.cancel(recordTimer);
        }
        if (recordManager != null && recordManager.isRecording()) {
            recordManager.cancel();
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(previousAudioMode);
        audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
        super.onDestroy();
    }

    /**
     * Both IRecordStageListener callbacks have empty bodies in this activity.
     */
    @Override
    public void wellPreparing(String message) {

    }

    @Override
    public void recordError(Throwable tThrowable) {

    }
}
