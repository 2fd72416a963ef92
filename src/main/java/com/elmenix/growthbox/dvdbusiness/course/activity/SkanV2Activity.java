/*
 * Lets the user pick local images from a grid, up to a limit, and returns their paths. Storage
 * permission is checked in initData. Once it is granted, initImages builds the selection container
 * from the "image_selected" list and "image_max_select" limit extras and starts LocalImageFinder,
 * whose callback fills SkanImageV2Adapter. Tapping a check area toggles the path in the container
 * and updates the counter badge, and tapping an image opens the full preview. Completing returns
 * result code 100 with the selected paths, while cancel and back return 101.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class SkanV2Activity extends BnAbovePageActivity implements View.OnClickListener {

    public final static String IMAGE_SELECTED = "image_selected";
    public final static String IMAGE_MAX_SELECT = "image_max_select";
    /**
     * Request code passed to requestPermission and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_EXTERNAL_STORAGE = 100;
    private AutoCircleTextView tv_complete_count;
    /**
     * Selected image paths and the selection limit; assigned only in initImages, after permission
     * is held.
     */
    private IDataContainer<String> selectedImagesContainer;
    private View tv_preview;
    private SkanImageV2Adapter imageAdapter;
    private PermissionHelper permissionsUtil = new PermissionHelper();


    @Override
    public View createAboveView() {
        View inflate = inflate(R.layout.layout_skan_titlebar);
        View titlebar= inflate.findViewById(R.id.rl_titlebar);
        View tv_cancel= findChildViewById(titlebar, R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        return inflate;
    }

    @Override
    public View createSuccessView() {
        View view = inflate(R.layout.show_image_activity);
        GridView mGridView = (GridView) view.findViewById(R.id.gv_goods);

        tv_complete_count = (AutoCircleTextView) findChildViewById(view, R.id.tv_complete_count);
        View tv_complete = findChildViewById(view, R.id.tv_complete);
        tv_preview = findChildViewById(view, R.id.tv_preview);
        tv_complete.setOnClickListener(this);
        tv_preview.setOnClickListener(this);

        imageAdapter = new SkanImageV2Adapter(this, new BnBaseAdapter.IAdapterViewObserver() {
            @Override
            public void onItemClicked(BnBaseAdapter adapter, BnViewHolder child, int position) {
                // Records the tapped position as the container's current index, then opens the
                // browser over all images, starting at that position.
                selectedImagesContainer.setCurIndex(position);
                List<String> imagesOfAll = imageAdapter.getImageList();
                if (imagesOfAll != null && imagesOfAll.size() > 0) {
                    showImageBrowse(position, new ArrayList<>(imagesOfAll));
                }
            }

            @Override
            public void onItemChildClicked(View view, BnBaseAdapter adapter, int position) {
                switch (view.getId()) {
                    case R.id.fl_checked:
                        String url = imageAdapter.getImageList().get(position);
                        View rl_checked = view;
                        // The check view's selected state mirrors membership in the container, so
                        // it decides whether this tap removes or adds the path.
                        if (rl_checked.isSelected()) {//图片已被选中
                            selectedImagesContainer.remove(url);
                            showSelectedCount();
                            rl_checked.setSelected(false);
                        } else {//图片还未选中
                            // With a limit of 9 from the intent, a tenth pick only shows the
                            // toast; a missing limit extra gives 0, so every pick is refused.
                            if (selectedImagesContainer.size() >= selectedImagesContainer.limit()) {
                                ToastUtil.show("最多只能选择" + selectedImagesContainer.limit() + "张");
                            } else {
                                selectedImagesContainer.add(url);
                                showSelectedCount();
                                rl_checked.setSelected(true);
                            }
                        }
                        // The preview text is drawn darker when at least one image is selected and
                        // lighter when none is.
                        int size = selectedImagesContainer.size();
                        if (size > 0) {//已选中数量>0将预览字体设置为可点击状态
                            ((TextView) tv_preview).setTextColor(0xff333333);
                        } else {
                            ((TextView) tv_preview).setTextColor(0xff999999);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemAppear(BnBaseAdapter adapter, BnViewHolder child, int position) {
                // The grid reuses views, so the check state is reset from the container on every
                // bind rather than kept in the view.
                String url = imageAdapter.getImageList().get(position);
                //当前加载到恢复执行;复用机制-> view是被复用的
                View rl_checked = child.get(null, R.id.fl_checked);
                if (selectedImagesContainer.contains(url)) {//图片已被选中
                    if (!rl_checked.isSelected()) {
                        rl_checked.setSelected(true);
                    }
                } else {//图片还未选中
                    if (rl_checked.isSelected()) {
                        rl_checked.setSelected(false);
                    }
                }

                return false;
            }
        });
        mGridView.setAdapter(imageAdapter);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showSelectedCount() {
        // Hides the badge when the container is null or empty; otherwise it shows the count, e.g.
        // three selected paths show "3".
        if (selectedImagesContainer == null || selectedImagesContainer.size() <= 0) {
            tv_complete_count.setVisibility(View.GONE);
        } else {
            tv_complete_count.setVisibility(View.VISIBLE);
            tv_complete_count.setText(String.valueOf(selectedImagesContainer.size()));
        }
    }

    @Override
    protected void initData() {
        boolean checkPermission = permissionsUtil.checkPermission(this);
        if (!checkPermission) {
            // The rationale message is shown only when the system says one is due for either
            // storage permission; the request itself is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String externalStorageTip = getString(R.string.external_storage_permission_tip);
                permissionsUtil.showMessage(externalStorageTip, this);
            }
            permissionsUtil.requestPermission(this, REQUEST_CODE_EXTERNAL_STORAGE);
        } else {
            // Permission is already held, so images are loaded right away.
            initImages();
        }
    }

    private void initImages() {
        // A null or empty selected list gives an empty container; the limit is read separately and
        // defaults to 0.
        selectedImagesContainer = SimpleDataContainer.getSimpleDataContainer(
                getIntent().getStringArrayListExtra(IMAGE_SELECTED),
                getIntent().getIntExtra(IMAGE_MAX_SELECT, 0)
        );

        LocalImageFinder imageFinder = new LocalImageFinder(getContentResolver(), new IReceiver<ImageSet>() {
            @Override
            public void onReceive(ImageSet imageSet) {
                // The adapter list is replaced only for a non-empty set, so a device without
                // images keeps the empty grid.
                if (imageAdapter != null && imageSet != null) {
                    int size = imageSet.getSize();
                    if (size > 0) {
                        imageAdapter.setImageList(imageSet.getImagesOfAll());
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        imageFinder.execute();
        // Shows the badge for any preselected paths passed in the intent.
        showSelectedCount();
    }

    public void showImageBrowse(int index, ArrayList<String> allImages) {
        PreviewUtil.startSimpleActivity(tv_preview, this, allImages, index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // The badge is visible only when the selection is non-empty, so this visibility
                // check doubles as the non-empty check.
                if (tv_complete_count.getVisibility() == View.VISIBLE) {
                    // Disabling the button blocks repeated taps while the activity finishes.
                    v.setClickable(false);
                    Intent data = new Intent();
                    if (selectedImagesContainer.size() > 0) {
                        // The selected paths are copied into a new ArrayList extra, which the
                        // caller receives with result code 100.
                        data.putExtra("com.pririfen.seller.OUTPUT_IMAGES", new ArrayList<String>(selectedImagesContainer.toList()));
                    }
                    setResult(100, data);
                    finish();
                } else {
                    ToastUtil.show("请选择图片");
                }
                break;
            case R.id.tv_preview:
                // Previews only the selected images, starting from the first.
                if (selectedImagesContainer != null && selectedImagesContainer.size() > 0) {
                    showImageBrowse(0, new ArrayList<String>(selectedImagesContainer.toList()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 101 marks cancellation; the cancel button also routes here.
        setResult(101);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only this screen's storage request; an empty result array, as when the request
        // is interrupted, is ignored.
        if (requestCode == REQUEST_CODE_EXTERNAL_STORAGE && grantResults.length > 0) {
            //申请权限回调
            boolean rlt = true;
            // Every requested permission must be granted; one denial is enough to take the denied
            // branch.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    rlt = false;
                    break;
                }
            }
            if (rlt) {
                initImages();
            } else {
                String externalStorageTip = getString(R.string.external_storage_permission_forbidden_tip);
                permissionsUtil.showMessage(externalStorageTip, this);
                // After a denial, the helper's message callback closes the screen with result 101,
                // the same as cancel.
                permissionsUtil.setPermissionsCallback(new PermissionHelper.PermissionsCallback() {
                    @Override
                    public void onClick() {
                        SkanV2Activity.this.setResult(101);
                        SkanV2Activity.this.finish();
                    }
                });
            }
        }
    }
}
