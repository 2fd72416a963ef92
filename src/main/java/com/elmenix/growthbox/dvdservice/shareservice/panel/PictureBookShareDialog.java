/*
 * Bottom-sheet share dialog for a picture book that shows a three-column grid of account photos
 * above the ShareItemView row. The grid shows chosenUsers, which setUsers fills, and relationUsers
 * is a parallel list read by position for nicknames and ids. An entry equal to "+" becomes a tile
 * that dismisses the dialog and opens AddOtherAccountActivity from the current activity. Other
 * entries show their photo, and their delete icon dismisses the dialog and posts a DelAccountEvent
 * on EventBus. As in the other panels, shareAction reaches ShareItemView only in onCreate.
 */
package com.elmenix.growthbox.dvdservice.shareservice.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.AddOtherAccountActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.DelAccountEvent;
import com.elmenix.growthbox.dvdbusiness.home.bean.PictureBookListBean;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.BaseDialog;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * comment : 绘本分享弹窗
 *
 */
public class PictureBookShareDialog extends BaseDialog {

    private ShareItemView shareItemView;
    private ShareContent shareData;
    private int shareAction;
    /**
     * setUsers clears and refills this same list object instead of assigning a new one, and it is
     * the list object passed to the adapter in onCreate.
     */
    private ArrayList<String> chosenUsers = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    /**
     * Read by adapter position: entry i supplies the nickname and relation user id for chosenUsers
     * entry i, so both lists must be in the same order.
     */
    private List<PictureBookListBean.DataBean.RelationUsers> relationUsers;


    public PictureBookShareDialog(Context context, ShareContent shareData) {
        super(context);
        this.shareData = shareData;
    }

    private void initViews() {
        findViewById(R.id.v_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureBookShareDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureBookShareDialog.this.dismiss();
            }
        });
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - ScreenUtil.dpToPx(50.0F));
        }
    }

    public void setShareAction(int shareAction) {
        this.shareAction = shareAction;
    }

    /**
     * Can run before or after onCreate. Before it, only the list is filled and onCreate then
     * builds the adapter over it; after it, notifyDataSetChanged redraws the grid. users must not
     * be null because addAll is called on it. Example: users [urlA, "+"] with relationUsers
     * [userA] gives a photo tile named from userA and then an add tile.
     */
    public void setUsers(ArrayList<String> users, List<PictureBookListBean.DataBean.RelationUsers> relationUsers) {
        this.relationUsers = relationUsers;
        if (null != chosenUsers) {
            if(chosenUsers.size()>0){
                chosenUsers.clear();
            }
            chosenUsers.addAll(users);
            if(null != adapter){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_box_picture_book_share_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rcl_add_account);
        // Three tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CommonAdapter<String>(getContext(), R.layout.item_account_pic_and_name, chosenUsers) {
            @Override
            protected void convert(ViewHolder holder, String photo, final int pos) {
                View toChoosePic = holder.getView(R.id.fl_to_choose_pic);
                View shownPicChosen = holder.getView(R.id.fl_shown_pic_chosen);
                ImageView chosenPhoto = (ImageView) holder.getView(R.id.iv_photo_chosen);
                TextView accountName = (TextView) holder.getView(R.id.tv_account_name);
                View deletePhoto = holder.getView(R.id.iv_img_delete);
                // Each bind makes the add icon visible and hides its label.
                holder.getView(R.id.iv_add_pic).setVisibility(View.VISIBLE);
               holder.getView(R.id.tv_add_pic).setVisibility(View.GONE);
                chosenPhoto.setTag(photo);
                deletePhoto.setTag(photo);
                // "+" marks the slot for adding another account
                if (TextUtils.equals(photo, "+")) {
                    toChoosePic.setVisibility(View.VISIBLE);
                    shownPicChosen.setVisibility(View.GONE);
                } else {
                    toChoosePic.setVisibility(View.GONE);
                    shownPicChosen.setVisibility(View.VISIBLE);
                    // centerCrop makes the photo fill the image view, cropped to its bounds;
                    // ImageLoader loads the photo string as a bitmap through Glide.
                    com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
                    ImageLoader.with(PictureBookShareDialog.this.getContext()).asBitmap().apply(requestOptions).load(photo).into(chosenPhoto);
                    // The size check skips the nickname when relationUsers is null or too short.
                    // For example, a photo at pos 2 with only two relation users leaves the name
                    // text unchanged.
                    if (null != relationUsers && relationUsers.size() > pos) {
                        accountName.setText(relationUsers.get(pos).getNickname());
                    }
                }
                // Set on every tile, but toChoosePic is visible only on the "+" tile. The dialog
                // is dismissed first, and nothing opens if ActivityStack has no current activity.
                toChoosePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureBookShareDialog.this.dismiss();
                        Activity activity = ActivityStack.getInstance().getCurrentActivity();
                        if (activity != null) {
                            activity.startActivity(new Intent(activity, AddOtherAccountActivity.class));
                        }
                    }
                });
                // Acts only when a relation user exists at pos. The event carries that user's
                // relation id and "-1", and the dialog closes before the event is posted.
                deletePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != relationUsers && relationUsers.size() > pos) {
                            PictureBookShareDialog.this.dismiss();
                            EventBus.getDefault().post(new DelAccountEvent(relationUsers.get(pos).getRelation_user_id(), "-1"));
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        shareItemView = (ShareItemView) findViewById(R.id.siv_his_view);
        shareItemView.setDialog(this);
        shareItemView.setShareData(shareData);
        shareItemView.setShareAction(shareAction);
        initViews();
    }
}
