/*
 * Lets the user write feedback of up to 320 characters, attach up to four images and submit both
 * to the complaint endpoint. selectedPics backs the image grid. It holds the picked paths and,
 * while fewer than four are picked, a trailing "+" entry that the adapter draws as the add-image
 * cell. updateAddPlaceholder removes that entry before the list is previewed or uploaded and puts
 * it back afterwards. Picking goes through a camera and storage permission request, then the
 * Matisse picker, and returns in onActivityResult with request code 23. Submitting uploads the
 * images first, collects their URLs in uploadedUrls, and then posts the text with the URLs as
 * JSON.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.RequestOptions;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.BabyApi;
import com.elmenix.growthbox.dvdbusiness.baby.bean.ComplaintBean;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewUtil;
import com.elmenix.growthbox.dvdbusiness.http.ImageUploader;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.ImageFilter;
import com.elmenix.growthbox.dvdsupport.util.ImageSizeFilter;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionCallback;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionManager;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionRequest;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedBackActivity extends AbstractTitleActivity {

    @Bind(R.id.et_feedback_input)
    EditText etFeedbackInput;
    @Bind(R.id.tv_feedback_input_words_count)
    TextView tvFeedbackInputWordsCount;
    @Bind(R.id.rcl_feedback_upload_pic)
    RecyclerView rclFeedbackUploadPic;
    /**
     * The grid adapter works on the selectedPics list itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private CommonAdapter<String> uploadAdapter;
    /**
     * The upper limit on input length; the counter format string repeats the same 320.
     */
    private int maxInputLength = 320;
    /**
     * Picked local image paths, shared with the adapter; the list may end with the "+"
     * placeholder, which must be stripped before the entries are treated as real images.
     */
    private List<String> selectedPics = new ArrayList<>();
    /**
     * Remote URLs of the images uploaded by the current submit; uploadAndSubmit clears the list at
     * the start of each submit.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        // Puts the "+" entry into the empty list, so the grid starts with an add-image cell.
        updateAddPlaceholder(selectedPics, true);
        setTitleVal(R.string.message_feedback);
        setRightBtn2Text(getString(R.string.default_submit));
        setRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAndSubmit(selectedPics);
            }
        });
        etFeedbackInput.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the new text so afterTextChanged can measure how far it goes past the
                // limit.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvFeedbackInputWordsCount.setText(String.format(Locale.CHINA, "%d/320", length));
                editStart = etFeedbackInput.getSelectionStart();
                editEnd = etFeedbackInput.getSelectionEnd();
                // On overflow, removes all excess characters just before the cursor in one pass
                // and then re-sets the text.
                if (temp.length() > maxInputLength) {
                    // Example: with 318 characters, pasting 5 more gives length 323 and, say, a
                    // cursor at 300 after the paste; cursor = 300 - (323 - 320) = 297, so
                    // characters 297 to 300, the last three pasted, are deleted.
                    int cursor = editStart - (temp.length() - maxInputLength);
                    s.delete(cursor, editEnd);
                    // setText runs this watcher again with the trimmed text; that text is now
                    // within the limit, so the branch is skipped on the second pass.
                    etFeedbackInput.setText(s);
                    // Keeps the cursor where the removed characters were.
                    etFeedbackInput.setSelection(cursor);
                }
            }
        });
        uploadAdapter = new CommonAdapter<String>(this, R.layout.item_upload_pic, selectedPics) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                View fl_to_choose_pic = holder.getView(R.id.fl_to_choose_pic);
                View fl_shown_pic_chosen = holder.getView(R.id.fl_shown_pic_chosen);
                ImageView iv_photo_chosen = (ImageView) holder.getView(R.id.iv_photo_chosen);
                View iv_img_delete = holder.getView(R.id.iv_img_delete);

                // The item path is stored as a tag so the click handlers below can tell which
                // entry a recycled view is showing.
                iv_photo_chosen.setTag(item);
                iv_img_delete.setTag(item);
                // "+" marks the add-image cell; any other item is a local path, loaded
                // center-cropped into the thumbnail.
                if (TextUtils.equals(item, "+")) {
                    fl_to_choose_pic.setVisibility(View.VISIBLE);
                    fl_shown_pic_chosen.setVisibility(View.GONE);
                } else {
                    fl_to_choose_pic.setVisibility(View.GONE);
                    fl_shown_pic_chosen.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions().centerCrop();
                    ImageLoader.with(FeedBackActivity.this).asBitmap().apply(options).load(item).into(iv_photo_chosen);
                }
                fl_to_choose_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.hideKeyboardFrom(FeedBackActivity.this);
                        // Remaining slots are 4 minus the real images, leaving out the
                        // placeholder. Example: ["a","b","+"] gives 4 - 2 = 2.
                        int i = 4 - (selectedPics.contains("+") ? selectedPics.size() - 1 : selectedPics.size());
                        choosePics(i);
                    }
                });
                iv_photo_chosen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the tapped image's index by comparing tags; with duplicate paths
                        // the last match wins, and 0 is used when nothing matches.
                        int iv_index = 0;
                        for (int i = 0; i < selectedPics.size(); i++) {
                            if (TextUtils.equals(selectedPics.get(i), (CharSequence) v.getTag())) {
                                iv_index = i;
                            }
                        }
                        showPicPreview(selectedPics, v, iv_index);
                    }
                });
                iv_img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to the tag, then restores the "+" entry
                        // because the list now has room for it.
                        selectedPics.remove(v.getTag());
                        updateAddPlaceholder(selectedPics, true);
                        uploadAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Four columns, one row for the four-slot limit.
        rclFeedbackUploadPic.setLayoutManager(new GridLayoutManager(this, 4));
        rclFeedbackUploadPic.setAdapter(uploadAdapter);
    }

    /**
     * Opens the feedback screen from activity and passes type as the "type" extra.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * preview the chosen pics
     */
    private void showPicPreview(List<String> images, View view, int selectedIndex) {
        // The "+" entry is always the last element, so removing it leaves selectedIndex on the
        // same image; the cast needs images to be an ArrayList, which selectedPics is.
        updateAddPlaceholder(images, false);
        if (images.size() > 0) {
            PreviewUtil.startSimpleActivity(view, this, (ArrayList<String>) images, selectedIndex);
        } else {
            ToastUtil.show(getString(R.string.please_choose_pic));
        }
        updateAddPlaceholder(images, true);
    }

    /**
     * update '+' placeholder
     */
    private void updateAddPlaceholder(List<String> images, boolean addPlaceholder) {
        // With addPlaceholder true, "+" goes at the end only when the list has fewer than four
        // entries and none of them is "+", so four real images leave no add cell. With false, "+"
        // is removed when present and the list has one to four entries. Example: ["a","+"] with
        // false becomes ["a"], and with true it becomes ["a","+"] again.
        if (images != null) {
            if (addPlaceholder) {
                if (images.size() == 0) {
                    images.add(0, "+");
                } else if (images.size() < 4 && !images.contains("+")) {
                    images.add(images.size(), "+");
                }
            } else {
                if (images.size() > 0 && images.size() < 5 && images.contains("+")) {
                    images.remove("+");
                }
            }
        }
    }

    /**
     * choose pic
     */
    public void choosePics(final int count) {
        // count is the number of free slots; below one it shows a toast and opens nothing.
        if (count < 1) {
            ToastUtil.show(getString(R.string.please_choose_one_pic_at_least));
        } else {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder();
            builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
            // The picker opens only after both the camera and the storage permission are granted.
            PermissionManager.getInstance().request(builder.build(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Images only, with camera capture through the app's ".provider" file
                    // authority, at most count selections, filtered by ImageSizeFilter and
                    // ImageFilter; the result returns to onActivityResult under request code 23.
                    Matisse.from(FeedBackActivity.this)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true, getPackageName() + ".provider"))
                            .maxSelectable(count)
                            .addFilter(new ImageSizeFilter(320, 320, 5242880))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(1)
                            .thumbnailScale(0.85f)
                            .addFilter(new ImageFilter())
                            .originalEnable(false)
                            .forResult(23);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtil.show(R.string.default_photo_permission_tip);
                }
            });
        }
    }

    /**
     * upload and submit
     */
    public void uploadAndSubmit(List<String> mediaUrlList) {
        // Drops the URLs of any earlier attempt and strips the "+" so only real paths are
        // uploaded.
        uploadedUrls.clear();
        updateAddPlaceholder(mediaUrlList, false);
        // With no images the text is submitted at once, without the loading dialog being shown.
        if (mediaUrlList.size() > 0) {
            showLoadingDialog();
            ImageUploader uploader = new ImageUploader();
            uploader.setCallback(new ImageUploader.UploadCallback() {
                @Override
                public void onProgress(List<String> successList, List<String> failList) {

                }

                @Override
                public void onComplete(Map<String, String> successMap) {
                    // Only the map values, the remote URLs, are kept; if none were collected, the
                    // error path shows the failure toast and closes the dialog.
                    Iterator<Map.Entry<String, String>> iterator = successMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        uploadedUrls.add(iterator.next().getValue());
                    }
                    if (uploadedUrls.size() > 0) {
                        submitFeedback();
                    } else {
                        onError();
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.show(R.string.personal_submit_image_failure);
                    dismissLoadingDialog();

                }
            });
            uploader.uploadAll(mediaUrlList);
        } else {
            submitFeedback();
        }
        // Puts the "+" entry back when this method returns, so the grid keeps its add cell.
        updateAddPlaceholder(mediaUrlList, true);
    }

    /**
     * submit feedback
     */
    private void submitFeedback() {
        // Empty text blocks the submit even after images were uploaded; the dialog is closed here
        // because the upload path opened it.
        if (TextUtils.isEmpty(etFeedbackInput.getText().toString())) {
            ToastUtil.show("请输入反馈意见");
            dismissLoadingDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("albumId", "0");
        params.put("complaint", etFeedbackInput.getText().toString());
        params.put("type", "3");
        // imageUrl is the URL list as a JSON array string, or an empty string when nothing was
        // uploaded.
        params.put("imageUrl", (uploadedUrls.size() == 0 ? "" : new Gson().toJson(uploadedUrls)));
        HttpRetrofitUtil.enqueueWithClass(HttpServiceFactory.create(BabyApi.class).complaintAlbum(params), ComplaintBean.class, new HttpResponse<ComplaintBean>() {
            @Override
            public void success(ComplaintBean complaintBean) {
                // A response that parses but reports failure goes through fail, so it shows the
                // same message toast as a request error.
                if (complaintBean.isSuccess()) {
                    finish();
                    if (complaintBean.getData() != null) {
                        ToastUtil.show(TextUtils.isEmpty(complaintBean.getData().getMsg()) ? "提交成功" : complaintBean.getData().getMsg());
                    } else {
                        ToastUtil.show("提交成功");
                    }
                    dismissLoadingDialog();
                } else {
                    fail(complaintBean);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void fail(BaseResponse errMsg) {
                ToastUtil.show(TextUtils.isEmpty(errMsg.getMsg()) ? "提交失败" : errMsg.getMsg());
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 matches the forResult code that choosePics sets.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            // The "+" is removed before appending so the new paths go ahead of it; it is then
            // added back only if fewer than four entries remain.
            updateAddPlaceholder(selectedPics, false);
            selectedPics.addAll(result);
            updateAddPlaceholder(selectedPics, true);
            uploadAdapter.notifyDataSetChanged();
        }

    }
}
