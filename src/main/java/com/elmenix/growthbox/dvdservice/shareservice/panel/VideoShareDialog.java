/*
 * Share dialog for a video that adds album, NFC-binding and complaint actions beside the
 * ShareItemView row. onCreate inflates the layout and calls initViews, which binds the views and
 * hands the dialog, data and share action to ShareItemView. initViews also wires each extra action
 * to call the VideoShareListener, when one is given, and then dismiss. onCreate then shows or
 * hides the extra rows according to shareType.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.BaseDialog;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

/**
 * comment : 视频分享弹窗
 *
 */
public class VideoShareDialog extends BaseDialog {

    private ShareItemView shareItemView;
    private ShareContent shareData;
    private int shareAction;
    /**
     * seizeLayout is only made visible, for shareType "1", and gets no click handler here.
     */
    private LinearLayout albumLayout,complaintLayout,seizeLayout;
    private VideoShareListener listener;
    /**
     * Used in a string switch in onCreate, so it must not be null or the switch throws
     * NullPointerException.
     */
    private String shareType;

    /**
     * listener may be null, in which case each extra action only dismisses the dialog.
     */
    public VideoShareDialog(Context context, ShareContent shareData, VideoShareListener listener, String shareType) {
        super(context);
        this.listener = listener;
        this.shareData = shareData;
        this.shareType = shareType;
    }

    private void initViews() {
        albumLayout = (LinearLayout) findViewById(R.id.ll_share_album);
        complaintLayout = (LinearLayout) findViewById(R.id.ll_share_complaint);
        seizeLayout = (LinearLayout) findViewById(R.id.ll_seize);
        // ShareItemView receives shareAction here, inside onCreate, so setShareAction must be
        // called before the dialog is created.
        shareItemView = (ShareItemView) findViewById(R.id.siv_view);
        shareItemView.setDialog(this);
        shareItemView.setShareData(shareData);
        shareItemView.setShareAction(shareAction);
        findViewById(R.id.v_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoShareDialog.this.dismiss();
            }
        });
        // Each extra action calls the listener first and dismisses afterwards, whether or not a
        // listener exists.
        findViewById(R.id.ll_share_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoShareDialog.this.listener != null) {
                    listener.onAlbumClick();
                }
                VideoShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_bind_nfc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoShareDialog.this.listener != null) {
                    listener.onBindNfcClick();
                }
                VideoShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.ll_share_complaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoShareDialog.this.listener != null) {
                    listener.onComplaintClick();
                }
                VideoShareDialog.this.dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()-ScreenUtil.dpToPx(50.0F));
    }

    public void setShareAction(int shareAction) {
        this.shareAction = shareAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_box_video_share_layout);
        initViews();
        // Runs after initViews, so the layout fields are already set. "1" hides the album row and
        // shows complaint and seize. "2" shows album and complaint and leaves seize as the layout
        // has it. Any other value keeps the layout's own visibility, and the NFC row is never
        // toggled.
        switch (shareType) {
            case "1":
                albumLayout.setVisibility(View.GONE);
                complaintLayout.setVisibility(View.VISIBLE);
                seizeLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                albumLayout.setVisibility(View.VISIBLE);
                complaintLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public interface VideoShareListener {
        void onAlbumClick();

        void onBindNfcClick();

        void onComplaintClick();
    }
}
