/*
 * Shows the activity_album_create layout and binds a cover image, two text fields and a completion
 * button to fields by id. Clicks on the cover and the button are routed to onIvAlbumCoverClicked
 * and onBtnCompleteClicked through the matching view binder.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.widget.view.RoundCornerImageView;

public class CreateAlbumActivity extends AbstractTitleActivity {
    /**
     * These fields are set by the view binder's bindTarget and reset to null by unbindTarget, so
     * they are null outside that window.
     */
    @Bind(R.id.iv_album_cover)
    RoundCornerImageView ivAlbumCover;
    @Bind(R.id.et_fill_in_album_name)
    AppCompatEditText etFillInAlbumName;
    @Bind(R.id.et_fill_in_album_des)
    AppCompatEditText etFillInAlbumDes;
    @Bind(R.id.btn_complete)
    AppCompatButton btnComplete;

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_album_create;

    }


    @OnClick(R.id.btn_complete)
    public void onBtnCompleteClicked() {
    }

    @OnClick(R.id.iv_album_cover)
    public void onIvAlbumCoverClicked() {
    }
}
