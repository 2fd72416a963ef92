/*
 * Shows one announcer row with an avatar, a name, a text line and a follow toggle. onBindContent
 * fills the views from the first data entry when it is a FeedAiAnnouncerList1Bean and attaches a
 * fresh click listener to the toggle. A click picks follow or unfollow from the bean's
 * isCollection flag and passes the call to requestFollow. On a zero response code, that method
 * flips both the toggle and the bean's flag and posts a BabyFollowEvent. The bean is the shared
 * state: its flag at click time chooses the request, and the response handler reads it again to
 * choose the new display.
 */
package com.elmenix.growthbox.dvdservice.feedService.feedTemplate.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import retrofit2.Call;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.BabyRequests;
import com.elmenix.growthbox.dvdbusiness.baby.bean.BabyFollowEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItem;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemDataContent;
import com.elmenix.growthbox.dvdservice.feedService.feedTemplate.bean.FeedAiAnnouncerList1Bean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * des: 更多播主的播主item
 */


public class AiAnnouncerList1FeedItem extends BaseFeedItem {

    private ILImageView headImage;
    private CheckBox followCheck;
    private TextView titleView;
    private TextView playView;


    public AiAnnouncerList1FeedItem(Context context) {
        super(context);
        setContentView(R.layout.ai_announcer_list_1_item);

        followCheck = (CheckBox) findViewById(R.id.cb_hot_anchor_follow);
        headImage = (ILImageView) findViewById(R.id.ilv_anchor_sound_head);
        titleView = (TextView) findViewById(R.id.tv_hot_anchor_title);
        playView = (TextView) findViewById(R.id.tv_hot_anchor_play);
    }


    /**
     * A null call is ignored. Otherwise the request runs through HttpRetrofitUtil with a
     * BaseResponse body, and the anonymous HttpResponse routes the result either to the success
     * path or to fail.
     */
    private void requestFollow(Call apiCall, final FeedAiAnnouncerList1Bean bean) {
        if (apiCall != null) {
            HttpRetrofitUtil.enqueueWithClass(apiCall, BaseResponse.class, new HttpResponse() {

                @Override
                public void success(Object o) {
                    handleResponse((BaseResponse) o);
                }

                public void handleResponse(BaseResponse data) {
                    // Code 0 is the only success; any other code reuses fail, which shows the
                    // server's message.
                    if (data.getCode() != 0) {
                        fail(data);
                    } else {
                        // The flag still holds its pre-request value here. "0" means a follow was
                        // sent, so the row switches to followed and the flag becomes "1". Any
                        // other value means an unfollow was sent, so the flag becomes "0".
                        if (TextUtils.equals(bean.getIsCollection(), "0")) {
                            if (headImage!=null){
                                // The toast is posted 200 ms later through the avatar view; if
                                // headImage is null, only the toast is skipped and the state still
                                // updates.
                                headImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("关注成功");
                                    }
                                } , 200);
                            }
                            // The check state is inverted relative to following: unchecked means
                            // followed and checked means not followed. This matches the mapping in
                            // onBindContent.
                            followCheck.setChecked(false);
                            followCheck.setText("已关注");
                            bean.setIsCollection("1");
                        } else {
                            followCheck.setChecked(true);
                            followCheck.setText("+ 关注");
                            bean.setIsCollection("0");
                            if (headImage!=null){
                                headImage.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("取消成功");
                                    }
                                } , 200);
                            }
                        }
                        // Posted after either direction, so any subscriber learns that the follow
                        // state changed.
                        EventBus.getDefault().post(new BabyFollowEvent());
                    }
                }

                @Override
                public void fail(BaseResponse baseB) {
                    ToastUtil.showMessage(baseB.getMsg());
                }
            });
        }
    }


    @Override
    public void onBindContent(BaseFeedItemContent feedItemContent) {

        // Only the first entry drives the row; if it is not a FeedAiAnnouncerList1Bean, nothing is
        // bound and the views keep their previous content.
        BaseFeedItemDataContent dataContent = feedItemContent.getDataList().get(0);
        if (dataContent instanceof FeedAiAnnouncerList1Bean){
            final FeedAiAnnouncerList1Bean bean = (FeedAiAnnouncerList1Bean) dataContent;

            // Only the exact value "1" hides the toggle; null or any other value shows it.
            if (TextUtils.equals(bean.getIsHide(), "1")) {
                followCheck.setVisibility(View.GONE);
            } else {
                followCheck.setVisibility(View.VISIBLE);
            }
            // "1" shows "已关注" unchecked. Null or any other value shows "+ 关注" checked, using the
            // same inverted mapping as the response handler.
            if (TextUtils.equals(bean.getIsCollection(), "1")) {
                followCheck.setText("已关注");
                followCheck.setChecked(false);
            } else {
                followCheck.setText("+ 关注");
                followCheck.setChecked(true);
            }

            headImage.loadImageUrl(bean.getImageUrl());
            titleView.setText(bean.getName());
            playView.setText(bean.getCommit());
            String.format(ResourceUtil.getString(R.string.anchor_follow_album_count), bean.getSoundCount());
            // The listener is replaced on every bind so it captures the bean currently shown, not
            // one from an earlier bind of a recycled row.
            followCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String announcer_Id = bean.getAnnouncerId();
                    String isCollection = bean.getIsCollection();
                    Call apiCall;
                    // Only "0" sends "1" (follow); any other value, including null, sends "-1".
                    // Example: the flag is "1", so "-1" is sent, and on success the flag becomes
                    // "0".
                    if (TextUtils.equals(isCollection, "0")) {
                        apiCall = BabyRequests.followAnnouncer(announcer_Id, "1");
                    } else {
                        apiCall = BabyRequests.followAnnouncer(announcer_Id, "-1");
                    }
                    requestFollow(apiCall, bean);
                }
            });

            // The whole row opens the bean's target, while the toggle keeps its own listener set
            // above.
            bindDataClick(mContentView, bean);
        }
    }

}
