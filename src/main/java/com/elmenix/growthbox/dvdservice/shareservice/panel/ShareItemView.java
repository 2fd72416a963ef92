/*
 * Row of share buttons used by each share dialog in this package. It inflates share_list_layout
 * into itself and binds its views with ButterKnife. On a click it hands the share content to the
 * sharer that ShareManager returns for shareAction, passing a fixed number chosen by the button,
 * and then dismisses the host dialog. The download row checks storage permission first. The host
 * sets the dialog, data and action through the three setters.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.util.CopyUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.http.download.DefaultDownloadListener;
import com.elmenix.growthbox.dvdsupport.http.download.DownloadException;
import com.elmenix.growthbox.dvdsupport.http.download.DownloadItem;
import com.elmenix.growthbox.dvdsupport.http.download.Downloader;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

public class ShareItemView extends FrameLayout {

    @Bind(R.id.ll_share_we_chat)
    LinearLayout llShareWeChat;
    @Bind(R.id.ll_share_we_chat_circle)
    LinearLayout llShareWeChatCircle;
    @Bind(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @Bind(R.id.ll_share_qq_air)
    LinearLayout llShareQqAir;
    @Bind(R.id.ll_share_download)
    LinearLayout llShareDownload;
    @Bind(R.id.iv_share_icon)
    ImageView ivShareIcon;
    @Bind(R.id.iv_share_text)
    TextView ivShareText;
    /**
     * Host dialog closed after an action; if it is never set, nothing is dismissed.
     */
    private Dialog dialog;
    private ShareContent shareData;
    /**
     * Picks the sharer from ShareManager; it is 0 until setShareAction is called.
     */
    private int shareAction;
    private PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * Created once per view in initView and reused for every download.
     */
    LoadingDialog loadingDialog;
    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShareItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the root's XML layout params, so they are replaced
        // below with match-width, wrap-height, centred params before addView.
        View rootView = View.inflate(getContext(), R.layout.share_list_layout, null);
        // Binds this view's fields by looking ids up in rootView. This must happen before
        // setShareAction touches ivShareIcon and ivShareText.
        ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingDialog(getContext());
        LayoutParams sivParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (rootView instanceof ViewGroup) {
            rootView.setLayoutParams(sivParams);
        }
        addView(rootView);
    }

    @OnClick({R.id.ll_share_we_chat, R.id.ll_share_we_chat_circle, R.id.ll_share_qq, R.id.ll_share_qq_air, R.id.ll_share_download})
    public void onViewClick(View view) {
        // Checked before shareAction, so missing data always shows the error toast and closes the
        // dialog, even when shareAction is -1.
        if (shareData == null) {
            ToastUtil.show("分享失败，数据有误,请检查网络");
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        // -1: no share action set
        if (shareAction == -1) {
            return;
        }
        // Each share row passes its own number (4, 5, 1 and 2 in case order) as the second
        // argument, whatever shareAction is, and then closes the dialog.
        switch (view.getId()) {
            case R.id.ll_share_we_chat:
                ShareManager.getInstance().getSharer(shareAction).share(shareData, 4);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_share_we_chat_circle:
                ShareManager.getInstance().getSharer(shareAction).share(shareData, 5);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_share_qq:
                ShareManager.getInstance().getSharer(shareAction).share(shareData, 1);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_share_qq_air:
                ShareManager.getInstance().getSharer(shareAction).share(shareData, 2);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_share_download:
                // Without permission, the click only requests it with request code 100 and
                // returns, leaving the dialog open, so the row must be tapped again after the user
                // grants it. The tip is shown first only when a rationale is due for read or write
                // storage.
                if (!permissionHelper.hasPermission(ActivityStack.getInstance().getCurrentActivity())) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityStack.getInstance().getCurrentActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(ActivityStack.getInstance().getCurrentActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionHelper.showPermissionTip(ResourceUtil.getString(R.string.external_storage_permission_tip), ActivityStack.getInstance().getCurrentActivity());
                    }
                    permissionHelper.requestPermission(ActivityStack.getInstance().getCurrentActivity(), 100);
                    return;
                }
                // 2: download the image instead of copying the link
                if(shareAction == 2){
                    // The loading dialog is shown here and again in onStart, and onError or
                    // onSuccess dismisses it. The host dialog is dismissed right after download is
                    // called, not when the download finishes.
                    loadingDialog.show();
                    Downloader.download(shareData.getImageUrl(), new DefaultDownloadListener() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if(null != loadingDialog){
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onError(DownloadException e) {
                            super.onError(e);
                            if(null != loadingDialog){
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(DownloadItem[] items) {
                            super.onSuccess(items);
                            if(null != loadingDialog){
                                loadingDialog.dismiss();
                            }
                        }
                    });

                }else {
                    // Passes getUrl to CopyUtil.copy with this view's context; for
                    // DVDSimpleShareData that value is the link.
                    CopyUtil.copy(getContext(), shareData.getUrl());
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }


    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setShareData(ShareContent shareData) {
        this.shareData = shareData;
    }

    /**
     * Only the value 2 switches the icon and label to the download look. Other values leave the
     * layout's own icon and text, so setting 2 and then another value does not restore them. The
     * views are bound in the constructor, so this can be called any time after construction.
     */
    public void setShareAction(int shareAction) {
        this.shareAction = shareAction;
        if(shareAction == 2){
            ivShareIcon.setBackgroundResource(R.mipmap.icon_download);
            ivShareText.setText("下载到本地");
        }
    }

}
