/*
 * Shows and edits the signed-in user's profile: avatar, nick name, sex and baby birthday, plus two
 * rows that open interest and evaluation screens. On start it requests the profile by user id,
 * fills the views, and stores sex and birthday so they can be passed to the data-edit screen. Row
 * clicks start child activities. Their results come back through onActivityResult, which sets the
 * new nick name, reloads the profile, or uploads a picked image. An avatar change runs as a chain:
 * picker popup, crop screen, image upload, then a profile-edit request. Its success shows the new
 * image and updates the cached user model.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.http.ImageUploader;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InterestTypeActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.WelcomeEvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineMamaInfoBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.view.AvatarPickPopup;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.adservice.AdManager;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;

import retrofit2.Call;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MineInfoEditActivity extends AbstractTitleActivity implements AdManager.AdExemptActivity {


    @Bind(R.id.ilv_heard)
    ILImageView ilvHeard;
    @Bind(R.id.ll_edit_head_img)
    LinearLayout llEditHeadImg;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.ll_nick_name)
    LinearLayout llNickName;
    @Bind(R.id.tv_perfect_data)
    TextView tvPerfectData;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_data)
    LinearLayout llData;
    @Bind(R.id.ll_hobbies_and_interests)
    LinearLayout llHobbiesAndInterests;
    @Bind(R.id.ll_baby_evaluating)
    LinearLayout llBabyEvaluating;

    /**
     * Sex code and baby birthday from the last profile response, forwarded to InformationActivity;
     * both stay null until a profile load succeeds.
     */
    private String sex;
    private String birthday;


    /**
     * Extra keys under which sex and birthday are put on the intent for InformationActivity.
     */
    public static String SEX_EXTRA_KEY = "sex";
    public static String BIRTHDAY_EXTRA_KEY = "Birthday";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_info_edit_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("编辑资料");
        loadMamaInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch keys on the result code set by the child screen, not the request code. 3323
        // carries an edited nick name and 2000 triggers a fresh profile load.
        switch (resultCode) {
            case 3323:
                // Reads the nick name under the same extra key that onViewClick used to send it
                // out.
                String nickStr = data.getStringExtra("nick_name");
                tvNickName.setText(nickStr);
                break;
            case 2000:
                loadMamaInfo();
                break;
        }
        // This second switch keys on the request code. 4097 is the code both crop launches use,
        // and only an OK result leads to an upload.
        switch (requestCode) {
            case 4097:
                if (resultCode == RESULT_OK) {
                    // The crop screen returns a file path under the extra name bitmap. The same
                    // request code is passed on so onComplete can choose the follow-up step.
                    String path = data.getStringExtra("bitmap");
                    uploadImage(new File(path), requestCode);
                }
                break;
        }
    }

    @OnClick({R.id.ll_data, R.id.ll_edit_head_img, R.id.ll_nick_name})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_data:
                // Opens the data editor with the stored sex and birthday and -1 under
                // InformationActivity.intentParamsKey, using request code 2000.
                Intent intent = new Intent(mContext, InformationActivity.class);
                intent.putExtra(SEX_EXTRA_KEY, sex);
                intent.putExtra(BIRTHDAY_EXTRA_KEY, birthday);
                intent.putExtra(InformationActivity.intentParamsKey, -1);
                startActivityForResult(intent, 2000);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                break;
            case R.id.ll_nick_name:
                // Sends the nick name now on screen so the edit screen starts from it. Request
                // code 1000 is not matched in onActivityResult, which acts on the result code
                // here.
                Bundle bundle = new Bundle();
                bundle.putString("nick_name", tvNickName.getText().toString());
                intent = new Intent(mContext, MineNameEditActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_edit_head_img:
                updateHead(ilvHeard);
                break;
        }
    }

    /**
     * 填充孕妈信息
     */
    private void loadMamaInfo() {
        // Requests the profile for the current user id and parses it into MineMamaInfoBean; the
        // fail callback is empty, so on failure the views stay as they were.
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountManager.getAccountManager(mContext).getUserModel().getUserId());
        Call apiCall = HttpServiceFactory.create(MineApi.class).getMamaInfo(map);

        HttpRetrofitUtil.enqueueWithClass(apiCall, MineMamaInfoBean.class, new HttpResponse() {

            @Override
            public void success(Object response) {
                handleMamaInfo((MineMamaInfoBean) response);
            }

            @Override
            public void fail(BaseResponse response) {

            }
        });
    }

    @OnClick(R.id.ll_baby_evaluating)
    public void onLlBabyEvaluatingClicked() {
        startActivity(new Intent(this, WelcomeEvaluationActivity.class));
    }

    @OnClick(R.id.ll_hobbies_and_interests)
    public void onLlHobbiesAndInterestsClicked() {
        startActivity(new Intent(this, InterestTypeActivity.class));
    }

    private void handleMamaInfo(MineMamaInfoBean response) {
        // A response without data is ignored. The icon is loaded only when non-empty, so a missing
        // icon leaves the current image in place.
        if (response == null || response.getData() == null) {
            return;
        }
        if (!TextUtils.isEmpty(response.getData().getIcon())) {
            ilvHeard.loadImageUrl(response.getData().getIcon());
        }
        sex = response.getData().getSex();
        // Sex "0" hides the interest and evaluation rows, and "1" or "2" shows them. Empty, "-1"
        // or any other value leaves their visibility unchanged; for example, sex "2" makes both
        // rows visible.
        if (!TextUtils.isEmpty(sex) && !TextUtils.equals(sex, "-1")) {
            if (TextUtils.equals("0", sex)) {
                setSectionVisibility(View.GONE);
            } else if (TextUtils.equals("1", sex) || TextUtils.equals("2", sex)) {
                setSectionVisibility(View.VISIBLE);
            }
        }
        birthday = response.getData().getBabyBirthday();
        tvDate.setText(birthday);
        tvNickName.setText(response.getData().getNickName());
    }

    /**
     * 设置兴趣和宝宝评估visibility
     */
    private void setSectionVisibility(int visibility) {
        // Returns quietly when either row is null, as both are after the view binder's unbind.
        if (llHobbiesAndInterests == null || llBabyEvaluating == null) {
            return;
        }
        llHobbiesAndInterests.setVisibility(visibility);
        llBabyEvaluating.setVisibility(visibility);
    }

    /**
     * 上传图片到图片服务器
     */
    public void uploadImage(File file, final int requestCode) {
        // Starts the loading dialog for the upload chain. It is dismissed in onError, in
        // onComplete's default branch, in handleEditInfo, or in the edit request's fail callback.
        showLoadingDialog();
        ImageUploader uploader = new ImageUploader();
        uploader.setCallback(new ImageUploader.UploadCallback() {
            @Override
            public void onProgress(List<String> uploadSuccessPathList, List<String> uploadPathList) {

            }

            @Override
            public void onError() {
                ToastUtil.show(R.string.personal_submit_image_failure);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete(Map<String, String> uploadSuccessPathMap) {
                // Only the first entry's value is used as the uploaded URL; an empty map is
                // handled as an upload error.
                Iterator<Map.Entry<String, String>> iterator
                        = uploadSuccessPathMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    String uploadUrl = iterator.next().getValue();
                    switch (requestCode) {
                        case 4097:
                            uploadHeadImage(uploadUrl);
                            break;
                        default:
                            dismissLoadingDialog();
                            break;
                    }
                } else {
                    onError();
                }
            }
        });
        uploader.upload(file.getAbsolutePath());
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage(final String headImage) {
        // Shows the dialog again before the edit request; the one from uploadImage has not been
        // dismissed on this path.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountManager.getAccountManager(mContext).getUserModel().getUserId());
        map.put("headImage", headImage);
        // Sends the uploaded URL as headImage, with update set to 1, for the current user.
        map.put("update", "1");
        Call apiCall = HttpServiceFactory.create(MineApi.class).editMamaInfo(map);

        HttpRetrofitUtil.enqueueWithContext(mContext, apiCall, new RetrofitResponse() {

            @Override
            public void success(Object response) {
                // The success object is cast to MineEditInfo before handling.
                handleEditInfo((MineEditInfo) response, headImage);
            }

            @Override
            public void fail(BaseResponse response) {
                dismissLoadingDialog();
                ToastUtil.show(response.getMsg());
            }
        });
    }

    /**
     * 处理头像更新返回
     */
    private void handleEditInfo(MineEditInfo response, String headImage) {
        dismissLoadingDialog();
        if (response == null || response.getData() == null) {
            return;
        }
        // The new image is applied only when the response reports success and getIsCommit is "1".
        // Then the view shows the uploaded URL, the cached user model in AccountManager stores it,
        // and the data's message is shown. Otherwise the top-level message is shown.
        if (response.isSuccess() && TextUtils.equals(response.getData().getIsCommit(), "1")) {
            ilvHeard.loadImageUrl(headImage);//显示刚刚上传的图片
            AccountManager.getAccountManager(mContext).getUserModel().setHeadImage(headImage);
            ToastUtil.show(response.getData().getMsg());
        } else {
            ToastUtil.show(response.getMsg());
        }
    }

    /**
     * 更换头像
     */
    public void updateHead(View anchor) {
        // The floating audio control is hidden with disappear(false) while the popup is up, and
        // disappear(true) is called when the popup is dismissed.
        AvatarPickPopup pickPopup = new AvatarPickPopup(this);
        pickPopup.setPickListener(new AvatarPickPopup.PickListener() {
            @Override
            public void onCameraSelected() {
                startAlbumCrop();
            }

            @Override
            public void onAlbumSelected() {
                startCameraCrop();
            }

            @Override
            public void onDismiss() {
                FloatActionController.getInstance().disappear(true);
            }
        });
        pickPopup.show(anchor);
        FloatActionController.getInstance().disappear(false);
    }

    /**
     * 拍照裁剪
     */
    private void startCameraCrop() {
        // Both crop launches use request code 4097 and clip type CLIP_TYPE_2, differing only in
        // the tag extra, so onActivityResult treats their results the same way.
        Intent intent = new Intent(this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 11);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }

    /**
     * 相册照片选取裁剪
     */
    protected void startAlbumCrop() {
        Intent intent = new Intent(this, RectanglePhotoActivity.class);
        intent.putExtra("tag", 10);
        intent.putExtra("extra_clip_type", "CLIP_TYPE_2");
        startActivityForResult(intent, 4097);
    }


}
