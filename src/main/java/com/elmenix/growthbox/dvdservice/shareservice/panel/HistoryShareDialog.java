/*
 * Bottom-sheet dialog that shows the shared item's image above the common ShareItemView button
 * row. onCreate inflates the layout, loads getImageUrl into the image view and hands the dialog,
 * share data and share action to ShareItemView. It then calls initViews, which makes the outside
 * area and the cancel text dismiss the dialog and sizes the window.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.BaseDialog;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

/**
 * comment : 展示分享弹窗
 *
 */
public class HistoryShareDialog extends BaseDialog {

    private ShareItemView shareItemView;
    private ShareContent shareData;
    /**
     * Defaults to 0 and is handed to ShareItemView only inside onCreate, so a later setShareAction
     * call does not reach the buttons.
     */
    private int shareAction;

    public HistoryShareDialog(Context context, ShareContent shareData) {
        super(context);
        this.shareData = shareData;
    }

    private void initViews() {

        findViewById(R.id.v_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryShareDialog.this.dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Full screen width and screen height minus 50 dp, anchored at the bottom centre.
        getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()-ScreenUtil.dpToPx(50.0F));
    }

    public void setShareAction(int shareAction) {
        this.shareAction = shareAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_box_history_share_layout);
        ILImageView ilImageView = (ILImageView) findViewById(R.id.ilv_panel_img);
        shareItemView = (ShareItemView) findViewById(R.id.siv_his_view);
        // shareData must be non-null here because getImageUrl is called on it directly.
        ilImageView.loadImageUrl(shareData.getImageUrl());
        shareItemView.setDialog(this);
        shareItemView.setShareData(shareData);
        shareItemView.setShareAction(shareAction);
        initViews();
    }
}
