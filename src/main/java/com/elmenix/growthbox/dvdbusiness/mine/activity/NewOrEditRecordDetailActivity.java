/*
 * Lets the user name a finished recording, pick a cover image and mark it open or hidden, then
 * hands the result to the shared UploadRecord uploader. On start the cover defaults to the
 * account's head image and the name to the nickname plus a timestamp. The recording itself arrives
 * as a RecordPatchBean in the launching intent. Tapping the cover opens RectanglePhotoActivity
 * with request code 4097; the returned file is uploaded through ImageUploader, and the resulting
 * URL replaces coverUrl. On completion a WAV recording is first converted to MP3 on a worker
 * thread, and uploadListener finishes the activity with result 3323 after a successful upload.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.http.ImageUploader;
import com.elmenix.growthbox.dvdbusiness.mine.bean.EventRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordPatchBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RefreshRecordListEvent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UploadRecord;
import com.elmenix.growthbox.dvdbusiness.recording.RecordingCache;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.AvatarPickPopup;
import com.elmenix.growthbox.dvdbusiness.widget.view.RoundCornerImageView;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jaygoo.library.converter.Mp3Converter;

import org.greenrobot.eventbus.EventBus;

public class NewOrEditRecordDetailActivity extends AbstractTitleActivity {
    @Bind(R.id.iv_album_cover) RoundCornerImageView ivAlbumCover;
    @Bind(R.id.et_fill_in_album_name) AppCompatEditText etFillInAlbumName;
    @Bind(R.id.tv_rec_open) TextView tvRecOpen;
    @Bind(R.id.tv_rec_not_open) TextView tvRecNotOpen;
    @Bind(R.id.btn_complete) AppCompatButton btnComplete;

    /**
     * Set from the intent by loadRecordPatch. onBtnCompleteClicked reads its file path and voice
     * time from it and writes the chosen name and cover back into it.
     */
    RecordPatchBean recordPatch;
    /**
     * Starts as the account's head image and is replaced after each successful cover upload; an
     * empty value blocks completion.
     */
    private String coverUrl;
    /**
     * Created only for WAV recordings. After a successful upload it is deleted if it holds any
     * data.
     */
    private File mp3File;
    /**
     * Registered with the UploadRecord singleton just before each upload and removed in onDestroy.
     * Its callbacks close the loading dialog opened in onBtnCompleteClicked.
     */
    UploadRecord.UploadRecordListener uploadListener = new UploadRecord.UploadRecordListener() {
        @Override
        public void onUploadStart(EventRecordBean bean) {
            showLoadingDialog();
        }

        @Override
        public void onRecordAdded(EventRecordBean bean) {
            dismissLoadingDialog();
            ToastUtil.showToast("上传完成");
            Intent data = new Intent();
            // 3323 is the result code this screen returns; RefreshRecordListEvent is also posted
            // on the default EventBus for any subscriber.
            setResult(3323, data);
            EventBus.getDefault().post(new RefreshRecordListEvent());
            finish();
            // Cleanup runs after finish(). For non-WAV uploads mp3File is null, so nothing is
            // deleted.
            if(mp3File != null && mp3File.length() > 0)
            {
                RecordingCache.deleteRecursively(mp3File.getAbsolutePath());
            }
        }

        @Override
        public void onFailed2(EventRecordBean bean) {
            // The screen stays open, so the user can tap complete again.
            dismissLoadingDialog();
            ToastUtil.showToast("上传出错请重试");
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_or_edit_record_detail_v2;
    }

    /**
     * Stores the uploaded URL before loading it, so completion sends the same URL that is shown.
     */
    private void showAlbumCover(final String mPath) {
        coverUrl = mPath;
        // 加载圆角头像
        Glide.with(this)
                .asBitmap()
                .load(coverUrl)
                .into(ivAlbumCover);
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters here: selecting the open state first makes is_conceal default to "0", and
        // the head image gives coverUrl a value, so completion works without picking a new cover.
        setTitleVal(getString(R.string.save_record));
        showOpenState();
        UserModel userModel = AccountManager.getAccountManager(this).getUserModel();
        if(userModel != null)
        {
            coverUrl = userModel.getHeadImage();
            Glide.with(this)
                    .asBitmap()
                    .load(coverUrl)
                    .into(ivAlbumCover);
        }
        loadRecordPatch();
        fillDefaultName();
    }

    private void fillDefaultName() {
        // The result is the nickname, an underscore, then the time as yyyy-MM-dd HH:mm:ss. Without
        // a user model only the formatted time is used.
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String data = df.format(currentTimeMillis);
        UserModel userModel = AccountManager.getAccountManager(this).getUserModel();
        if(userModel != null)
        {
            data = userModel.getNickName() + "_" + data;
        }
        etFillInAlbumName.setText(data);
    }

    /**
     * The two labels are kept mutually exclusive, and tvRecOpen's selected flag alone decides
     * is_conceal at upload.
     */
    private void showOpenState()
    {
        tvRecOpen.setSelected(true);
        tvRecNotOpen.setSelected(false);
    }

    private void showNotOpenState()
    {
        tvRecOpen.setSelected(false);
        tvRecNotOpen.setSelected(true);
    }

    /**
     * Read from the launching intent's "RecordPatchBean" extra; it is null if the extra is
     * missing.
     */
    public void loadRecordPatch() {
        recordPatch = (RecordPatchBean) getIntent().getSerializableExtra("RecordPatchBean");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the current cover stays.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 4097:
                Intent intent = data;
                // RectanglePhotoActivity returns the saved image's path under the "bitmap" extra.
                String cropImagePath = intent.getStringExtra("bitmap");
                uploadCoverImage(new File(cropImagePath), requestCode);
                break;
        }
    }

    /**
     * requestCode is carried into the callback so the uploaded URL is routed by it; only 4097
     * updates the cover.
     */
    public void uploadCoverImage(File mFile, final int requestCode) {
        showLoadingDialog();
        ImageUploader uploader = new ImageUploader();
        uploader.setCallback(new ImageUploader.UploadCallback() {
            @Override
            public void onError() {
                ToastUtil.showToast(R.string.personal_submit_image_failure);
                dismissLoadingDialog();
            }

            @Override
            public void onProgress(List<String> mPath, List<String> url) {

            }

            @Override
            public void onComplete(Map<String, String> urlMap) {
                dismissLoadingDialog();
                // Only the first entry's URL is used, since a single file is uploaded. An empty
                // map is treated as an error.
                Iterator<Map.Entry<String, String>> result = urlMap.entrySet().iterator();
                if (result.hasNext()) {
                    String resultUrl = result.next().getValue();
                    switch (requestCode) {
                        case 4097:
                            showAlbumCover(resultUrl);
                            break;
                    }
                } else onError();
            }
        });
        uploader.upload(mFile.getAbsolutePath());
    }

    @OnClick(R.id.btn_complete)
    public void onBtnCompleteClicked() {
        // An empty name is reported before a missing cover. The loading dialog opens only when
        // both are present.
        final String albumName = etFillInAlbumName.getText().toString();
        if(TextUtils.isEmpty(albumName))
        {
            ToastUtil.showToast("请填写录音名称");
        }else if (TextUtils.isEmpty(coverUrl)){
            ToastUtil.showToast("请选择封面图片");
        }else{
            // 上传记录添加
            showLoadingDialog();
            // Recordings whose path ends in "wav" are converted to MP3 first; any other file is
            // uploaded as is.
            if(recordPatch.getFileNetUrl().endsWith("wav"))
            {
                mp3File = RecordingCache.newRecordingFile();
                if(mp3File != null && recordPatch != null)
                {
                    // Conversion runs off the UI thread, and the listener registration and upload
                    // call are posted back with runOnUiThread.
                    new Thread(){
                        @Override
                        public void run() {
                            Mp3Converter.convertMp3(recordPatch.getFileNetUrl(), mp3File.getAbsolutePath());
                            // If conversion produced no bytes, the WAV path is kept and uploaded.
                            // Otherwise the WAV is deleted and the MP3 path takes its place.
                            if(mp3File.length() > 0)
                            {
                                RecordingCache.deleteRecursively(recordPatch.getFileNetUrl());
                                recordPatch.setFileNetUrl(mp3File.getAbsolutePath());
                            }
                            recordPatch.setImageUrl(coverUrl);
                            recordPatch.setName(albumName);
                            final EventRecordBean recordBean = new EventRecordBean();
                            recordBean.setFileUrl(recordPatch.getFileNetUrl());
                            recordBean.setName(recordPatch.getName());
                            recordBean.setImageUrl(recordPatch.getImageUrl());
                            recordBean.setVoiceTime(recordPatch.getVoiceTime());
                            recordBean.setFrom(EventRecordBean.FROM_RECORD);
                            // Open selected maps to "0", not-open to "1".
                            recordBean.setIs_conceal(tvRecOpen.isSelected()?"0" : "1");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UploadRecord.getUploadRecord().setUploadRecordListener(uploadListener);
                                    UploadRecord.getUploadRecord().uploadFile(recordBean);
                                }
                            });
                        }
                    }.start();
                }
                else
                {
                    // Reached when no MP3 file could be created; the dialog opened above is closed
                    // here.
                    dismissLoadingDialog();
                    ToastUtil.showToast("上传出错请重试");
                }
            }else
            {
                // Builds the same bean as the WAV branch, but directly on the UI thread.
                recordPatch.setImageUrl(coverUrl);
                recordPatch.setName(albumName);
                final EventRecordBean recordBean = new EventRecordBean();
                recordBean.setFileUrl(recordPatch.getFileNetUrl());
                recordBean.setName(recordPatch.getName());
                recordBean.setImageUrl(recordPatch.getImageUrl());
                recordBean.setVoiceTime(recordPatch.getVoiceTime());
                recordBean.setFrom(EventRecordBean.FROM_RECORD);
                recordBean.setIs_conceal(tvRecOpen.isSelected()?"0" : "1");
                UploadRecord.getUploadRecord().setUploadRecordListener(uploadListener);
                UploadRecord.getUploadRecord().uploadFile(recordBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener from the singleton, so later upload callbacks do not reach this
        // destroyed activity.
        super.onDestroy();
        dismissLoadingDialog();
        UploadRecord.getUploadRecord().setUploadRecordListener(null);
        if(uploadListener != null)
        {
            uploadListener = null;
        }
    }

    @OnClick(R.id.iv_album_cover)
    public void onIvAlbumCoverClicked() {
        // The floating audio control is hidden while the picker is shown and restored when the
        // picker is dismissed.
        AvatarPickPopup albumPopup = new AvatarPickPopup(this);
        albumPopup.setPickListener(new AvatarPickPopup.PickListener() {
            @Override
            public void onCameraSelected() {
                startCropFromCamera();
            }

            @Override
            public void onAlbumSelected() {
                startCropFromGallery();
            }

            @Override
            public void onDismiss() {
                FloatActionController.getInstance().disappear(true);
            }
        });
        albumPopup.show(ivAlbumCover);
        FloatActionController.getInstance().disappear(false);
    }

    /**
     * Both launches use request code 4097 and "CLIP_TYPE_2". The tag, 10 here and 11 for the
     * gallery, decides in RectanglePhotoActivity whether ImageUtils opens the camera or the
     * gallery.
     */
    protected void startCropFromCamera() {
        Intent intent = new Intent(this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 10);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }

    private void startCropFromGallery() {
        Intent intent = new Intent(this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 11);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }

    @OnClick(R.id.tv_rec_open)
    public void onTvRecOpenClicked() {
        showOpenState();
    }

    @OnClick(R.id.tv_rec_not_open)
    public void onTvRecNotOpenClicked() {
        showNotOpenState();
    }
}
