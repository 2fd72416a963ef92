/*
 * Shows a course's comment messages in a list that loads older pages on pull-down and newer pages
 * when scrolled to its footer, and that also takes live and locally sent messages. refreshData
 * must run first: it stores the course id and role, builds a fresh adapter and fires the first
 * fetch. Until then receiveCommentMessage, sendCommentMessage and toButtom do nothing. Every fetch
 * goes through requestLiveInfo, which keeps only text messages, passes them to the listeners, adds
 * them to the adapter and then moves the list according to its scroll-mode argument. firstTime and
 * endTime hold the send times of the first and last loaded message and serve as paging cursors.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseCommentAdapter;
import com.elmenix.growthbox.dvdbusiness.course.bean.CourseRequestFactory;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseMessageFactory;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveInfoRequest;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseUserRole;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageBean;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageBeanData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageContentList;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DVDCourseCommentItem extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ListView mListView;
    private DVDCourseCommentAdapter mDVDCourseCommentAdapter;
    private View mCloseView;
    private PtrFrameLayout ptrFrameLayout;
    private View FootView;
    private ImageView mFootImage;
    private AnimationDrawable footAnim;
    private RelativeLayout footRl;
    private DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData;
    private String courseID;
    /**
     * Role handed to the adapter. The default "2" is never passed on; only a non-empty role from
     * refreshData is.
     */
    private String strUserRole = "2";
    /**
     * Send-time cursors for paging: firstTime for older messages, endTime for newer. Both are "0"
     * when the list is empty.
     */
    private String firstTime = "0";
    private String endTime = "0";
    /**
     * Scroll modes passed to requestLiveInfo. After a successful fetch, only SCROLL_BOTTOM and
     * SCROLL_INDEXT_TOP move the list.
     */
    private int SCROLL_TOP = 0;
    private int SCROLL_DEFAULT = 1;
    private int SCROLL_BOTTOM = 2;
    private int SCROLL_INDEXT_TOP = 6;
    private OnCommentDataChangeListener onCommentDataChangeListener;
    private OnReceiveCommentCountChange mOnReceiveCommentCountChange;
    /**
     * True only while the list rests idle with its footer visible, so incoming messages scroll the
     * list only when the user is already at the end.
     */
    private boolean isCanScollToBottom = false;

    /**
     * Set to true once any chat request finishes, on success or failure; nothing here sets it back
     * to false.
     */
    public boolean isCanReceiveCommentMessage = false;

    /**
     * Each constructor inflates the layout into this view before initView looks up its children.
     */
    public DVDCourseCommentItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.window_course_comment, this);
        this.context = context;
        initView();

    }

    public DVDCourseCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.window_course_comment, this);
        this.context = context;
        initView();
    }

    public DVDCourseCommentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.window_course_comment, this);
        this.context = context;
        initView();
    }

    /**
     * First page: asks for OLD_MESSAGE messages with time "1" and scrolls to the bottom once they
     * arrive.
     */
    private void initData() {
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.COMMENT_ROOM_MESSAGE, "1", DVDCourseLiveInfoRequest.OLD_MESSAGE, SCROLL_BOTTOM);

    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.rcy_course_comment);
        mCloseView = findViewById(R.id.bn_course_comment_close);
        mCloseView.setOnClickListener(this);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_course_comment);
        DVDCourseCommentPtrHeadView headerView = new DVDCourseCommentPtrHeadView(context);
        ptrFrameLayout.setHeaderView(headerView);
        ptrFrameLayout.addPtrUIHandler(headerView);
        // A pull-down triggers refreshMore. checkCanDoRefresh tests the ListView rather than the
        // frame content, so a pull only starts when the list is at its top.
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshMore();
            }

        });
        // The footer holds a loading animation. It is hidden before being added, so it only
        // appears while loadMore waits for a response.
        FootView = LayoutInflater.from(context).inflate(R.layout.view_ptr_course_comment_foot, null);
        footRl = (RelativeLayout) FootView.findViewById(R.id.rl_course_comment_ptr_foot);
        mFootImage = (ImageView) FootView.findViewById(R.id.iv_course_comment_ptr_foot_anim);
        // The AnimationDrawable is the image's background, so the layout must give it an
        // animation-list background or this cast fails.
        footAnim = (AnimationDrawable) mFootImage.getBackground();
        stopFootAnim();
        mListView.addFooterView(FootView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so the last position is the footer row itself.
                    // Resting there marks the list as at the bottom and asks for newer messages.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        isCanScollToBottom = true;
                        loadMore();
                    } else {
                        isCanScollToBottom = false;
                    }
                } else {
                    isCanScollToBottom = false;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Does nothing before refreshData has created the adapter.
        if (mDVDCourseCommentAdapter != null) {
            List<DVDCourseTextMessage> dvdCourseTextMessageList = mDVDCourseCommentAdapter.getmMessageList();
            if (dvdCourseTextMessageList != null && !dvdCourseTextMessageList.isEmpty()) {
                // Newer messages are requested after the last loaded send time; an empty list
                // falls back to "0".
                endTime = dvdCourseTextMessageList.get(dvdCourseTextMessageList.size() - 1).getSendTime();
            } else {
                endTime = "0";
            }
            if (mFootImage != null) {
                footRl.setVisibility(View.VISIBLE);
                if (footAnim != null) {
                    footAnim.start();
                }
            }
            // The request fires one second after the footer animation starts and reads endTime
            // when it runs. The response hides the footer again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestLiveInfo(courseID, DVDCourseLiveInfoRequest.COMMENT_ROOM_MESSAGE, endTime, DVDCourseLiveInfoRequest.NEW_MESSAGE, SCROLL_DEFAULT);
                }
            }, 1000);

        }
    }

    /**
     * 刷新更多
     */
    private void refreshMore() {
        // Without an adapter, firstTime keeps its previous value, yet the request still goes out.
        if (mDVDCourseCommentAdapter != null) {
            List<DVDCourseTextMessage> dvdCourseTextMessageList = mDVDCourseCommentAdapter.getmMessageList();
            if (dvdCourseTextMessageList != null && !dvdCourseTextMessageList.isEmpty()) {
                firstTime = dvdCourseTextMessageList.get(0).getSendTime();
            } else {
                firstTime = "0";
            }
        }
        // SCROLL_INDEXT_TOP makes the response reposition the list after the older messages are
        // added.
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.COMMENT_ROOM_MESSAGE, firstTime, DVDCourseLiveInfoRequest.OLD_MESSAGE, SCROLL_INDEXT_TOP);
    }

    /**
     * 滚动到底部
     */
    private void scrollBottom() {
        // Reads the adapter before the null checks, so callers must ensure refreshData has run.
        // Position getCount() is the footer row, one past the last message.
        if (mDVDCourseCommentAdapter.getCount() > 0 && mListView != null) {
            mListView.setSelection(mDVDCourseCommentAdapter.getCount());
        }
    }

    /**
     * 滚动到顶部
     */
    private void scrollTop() {
        if (mDVDCourseCommentAdapter.getCount() > 0 && mListView != null) {
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * 停止底部加载动画
     */
    private void stopFootAnim() {
        // Hides the footer row and stops its animation. It is called on every response, successful
        // or failed.
        if (mFootImage != null) {
            footRl.setVisibility(View.GONE);
        }
        if (footAnim != null) {
            footAnim.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_course_comment_close:
                // Closing only hides the panel; the loaded messages and the adapter are kept.
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * Entry point for live messages. They are ignored before refreshData, and they scroll the list
     * only when isCanScollToBottom says the user is already at the end.
     */
    public void receiveCommentMessage(DVDCourseTextMessage message) {
        if (mDVDCourseCommentAdapter != null) {
            mDVDCourseCommentAdapter.refreshItemUp(message);
            if (isCanScollToBottom) {
                scrollBottom();
            }
        }

    }

    /**
     * Each call replaces the adapter, dropping any messages shown before. With null info the list
     * stays empty and no fetch is made. Otherwise a non-empty role is passed to the adapter before
     * the first page is requested.
     */
    public void refreshData(DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData, String courseID) {
        this.courseID = courseID;
        mDVDCourseCommentAdapter = new DVDCourseCommentAdapter(context);
        mListView.setAdapter(mDVDCourseCommentAdapter);

        if (dvdCourseLiveBaseInfoData != null) {
            this.dvdCourseLiveBaseInfoData = dvdCourseLiveBaseInfoData;
            if (dvdCourseLiveBaseInfoData.getUser() != null) {
                DVDCourseUserRole user = dvdCourseLiveBaseInfoData.getUser();
                if (!TextUtils.isEmpty(user.getRole())) {
                    this.strUserRole = user.getRole();
                    mDVDCourseCommentAdapter.setStrUserRole(strUserRole);
                }
            }
            initData();
        }

    }

    /**
     * Shared fetch for all paging: time is the cursor, timeFlag picks older or newer messages, and
     * srollState picks how the list moves afterwards. Both callbacks finish the pull refresh and
     * hide the footer first, so a bad response code still ends the loading state.
     */
    public void requestLiveInfo(String courseID, String roomMsg, String time, final String timeFlag, final int srollState) {

        HttpRetrofitUtil.enqueueWithClass(CourseRequestFactory.createChatRequest(courseID, roomMsg, time, timeFlag), IMMessageBean.class, new HttpResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                isCanReceiveCommentMessage = true;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                stopFootAnim();

                IMMessageBean response = (IMMessageBean) baseResponse;
                // Only code 0 is processed; other codes end silently with the loading state
                // already cleared.
                if (response.getCode() == 0) {
                    List<DVDCourseTextMessage> dvdCourseTextMessageList = new ArrayList<>();
                    IMMessageBeanData data = response.getData();
                    if (data != null) {
                        // The total is reported from every code-0 response that has data, even
                        // when no text message is in it.
                        if (mOnReceiveCommentCountChange != null) {
                            mOnReceiveCommentCountChange.onReceiveCommentCountChange(data.getTotal());
                        }
                        List<IMMessageContentList> messageContentLists = data.getDataList();
                        if (messageContentLists != null) {
                            for (int i = 0; i < messageContentLists.size(); i++) {
                                DVDZBMessage message = DVDCourseMessageFactory.convertMessageByRequest(messageContentLists.get(i));
                                // Messages the factory turns into anything other than
                                // DVDCourseTextMessage are dropped.
                                if (message != null && message instanceof DVDCourseTextMessage) {
                                    dvdCourseTextMessageList.add((DVDCourseTextMessage) message);
                                }
                            }

                        }
                    }
                    if (!dvdCourseTextMessageList.isEmpty()) {
                        // The listener gets the same list object that is reversed just afterwards
                        // when timeFlag is "0". A listener that keeps it later sees the reversed
                        // order.
                        if (onCommentDataChangeListener != null) {
                            onCommentDataChangeListener.onCommentDataChangeListener(dvdCourseTextMessageList);
                        }
                        if (mDVDCourseCommentAdapter != null) {
                            // With timeFlag "0", the batch is reversed and added through
                            // refreshItemDown; for example, a response A, B, C gives
                            // refreshItemDown calls for C, then B, then A. Any other flag adds the
                            // messages through refreshItemUp in response order.
                            if (!TextUtils.isEmpty(timeFlag) && TextUtils.equals(timeFlag, "0")) {
                                Collections.reverse(dvdCourseTextMessageList);
                                for (int i = 0; i < dvdCourseTextMessageList.size(); i++) {
                                    mDVDCourseCommentAdapter.refreshItemDown(dvdCourseTextMessageList.get(i));
                                }
                            } else {
                                for (int i = 0; i < dvdCourseTextMessageList.size(); i++) {
                                    mDVDCourseCommentAdapter.refreshItemUp(dvdCourseTextMessageList.get(i));
                                }
                            }

                        }
                        // After a pull refresh of two or more messages, the item at index size - 1
                        // is placed at the pixel offset the first visible row had; for 5 messages,
                        // item 4 goes to that row's top. A single message leaves the list where it
                        // is.
                        if (srollState == SCROLL_INDEXT_TOP && dvdCourseTextMessageList.size() > 1) {
                            View v = mListView.getChildAt(0);
                            int top = (v == null) ? 0 : v.getTop();
                            mListView.setSelectionFromTop(dvdCourseTextMessageList.size() - 1, top);
                        }
                    }
                    // Runs even when no message came back; scrollBottom skips an empty adapter.
                    if (srollState == SCROLL_BOTTOM) {
                        scrollBottom();
                    }
                }
            }

            @Override
            public void fail(BaseResponse response) {
                isCanReceiveCommentMessage = true;
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                }
                stopFootAnim();
                // Shows the server's message as a toast and leaves the list unchanged.
                ToastUtil.showToast(response.getMsg());
            }
        });
    }

    /**
     * 发送消息 添加进list
     */
    public void sendCommentMessage(DVDCourseTextMessage message) {
        // Unlike receiveCommentMessage, a sent message always scrolls to the bottom. Null messages
        // and calls before refreshData are ignored.
        if (message != null && mDVDCourseCommentAdapter != null) {
            mDVDCourseCommentAdapter.refreshItemUp(message);
            scrollBottom();
        }

    }

    public void setOnCommentDataChangeListener(OnCommentDataChangeListener onCommentDataChangeListener) {
        this.onCommentDataChangeListener = onCommentDataChangeListener;
    }

    public void setOnReceiveCommentCountChange(OnReceiveCommentCountChange onReceiveCommentCountChange) {
        this.mOnReceiveCommentCountChange = onReceiveCommentCountChange;
    }

    /**
     * Receives each non-empty batch of fetched text messages before it is added to the adapter.
     */
    public interface OnCommentDataChangeListener {
        void onCommentDataChangeListener(List<DVDCourseTextMessage> dvdCourseTextMessageList);
    }

    /**
     * Receives the total from the response data as a string, unparsed.
     */
    public interface OnReceiveCommentCountChange {
        void onReceiveCommentCountChange(String count);
    }

    /**
     * Public form of scrollBottom that also tolerates a missing adapter. It selects the footer
     * position so the last message shows.
     */
    public void toButtom() {
        if (mDVDCourseCommentAdapter != null && mDVDCourseCommentAdapter.getCount() > 0) {
            mListView.setSelection(mDVDCourseCommentAdapter.getCount());
        }

    }
}
