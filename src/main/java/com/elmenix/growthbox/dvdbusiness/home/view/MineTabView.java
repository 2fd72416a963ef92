/*
 * Shows a menu of four slots, each with an icon, a title and a click command, filled from a list
 * of MineIconInfo. Every constructor inflates the layout, binds its views with ButterKnife and
 * adds it as this view's only child. setTabData maps list positions 0 to 3 onto the four slots and
 * stores each slot's command string; it also sets the unread badge on the message slot.
 * viewOnClick, wired to the four containers, passes the clicked slot's stored command to
 * CommandRouter.route, so a click before setTabData passes null.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineIconInfo;
import com.elmenix.growthbox.dvdbusiness.utils.CommandRouter;

import java.util.List;

public class MineTabView extends FrameLayout {

    /**
     * The fields are package-visible so that the binder in this package can assign them.
     */
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_anchor)
    LinearLayout llAnchor;
    @Bind(R.id.ll_listen_single)
    LinearLayout llListenSingle;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.ilv_mine_collection)
    ILImageView ilvMineCollection;
    @Bind(R.id.tv_mine_collection)
    TextView tvMineCollection;
    @Bind(R.id.ilv_mine_video)
    ILImageView ilvMineVideo;
    @Bind(R.id.tv_mine_video)
    TextView tvMineVideo;
    @Bind(R.id.ilv_box_music)
    ILImageView ilvBoxMusic;
    @Bind(R.id.tv_box_music)
    TextView tvBoxMusic;
    @Bind(R.id.ilv_message)
    ILImageView ilvMessage;
    @Bind(R.id.tv_msg_red)
    TextView tvMsgRed;
    @Bind(R.id.tv_msg_red_we_chat)
    TextView tvMsgRedWeChat;
    @Bind(R.id.tv_msg_title)
    TextView tvMsgTitle;

    /**
     * setTabData fills these by list position and viewOnClick reads them; each stays null until
     * its slot has been set.
     */
    private String collectionCommand; // 收藏
    private String anchorCommand; // 主播
    private String musicCommand; // 听音乐
    private String messageCommand; // 消息

    public MineTabView(Context context) {
        super(context);
        initView();
    }

    public MineTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflating with a null root drops the layout root's own size parameters, so addView gives
        // it FrameLayout's defaults, which match the parent in both directions.
        View view = View.inflate(getContext(), R.layout.view_mine_tab_layout, null);
        // 绑定View
        ButterKnife.bind(this, view);
        addView(view);
    }

    private void clearState() {
    }

    public void refresh() {
        clearState();
    }

    public TextView getTvMsgRedWeChat() {
        return tvMsgRedWeChat;
    }

    /**
     * 设置Menu数据
     *
     * @param menuBeans
     */
    public void setTabData(List<MineIconInfo> menuBeans) {
        // menuBeans must be non-null, and so must each entry's getCommand(). The switch skips
        // positions past 3, and a shorter list leaves the remaining slots and their commands
        // unchanged.
        for (int i = 0; i < menuBeans.size(); i++) {
            MineIconInfo menuBean = menuBeans.get(i);
            switch (i) {
                // 我的收藏
                case 0:
                    ilvMineCollection.loadImageUrl(menuBean.getIconUrl());
                    tvMineCollection.setText(menuBean.getTitle());
                    collectionCommand = menuBean.getCommand().getContent();
                    break;
                // 盒子主播
                case 1:
                    ilvMineVideo.loadImageUrl(menuBean.getIconUrl());
                    tvMineVideo.setText(menuBean.getTitle());
                    anchorCommand = menuBean.getCommand().getContent();
                    break;
                // 听单品
                case 2:
                    ilvBoxMusic.loadImageUrl(menuBean.getIconUrl());
                    tvBoxMusic.setText(menuBean.getTitle());
                    musicCommand = menuBean.getCommand().getContent();
                    break;
                // 消息中心
                case 3:
                    // 设置红点
                    if (!TextUtils.isEmpty(menuBean.getBadge())) {
                        try {
                            String badge = menuBean.getBadge();
                            int badgeValue = Integer.parseInt(menuBean.getBadge());
                            if (badgeValue > 99) {
                                badge = "99+";
                            }
                            tvMsgRed.setText(badge);
                            if (badgeValue <= 0) {
                                tvMsgRed.setVisibility(GONE);
                            } else {
                                tvMsgRed.setVisibility(VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvMsgRed.setVisibility(GONE);
                        }
                    } else {
                        tvMsgRed.setVisibility(GONE);
                    }
                    ilvMessage.loadImageUrl(menuBean.getIconUrl());
                    tvMsgTitle.setText(menuBean.getTitle());
                    messageCommand = menuBean.getCommand().getContent();
                    break;
            }
        }
    }

    @OnClick({R.id.ll_collection, R.id.ll_anchor, R.id.ll_listen_single, R.id.ll_message})
    public void viewOnClick(View view) {
        // A view with any other id does nothing.
        switch (view.getId()) {
            // 我的收藏
            case R.id.ll_collection:
                CommandRouter.route(collectionCommand);
                break;
            // 盒子主播
            case R.id.ll_anchor:
                CommandRouter.route(anchorCommand);
                break;
            // 听单品
            case R.id.ll_listen_single:
                CommandRouter.route(musicCommand);
                break;
            case R.id.ll_message:
                CommandRouter.route(messageCommand);
                break;
        }
    }
}
