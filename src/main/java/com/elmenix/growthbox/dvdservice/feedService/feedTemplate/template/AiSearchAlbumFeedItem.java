/*
 * Renders one album search result as a feed row and can send a cancel-favorite request when the
 * album is marked cancelable. onBindContent fills the cover, title, comment, play count and
 * episode count from the first data entry and keeps that entry in albumBean. A long press opens a
 * confirm dialog through applyLayoutParams, whose OK button calls cancelFavorite. cancelFavorite
 * posts the request and, on a committed result, shows the server message and posts a MineEvent on
 * EventBus. albumBean must be set by a bind before the dialog path can run.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiSearchAlbumBean;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AiSearchAlbumFeedItem extends BaseFeedItem {
    /**
     * Last bound album, read by cancelFavorite for its id; it is assigned only when the bound
     * entry is a FeedAiSearchAlbumBean, which is also the only case that installs the long-press
     * listener.
     */
    private FeedAiSearchAlbumBean albumBean;
    private ILImageView headImage;
    private TextView titleView;
    private TextView albumNameView;
    private TextView playView;
    private TextView numberView;

    public AiSearchAlbumFeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_search_album_item);
        headImage = (ILImageView) findViewById(R.id.ilv_anchor_sound_head);
        titleView = (TextView) findViewById(R.id.tv_search_sound_title);
        albumNameView = (TextView) findViewById(R.id.tv_search_album_name);
        playView = (TextView) findViewById(R.id.tv_search_album_play);
        numberView = (TextView) findViewById(R.id.tv_search_album_number);
    }

    /**
     * Builds a two-button confirm dialog on the activity at the top of ActivityStack; cancel only
     * dismisses, while OK dismisses and then calls cancelFavorite.
     */
    private void applyLayoutParams() {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setContent((CharSequence) "是否取消收藏");
        dialogConfig.setCancelText("取消");
        dialogConfig.setOkText("确定");
        ConfirmDialog dialog = new ConfirmDialog(ActivityStack.getInstance().getTopActivity(), dialogConfig) {
            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                dismiss();
                cancelFavorite();
            }
        };
        dialog.show();
    }

    /**
     * Sends albumId together with option "2" through MineApi.operateAlbumData, and handles the
     * reply asynchronously with HttpRetrofitUtil.enqueueWithContext using this item's context.
     */
    private void cancelFavorite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("albumId", albumBean.getAlbumId());
        params.put("option", "2");
        Call call = HttpServiceFactory.create(MineApi.class).operateAlbumData(params);
        HttpRetrofitUtil.enqueueWithContext(getContext(), call, new RetrofitResponse<MineEditInfo>() {
            @Override
            public void success(MineEditInfo exhibitionList) {
                onEditInfo(exhibitionList);
            }

            @Override
            public void fail(BaseResponse errorResult) {
                ToastUtil.show(errorResult.getMsg());
            }

            // Splits a reply that the transport delivered as success: a body that is not
            // successful goes to fail, so its message is toasted the same way as a transport
            // failure. A successful body toasts and posts only when data is present and isCommit
            // equals "1"; otherwise nothing visible happens.
            public void onEditInfo(MineEditInfo result) {
                if (result.isSuccess()) {
                    if (result.getData() != null && TextUtils.equals(result.getData().getIsCommit(), "1")) {
                        ToastUtil.show(result.getData().getMsg());
                        MineEvent event = new MineEvent();
                        // Subscribers to MineEvent receive type 8 after a committed cancel; this
                        // row does not update itself here.
                        event.setType(8);
                        EventBus.getDefault().post(event);
                    }
                } else {
                    fail(result);
                }
            }
        });
    }

    @Override
    public void onBindContent(BaseFeedItemContent item) {
        // Only the first data entry is used, so the list must hold at least one item or get(0)
        // throws.
        BaseFeedItemDataContent itemContent = item.getDataList().get(0);
        if (itemContent instanceof FeedAiSearchAlbumBean) {
            albumBean = (FeedAiSearchAlbumBean) itemContent;
            headImage.loadImageUrl(albumBean.getImageUrl());
            // Html.fromHtml turns any markup in the name and comment into styled text instead of
            // showing the tags.
            titleView.setText(Html.fromHtml(albumBean.getAlbumName()));
            albumNameView.setText(Html.fromHtml(albumBean.getComment()));
            // Plain string concatenation: a count of "12" shows as 12 followed by the unit
            // character, and a null count shows as "null" plus the unit.
            String play = albumBean.getCountClick();
            play = play + "次";
            playView.setText(play);
            String number = albumBean.getNumber();
            number = number + "集";
            numberView.setText(number);
            // The listener is set or cleared on every bind, so a reused row never keeps a long
            // press left over from an album bound earlier.
            if (TextUtils.equals(albumBean.getCancelable(), "1")) {
                getContentView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        applyLayoutParams();
                        // Returning true consumes the long-press, so the tap does not also fire.
                        return true;
                    }
                });
            } else {
                getContentView().setOnLongClickListener(null);
            }
        }
        // bindDataClick runs for every entry type, outside the instanceof check.
        bindDataClick(mContentView, itemContent);
    }
}
