/*
 * Adds a picture book to the user's list using an ISBN passed in at start. Tapping the cover runs
 * choosePicture(1), which asks for camera and storage permission and opens an image picker;
 * onActivityResult keeps the picked path and shows a preview. Submit checks the name and the
 * cover, then uploadCover shows a loading dialog and uploads the file. Its completion fills
 * imageUrls and calls submitPictureBook, which posts the name, the ISBN and the first URL. Success
 * posts a refresh event and closes the screen, while each failure path dismisses the dialog and
 * shows a toast. Touching outside a focused text field hides the soft keyboard.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.http.ImageUploader;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.GlideImageEngine;
import com.elmenix.growthbox.dvdsupport.util.ImageSizeFilter;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionCallback;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionManager;
import com.elmenix.growthbox.dvdsupport.util.acp.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddedPictureBookOfMineActivity extends AbstractTitleActivity {
    @Bind(R.id.iv_picture_book_cover)
    ImageView ivPictureBookCover;
    @Bind(R.id.et_fill_in_picture_book_name)
    EditText etFillInPictureBookName;
    @Bind(R.id.tv_isbn_of_picture_book)
    TextView tvIsbnOfPictureBook;
    @Bind(R.id.tv_submit_of_add_picture_book_cover)
    TextView tvSubmitOfAddPictureBookCover;
    /**
     * Read from the "isbnCode" extra in initViewsAndEvents; it may be null or empty and is sent as
     * it is.
     */
    private String isbn;
    /**
     * Local path of the picked cover, set only by a successful picker result. Submission is
     * refused while it is empty.
     */
    private String coverImagePath;
    /**
     * Remote URLs of the uploaded cover. Each upload completion rebuilds the list, and
     * submitPictureBook reads it.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * Runs only after an upload has produced at least one URL, while the loading dialog from
     * uploadCover is still showing, so both callbacks dismiss it before reacting.
     */
    private void submitPictureBook() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("book_name", etFillInPictureBookName.getText().toString());
        params.put("isbn", isbn);
        // Callers must ensure imageUrls is non-empty; uploadCover submits only when it is.
        // Each upload replaces the list, so index 0 holds the latest uploaded URL.
        params.put("image_url", imageUrls.get(0));
        HttpRetrofitUtil.enqueueWithContext(AddedPictureBookOfMineActivity.this, HttpServiceFactory.create(PictureBookApi.class).addBook(params), new RetrofitResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse data) {
                dismissLoadingDialog();
                ToastUtil.show("添加成功");

                EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent());
                AddedPictureBookOfMineActivity.this.finish();
            }

            @Override
            public void fail(BaseResponse errorMessage) {
                dismissLoadingDialog();
                ToastUtil.show("添加失败,稍后重试");
            }
        });
    }

    /**
     * The extra key must match the one read in initViewsAndEvents, or the ISBN arrives as null.
     */
    public static void start(Context context, String isbnCode) {
        Intent intent = new Intent(context, AddedPictureBookOfMineActivity.class);
        intent.putExtra("isbnCode", isbnCode);
        context.startActivity(intent);
    }

    /**
     * A maxSize below 1 only shows a toast. Otherwise the picker opens with maxSize as its
     * selection limit, but only after permission is granted.
     */
    public void choosePicture(final int maxSize) {
        if (maxSize < 1) {
            ToastUtil.show(getString(R.string.please_choose_one_pic_at_least));
        } else {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder();
            // Camera permission is requested along with storage because the picker below allows
            // taking a new photo as well as choosing a stored one.
            builder.setPermissions(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
            PermissionManager.getInstance().request(builder.build(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    // The picker's result comes back in onActivityResult with request code 24,
                    // which is the value passed to the final forResult(24) call. The size filter takes 320
                    // by 320 as the minimum dimensions and 5242880 bytes, which is 5 MB, as the
                    // file size limit.
                    com.zhihu.matisse.Matisse.from(AddedPictureBookOfMineActivity.this).choose(com.zhihu.matisse.MimeType.ofImage(), false)
                            .countable(true).capture(true).captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName() + ".provider"))
                            .maxSelectable(maxSize).addFilter(new ImageSizeFilter(320, 320, 5242880))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(1).thumbnailScale(0.85f).imageEngine(new GlideImageEngine()).originalEnable(false)
                            .forResult(24);
                }

                @Override
                public void onDenied(List<String> list) {
                    ToastUtil.show(R.string.default_photo_permission_tip);
                }
            });
        }
    }

    /**
     * An empty list does nothing: no dialog is shown and no upload starts.
     */
    public void uploadCover(List<String> pathList) {
        if (pathList.size() > 0) {
            // The dialog stays up through both the upload and the book submission.
            // submitPictureBook's callbacks or onError dismiss it.
            showLoadingDialog();
            ImageUploader uploader = new ImageUploader();
            uploader.setCallback(new ImageUploader.UploadCallback() {
                @Override
                public void onProgress(List<String> successList, List<String> failedList) {

                }

                @Override
                public void onComplete(Map<String, String> successMap) {
                    // Clearing first keeps URLs from an earlier attempt from being submitted
                    // again.
                    imageUrls.clear();
                    Iterator<Map.Entry<String, String>> iter = successMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        imageUrls.add(entry.getValue());
                    }
                    // When no file uploaded successfully, the error path is reused, so the dialog
                    // closes and a toast appears.
                    if (imageUrls.size() > 0) {
                        submitPictureBook();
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
            uploader.uploadAll(pathList);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch point falls outside its rectangle; a
     * null view or any other view gives false. The bounds come from the view's window position
     * plus its size, and the comparisons are strict, so a touch exactly on an edge counts as
     * outside. For example, a field at (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to
     * 250, so a touch at (50, 220) returns true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev
                    .getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        // Only a touch-down is checked, so the keyboard is hidden once per gesture rather than on
        // every move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (INPUT_METHOD_SERVICE);
                if (imm != null && v != null && v.getWindowToken() != null) {
                    // 隐藏
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The down event is still passed on, so the tap reaches the view under it after the
            // keyboard is hidden.
            result = super.dispatchTouchEvent(ev);
        } else {
            // For other actions this repeats the framework's default dispatch without the
            // user-interaction callback, which the default makes only on touch-down anyway.
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_added_books_of_mine;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal(R.string.added_picture_book_of_mine);
        isbn = getIntent().getStringExtra("isbnCode");
        if (!TextUtils.isEmpty(isbn)) {
            tvIsbnOfPictureBook.setText(String.format("商品条形码：ISBN %s", isbn));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 24 ties this result to the picker launch. A cancelled pick leaves the
        // previous cover and path untouched.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                // onIvPictureBookCoverClicked opens the picker with a limit of one, so the first
                // path is the chosen cover.
                coverImagePath = paths.get(0);
                ImageLoader.with(mContext).asDrawable().load(coverImagePath).into(ivPictureBookCover);
            }
        }
    }

    @OnClick(R.id.iv_picture_book_cover)
    public void onIvPictureBookCoverClicked() {
        choosePicture(1);
    }

    @OnClick(R.id.tv_submit_of_add_picture_book_cover)
    public void onTvSubmitOfAddPictureBookCoverClicked() {
        // The name is checked before the cover, and the ISBN is not checked at all.
        if(TextUtils.isEmpty(etFillInPictureBookName.getText().toString())){
            ToastUtil.show("请填写绘本名称");
            return;
        }
        if (TextUtils.isEmpty(coverImagePath)) {
            ToastUtil.show("请选择上传封面图片");
            return;
        }
        List<String> pathList = new ArrayList<>();
        pathList.add(coverImagePath);
        uploadCover(pathList);
    }
}
