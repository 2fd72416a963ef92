/*
 * Bottom-sheet share dialog with only the ShareItemView row. onCreate inflates the bookshelf share
 * layout and passes the dialog, share data and share action to ShareItemView. initViews then makes
 * the outside area and the cancel text dismiss the dialog, and sizes the window to full width and
 * screen height minus 50 dp at the bottom.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.BaseDialog;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

public class ShareDialog extends BaseDialog {

    private ShareItemView shareItemView;
    private ShareContent shareData;
    /**
     * Defaults to 0 and is read only in onCreate, so setShareAction must be called before the
     * dialog is created to affect the buttons.
     */
    private int shareAction;
    public ShareDialog(Context context, ShareContent shareData) {
        super(context);
        this.shareData = shareData;
    }

    private void initViews() {

        findViewById(R.id.v_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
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
        setContentView(R.layout.panel_box_bookshelf_share_layout);
        shareItemView = (ShareItemView) findViewById(R.id.siv_his_view);
        shareItemView.setDialog(this);
        shareItemView.setShareData(shareData);
        shareItemView.setShareAction(shareAction);
        initViews();
    }
}
