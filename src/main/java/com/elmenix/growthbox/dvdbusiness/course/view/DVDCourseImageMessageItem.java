/*
 * Shows one image chat message row with an avatar, a sender name, a thumbnail scaled to a fixed
 * 200dp width, and sending or failed indicators. refreshImageMessageData binds the message,
 * adapter, full message list and ListView and keeps them for onClick. A click on the image builds
 * preview parameters for every image message in the list and opens the previewer at this message's
 * index. A click on the failure overlay resends the message through the send manager. Thumbnail
 * results from superseded requests are dropped through mThumbTarget, and load failures are
 * reported as an analytics event.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pririfen.dvdimageloader.ILImageView;
import com.pririfen.dvdimageloader.glide.ImageLoader;
import com.pririfen.dvdimageloader.glide.ImageRequestBuilder;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.manager.DVDCourseSendImageManager;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.PreviewUtil;
import com.elmenix.growthbox.dvdbusiness.course.previewutil.ViewParameter;
import com.elmenix.growthbox.dvdbusiness.utils.AnalyticsUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片消息
 */
public class DVDCourseImageMessageItem extends RelativeLayout implements View.OnClickListener{
    private static final  String LOG_TAG = "DVDCourseImageMessageIt";
    private static final  String TAG = "DVDCourseImageMessageIt";

    /**
     * Saved at construction; used for resources, image loading, the Activity check before preview
     * and the failure listener.
     */
    private Context context;

    private ILImageView mHeadImageView;         //头像
    private TextView    mNameTextView;          //名字
    private ILImageView mMessageImageView;      //消息图
    private RelativeLayout mFailureRelativeLayout; //失败界面
    private RelativeLayout  rlImageMessage;

    private ImageView   mSendingImageView;      //发送中图标

    /**
     * Index in messageList of this row's message. It is set only by getAllImageMessage when a uuid
     * matches, and otherwise keeps its previous value (0 at first).
     */
    private int position;

    //用于在adapter中得到其他图片keys
    private List<DVDZBMessage> messageList;
    /**
     * Its visible range decides which preview entries get canFinish.
     */
    ListView listView;

    /**
     * Recomputed for every image message in getAllImageMessage, then used to shift that view's
     * on-screen bounds.
     */
    private int mStatusBarHeight;   //状态栏

    private DVDCourseImageMessage dvdCourseImageMessage;

    private DVDCourseMessageAdapter adapter;

    /**
     * Most recent thumbnail target. A target that is no longer this one ignores its bitmap, so a
     * rebound row keeps only the latest image.
     */
    private Target<Bitmap> mThumbTarget;


    /**
     * Each constructor inflates the layout into this view and binds the child views.
     */
    public DVDCourseImageMessageItem(Context context) {
        super(context);
        initInflaterView(context);
    }

    public DVDCourseImageMessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflaterView(context);
    }

    public DVDCourseImageMessageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflaterView(context);
    }


    /**
     * Builds one ViewParameter per DVDCourseImageMessage in messageList, in list order, skipping
     * other message types; a null or empty list gives an empty result. Its imagePosition is the
     * index in messageList, so non-image messages count. For example, with [text, image A, text,
     * image B] and this row showing B, it returns two entries, B's imagePosition is 3, and
     * position becomes 3.
     */
    private ArrayList<ViewParameter> getAllImageMessage(){

        ArrayList<ViewParameter> mViewParams = new ArrayList<ViewParameter>();
        if(messageList != null && !messageList.isEmpty()){
            for(int i = 0; i < messageList.size(); i++){
                DVDZBMessage message = messageList.get(i);
                if(message instanceof DVDCourseImageMessage){
                    //获取状态栏高度
                    int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    mStatusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);

                    DVDCourseImageMessage imageMessage = (DVDCourseImageMessage)message;
                    float height = 0f;
                    float width = 0f;
                    Rect bounds = null;
                    // With no current view, width and height stay 0 and bounds stays null.
                    if(imageMessage.getCurrentView() != null){
                        height = 1f*imageMessage.getCurrentView().getHeight();
                        width = 1f*imageMessage.getCurrentView().getWidth();
                        bounds = new Rect();
                        // Global visible bounds are shifted up by the status bar height. For
                        // example, a top of 400 with a 72px bar becomes 328.
                        imageMessage.getCurrentView().getGlobalVisibleRect(bounds);
                        bounds.offset(0,-mStatusBarHeight);
                    }
                    ViewParameter mViewParameter = new ViewParameter(width,height,bounds);
                    if(dvdCourseImageMessage != null){
                        String thisUuid = dvdCourseImageMessage.getUuid();
                        String messageUuid = imageMessage.getUuid();
                        // Only the entry whose non-null uuid equals this row's message gets
                        // canStart, and only that match updates position.
                        if(thisUuid != null && TextUtils.equals(thisUuid,messageUuid)){
                            //设置初始位置为当前View
                            position = i;
                            mViewParameter.setCanStart(true);
                        }
                    }
                    if(listView != null){
                        // The range starts one row above the first visible position, clamped at 0.
                        // For example, with first 5 and last 12, indices 4 through 12 get
                        // canFinish; with first 0, the range starts at 0.
                        int first_pos = listView.getFirstVisiblePosition()-1>=0
                                ?listView.getFirstVisiblePosition()-1:listView.getFirstVisiblePosition();
                        int last_post = listView.getLastVisiblePosition();
                        if(i >= first_pos && i <= last_post){
                            mViewParameter.setCanFinish(true);
                        }
                    }
                    mViewParameter.setImagePosition(i);
                    // Each URL is set only when its Uri exists, so missing ones stay unset on the
                    // parameter.
                    if(imageMessage.getThumUri() != null){
                        mViewParameter.setThumbUrl(imageMessage.getThumUri().toString());
                    }
                    if(imageMessage.getSourceUri() != null ){
                        mViewParameter.setSourceUrl(imageMessage.getSourceUri().toString());
                    }
                    if(imageMessage.getRemoteUri() != null){
                        mViewParameter.setRemoteUrl(imageMessage.getRemoteUri().toString());
                    }
                    //将ViewParams缓存
                    mViewParams.add(mViewParameter);
                }
            }
        }

        return mViewParams;
    }

    /**
     * Inflates with this view as root, so the layout's children attach directly under this
     * RelativeLayout, then binds them.
     */
    private void initInflaterView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.course_image_message_item,this);
        initView();
    }

    /**
     * Looks up the child views. Only the message image and the failure overlay get this class as
     * their click listener, which routes both to onClick.
     */
    private void initView(){
        mHeadImageView = (ILImageView) findViewById(R.id.iv_course_image_message_head);
        mNameTextView  = (TextView)findViewById(R.id.tv_course_image_message_name);
        mMessageImageView = (ILImageView)findViewById(R.id.iv_course_image_message);
        mMessageImageView.setOnClickListener(this);
        mFailureRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_image_message_failure);
        rlImageMessage = (RelativeLayout) findViewById(R.id.rl_course_image_message);
        mFailureRelativeLayout.setOnClickListener(this);
        mSendingImageView = (ImageView) findViewById(R.id.iv_course_image_message_sending);
    }

    /** load图片，刷新ImageView，并按图片比例设置ImageView的大小 */
    private void loadImgOfThumbPic(final ILImageView view, final CourseImageLoaderListener courseImageLoaderListener, final Uri uri) {
        // A new target is made per call and stored in mThumbTarget before the request starts, so
        // the identity check inside it can reject results from any earlier call. Exceptions from
        // building the request are caught and printed.
        try {
            Target<Bitmap> target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                    if (mThumbTarget != this) {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Width is fixed at 200dp and height follows the bitmap's aspect ratio. For
                    // example, at density 2, dp2px gives 400.5, which is cast to 400; an 800x600
                    // bitmap then gets height 600*400/800 = 300. Multiplying before dividing keeps
                    // integer precision.
                    int defaultWidth = (int) dp2px(200);
                    //计算适当的比例
                    int defaultHeight = height * defaultWidth / width;
                    // The view's existing layout params are edited in place before the bitmap is
                    // set.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = defaultHeight;
                    layoutParams.width = defaultWidth;
                    view.setImageBitmap(bitmap);
                }
            };

            mThumbTarget = target;
            // Request chain: bitmap type, the given uri, default options, a result listener, then
            // into the target.
            ImageRequestBuilder<Bitmap> listener = ImageLoader.with(context).asBitmap().load(uri);
                    listener.applyDefaultOptions();
            listener.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> t, boolean isFirstResource) {
                    if (courseImageLoaderListener != null) {
                        courseImageLoaderListener.onLoadFailed(e, model == null ? "" : model.toString());
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> t, DataSource dataSource, boolean isFirstResource) {
                    if (courseImageLoaderListener != null) {
                        courseImageLoaderListener.onLoadSuccess(resource, model == null ? "" : model.toString());
                    }
                    return false;
                }
            });
            listener.into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前的分辨率，将dp转换成px
     **/
    public float dp2px(float dpVal) {
        // Adds 0.5 so that a caller casting to int rounds to nearest. For example, 200dp at
        // density 3 gives 600.5, which becomes 600.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dpVal * dm.density + 0.5f;
    }

    /**
     * Exposes the message container view.
     */
    public RelativeLayout getRlImageMessage() {
        return rlImageMessage;
    }

    @Override
    public void onClick(View v) {
        AnimationDrawable animationDrawable;
        switch(v.getId()) {
            case R.id.iv_course_image_message:
            {
                // Preview opens only when the context is an Activity; otherwise the click does
                // nothing.
                if(context != null && context instanceof Activity){
                    ArrayList<ViewParameter> mViews = getAllImageMessage();
                    PreviewUtil.startActivity(v,context,mViews,position);
                }

            }
            break;
            case R.id.rl_course_image_message_failure:
            {   //重新发送
                // Resend path: hide the failure overlay, show the sending icon, set send state 1
                // (the state refreshImageMessageSendState draws as sending) and start the
                // animation, then hand the message and adapter to the shared send manager.
                // dvdCourseImageMessage must already be bound by refreshImageMessageData.
                animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(VISIBLE);
                dvdCourseImageMessage.setSendState(1);
                if(animationDrawable != null){
                    animationDrawable.start();
                }
                DVDCourseSendImageManager.getDVDCourseSendImageManager().sendImageMessage(dvdCourseImageMessage,adapter);

            }
            break;
            default:
            {

            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // When the view is inflated from XML, the children are bound again here.
        super.onFinishInflate();
        initView();
    }

    /**
     * Stores the adapter, list and ListView that onClick later relies on. The image shown is the
     * thumbnail Uri if present, else the source Uri, else null. A null message leaves every value
     * null.
     */
    public void refreshImageMessageData(DVDCourseImageMessage courseImageMessage,DVDCourseMessageAdapter adapter,List<DVDZBMessage> messages,ListView listView) {
        String name = null;
        Uri headUri = null;
        Uri messageUri = null;
        this.listView = listView;
        this.dvdCourseImageMessage = courseImageMessage;
        this.adapter = adapter;
        this.messageList = messages;
        String courseId = null;
        String messageId = null;
        if(courseImageMessage != null){
            if(courseImageMessage.getThumUri() != null){
                messageUri = courseImageMessage.getThumUri();
            }else if(courseImageMessage.getSourceUri() != null){
                messageUri = courseImageMessage.getSourceUri();
            }
            DVDZBUserInfo userInfo = courseImageMessage.getUserInfo();
            headUri = userInfo == null? null :userInfo.getHeadUri();
            // The user name is URL-decoded and then passed through phone-number masking when
            // displayed; a missing name shows as empty text.
            name = userInfo == null ? null : Uri.decode(userInfo.getUserName());
            messageId = courseImageMessage.getUuid();
            courseId = courseImageMessage.getCourseId();
        }
        // The avatar load is issued even when headUri is null.
        mHeadImageView.loadImageUri(headUri);

        // The listener carries the course and message ids, so a failed thumbnail load can be
        // reported with them.
        CourseImageLoaderListener courseImageLoaderListener = new CourseImageLoaderListener(context, courseId, messageId);
        loadImgOfThumbPic(mMessageImageView, courseImageLoaderListener, messageUri);
        mNameTextView.setText(name == null ? "" : StringUtil.maskPhoneNumber(Uri.decode(name)));
        // Send state is refreshed last, after the image and name are bound.
        refreshImageMessageSendState(courseImageMessage);

    }

    /**
     * 刷新发送状态
     * **/
    public void refreshImageMessageSendState(DVDCourseImageMessage message){
        // Returns early if the indicator views are not bound. A null message hides both
        // indicators.
        if(mFailureRelativeLayout ==null || mSendingImageView == null) return;
        if(message == null) {
            mFailureRelativeLayout.setVisibility(GONE);
            mSendingImageView.setVisibility(GONE);
            return;
        }
        // The sending icon's background must be an AnimationDrawable; the null checks below guard
        // start and stop.
        AnimationDrawable animationDrawable = (AnimationDrawable) mSendingImageView.getBackground();
        //根据发送状态切换发送中图标与失败界面
        switch (message.getSendState()){
            // States 1 and 5 show the sending icon and start its animation. State 3 shows the
            // failure overlay and stops the animation. State 2 hides both and stops the animation.
            // State 4 hides both without touching it. Any other value changes nothing.
            case 1:
                mSendingImageView.setVisibility(VISIBLE);
                mFailureRelativeLayout.setVisibility(GONE);
                if(animationDrawable != null){
                    animationDrawable.start();
                }
                break;
            case 2:
                mSendingImageView.setVisibility(GONE);
                mFailureRelativeLayout.setVisibility(GONE);
                if(animationDrawable != null){
                    animationDrawable.stop();
                }
                break;
            case 3:
                mSendingImageView.setVisibility(GONE);
                mFailureRelativeLayout.setVisibility(VISIBLE);
                if(animationDrawable != null){
                    animationDrawable.stop();
                }
                break;
            case 4:
                mSendingImageView.setVisibility(GONE);
                mFailureRelativeLayout.setVisibility(GONE);
                break;
            case 5:
                mFailureRelativeLayout.setVisibility(GONE);
                mSendingImageView.setVisibility(VISIBLE);
                if(animationDrawable != null){
                    animationDrawable.start();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Image load callback; only failures do any work. The constructor keeps the application
     * context, so the context passed in must be non-null.
     */
    static class CourseImageLoaderListener implements ILImageView.ImageLoadListener {
        private Context mContext;
        private String mCourseId;
        private String mMessageId;

        CourseImageLoaderListener(Context context, String courseId, String messageId) {
            mContext = context.getApplicationContext();
            mCourseId = courseId;
            mMessageId = messageId;
        }

        @Override
        public void onLoadStart(String url) {
        }

        @Override
        public void onLoadSuccess(Bitmap bitmap, String url) {
        }

        @Override
        public void onLoadFailed(Exception e, String url) {
            // Null ids and URL are sent as empty strings, and the type is always "image", in the
            // "dvd_messageLoading_fail" event.
            HashMap<String, String> properties = new HashMap<>();
            properties.put("courseId", mCourseId == null ? "" : mCourseId);
            properties.put("messageId", mMessageId == null ? "" : mMessageId);
            properties.put("url", url == null ? "" : url);
            properties.put("type", "image");
            AnalyticsUtil.reportEvent(mContext, "dvd_messageLoading_fail", properties);
        }
    }

}
