/*
 * Runs one live course room: it loads the course's base info over HTTP, joins its teacher and
 * discussion chat rooms, pages message history into a list adapter and plays voice messages one
 * after another through the shared DVDCourseMediaPlayerManage singleton. Start-up runs onCreate,
 * then initDefaultValue, initView and requestLiveBaseInfo, whose success handler connects to the
 * rooms, builds the adapter and lets enterLiveHint choose the first page to fetch. Every page goes
 * through requestLiveInfo, which allows one request at a time; its add/scroll codes decide where
 * results go, and it updates the shared flags isCanLoadMore and isDataClose that stop paging and
 * chained playback. Device status arrives as EventBus MqttReceiverMassage events, which sync the
 * player state with the box. Played voice messages are stored in a local database and the reading
 * position in shared preferences, so a later visit can mark messages read and resume where the
 * user stopped.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxCourse;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.course.DVDCourseNotifyEvent;
import com.elmenix.growthbox.dvdbusiness.course.Publish.ImagesGetter;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.bean.CourseRequestFactory;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseCloseLiveCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseCommentCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseDeleteCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseDeleteGuestCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CoursePVCommand;
import com.elmenix.growthbox.dvdbusiness.course.component.DVDCourseLiveBarrageComponent;
import com.elmenix.growthbox.dvdbusiness.course.component.DVDCourseLiveCountdownComponent;
import com.elmenix.growthbox.dvdbusiness.course.component.layout.CourseDeviceRemoteView;
import com.elmenix.growthbox.dvdbusiness.course.component.layout.DVDCourseMessageInputLayout;
import com.elmenix.growthbox.dvdbusiness.course.constant.DVDCourseStaticConstant;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseComponentFactory;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseMessageFactory;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseContinuePlayVoiceUtil;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseMediaPlayerManage;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseSendImageManager;
import com.elmenix.growthbox.dvdbusiness.course.model.VoiceReadEvent;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoBean;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoCourse;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveInfoRequest;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseUserRole;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageBean;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageBeanData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageContentList;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfo;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.util.DVDCourseNumberUtil;
import com.elmenix.growthbox.dvdbusiness.course.util.DVDCourseRandomUtil;
import com.elmenix.growthbox.dvdbusiness.course.util.IMSharePreferencesUtil;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseAdvanceLiveDialog;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseCommentItem;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseLiveLoginOutDialog;
import com.elmenix.growthbox.dvdbusiness.course.view.DVDCourseShareItem;
import com.elmenix.growthbox.dvdbusiness.course.view.FloatingActionView;
import com.elmenix.growthbox.dvdbusiness.db.LiveMessageHelper;
import com.elmenix.growthbox.dvdbusiness.db.bean.LiveMessage;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.view.BnRoundLayout;
import com.elmenix.growthbox.dvdservice.chat.listener.ChatMessageListener;
import com.elmenix.growthbox.dvdservice.chat.listener.ConnectionListener;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DVDCourseLiveActivity extends Activity implements View.OnClickListener, View.OnLayoutChangeListener,
        IActivityLauncher, DVDCourseMessageInputLayout.OnSendMessageListener, DVDCourseMediaPlayerManage.MediaPlayerStatus, ChatMessageListener, ConnectionListener {
    public static int REQUEST_CODE_RECORD_AUDIO = 0x100;
    private static final String TAG = "DVDCourseLiveActivity";
    private int screenHeight = 0;//手机屏幕的高度
    /**
     * Threshold for onLayoutChange: initDefaultValue sets it to a third of the screen height, and
     * a layout whose bottom shrinks by more than this counts as the soft keyboard opening.
     */
    private int keyHeight = 0; //软件盘弹起后所占的高度
    private ListView mContentListView;//内容列表
    private ImageView mBackImageView;//返回按钮
    private ImageView mMoreImageView;//更多按钮

    private TextView mTitleTextView;//标题

    private DVDCourseLiveCountdownComponent mCountdownComponent;//倒计时控件
    private DVDCourseMessageAdapter mDVDCourseMessageAdapter;
    private DVDCourseLiveLoginOutDialog dvdCourseLiveLoginOutPopupWindow;//下线弹窗
    private Pt2FrameLayout ptrFrameLayout;
    private String courseID;
    private RongIMManager mRongIMManager;
    private BoxCourse mBoxCourse;
    /**
     * Send time of the oldest loaded message, used by refreshMore as the index for fetching older
     * history; refreshMore sets it to "0" when the adapter list is empty.
     */
    private String firstTime = "0";
    /**
     * Bound to the main looper so the offline dialog, posted selections and the delayed loadMore
     * request run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DVDCourseMediaPlayerManage playerManage;
    /**
     * Set true in requestLiveInfo when an appended page is shorter than the server's page size,
     * meaning the newest history is loaded; refreshMediaData and checkPlayerData then stop
     * chaining loads, and playerEnd ends continuous play once the queue is also empty.
     */
    private boolean isDataClose = false;
    /**
     * Allows one requestLiveInfo call in flight: it is set before enqueueing and cleared in
     * success (code 0) or in fail, and calls made while it is set are dropped, not queued.
     */
    private boolean isLoading = false;
    /**
     * Stays true until the server returns an empty non-cached page or a short page. While true,
     * live teacher-room messages are not appended in onReceivedMessage and pull-up paging keeps
     * requesting newer pages.
     */
    private boolean isCanLoadMore = true;
    private DVDCourseComponentFactory mDVDCourseComponentFactory;
    private DVDCourseCommentItem dvdCourseCommentItem;
    private DVDCourseMessageInputLayout mMessageInputLayout;
    /**
     * Role string from the base info; "2" is treated as the observer role by selectHeadMoreView
     * and onLayoutChange.
     */
    private String userRole;
    private String teacherRoomId;
    private String discussRoomId;
    private String startTimestamp;
    private String endTimestamp;
    /**
     * Lets sendImage clear the adapter list only on the first image sent while more history can
     * still be loaded; after that images are added to the existing list.
     */
    private boolean isFirstSend = true;
    /**
     * Set by the scroll listener only when a preload was just triggered; onReceivedMessage scrolls
     * to the bottom on a new message only in that case and only when continuous play is off.
     */
    private boolean isCanScrollToBottom = false;
    private DVDCourseShareItem mDVDCourseShareItem;
    private DVDCourseLiveBaseInfoCourse course;
    private BnRoundLayout bnlFirstVoice;
    private CourseDeviceRemoteView mCourseDeviceRemoteView;
    private String bluetoothConnectStatus;
    private String voiceTotal;
    /**
     * Keyed by message uuid and filled on a worker thread by initDbMessage; checkUnRead uses it to
     * mark loaded voice messages read.
     */
    private ArrayMap<String, LiveMessage> liveMessageSparseArray = new ArrayMap<>();//已读语音消息
    /**
     * Nothing in this class sets this to true; when it is true, the next successful page starts
     * playback of the final voice message.
     */
    private boolean isLastPlayer = false;
    /**
     * Set by requestFistVoiceData and used up by the next successful page, which then starts
     * continuous play from the first voice message.
     */
    private boolean isFirstPlayer = false;
    /**
     * Set in onCreate when the device flag is enabled; the first successful page clears it and
     * calls checkMediaPlayerBox once.
     */
    private boolean isBoxFirstPlayer = false;
    /**
     * Only the first matching coursePlayStatus event scrolls three items past the playing message;
     * later events use scrollToPosition(first, last).
     */
    private boolean isFirstEvent = true;

    /**
     * Insertion modes for requestLiveInfo: ADD_TOP prepends the page in reverse order, and the
     * other three append it. Only ADD_BOTTOM, and ADD_DEFAULT on a non-cached reply, recompute
     * isCanLoadMore, so ADD_CONTINUE resumes without changing it.
     */
    private int ADD_TOP = 0;
    private int ADD_DEFAULT = 1;
    private int ADD_BOTTOM = 2;
    private int ADD_CONTINUE = 3;
    /**
     * Scroll modes for requestLiveInfo: SCROLL_TOP jumps to the list top after loading, and
     * SCROLL_INDEX_TOP keeps the old top item in place after a prepend; the other values get no
     * special handling there.
     */
    private int SCROLL_TOP = 0;
    private int SCROLL_DEFAULT = 1;
    private int SCROLL_BOTTOM = 2;
    private int SCROLL_INDEX_TOP = 6;
    private FloatingActionView mFloatingActionView;

    /**
     * Default list scroll listener. smoothScrollToPosition swaps in a temporary listener while it
     * scrolls and puts this one back when scrolling goes idle, so preloading does not fire during
     * programmatic scrolls.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        // Highest last-visible position that has already triggered a preload, so scrolling back
        // and forth over the same range does not request the same page again.
        int index = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (view == null) {
                return;
            }
            int lastVisiblePosition = view.getLastVisiblePosition();
            int childCount = view.getChildCount();
            int count = view.getCount();
            //最后可见项超过列表的40%时预加载更多
            int loadPosition = count - count * 6 / 10;
            // An empty list gives loadPosition 0, so no preload runs until rows exist.
            if (childCount > 0 && loadPosition > 0 && lastVisiblePosition >= loadPosition && lastVisiblePosition > index) {
                index = lastVisiblePosition;
                isCanScrollToBottom = true;
                toLoadMoreData();
            } else {
                isCanScrollToBottom = false;
            }
            // When scrolling stops, the floating jump button may hide after a delay. While
            // scrolling, it stays visible only when the adapter holds more than 15 items.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mFloatingActionView.delayHide();
                mFloatingActionView.setCanHide(true);
            } else {
                mFloatingActionView.setCanHide(false);
                isCanScrollToBottom = false;
                if (mDVDCourseMessageAdapter.getCount() > 15) {
                    mFloatingActionView.show();
                } else {
                    mFloatingActionView.hide();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * The caller must pass a DVDCourseVoiceMessage because of the cast below; an empty read map
     * returns before any lookup, and a uuid found in it marks the message read.
     */
    private void checkUnRead(DVDZBMessage dvdzbMessage) {
        if (liveMessageSparseArray == null || liveMessageSparseArray.size() == 0) {
            return;
        }
        if (liveMessageSparseArray.get(dvdzbMessage.getUuid()) != null) {
            ((DVDCourseVoiceMessage) dvdzbMessage).setReadState(1);
        }
    }

    /**
     * Registers this activity on the IM singleton for messages and connection state and joins both
     * rooms; onDestroy removes both listeners. It must run after the base info has set
     * teacherRoomId and discussRoomId.
     */
    private void connectLive() {
        dvdCourseLiveLoginOutPopupWindow = new DVDCourseLiveLoginOutDialog(this, this);
        mRongIMManager = RongIMManager.getInstance();
        mRongIMManager.addMessageListener(this);
        mRongIMManager.addConnectionListener(this);
        if (mRongIMManager != null && handler != null) {
            mRongIMManager.joinChatRoom(teacherRoomId);
            mRongIMManager.joinChatRoom(discussRoomId);
        }
    }

    /**
     * Returns true only when it actually hid the visible comment panel, which lets onKeyDown use
     * up the back key for that.
     */
    private boolean dismissCommentItem() {
        boolean isVisable = false;
        if (dvdCourseCommentItem != null && dvdCourseCommentItem.getVisibility() == View.VISIBLE) {
            dvdCourseCommentItem.setVisibility(View.GONE);
            isVisable = true;
        }
        return isVisable;
    }

    /**
     * Chooses the first page to fetch from the course phase. Timestamps are seconds, turned into
     * milliseconds (start "100" becomes 100000). An end time of zero or less with now before the
     * start is "not started"; an end of zero or less with now at or after the start is "live"; any
     * positive end time is "ended". Each phase keeps a first-entry flag per teacher room in shared
     * preferences: the first entry loads the newest or first page, and later entries resume from
     * the saved reading time.
     */
    private void enterLiveHint() {
        long nowMillils = System.currentTimeMillis();
        DVDCourseLiveBaseInfoCourse course = this.course;
        if (course != null) {
            startTimestamp = course.getStartTimestamp();
            endTimestamp = course.getEndTimestamp();
            startTime = DateUtil.toLong(startTimestamp) * 1000;
            entTime = DateUtil.toLong(endTimestamp) * 1000;
            if (entTime <= 0 && nowMillils < startTime) {
                //还没上课
                if (IMSharePreferencesUtil.getIMSharePreferencesUtil().getIsFirstEnterByAdvance(teacherRoomId)) {
                    // Formats the start time for the early-entry dialog, which is shown only on
                    // the first early entry.
                    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    //提示提前进入直播间弹窗
                    String advanceTime = formatter.format(new Date(startTime));
                    if (advanceDialog != null && !isFinishing()) {
                        advanceDialog.showAdvanceLiveDialog(advanceTime);
                    }
                    requestNewMessage();
                } else {
                    requestReadMessage();
                }
                // Clears the flag after use, so the dialog and the newest-page load happen only on
                // the first entry before class.
                IMSharePreferencesUtil.getIMSharePreferencesUtil().saveIsFirstEnterByAdvance(false, teacherRoomId);
            } else if (entTime <= 0 && nowMillils >= startTime) {
                isFirstEnterByLiving = IMSharePreferencesUtil.getIMSharePreferencesUtil().getIsFirstEnterByLiving(teacherRoomId);
                if (isFirstEnterByLiving) {
                    requestNewMessage();
                } else {
                    requestReadMessage();
                }
                IMSharePreferencesUtil.getIMSharePreferencesUtil().saveIsFirstEnterByLiving(false, teacherRoomId);
            } else {
                isFirstEnterByEnd = IMSharePreferencesUtil.getIMSharePreferencesUtil().getIsFirstEnterByEnd(teacherRoomId);
                if (isFirstEnterByEnd) {
                    requestFirstMessage();//直播间信息
                } else {
                    requestReadMessage();
                }
                IMSharePreferencesUtil.getIMSharePreferencesUtil().saveIsFirstEnterByEnd(false, teacherRoomId);
            }
        }
    }

    /**
     * Builds the playback queue from every voice message in the adapter, in list order, with each
     * message's list index (not its ListView row, which is shifted by the header). It also stamps
     * courseID on every message, voice or not. It returns null when there is no adapter or the
     * list is empty, and an empty queue when no voice message exists.
     */
    private LinkedBlockingQueue<DVDCoursePlayVoiceMessage> getAllVoiceMessage() {
        if (mDVDCourseMessageAdapter == null) {
            return null;
        }
        List<DVDZBMessage> messages = mDVDCourseMessageAdapter.getmMessageList();
        if (CollectionUtil.isEmpty(messages)) {
            return null;
        }
        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueues = new LinkedBlockingQueue<>();
        for (int i = 0; i < messages.size(); i++) {
            DVDZBMessage message = messages.get(i);
            message.setCourseId(courseID);
            if (message instanceof DVDCourseVoiceMessage) {
                DVDCourseVoiceMessage dvdCourseVoiceMessage = (DVDCourseVoiceMessage) message;
                DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = new DVDCoursePlayVoiceMessage();
                dvdCoursePlayVoiceMessage.setPosition(i);
                dvdCoursePlayVoiceMessage.setDvdCourseVoiceMessage(dvdCourseVoiceMessage);
                linkedBlockingQueues.add(dvdCoursePlayVoiceMessage);
            }
        }
        return linkedBlockingQueues;
    }

    /**
     * Same scan as getAllVoiceMessage but into an ArrayList, so eventMessage can look up the
     * following voice message by index.
     */
    private ArrayList<DVDCoursePlayVoiceMessage> getAllVoiceMessageArray() {
        if (mDVDCourseMessageAdapter == null) {
            return null;
        }
        List<DVDZBMessage> messages = mDVDCourseMessageAdapter.getmMessageList();
        if (CollectionUtil.isEmpty(messages)) {
            return null;
        }
        ArrayList<DVDCoursePlayVoiceMessage> linkedBlockingQueues = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            DVDZBMessage message = messages.get(i);
            message.setCourseId(courseID);
            if (message instanceof DVDCourseVoiceMessage) {
                DVDCourseVoiceMessage dvdCourseVoiceMessage = (DVDCourseVoiceMessage) message;
                DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = new DVDCoursePlayVoiceMessage();
                dvdCoursePlayVoiceMessage.setPosition(i);
                dvdCoursePlayVoiceMessage.setDvdCourseVoiceMessage(dvdCourseVoiceMessage);
                linkedBlockingQueues.add(dvdCoursePlayVoiceMessage);
            }
        }
        return linkedBlockingQueues;
    }

    /**
     * Turns an adapter-view position into a child index: with first visible position 10, position
     * 12 maps to child 2. It returns null for rows that are not laid out.
     */
    private View getChildAtPosition(final AdapterView view, final int position) {
        final int index = position - view.getFirstVisiblePosition();
        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }

    /**
     * Send time of the newest loaded message, or "1" when the list is empty; loadMore uses it as
     * the index for fetching newer messages.
     */
    private String getEndTime() {
        String time = "1";
        if (mDVDCourseMessageAdapter != null) {
            List<DVDZBMessage> list = mDVDCourseMessageAdapter.getmMessageList();
            if (list != null && !list.isEmpty()) {
                time = list.get(list.size() - 1).getSendTime();
            }
        }
        return time;
    }

    /**
     * Send time of the message at the last visible ListView position, or "1" when the list is
     * empty or that index is past its end; onDestroy saves it as the resume point for
     * requestReadMessage.
     */
    private String getIndexTime() {
        int index = 0;
        if (mContentListView != null) {
            index = mContentListView.getLastVisiblePosition();
        }
        String time = "1";
        if (mDVDCourseMessageAdapter != null) {
            List<DVDZBMessage> list = mDVDCourseMessageAdapter.getmMessageList();
            if (list != null && !list.isEmpty() && index < list.size()) {
                time = list.get(index).getSendTime();
            }
        }
        return time;
    }

    /**
     * Returns a queue with at most one entry: the final message, if it is a voice message. It is
     * empty, not null, when the last item is another type, and null only for an empty list.
     */
    private LinkedBlockingQueue<DVDCoursePlayVoiceMessage> getLastVoiceMessage() {
        List<DVDZBMessage> messages = mDVDCourseMessageAdapter.getmMessageList();
        if (CollectionUtil.isEmpty(messages)) {
            return null;
        }
        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueues = new LinkedBlockingQueue<>();
        int i = messages.size() - 1;
        if (i >= 0) {
            DVDZBMessage message = messages.get(i);
            if (message instanceof DVDCourseVoiceMessage) {
                DVDCourseVoiceMessage dvdCourseVoiceMessage = (DVDCourseVoiceMessage) message;
                DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = new DVDCoursePlayVoiceMessage();
                dvdCoursePlayVoiceMessage.setPosition(i);
                dvdCoursePlayVoiceMessage.setDvdCourseVoiceMessage(dvdCourseVoiceMessage);
                linkedBlockingQueues.add(dvdCoursePlayVoiceMessage);
            }
        }
        return linkedBlockingQueues;
    }

    /**
     * 初始化评论
     */
    private void initCommentItem() {
        dvdCourseCommentItem = (DVDCourseCommentItem) findViewById(R.id.comment_course);
        RelativeLayout relativeLayout = (RelativeLayout) dvdCourseCommentItem.findViewById(R.id.rl_course_comment_top);
        // Tapping the panel's top strip closes the comment panel.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dvdCourseCommentItem.setVisibility(View.GONE);
            }
        });
        dvdCourseCommentItem.setOnReceiveCommentCountChange(mOnReceiveCommentCountChange);
        dvdCourseCommentItem.setOnCommentDataChangeListener(onCommentDataChangeListener);
        mMessageInputLayout = (DVDCourseMessageInputLayout) dvdCourseCommentItem.findViewById(R.id.cil_course_input);
        // Comments typed here come back through onSendMessageListener, which sends them to the
        // discussion room.
        mMessageInputLayout.setOnSendMessageListener(this);
    }

    /**
     * Depends on mParentView and mDVDCourseComponentFactory, which onCreate and initDefaultValue
     * create before initView runs.
     */
    private void initComponent() {
        mCountdownComponent = mDVDCourseComponentFactory.createCountdownComponent(mParentView);
        mDVDCourseLiveBarrageComponent = mDVDCourseComponentFactory.createDVDCourseBarrageComponent(this, mParentView);
        mDVDCourseLiveBarrageComponent.setOnOpenBarrageListener(new DVDCourseLiveBarrageComponent.OnOpenBarrageListener() {
            @Override
            public void onPenBarrage() {
                if (dvdCourseCommentItem != null) {
                    // Hides the keyboard before showing the panel when the barrage asks to open
                    // comments.
                    KeyboardUtil.hideKeyboardForView(dvdCourseCommentItem, DVDCourseLiveActivity.this);
                    dvdCourseCommentItem.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Loads this course's played voice messages on a new thread and copies them into
     * liveMessageSparseArray and readCount. An empty result returns without emitting; the
     * subscription has no observer because the map itself is the result.
     */
    private void initDbMessage() {
        if (TextUtils.isEmpty(courseID)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<LiveMessage> list = LiveMessageHelper.queryLiveMessages(courseID);
                if (CollectionUtil.isEmpty(list)) {
                    return;
                }
                for (LiveMessage message : list) {
                    liveMessageSparseArray.put(message.getUuid(), message);
                }
                readCount = liveMessageSparseArray.size();
                Log.i(TAG, "call: " + readCount);
                subscriber.onNext(true);
                subscriber.onCompleted();
                subscriber.unsubscribe();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void initDialog() {
        advanceDialog = new DVDCourseAdvanceLiveDialog(this, this);
    }

    /**
     * Reads the course id from the launching intent and creates the component factory; it must run
     * before initView, whose initComponent uses that factory.
     */
    public void initDefaultValue() {
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        courseID = getIntent().getStringExtra(DVDCourseStaticConstant.COURSE_ID);
        mDVDCourseComponentFactory = new DVDCourseComponentFactory();
        initDbMessage();
    }

    /**
     * 初始化异常布局
     */
    private void initErrorLayout() {
    }

    /**
     * 初始化听课聊天记录列表
     */
    @android.annotation.SuppressLint("ClickableViewAccessibility")
    private void initListView() {
        // The share item is added as the single header view, so adapter positions become ListView
        // rows by adding getHeaderViewsCount().
        mContentListView = (ListView) findViewById(R.id.rcy_course_message_content);
        mDVDCourseShareItem = new DVDCourseShareItem(this);
        ptrFrameLayout = (Pt2FrameLayout) findViewById(R.id.ptr_course);
        ptrFrameLayout.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                // Pull-up loading is allowed only when the list cannot scroll further down; it
                // fetches newer messages through toLoadMoreData.
                return !mContentListView.canScrollVertically(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only at the very top; it prepends older history
                // through refreshMore.
                return !mContentListView.canScrollVertically(-1);
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                toLoadMoreData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshMore();
            }
        });
        mContentListView.addHeaderView(mDVDCourseShareItem);
        mContentListView.setOnScrollListener(onScrollListener);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Uses the singleton player manager and registers this activity for its status callbacks;
        // onDestroy unregisters it. The init order matters because intiBaseView and initComponent
        // use views found by the calls before them.
        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
            playerManage.setMediaPlayerStatus(this);
        }
        initCommentItem();
        intiBaseView();//初始化基础控件
        initListView();//初始化消息列表
        initDialog();
        initComponent();//初始化组件
        initErrorLayout();//初始化异常布局
    }

    /**
     * Writes the voice message to the local database as played, which lets initDbMessage mark it
     * read on the next visit.
     */
    private void insertDb(DVDZBMessage dvdzbMessage) {
        LiveMessage liveMessage = LiveMessageHelper.createLiveMessage(dvdzbMessage, courseID);
        LiveMessageHelper.insertLiveMessage(liveMessage);
    }

    /**
     * 初始化基础控件
     */
    private void intiBaseView() {
        //悬浮按钮
        mFloatingActionView = (FloatingActionView) findViewById(R.id.flv_course_floating);
        // Both floating arrows send clicks to onClick under their own view ids.
        mFloatingActionView.setViewDownListener(this);
        mFloatingActionView.setViewUpListener(this);
        //顶部按钮
        bnlFirstVoice = (BnRoundLayout) findViewById(R.id.bnl_course_first_voice);
        tvFirstVoiceStart = (TextView) findViewById(R.id.tv_course_first_voice_start);
        ivFirstVoiceClose = (ImageView) findViewById(R.id.iv_course_first_voice_close);
        tvFirstVoiceStart.setOnClickListener(this);
        ivFirstVoiceClose.setOnClickListener(this);
        mBackImageView = (ImageView) findViewById(R.id.iv_course_title_back);
        mMoreImageView = (ImageView) findViewById(R.id.iv_course_title_more);
        mTitleTextView = (TextView) findViewById(R.id.tv_course_title);
        mBackImageView.setOnClickListener(this);
        mMoreImageView.setOnClickListener(this);
        //远程
        mCourseDeviceRemoteView = (CourseDeviceRemoteView) findViewById(R.id.cdrv_box_check);
        // Both remote choices replay the manager's current voice message; nothing happens when
        // there is none.
        mCourseDeviceRemoteView.setDeviceRemoteListener(new CourseDeviceRemoteView.DeviceRemoteListener() {
            @Override
            public void onCheckBox() {
                DVDCourseVoiceMessage courseVoiceMessage = playerManage.getCurrentVoiceMessage();
                if (courseVoiceMessage != null) {
                    playerManage.playerVoice(courseVoiceMessage);
                }
            }

            @Override
            public void onCheckPhone() {
                DVDCourseVoiceMessage courseVoiceMessage = playerManage.getCurrentVoiceMessage();
                if (courseVoiceMessage != null) {
                    playerManage.playerVoice(courseVoiceMessage);
                }
            }
        });
    }

    /**
     * Returns 0 for empty or non-numeric input, and eventMessage treats 0 as "no time".
     */
    private long parseLong(String liveStartTime) {
        long startTime = 0;
        if (!TextUtils.isEmpty(liveStartTime)) {
            try {
                startTime = Long.parseLong(liveStartTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return startTime;
    }

    /**
     * Integer version of parseLong; empty input, text and values beyond int range all give 0.
     */
    private int parseNum(String liveStartTime) {
        int startTime = 0;
        if (!TextUtils.isEmpty(liveStartTime)) {
            try {
                startTime = Integer.parseInt(liveStartTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return startTime;
    }

    /**
     * Refreshes the player's queue with every loaded voice message, but only while continuous play
     * is on and the end of history has not been reached.
     */
    private void refreshMediaData() {
        if (isDataClose) {
            return;
        }
        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        }
        if (!playerManage.isContinuePlay) {
            return;
        }
        playerManage.updataMediaList(getAllVoiceMessage());
    }

    /**
     * Builds a new adapter on each call, dropping any loaded messages, so teacherRoomId, courseID
     * and course must already be set from the base info.
     */
    private void refreshViewData() {
        if (dvdCourseLiveBaseInfoData != null && dvdCourseLiveBaseInfoData.getCourse() != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(dvdCourseLiveBaseInfoData.getCourse().getTitle());
            }
        }
        if (mDVDCourseShareItem != null) {
            mDVDCourseShareItem.refreshData(dvdCourseLiveBaseInfoData, courseID);
        }
        if (mContentListView != null) {
            mDVDCourseMessageAdapter = new DVDCourseMessageAdapter(this, teacherRoomId, courseID, course);
            mContentListView.setAdapter(mDVDCourseMessageAdapter);
        }
        if (dvdCourseCommentItem != null) {
            dvdCourseCommentItem.refreshData(dvdCourseLiveBaseInfoData, courseID);
            mMessageInputLayout.refreshLayout(dvdCourseLiveBaseInfoData, courseID);
        }
        if (mCountdownComponent != null) {
            mCountdownComponent.refreshData(dvdCourseLiveBaseInfoData);
        }
    }

    /**
     * Fetches from the first message of the room going forward and jumps to the top, with the
     * share content allowed to show.
     */
    private void requestFirstMessage() {
        isShowShareItem = true;
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, DVDCourseLiveInfoRequest.TIME_FIRST_MESSAGE, DVDCourseLiveInfoRequest.NEW_MESSAGE, ADD_DEFAULT, SCROLL_TOP);
    }

    /**
     * Fetches from the first voice message; isFirstPlayer makes the next successful page start
     * continuous play there, and the share header is hidden for this view.
     */
    private void requestFistVoiceData() {
        isFirstPlayer = true;
        isShowShareItem = false;
        if (mDVDCourseShareItem != null) {
            mDVDCourseShareItem.hideShareContent();
        }
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, DVDCourseLiveInfoRequest.TIME_FIRST_VOICE_MESSAGE, DVDCourseLiveInfoRequest.NEW_MESSAGE, ADD_DEFAULT, SCROLL_TOP);
    }

    /**
     * Only a response with code 0 and non-null data starts the room; failures are ignored. The
     * order matters: room ids and role are read first, then the rooms are joined, the adapter is
     * created, and only then does enterLiveHint start paging into it.
     */
    private void requestLiveBaseInfo() {
        HttpRetrofitUtil.enqueueWithClass(CourseRequestFactory.createCourseBaseRequest(courseID),
                DVDCourseLiveBaseInfoBean.class,
                new HttpResponse<BaseResponse>() {
                    @Override
                    public void success(BaseResponse data) {
                        int code = data.getCode();

                        if (code == 0) {//请求成功
                            DVDCourseLiveBaseInfoBean infoBean = (DVDCourseLiveBaseInfoBean) data;
                            dvdCourseLiveBaseInfoData = infoBean.getData();
                            if (dvdCourseLiveBaseInfoData != null) {

                                course = dvdCourseLiveBaseInfoData.getCourse();
                                user = dvdCourseLiveBaseInfoData.getUser();
                                if (course != null) {
                                    teacherRoomId = course.getTeacherRoomId();
                                    discussRoomId = course.getDiscussRoomId();
                                }
                                if (user != null) {
                                    userRole = user.getRole();
                                    DVDCourseMessageFactory.initUserRole(userRole, user.getGuest_name());
                                }
                                connectLive();//连接直播间
                                refreshViewData();//数据绑定到界面
                                enterLiveHint();//提前进入直播间提示
                                selectHeadMoreView();//头部更多显示选择
                                selectCommentView();//弹幕显示选择
                            }
                        }

                    }

                    @Override
                    public void fail(BaseResponse error) {

                    }
                });
    }

    /**
     * Fetches backwards from the newest message (OLD_MESSAGE direction) and appends the page.
     */
    private void requestNewMessage() {
        isShowShareItem = true;
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, DVDCourseLiveInfoRequest.TIME_NEW_MESSAGE, DVDCourseLiveInfoRequest.OLD_MESSAGE, ADD_DEFAULT, SCROLL_DEFAULT);
    }

    /**
     * Resumes from the time saved by onDestroy for this teacher room; ADD_CONTINUE appends without
     * changing isCanLoadMore.
     */
    private void requestReadMessage() {
        String time = IMSharePreferencesUtil.getIMSharePreferencesUtil().getMessageTime(teacherRoomId);
        isShowShareItem = true;
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, time, DVDCourseLiveInfoRequest.OLD_MESSAGE, ADD_CONTINUE, SCROLL_DEFAULT);
    }

    /**
     * Stores the played message's send time, or "1" when it is null, together with a per-room "has
     * played voice" flag.
     */
    private void saveVoiceMessageTime(DVDCourseVoiceMessage dvdCourseVoiceMessage) {
        String time = "1";
        if (dvdCourseVoiceMessage != null) {
            time = dvdCourseVoiceMessage.getSendTime();
        }
        IMSharePreferencesUtil.getIMSharePreferencesUtil().saveVoiceMessageTime(time, teacherRoomId);
        IMSharePreferencesUtil.getIMSharePreferencesUtil().saveIsPlayerVoice(true, teacherRoomId);
    }

    /**
     * setSelection(getCount()) lands on the last message row because the header takes row 0.
     */
    private void scrollToBottom() {
        if (mDVDCourseMessageAdapter != null && mDVDCourseMessageAdapter.getCount() > 0 && mContentListView != null) {
            mContentListView.setSelection(mDVDCourseMessageAdapter.getCount());
        }
    }

    /**
     * Acts only when the finished message's row is still visible. It then reads the head of the
     * playing queue (the next message) and scrolls when that message sits at the top edge or
     * within two rows of the bottom. Example: visible rows 10 to 20 give middle 6, so a next
     * message at 19 goes to 19 + 1 - 6 = 14, near the centre. Within two of the end, it scrolls to
     * the end instead.
     */
    private void scrollToPosition(int position) {
        if (mContentListView == null || mDVDCourseMessageAdapter == null) {
            return;
        }
        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        }

        if (position < mContentListView.getFirstVisiblePosition() || position > mContentListView.getLastVisiblePosition()) {
            return;
        }

        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> playVoiceMessages = playerManage.getPlayingList();
        if (playVoiceMessages == null) {
            return;
        }
        DVDCoursePlayVoiceMessage playVoiceMessage = playVoiceMessages.peek();
        if (playVoiceMessage == null) {
            return;
        }
        position = playVoiceMessage.getPosition();
        if (position <= mContentListView.getFirstVisiblePosition() || position >= mContentListView.getLastVisiblePosition() - 2) {
            if (position + 2 >= mDVDCourseMessageAdapter.getCount()) {
                smoothScrollToPosition(mContentListView, mDVDCourseMessageAdapter.getCount());
            } else {
                int selectionMiddlePosition = (mContentListView.getLastVisiblePosition() - mContentListView.getFirstVisiblePosition()) / 2 + 1;
                int toPosition = position + mContentListView.getHeaderViewsCount() - selectionMiddlePosition;
                if (toPosition <= 0) {
                    toPosition = position;
                }
                smoothScrollToPosition(mContentListView, toPosition);
            }
        }
    }

    /**
     * Same centring rule as scrollToPosition(int), but the target comes from the caller: first
     * must be visible, and last is the message to bring toward the middle.
     */
    private void scrollToPosition(int first, int last) {
        if (mContentListView == null || mDVDCourseMessageAdapter == null) {
            return;
        }
        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        }

        if (first < mContentListView.getFirstVisiblePosition() || first > mContentListView.getLastVisiblePosition()) {
            return;
        }

        if (last <= mContentListView.getFirstVisiblePosition() || last >= mContentListView.getLastVisiblePosition() - 2) {
            if (last + 2 >= mDVDCourseMessageAdapter.getCount()) {
                smoothScrollToPosition(mContentListView, mDVDCourseMessageAdapter.getCount());
            } else {
                int selectionMiddlePosition = (mContentListView.getLastVisiblePosition() - mContentListView.getFirstVisiblePosition()) / 2 + 1;
                int toPosition = last + mContentListView.getHeaderViewsCount() - selectionMiddlePosition;
                if (toPosition <= 0) {
                    toPosition = last;
                }
                smoothScrollToPosition(mContentListView, toPosition);
            }
        }
    }

    /**
     * Posted so the jump to the top runs after the adapter's new rows are laid out.
     */
    private void scrollTop() {
        if (mDVDCourseMessageAdapter != null && mDVDCourseMessageAdapter.getCount() > 0 && mContentListView != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mContentListView.setSelection(0);
                }
            });
        }
    }

    /**
     * A course with no discussion status counts as "1", so the barrage is shown by default.
     */
    private void selectCommentView() {
        String status = "1";
        if (dvdCourseLiveBaseInfoData != null) {
            DVDCourseLiveBaseInfoCourse course = dvdCourseLiveBaseInfoData.getCourse();
            if (course != null && !TextUtils.isEmpty(course.getDiscussStatus())) {
                status = course.getDiscussStatus();
            }
        }
        switch (status) {
            case "1":
                //打开评论消息弹幕
                if (mDVDCourseLiveBarrageComponent != null) {
                    mDVDCourseLiveBarrageComponent.showBarrage();
                }

                break;
            case "0":
                //关闭评论消息弹幕
                if (mDVDCourseLiveBarrageComponent != null) {
                    mDVDCourseLiveBarrageComponent.disBarrage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A missing user or role counts as "2", which hides the more button.
     */
    private void selectHeadMoreView() {
        String role = "2";
        if (dvdCourseLiveBaseInfoData != null) {

            DVDCourseUserRole user = dvdCourseLiveBaseInfoData.getUser();
            if (user != null && !TextUtils.isEmpty(user.getRole())) {
                role = user.getRole();
            }
        }

        switch (role) {
            case "1"://创建人可以查看,查看自己的直播间
                if (mMoreImageView != null) {
                    mMoreImageView.setVisibility(View.VISIBLE);
                }
                break;
            case "2"://观察者不能查看
                if(mMoreImageView != null){
                    mMoreImageView.setVisibility(View.GONE);
                }
                break;
            case "0"://助教可以查看
                if(mMoreImageView != null){
                    mMoreImageView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by each request method before paging; selectShareItem shows the share content only while
     * it is true, and loadMore clears it so newer pages do not show it.
     */
    private boolean isShowShareItem;
    /**
     * Shows the share content when a page is empty or shorter than its page size (for example 8
     * items with pageSize 20). With no data at all, it shows only for OLD_MESSAGE requests.
     */
    private void selectShareItem(IMMessageBeanData data, String direction) {
        if (data != null) {
            int pageSize = DVDCourseNumberUtil.getIntByString(data.getPageSize());
            if ((data.getDataList() == null || data.getDataList().isEmpty() || data.getDataList().size() < pageSize) && mDVDCourseShareItem != null && isShowShareItem) {
                mDVDCourseShareItem.showShareContent();
            }
        } else {
            if (TextUtils.equals(direction, DVDCourseLiveInfoRequest.OLD_MESSAGE) && isShowShareItem &&mDVDCourseShareItem!= null) {
                mDVDCourseShareItem.showShareContent();
            }
        }
    }

    private void sendImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds reads only the image's width and height, without
        // loading the bitmap into memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        IMMessageExtraInfoData.ImageInfo imageInfo = new IMMessageExtraInfoData.ImageInfo();
        imageInfo.setHeight(String.valueOf(options.outHeight));
        imageInfo.setWidth(String.valueOf(options.outWidth));
        String uuid = DVDCourseRandomUtil.getUUID();
        DVDCourseImageMessage dvdCourseImageMessage = DVDCourseMessageFactory.createDVDCourseImageMessage(this, path, uuid);
        IMMessageExtraInfo imMessageExtraInfo = new IMMessageExtraInfo();
        IMMessageExtraInfoData info = new IMMessageExtraInfoData();
        // The same uuid goes into the message and into its JSON extra, which also carries type
        // "1", userAsk "0", the course id and the image size.
        info.setUuid(uuid);
        info.setMessageType("1");
        info.setUserAsk("0");
        info.setCourseId(courseID);
        info.setImageInfo(imageInfo);
        imMessageExtraInfo.setInfo(info);
        dvdCourseImageMessage.setExtra(imMessageExtraInfo.toJsonString());
        dvdCourseImageMessage.setSendRoomId(teacherRoomId);
        // The message is built before this check, but without an adapter or list it is dropped
        // here.
        if (mDVDCourseMessageAdapter == null || mContentListView == null) {
            return;
        }
        if (isFirstSend) {
            if (isCanLoadMore) {
                isFirstSend = false;
                mDVDCourseMessageAdapter.clearList();
            }
        }
        mDVDCourseMessageAdapter.refreshImageItem(dvdCourseImageMessage);
        scrollToBottom();

    }

    /**
     * listview滑动到指定位置
     */
    private void smoothScrollToPosition(final AbsListView view, final int position) {
        // Scrolls smoothly, then snaps to the exact row once idle, because a smooth scroll can
        // stop short. It returns at once when the target row is already at the top, or is visible
        // below the top while the list cannot scroll further down.
        View child = getChildAtPosition(view, position);
        // There's no need to scroll if child is already at top or view is already scrolled to its end
        if ((child != null) && ((child.getTop() == 0) || ((child.getTop() > 0) && !view.canScrollVertically(1)))) {
            return;
        }

        view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view1, final int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The temporary listener removes itself first, so it handles only one idle
                    // event.
                    view1.setOnScrollListener(null);

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            view1.setSelection(position);
                        }
                    });

                    //连续播放时，若正在播放的消息不在可见范围内，将其滚动到列表中间
                    if (playerManage != null && playerManage.isPlaying && playerManage.isContinuePlay) {
                        mContentListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (playerManage != null && playerManage.playVoiceMessage != null) {
                                    if (playerManage.playVoiceMessage.getPosition() < mContentListView.getFirstVisiblePosition() || playerManage.playVoiceMessage.getPosition() > mContentListView.getLastVisiblePosition()) {
                                        // Same centring as scrollToPosition: with visible rows 10
                                        // to 20, a playing message at 30 targets 30 + 1 - 6 = 25.
                                        // The 200 ms delay lets the snap selection settle before
                                        // the visible range is read.
                                        int selectionMiddlePosition = (mContentListView.getLastVisiblePosition() - mContentListView.getFirstVisiblePosition()) / 2 + 1;
                                        int toPosition = playerManage.playVoiceMessage.getPosition() + mContentListView.getHeaderViewsCount() - selectionMiddlePosition;
                                        smoothScrollToPosition(mContentListView, toPosition);
                                    }
                                }
                            }
                        }, 200);
                    }

                    // Puts back the preload listener that this method replaced while scrolling.
                    mContentListView.setOnScrollListener(onScrollListener);
                }
            }

            @Override
            public void onScroll(final AbsListView view1, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
            }

        });

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.smoothScrollToPositionFromTop(position, 0);
            }
        });
    }

    private boolean isBoxPushMessage = false;
    /**
     * After a box-driven reload, finds the first loaded voice message whose uuid matches the box
     * course. It marks that message read and playing and sets the manager's fields directly, so
     * the list shows it as playing without starting local playback.
     */
    private void toChangeIndexMessageLayout(List<DVDZBMessage> messageList) {
        if (CollectionUtil.isEmpty(messageList) || mBoxCourse == null) {
            return;
        }
        for (int i = 0; i < messageList.size(); i++) {
            DVDZBMessage message = messageList.get(i);
            if (TextUtils.equals(message.getUuid(), mBoxCourse.getUuid()) && message instanceof DVDCourseVoiceMessage) {
                DVDCourseVoiceMessage dvdCourseVoiceMessage = (DVDCourseVoiceMessage) message;
                dvdCourseVoiceMessage.setReadState(1);
                dvdCourseVoiceMessage.setIsPlay(true);
                mDVDCourseMessageAdapter.notifyDataSetChanged();
                mContentListView.smoothScrollToPosition(i);
                playerManage.mCurrentVoiceMessage = dvdCourseVoiceMessage;
                playerManage.isPlaying = true;
                playerManage.playingPath = dvdCourseVoiceMessage.getUri().toString();
                return;
            }
        }
    }

    /**
     * 上提操作，加载更多
     */
    private void toLoadMoreData() {
        // When no more pages exist, it only ends the pull-up animation so the footer does not stay
        // open.
        if (isCanLoadMore) {
            loadMore();
        } else {
            completeViewPullDownAndUp();
        }
    }

    /**
     * Plays only the final message, if it is a voice message, with an empty queue after it, and
     * stamps the course id on that message first.
     */
    public void checkLastMediaPlayer() {
        if (mDVDCourseMessageAdapter == null || mDVDCourseMessageAdapter.getmMessageList() == null) {
            return;
        }

        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> dvdCoursePlayVoiceMessages = getLastVoiceMessage();
        if (CollectionUtil.isEmpty(dvdCoursePlayVoiceMessages)) {
            return;
        }
        DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = dvdCoursePlayVoiceMessages.poll();
        playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        playerManage.isContinuePlay = true;
        if (dvdCoursePlayVoiceMessage != null && dvdCoursePlayVoiceMessage.getDvdCourseVoiceMessage() != null) {
            dvdCoursePlayVoiceMessage.getDvdCourseVoiceMessage().setCourseId(courseID);
        }
        playerManage.playMedia(this, dvdCoursePlayVoiceMessage, mDVDCourseMessageAdapter, dvdCoursePlayVoiceMessages);
    }

    /**
     * Takes the first voice message off the full queue and plays it, leaving the rest queued for
     * continuous play.
     */
    public void checkMediaPlayer() {
        if (mDVDCourseMessageAdapter.getmMessageList() == null) {
            return;
        }
        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> dvdCoursePlayVoiceMessages = getAllVoiceMessage();
        if (CollectionUtil.isEmpty(dvdCoursePlayVoiceMessages)) {
            return;
        }
        DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = dvdCoursePlayVoiceMessages.poll();
        playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        playerManage.isContinuePlay = true;
        playerManage.playMedia(this, dvdCoursePlayVoiceMessage, mDVDCourseMessageAdapter, dvdCoursePlayVoiceMessages);
    }

    /**
     * Same queue as checkMediaPlayer, but starts through playMediaBoxFirst.
     */
    public void checkMediaPlayerBox() {
        if (mDVDCourseMessageAdapter.getmMessageList() == null) {
            return;
        }
        LinkedBlockingQueue<DVDCoursePlayVoiceMessage> dvdCoursePlayVoiceMessages = getAllVoiceMessage();
        if (CollectionUtil.isEmpty(dvdCoursePlayVoiceMessages)) {
            return;
        }
        DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = dvdCoursePlayVoiceMessages.poll();
        playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        playerManage.isContinuePlay = true;
        playerManage.playMediaBoxFirst(this, dvdCoursePlayVoiceMessage, mDVDCourseMessageAdapter, dvdCoursePlayVoiceMessages);
    }

    /**
     * Chains the next page only when the player is idle, nothing is queued, continuous play is on
     * and history is not closed. It first scrolls to the end so new rows appear below the current
     * position.
     */
    public void checkPlayerData() {
        if (playerManage == null) {
            return;
        }
        if (!CollectionUtil.isEmpty(playerManage.getPlayingList())) {
            return;
        }
        if (!playerManage.isContinuePlay) {
            return;
        }
        if (isDataClose) {
            return;
        }
        if (playerManage.isPlaying) {
            return;
        }
        if (mContentListView == null || mDVDCourseMessageAdapter == null) {
            return;
        }
        smoothScrollToPosition(mContentListView, mDVDCourseMessageAdapter.getCount());
        loadMore();
    }

    /**
     * Unlike checkPlayerData, this skips the queue and state checks and requires only a player
     * manager.
     */
    public void checkPlayerDataBox(String apiMessageTime) {
        if (playerManage == null) {
            return;
        }
        smoothScrollToPosition(mContentListView, mDVDCourseMessageAdapter.getCount());
        loadMore();
    }

    /**
     * Ends the pull-up animation.
     */
    public void completeViewPullDownAndUp() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.loadComplete();
        }
    }

    /**
     * Uses the default EventBus thread mode, so it runs on the thread that posted the event. All
     * commands are ignored unless the device manager's vibrate flag is on.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage event) {
        if (event == null) {
            return;
        }
        if(!AiDeviceManager.getInstance().isVibrateEnabled()){
            return;
        }

        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        }
        if (TextUtils.equals(event.getCmd(), "coursePlayStatus")) {
            if (event.getPayload() == null || event.getPayload().getCourse() == null) {
                return;
            }
            // A coursePlayStatus event applies only when some voice message is loaded and the
            // event's course id matches this room.
            ArrayList<DVDCoursePlayVoiceMessage> dvdCoursePlayVoiceMessages = getAllVoiceMessageArray();
            if (CollectionUtil.isEmpty(dvdCoursePlayVoiceMessages) || !TextUtils.equals(event.getPayload().getCourse().getCourseId(), courseID)) {
                return;
            }
            for (int i = 0; i < dvdCoursePlayVoiceMessages.size(); i++) {
                DVDCoursePlayVoiceMessage dvdCoursePlayVoiceMessage = dvdCoursePlayVoiceMessages.get(i);
                // For the loaded voice message with the event's uuid, local playback is stopped
                // and the manager is set to that message, with the full voice queue behind it. The
                // list then shows it as the playing item.
                if (TextUtils.equals(dvdCoursePlayVoiceMessage.getDvdCourseVoiceMessage().getUuid(), event.getPayload().getCourse().getUuid())) {
                    playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
                    if (playerManage.isPlaying) {
                        playerManage.protectStop();
                    }
                    DVDCourseVoiceMessage dvdCourseVoiceMessage = dvdCoursePlayVoiceMessage.getDvdCourseVoiceMessage();
                    if (TextUtils.equals(event.getPayload().getCourse().getPlayStatus(), "0") || TextUtils.equals(event.getPayload().getCourse().getPlayStatus(), "2")) {
                        //停止
                        dvdCourseVoiceMessage.setIsPlay(false);
                    } else {
                        // Any status other than "0" or "2" counts as playing, and the event's
                        // course id is passed to setAppVersion.
                        dvdCourseVoiceMessage.setIsPlay(true);
                        AiDeviceManager.getInstance().setAppVersion(event.getPayload().getCourse().getCourseId());
                    }
                    dvdCourseVoiceMessage.setReadState(1);
                    DVDCoursePlayVoiceMessage temp = new DVDCoursePlayVoiceMessage();
                    temp.setPosition(dvdCoursePlayVoiceMessage.getPosition());
                    temp.setDvdCourseVoiceMessage(dvdCourseVoiceMessage);
                    playerManage.isContinuePlay = true;
                    playerManage.setCurrentPlayMessage(temp);
                    playerManage.setCurrentVoiceMessage(dvdCourseVoiceMessage);
                    playerManage.setPlayVoiceMessage(temp);
                    playerManage.setLinkedBlockingQueue(getAllVoiceMessage());
                    playerManage.setPlayingPath(dvdCourseVoiceMessage.getUri().toString());
                    playerManage.isPlaying = true;
                    playerStart(dvdCourseVoiceMessage);
                    mDVDCourseMessageAdapter.notifyDataSetChanged();
                    // A repeated event for the box course already shown returns before any
                    // scrolling.
                    if (mBoxCourse != null && TextUtils.equals(mBoxCourse.getUuid(), event.getPayload().getCourse().getUuid())) {
                        return;
                    }
                    mBoxCourse = event.getPayload().getCourse();
                    if (isFirstEvent) {
                        isFirstEvent = false;
                        // Example: with 30 messages, a message at 10 scrolls to 13, and one at 28
                        // scrolls to the last row, 29.
                        if (dvdCoursePlayVoiceMessage.getPosition() < mDVDCourseMessageAdapter.getmMessageList().size() - 3) {
                            mContentListView.smoothScrollToPosition(dvdCoursePlayVoiceMessage.getPosition() + 3);
                        } else {
                            mContentListView.smoothScrollToPosition(mDVDCourseMessageAdapter.getmMessageList().size() - 1);
                        }
                    } else {
                        // Uses the next voice message in the array as the target, clamped to the
                        // last voice message.
                        scrollToPosition(dvdCoursePlayVoiceMessage.getPosition(), dvdCoursePlayVoiceMessages.get(Math.min(i + 1, dvdCoursePlayVoiceMessages.size() - 1)).getPosition());
                    }
                    return;
                }
            }

            // No loaded voice message matched, so the box course's creation time decides whether
            // to reload around it. Example: with loaded send times 100 to 200, time 50 reloads
            // older messages from 50, 250 reloads newer ones from 250, and 150 changes nothing.
            mBoxCourse = event.getPayload().getCourse();
            long time = parseLong(mBoxCourse.getCreateTime());
            if (time == 0) {
                return;
            }
            List<DVDZBMessage> messageList = mDVDCourseMessageAdapter.getmMessageList();
            if (messageList.size() > 1) {
                DVDZBMessage dvdzbMessageFirst = messageList.get(0);
                DVDZBMessage dvdzbMessageLast = messageList.get(messageList.size() - 1);
                long firstTime = parseLong(dvdzbMessageFirst.getSendTime());
                long lastTime = parseLong(dvdzbMessageLast.getSendTime());
                if (time < firstTime) {
                    // isBoxPushMessage makes the reply go to toChangeIndexMessageLayout instead of
                    // the normal top scroll.
                    isBoxPushMessage = true;
                    mDVDCourseMessageAdapter.clearList();
                    requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, String.valueOf(time), DVDCourseLiveInfoRequest.OLD_MESSAGE, ADD_DEFAULT, SCROLL_BOTTOM);
                } else if (time > lastTime) {
                    isBoxPushMessage = true;
                    mDVDCourseMessageAdapter.clearList();
                    requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, String.valueOf(time), DVDCourseLiveInfoRequest.NEW_MESSAGE, ADD_DEFAULT, SCROLL_BOTTOM);
                }
            } else {
                // With one loaded message, anything not older than it reloads in the newer
                // direction.
                if (time < parseNum(messageList.get(0).getSendTime())) {
                    isBoxPushMessage = true;
                    mDVDCourseMessageAdapter.clearList();
                    requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, String.valueOf(time), DVDCourseLiveInfoRequest.OLD_MESSAGE, ADD_DEFAULT, SCROLL_BOTTOM);
                } else {
                    isBoxPushMessage = true;
                    mDVDCourseMessageAdapter.clearList();
                    requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, String.valueOf(time), DVDCourseLiveInfoRequest.NEW_MESSAGE, ADD_DEFAULT, SCROLL_BOTTOM);
                }
            }

        } else if (TextUtils.equals(event.getCmd(), "coursePlayFinish")) {
            if (event.getPayload() == null || event.getPayload().getCourse() == null) {
                return;
            }
            String courseTempId = event.getPayload().getCourse().getCourseId();
            // A finish event stops local playback only when it is for this course.
            if (TextUtils.equals(courseID, courseTempId)) {
                playerManage.protectStop();
            }
        } else if (TextUtils.equals(event.getCmd(), "boxStatus")) {
            //事件推送盒子的状态
            bluetoothConnectStatus = event.getPayload().getBasics().getBluetooth();
            AiDeviceManager.getInstance().setDeviceId(bluetoothConnectStatus);
            if (mCourseDeviceRemoteView != null) {
                mCourseDeviceRemoteView.setBluetoothConnectStatus(bluetoothConnectStatus);
            }
        } else if (TextUtils.equals(event.getCmd(), "removeBind")) {
            if (playerManage != null) {
                playerManage.protectStop();
            }
        }
    }

    /**
     * 直播间是否拥有更多操作权限
     */
    private DVDCourseUserRole user;
    /**
     * Phase flags read from shared preferences by enterLiveHint; requestLiveInfo also uses
     * isFirstEnterByEnd to decide on the first-voice banner.
     */
    private boolean isFirstEnterByLiving;//正在直播中进入班级
    private boolean isFirstEnterByEnd;//直播完成进入班级
    /**
     * Course start and end in milliseconds; an end of zero or less means the class has not ended.
     */
    private long startTime;//上课时间
    private long entTime;//下课时间
    /**
     * Makes sure the barrage gets the comment panel's list only on the first data change.
     */
    private boolean isRefresh = true;

    /**
     * Brings this task to the front, first with MOVE_TASK_WITH_HOME and then with no flags. It
     * returns false when the activity is finishing, the platform is older than Honeycomb or there
     * is no ActivityManager.
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean moveToFront() {
        if (isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        am.moveTaskToFront(getTaskId(), 0);
        return true;
    }

    /**
     * 选图返回操作
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20102 && resultCode == 100) {
            //表示相册回调
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("com.pririfen.seller.OUTPUT_IMAGES");
                if (list != null && !list.isEmpty()) {

                    // Each picked image path is sent as its own image message, in list order.
                    for (String path : list) {
                        sendImage(path);
                    }
                }
            }
        } else if (requestCode == 20101) {
            // The other request code uses the shared cache file from ImagesGetter: on RESULT_OK it
            // is sent, and on any other result the leftover file is deleted.
            File cacheFile = ImagesGetter.getCacheFile(getApplicationContext());
            if (resultCode == Activity.RESULT_OK) {
                if (cacheFile != null && cacheFile.exists()) {
                    sendImage(cacheFile.getAbsolutePath());
                }
            } else {
                if (cacheFile != null && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        }
    }

    /**
     * Copies a question as an answer entry, with a new uuid, userAsk "1" and send state 5, keeping
     * the original sender, content and send time. It closes the comment panel and appends the
     * entry to the teacher list.
     */
    public void onAnswer(DVDCourseTextMessage dvdCourseTextMessage) {
        DVDCourseTextMessage dvdCourseTextMessage1 = new DVDCourseTextMessage();
        if (dvdCourseCommentItem == null || dvdCourseTextMessage == null) {
            return;
        }
        IMMessageExtraInfo imMessageExtraInfo = new IMMessageExtraInfo();
        IMMessageExtraInfoData info = new IMMessageExtraInfoData();
        info.setMessageType("1");
        info.setUserAsk("1");
        info.setCourseId(courseID);
        String uuid = DVDCourseRandomUtil.getUUID();
        info.setUuid(uuid);
        imMessageExtraInfo.setInfo(info);
        dvdCourseTextMessage1.setExtra(imMessageExtraInfo.toJsonString());
        dvdCourseTextMessage1.setAnswer(true);
        dvdCourseTextMessage1.setUuid(uuid);
        dvdCourseTextMessage1.setSendState(5);
        dvdCourseTextMessage1.setSendTime(dvdCourseTextMessage.getSendTime());
        dvdCourseTextMessage1.setUserInfo(dvdCourseTextMessage.getUserInfo());
        dvdCourseTextMessage1.setContent(dvdCourseTextMessage.getContent());
        dvdCourseTextMessage1.setSendRoomId(teacherRoomId);
        dvdCourseCommentItem.setVisibility(View.GONE);
        if (mDVDCourseMessageAdapter == null || mContentListView == null) {
            return;
        }
        mDVDCourseMessageAdapter.refreshItem(false, dvdCourseTextMessage1);
        mContentListView.smoothScrollToPosition(mDVDCourseMessageAdapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so the comment panel is not closed first here; onKeyDown handles that
        // before this is reached.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_live_login_out:
                if (dvdCourseLiveLoginOutPopupWindow != null) {
                    dvdCourseLiveLoginOutPopupWindow.dismiss();
                }
                finish();
                break;
            case R.id.iv_course_title_back://返回按钮
                onBackPressed();
                break;
            case R.id.tv_course_first_voice_start:
                // Starting from the first voice message clears the loaded list before
                // requestFistVoiceData refills it.
                if(mDVDCourseMessageAdapter!= null){
                    mDVDCourseMessageAdapter.clearList();
                }
                bnlFirstVoice.setVisibility(View.GONE);
                requestFistVoiceData();
                break;
            case R.id.iv_course_first_voice_close:
                bnlFirstVoice.setVisibility(View.GONE);
                break;
            case R.id.v_course_floating_down:
                mFloatingActionView.hide();
                scrollToBottom();
                break;
            case R.id.v_course_floating_up:
                // isToTop makes the next non-empty page clear the list before inserting, so the
                // top jump replaces the loaded history.
                isToTop = true;
                requestFirstMessage();
                mFloatingActionView.hide();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectError(RongIMClient.ErrorCode errorCode) {

    }

    @Override
    public void onConnectSuccess() {

    }

    /**
     * Runs on the main thread and brings this room back to the front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseNotifyOpen(DVDCourseNotifyEvent event) {
        moveToFront();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus only once, even if onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AudioPlayerManager player = PlayerServiceManager.getInstance().getPlayer();
        if (player != null) {
            // Pauses the app's audio player so it does not play over the course voices.
            player.pausePlayer();
        }

        if (AiDeviceManager.getInstance().isVibrateEnabled()) {
            isBoxFirstPlayer = true;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The inflated root is kept in mParentView because the components are created inside it.
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_course, null);
        setContentView(mParentView);
        initDefaultValue();
        initView();

        // Everything else starts from the base-info response.
        requestLiveBaseInfo();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerManage != null) {
            // Detaches this activity from the singleton player before it is released and stopped.
            playerManage.setMediaPlayerStatus(null);
        }
        EventBus.getDefault().unregister(this);
        if (mCountdownComponent != null) {
            mCountdownComponent.finishThread();
        }
        DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage().release(this);
        DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage().protectStop();
        // Saves the last visible message time so the next visit resumes here through
        // requestReadMessage.
        String time = getIndexTime();
        IMSharePreferencesUtil.getIMSharePreferencesUtil().saveMessageTime(time, teacherRoomId);
        if (playerManage != null) {
            // The manager is a singleton that outlives this activity, so its play flags are reset
            // by hand.
            playerManage.isContinuePlay = false;
            playerManage.isPlaying = false;
            playerManage = null;
        }
        DVDCourseSendImageManager.getDVDCourseSendImageManager().onDestroy();
        DVDCourseContinuePlayVoiceUtil.unRegisterService();
        if (mRongIMManager != null) {
            mRongIMManager.removeMessageListener(this);
            mRongIMManager.removeConnectionListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first closes an open comment panel; otherwise it gets the default
            // handling.
            if (dismissCommentItem()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            mContentListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userRole!= null && TextUtils.equals(userRole, "2")) {
                        if (dvdCourseCommentItem != null) {
                            dvdCourseCommentItem.toButtom();
                        }
                    }else{
                        scrollToBottom();
                    }
                }

            }, 800);
        }
    }

    /**
     * Shows the offline dialog on the main thread unless the activity is finishing.
     */
    @Override
    public void onOffLine() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dvdCourseLiveLoginOutPopupWindow != null && !isFinishing()) {
                        dvdCourseLiveLoginOutPopupWindow.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        int voiceTotal1 = StringUtil.decodeIntOrDefault(voiceTotal, 0);
    }

    @Override
    public void onReceivedMessage(DVDZBMessage dvdzbMessage, String chatRoomId) {
        if (dvdzbMessage == null) {
            return;
        }
        // Messages from rooms other than this course's two rooms are ignored.
        if (!(TextUtils.equals(chatRoomId, teacherRoomId) || TextUtils.equals(chatRoomId, discussRoomId))) {
            return;
        }
        // Control commands are handled before normal messages and each returns at once: close
        // live, delete course, comment switch, guest removal and page-view count.
        if (dvdzbMessage instanceof CourseCloseLiveCommand) {
            //关闭直播命令
            if (mCountdownComponent != null) {
                mCountdownComponent.liveFinishState();
            }
            return;
        }
        if (dvdzbMessage instanceof CourseDeleteCommand) {
            //老师删除班级
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setContent((CharSequence) ResourceUtil.getString(R.string.course_live_delete));
            dialogConfig.setConfirmText("确定");
            new ConfirmDialog(this, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                    dismiss();
                }

                @Override
                public void okClickCallBack() {
                    Intent intent = new Intent();

                    if (dvdCourseLiveBaseInfoData != null && dvdCourseLiveBaseInfoData.getCourse() != null && !TextUtils.isEmpty(dvdCourseLiveBaseInfoData.getCourse().getCourseId())) {
                        intent.putExtra("courseId", dvdCourseLiveBaseInfoData.getCourse().getCourseId());
                    }
                    // Returns result 1001 to the caller with the course id, when it is known,
                    // before finishing.
                    DVDCourseLiveActivity.this.setResult(1001, intent);
                    DVDCourseLiveActivity.this.finish();
                    dismiss();
                }
            }.setInterceptBackListener().setMyCancelable(false).show();
            return;
        }
        //评论弹幕开关命令
        if (dvdzbMessage instanceof CourseCommentCommand) {
            CourseCommentCommand bnCourseCommentCommand = (CourseCommentCommand) dvdzbMessage;
            CourseCommentCommand.CommentInfo classInfo = bnCourseCommentCommand.getClassInfo();
            if (classInfo != null && !TextUtils.isEmpty(classInfo.getComment())) {
                // Keeps the course's discussion status in step with the barrage, so later reads of
                // the course match.
                if (classInfo.getComment().equals("1")) {
                    //打开评论消息弹幕
                    if (mDVDCourseLiveBarrageComponent != null) {
                        mDVDCourseLiveBarrageComponent.showBarrage();
                    }
                    if (course != null) {
                        course.setDiscussStatus("1");
                    }
                } else if (classInfo.getComment().equals("0")) {
                    //关闭评论消息弹幕
                    if (mDVDCourseLiveBarrageComponent != null) {
                        mDVDCourseLiveBarrageComponent.disBarrage();
                    }
                    if (course != null) {
                        course.setDiscussStatus("0");
                    }
                }
            }
            return;
        }
        //老师取消设置助教
        if (dvdzbMessage instanceof CourseDeleteGuestCommand) {
            CourseDeleteGuestCommand courseDeleteGuestCommand = (CourseDeleteGuestCommand) dvdzbMessage;
            CourseDeleteGuestCommand.DeleteGuestInfo guestInfo = courseDeleteGuestCommand.getGuestInfo();
            if (guestInfo != null && !TextUtils.isEmpty(guestInfo.getUserId())) {
                // Only a removal aimed at the current IM user downgrades the role to "2" and
                // refreshes the comment panel.
                if (TextUtils.equals(mRongIMManager.getUserId2(), guestInfo.getUserId())) {
                    DVDCourseMessageFactory.initUserRole("2", "");
                    if (user != null) {
                        user.setRole("2");
                    }
                    if (dvdCourseLiveBaseInfoData != null) {
                        dvdCourseLiveBaseInfoData.setCourse(course);
                        dvdCourseLiveBaseInfoData.setUser(user);
                    }
                    if (dvdCourseCommentItem != null) {
                        dvdCourseCommentItem.refreshData(dvdCourseLiveBaseInfoData, courseID);
                    }
                }

            }
            return;
        }
        //课堂统计命令
        if (dvdzbMessage instanceof CoursePVCommand) {
            CoursePVCommand coursePVCommand = (CoursePVCommand) dvdzbMessage;
            if (mCountdownComponent != null) {
                CoursePVCommand.CoursePVInfo classInfo = coursePVCommand.getClassInfo();
                if (classInfo != null) {
                    mCountdownComponent.refreshPV(classInfo.getPv());
                }
            }
            return;
        }
        if (chatRoomId == null) {
            return;
        }
        //接受班级消息
        if (TextUtils.equals(chatRoomId, teacherRoomId)) {
            // Live teacher messages are appended only after the newest page has been reached
            // (isCanLoadMore false); earlier they would land after a gap in unloaded history.
            if (mDVDCourseMessageAdapter == null || mContentListView == null|| isCanLoadMore) {
                return;
            }

            // The adapter's boolean result decides whether a new voice message is queued for
            // continuous play.
            final boolean toBottom = mDVDCourseMessageAdapter.refreshItem(false, dvdzbMessage);

            if (playerManage == null) {
                playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
            }
            if (dvdzbMessage instanceof DVDCourseVoiceMessage) {
                if (toBottom && playerManage.isContinuePlay) {
                    // Takes the last adapter item as the new voice message and queues it with its
                    // list index.
                    DVDZBMessage voiceMessage = mDVDCourseMessageAdapter.getmMessageList().get(mDVDCourseMessageAdapter.getCount() - 1);
                    DVDCoursePlayVoiceMessage coursePlayVoiceMessage = new DVDCoursePlayVoiceMessage();
                    coursePlayVoiceMessage.setDvdCourseVoiceMessage((DVDCourseVoiceMessage) voiceMessage);
                    coursePlayVoiceMessage.setPosition(mDVDCourseMessageAdapter.getCount() - 1);
                    playerManage.updataMediaList(coursePlayVoiceMessage);
                }
            }
            if (!playerManage.isContinuePlay) {
                if (isCanScrollToBottom) {
                    scrollToBottom();
                }
            }
            return;
        }
        //接收讨论区评论
        if (TextUtils.equals(chatRoomId, discussRoomId)) {
            // The discussion room feeds only text comments, and only while the comment panel
            // accepts them.
            if (!(dvdzbMessage instanceof DVDCourseTextMessage)) {
                return;
            }
            DVDCourseTextMessage courseTextMessage = (DVDCourseTextMessage) dvdzbMessage;
            if (dvdCourseCommentItem != null) {
                if (dvdCourseCommentItem.isCanReceiveCommentMessage) {
                    //刷新评论列表
                    dvdCourseCommentItem.receiveCommentMessage(courseTextMessage);
                    if (mDVDCourseLiveBarrageComponent != null) {
                        mDVDCourseLiveBarrageComponent.addMessage(courseTextMessage);
                        mDVDCourseLiveBarrageComponent.refreshCommentCountByReceive();
                    }
                }
            }
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watches layout changes to detect the soft keyboard.
        mContentListView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onSendMessageListener(int from, DVDZBMessage message, EditText editText) {
        // Source 0 marks a comment: it is sent to the discussion room, and the callback clears the
        // input on success.
        switch (from) {
            case 0:
                //发送的是评论
                if (message != null && message instanceof DVDCourseTextMessage) {
                    message.setSendRoomId(discussRoomId);
                    DVDCourseTextMessage dvdCourseTextMessage = (DVDCourseTextMessage) message;
                    RongIMManager.getInstance().sendCourseMessage(dvdCourseTextMessage, new OnSendMessageListener(dvdCourseTextMessage, editText));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceRead(VoiceReadEvent event) {
        readCount++;
    }

    @Override
    public void playerEnd(DVDCoursePlayVoiceMessage playVoiceMessage) {
        if (playVoiceMessage != null) {
            scrollToPosition(playVoiceMessage.getPosition());
        }
        if (playerManage == null) {
            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
        }
        if (CollectionUtil.isEmpty(playerManage.getPlayingList()) && isDataClose) {
            playerManage.isContinuePlay = false;
        } else {
            checkPlayerData();
        }
    }

    @Override
    public void playerStart(DVDCourseVoiceMessage dvdCourseVoiceMessage) {
        insertDb(dvdCourseVoiceMessage);
        saveVoiceMessageTime(dvdCourseVoiceMessage);
    }

    private int readCount;
    private DVDCourseLiveBarrageComponent mDVDCourseLiveBarrageComponent;


    private DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData;
    private DVDCourseAdvanceLiveDialog advanceDialog;
    private TextView tvFirstVoiceStart;
    private ImageView ivFirstVoiceClose;

    private boolean isToTop;//判断是否是跳转到最顶部.


    /**
     * Passes the comment panel's count text to the barrage, ignoring null.
     */
    DVDCourseCommentItem.OnReceiveCommentCountChange mOnReceiveCommentCountChange = new DVDCourseCommentItem.OnReceiveCommentCountChange() {
        @Override
        public void onReceiveCommentCountChange(String count) {
            if (count != null) {
                if (mDVDCourseLiveBarrageComponent != null) {
                    mDVDCourseLiveBarrageComponent.reFreshCommentCount(count);
                }
            }
        }
    };
    private View mParentView;

    /**
     * Only the first data change sends the full comment list to the barrage, because isRefresh is
     * cleared here.
     */
    DVDCourseCommentItem.OnCommentDataChangeListener onCommentDataChangeListener = new DVDCourseCommentItem.OnCommentDataChangeListener() {
        @Override
        public void onCommentDataChangeListener(List<DVDCourseTextMessage> commentLists) {
            if (mDVDCourseLiveBarrageComponent != null && isRefresh) {
                isRefresh = false;
                mDVDCourseLiveBarrageComponent.addMessage(commentLists);
            }
        }
    };

    /**
     * Single paging entry. It builds a chat request from an index time and a direction and adds
     * the reply to the adapter as add_state says; scroll_state and the one-shot play flags then
     * decide scrolling and playback. A call made while another is loading returns at once.
     */
    public void requestLiveInfo(final String course_id, final String method, String indexTime, final String direction, final int add_state, final int scroll_state) {
        if (isLoading) {
            return;
        }
        Call resquest = CourseRequestFactory.createChatRequest(course_id, method, indexTime, direction);
        isLoading = true;
        HttpRetrofitUtil.enqueueWithClass(resquest,
                IMMessageBean.class,
                new HttpResponse<BaseResponse>() {

                    @Override
                    public void success(BaseResponse data) {
                        int code = data.getCode();

                        if (code == 0) {//请求成功

                            isLoading = false;
                            if (ptrFrameLayout != null) {
                                // The pull-down and pull-up animations are ended before the reply
                                // is parsed.
                                ptrFrameLayout.finishRefresh();
                            }
                            completeViewPullDownAndUp();
                            IMMessageBean imMessageBean = (IMMessageBean) data;

                            if (imMessageBean.getCode() == 0) {
                                List<DVDZBMessage> messages = new ArrayList<>();

                                IMMessageBeanData beanData = imMessageBean.getData();
                                selectShareItem(beanData, direction);
                                if (beanData == null || beanData.getDataList() == null || beanData.getDataList().isEmpty()) {
                                    // An empty page ends paging only when it came from the
                                    // network, not from the cache.
                                    if (!imMessageBean.isCache()) {
                                        //请求到空消息网络.
                                        isCanLoadMore = false;
                                    }
                                } else {
                                    voiceTotal = beanData.getVoiceTotal();
                                    long nowMillis = System.currentTimeMillis();
                                    // The first-voice banner is shown once per activity, only when
                                    // the class is live or has ended and this is not the first
                                    // ended-phase entry, and only for pages with more than 10
                                    // items.
                                    if (((entTime <= 0 && nowMillis >= startTime) || (entTime > 0 && !isFirstEnterByEnd)) && canShowFirstVoiceView && bnlFirstVoice != null && beanData.getDataList().size()>10) {
                                        canShowFirstVoiceView = false;
                                        bnlFirstVoice.setVisibility(View.VISIBLE);
                                    }
                                    List<IMMessageContentList> dataList = beanData.getDataList();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        // Entries the factory cannot convert are skipped; voice
                                        // messages are checked against the stored read list.
                                        DVDZBMessage dvdzbMessage = DVDCourseMessageFactory.convertMessageByRequest(dataList.get(i));
                                        if (dvdzbMessage != null) {
                                            dvdzbMessage.setCourseId(course_id);
                                            if (dvdzbMessage instanceof DVDCourseVoiceMessage) {
                                                checkUnRead(dvdzbMessage);
                                            }
                                            if (dvdzbMessage != null) {
                                                messages.add(dvdzbMessage);
                                            }
                                        }
                                    }
                                    int pageSize = DVDCourseNumberUtil.getIntByString(beanData.getPageSize());
                                    if (add_state == ADD_BOTTOM || (add_state == ADD_DEFAULT && !imMessageBean.isCache())) {
                                        // Example: with pageSize 20, a full 20-item page keeps
                                        // paging on and 12 items turn it off.
                                        isCanLoadMore = dataList.size() >= pageSize;
                                    }


                                }
                                if (!messages.isEmpty() && mDVDCourseMessageAdapter != null) {
                                    if (isToTop) {
                                        isToTop = false;
                                        mDVDCourseMessageAdapter.clearList();
                                    }
                                    if (add_state == ADD_TOP) {
                                        // ADD_TOP receives older messages, so the page is reversed
                                        // and each item is inserted at the top.
                                        Collections.reverse(messages);
                                        for (int i = 0; i < messages.size(); i++) {
                                            mDVDCourseMessageAdapter.refreshItem(true, messages.get(i));
                                        }
                                    } else if (add_state == ADD_BOTTOM || add_state == ADD_DEFAULT||add_state == ADD_CONTINUE) {
                                        //加载直播间内容模块.
                                        for (int i = 0; i < messages.size(); i++) {
                                            mDVDCourseMessageAdapter.refreshItem(false, messages.get(i));
                                        }

                                        int pageSize = 0;
                                        if (beanData != null && !TextUtils.isEmpty(beanData.getPageSize())) {
                                            pageSize = DVDCourseNumberUtil.getIntByString(beanData.getPageSize());
                                        }
                                        // A short page (say 12 with pageSize 20) refreshes the
                                        // player queue once and then closes history; a full page
                                        // reopens it and may chain the next load.
                                        if (!isDataClose && pageSize > 0 && (messages.size() < pageSize)) {
                                            refreshMediaData();
                                            isDataClose = true;
                                        } else {
                                            isDataClose = false;
                                            checkPlayerData();
                                        }
                                        // Runs after isDataClose has been updated, so it does
                                        // nothing once history is closed.
                                        refreshMediaData();
                                    }
                                    if (scroll_state == SCROLL_INDEX_TOP) {

                                        if (messages.size() > 1) {

                                            View view = mContentListView.getChildAt(0);
                                            int top = (view == null) ? 0 : view.getTop();

                                            // After prepending, the view stays on the item that
                                            // was at the top by selecting the last inserted row
                                            // with its old offset.
                                            mContentListView.setSelectionFromTop(messages.size() - 1, top);
                                        }
                                    }
                                }

                                int scrollState = scroll_state;
                                //从第一条语音开始播放
                                if (isFirstPlayer) {
                                    isFirstPlayer = false;
                                    if (!CollectionUtil.isEmpty(
                                            getAllVoiceMessage())) {

                                        // Starting from the first voice forces a top scroll when
                                        // any voice message is loaded.
                                        scrollState = SCROLL_TOP;
                                    }
                                    checkMediaPlayer();
                                }
                                if (isBoxFirstPlayer) {
                                    isBoxFirstPlayer = false;
                                    checkMediaPlayerBox();
                                }


                                if (isLastPlayer) {
                                    isLastPlayer = false;
                                    checkLastMediaPlayer();
                                }
                                // A box-triggered reload aligns the list to the box's message
                                // instead of the normal top scroll.
                                if (isBoxPushMessage) {
                                    toChangeIndexMessageLayout(messages);
                                } else {
                                    if (scrollState == SCROLL_TOP) {
                                        scrollTop();
                                    }
                                }
                            }
                        } else {//请求出错操作

                            // A non-zero code is handled like a network failure, which also clears
                            // isLoading.
                            fail(data);
                        }
                        // Cleared after every success so only the reply to a box event goes
                        // through toChangeIndexMessageLayout.
                        isBoxPushMessage = false;
                    }

                    @Override
                    public void fail(BaseResponse error) {
                        isLoading = false;
                        isBoxPushMessage = false;
                        if (ptrFrameLayout != null) {
                            ptrFrameLayout.finishRefresh();
                        }

                        if (playerManage == null) {
                            playerManage = DVDCourseMediaPlayerManage.getDVDCourseMediaPlayerManage();
                        }
                        // A failed load with nothing queued ends continuous play.
                        if (CollectionUtil.isEmpty(playerManage.getPlayingList())) {
                            playerManage.isContinuePlay = false;
                        }
                        completeViewPullDownAndUp();
                        ToastUtil.show(error.getMsg());
                    }
                });
    }

    @Override
    public void scrollTargetPosition(int position) {
        if (position > 0) {
            int selectionMiddlePosition = (mContentListView.getLastVisiblePosition() - mContentListView.getFirstVisiblePosition()) / 2 + 1;
            smoothScrollToPosition(mContentListView, mContentListView.getHeaderViewsCount() + position - selectionMiddlePosition);
        }
    }

    private void loadMore() {
        // The index time is captured now, but the request runs one second later; it is dropped if
        // another load is in flight by then.
        final String final_temp = getEndTime();
        isShowShareItem = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, final_temp, DVDCourseLiveInfoRequest.NEW_MESSAGE, ADD_DEFAULT, SCROLL_BOTTOM);
            }
        }, 1000);
    }

    /**
     * Lets requestLiveInfo show the first-voice banner at most once while this activity lives.
     */
    private boolean canShowFirstVoiceView = true;

    /**
     * Fetches older messages before the first loaded one (or from "0" when the list is empty),
     * prepends them and keeps the scroll position.
     */
    private void refreshMore() {

        if (mDVDCourseMessageAdapter != null) {
            List<DVDZBMessage> messageList = mDVDCourseMessageAdapter.getmMessageList();
            if (messageList == null || messageList.isEmpty()) {
                firstTime = "0";
            } else {
                firstTime = messageList.get(0).getSendTime();
            }
        }


        isShowShareItem = true;
        requestLiveInfo(courseID, DVDCourseLiveInfoRequest.LIVE_ROOM_MESSAGE, firstTime, DVDCourseLiveInfoRequest.OLD_MESSAGE, ADD_TOP, SCROLL_INDEX_TOP);
    }

    /**
     * Send callback for a comment: the comment appears in the panel and the barrage only after the
     * IM send succeeds, while a failure only logs and shows a toast.
     */
    class OnSendMessageListener extends RongIMClient.SendMessageCallback {

        private DVDCourseTextMessage mDVDCourseTextMessage;
        private EditText editText;


        public OnSendMessageListener(DVDCourseTextMessage dvdCourseTextMessage) {
            mDVDCourseTextMessage = dvdCourseTextMessage;
        }

        public OnSendMessageListener(DVDCourseTextMessage dvdCourseTextMessage, EditText editText) {
            mDVDCourseTextMessage = dvdCourseTextMessage;
            this.editText = editText;
        }

        @Override
        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            Log.i(TAG, "融云errorCode: " + errorCode);
            ToastUtil.show("评论失败!");
        }

        @Override
        public void onSuccess(Integer integer) {
            // The input is cleared only on success, so a failed comment stays editable.
            if (editText != null) {
                editText.setText("");
            }
            if (dvdCourseCommentItem != null) {
                dvdCourseCommentItem.sendCommentMessage(mDVDCourseTextMessage);
            }
            if (mDVDCourseLiveBarrageComponent != null) {
                mDVDCourseLiveBarrageComponent.addMessage(mDVDCourseTextMessage);
                mDVDCourseLiveBarrageComponent.refreshCommentCountByReceive();
            }
        }


    }
}
