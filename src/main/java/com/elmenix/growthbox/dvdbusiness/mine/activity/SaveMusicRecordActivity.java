/*
 * Lets the user choose a cover image and a name for a recording, then hands both back to the rest
 * of the app. On start it shows the account's head image, reads a RecordPatchBean from the
 * launching intent and fills the name with the current time. Tapping the image row opens an avatar
 * popup. Camera and album both open RectanglePhotoActivity with request 4097, and the clipped file
 * that comes back is uploaded; its URL becomes headUrl. Tapping the name row opens
 * RecordNameEditActivity. The save button writes name and headUrl into the patch, posts an
 * EventRecordBean on EventBus, returns result 3323 and finishes.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.http.ImageUploader;
import com.elmenix.growthbox.dvdbusiness.mine.bean.EventRecordBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.RecordPatchBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.AvatarPickPopup;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SaveMusicRecordActivity extends AbstractTitleActivity{
    @Bind(R.id.rl_save_record) RelativeLayout rlHead;
    @Bind(R.id.rl_save_record_name) RelativeLayout rlName;
    @Bind(R.id.tv_save_record_name) TextView tvName;
    @Bind(R.id.ilv_save_record_head) ILImageView ilvHeard;
    /**
     * Stays "-1" if there is no user model and no upload completes; whatever it holds at save time
     * is written into the patch as the image URL.
     */
    private String headUrl = "-1";
    /**
     * Null unless the intent carried a "RecordPatchBean" extra; while null, the save button does
     * nothing.
     */
    RecordPatchBean recordPatch;

    /**
     * Updates the field and the image view together, so the saved URL always matches what is
     * shown.
     */
    private void setHeadUrl(String url) {
        headUrl = url;
        ilvHeard.loadImageUrl(headUrl);
    }

    /**
     * Differs from openCameraClip only in the "tag" extra (11 here, 10 there). Both use request
     * 4097, so one branch of onActivityResult handles either source.
     */
    private void openGalleryClip() {
        Intent intent = new Intent(SaveMusicRecordActivity.this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 11);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }

    /**
     * Sets the default name to the current time with a 24-hour clock, formatted in the device's
     * default locale and time zone; the user can replace it through the name row.
     */
    private void showCurrentTime(){
        Date d = new Date();
        long time = System.currentTimeMillis();
        System.out.println(d);
        SimpleDateFormat formateer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = formateer.format(time);
        tvName.setText(strDate);
    }

    protected void openCameraClip() {
        Intent intent = new Intent(SaveMusicRecordActivity.this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 10);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }

    /**
     * Shows the loading dialog, then uploads the file at its absolute path. On completion only the
     * first entry of the result map is read, and its value is applied as the head URL only when
     * requestCode is 4097. An empty map is treated as a failure: onError shows a toast and
     * dismisses the dialog.
     */
    public void uploadHeadImage(final File file, final int requestCode) {
        showLoadingDialog();
        ImageUploader imageUpload = new ImageUploader();
        imageUpload.setCallback(new ImageUploader.UploadCallback() {
            @Override
            public void onProgress(List<String> completedFilePath, List<String> failFilePath) {

            }

            @Override
            public void onComplete(Map<String, String> completedFilePath) {
                dismissLoadingDialog();
                Iterator entries = completedFilePath.entrySet().iterator();
                // Iteration order is up to the uploader's map, so this relies on one file being
                // uploaded per call.
                if (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String url = (String) entry.getValue();
                    switch (requestCode) {
                        case 4097:
                            setHeadUrl(url);
                            break;
                        default:
                            break;
                    }
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(R.string.personal_submit_image_failure);
                dismissLoadingDialog();
            }
        });
        imageUpload.upload(file.getAbsolutePath());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_save_record_layout;
    }

    /**
     * Must run before the save button is pressed; the save listener reads recordPatch at click
     * time, not when it is registered.
     */
    public void loadRecordPatch() {
        recordPatch = (RecordPatchBean) getIntent().getSerializableExtra("RecordPatchBean");
    }

    /**
     * Account image first, then the title and save button, then the patch and the default name.
     */
    @Override
    protected void initViewsAndEvents() {
        UserModel model = AccountManager.getAccountManager(this).getUserModel();
        if (model != null) {
            headUrl = model.getHeadImage();
            ilvHeard.loadImageUrl(headUrl);
        }
        setTitleVal("保存录音");
        setRightBtn2Text("保存");
        loadRecordPatch();
        showCurrentTime();
        setRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patch keeps the file's network URL, which is copied into the event's
                // fileUrl; the event's fileNetUrl is left unset.
                if (recordPatch != null) {
                    String name = tvName.getText().toString();
                    recordPatch.setImageUrl(headUrl);
                    recordPatch.setName(name);
                    EventRecordBean recordEvent = new EventRecordBean();
                    recordEvent.setFileUrl(recordPatch.getFileNetUrl()); //播放url
                    recordEvent.setName(recordPatch.getName());
                    recordEvent.setImageUrl(recordPatch.getImageUrl());
                    recordEvent.setVoiceTime(recordPatch.getVoiceTime());
                    recordEvent.setFrom(EventRecordBean.FROM_RECORD);
                    EventBus.getDefault().post(recordEvent);
                    Intent intent = new Intent();
                    // 3323 is also the code that RecordNameEditActivity is expected to return, so
                    // the same number means "name edited" on the way in and "record saved" on the
                    // way out.
                    setResult(3323, intent);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.rl_save_record, R.id.rl_save_record_name})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.rl_save_record:
                //设置头像
                updateHead(rlHead);
                break;

            case R.id.rl_save_record_name:
                //设置名称
                Bundle bundle = new Bundle();
                String nickName = tvName.getText().toString();
                bundle.putString("nick_name",nickName);
                Intent intent = new Intent(mContext, RecordNameEditActivity.class);
                intent.putExtras(bundle);
                // Request 1000 is not checked on return; onActivityResult picks the name branch by
                // result code 3323 alone.
                startActivityForResult(intent, 1000);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matched on result code alone, so any child returning 3323 with a "nick_name" extra sets
        // the displayed name.
        if (resultCode == 3323) {
            String nickName = data.getStringExtra("nick_name");
            tvName.setText(nickName);
        }
        // Only the clip request (4097) is handled. The clip screen returns the cropped image's
        // file path under "bitmap", and that file is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097: {
                    String path = data.getStringExtra("bitmap");
                    uploadHeadImage(new File(path), requestCode);
                }
                break;
            }
        }
    }

    /**
     * Calls the float controller's disappear(false) once the popup is shown and disappear(true)
     * when it is dismissed. The camera and album choices both lead to the 4097 clip flow.
     */
    public void updateHead(View view) {
        AvatarPickPopup pickPopup = new AvatarPickPopup(this);
        pickPopup.setPickListener(new AvatarPickPopup.PickListener() {
            @Override
            public void onCameraSelected() {
                openCameraClip();
            }

            @Override
            public void onAlbumSelected() {
                //相册
                openGalleryClip();
            }

            @Override
            public void onDismiss() {
                FloatActionController.getInstance().disappear(true);
            }
        });
        pickPopup.show(view);
        FloatActionController.getInstance().disappear(false);
    }
}
