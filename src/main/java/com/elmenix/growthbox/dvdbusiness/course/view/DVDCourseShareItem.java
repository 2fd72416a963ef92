/*
 * Shows up to three share-ranking rows for a course, a tip when there is no ranking, and a
 * tappable share area. The host calls refreshData with the course's live info and id. That call
 * stores both for later clicks and sets which rows and the tip are visible. A tap on the share
 * area reads a command string from the stored share info, builds a command through CommandFactory
 * and runs it. hideShareContent and showShareContent toggle only that share area and leave the
 * ranking rows as they are.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseLiveBaseInfoShareTop;
import com.elmenix.growthbox.dvdbusiness.course.model.live.DVDCourseShareInfo;
import com.elmenix.growthbox.dvdbusiness.course.model.message.CourseShareBean;
import com.elmenix.growthbox.dvdbusiness.widget.view.BnRoundLayout;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;
import com.elmenix.growthbox.dvdsupport.command.CommandFactory;

import java.util.List;

/**
 * 课程分享排行及分享入口视图
 */
public class DVDCourseShareItem extends RelativeLayout implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 分享内容layout
     */
    private LinearLayout llShareContent;

    /**
     * 第一位用户的布局
     */
    private RelativeLayout mFistRelativeLayout;;

    /**
     * 第一位用户的头像和昵称
     */
    private TextView mFistTextView;

    /**
     * 第二位用户的头像和昵称
     */
    private RelativeLayout mSecondRelativeLayout;;

    /**
     * 第二位用户的头像和昵称
     */
    private TextView mSecondTextView;

    /**
     * 第三位用户的头像和昵称
     */
    private RelativeLayout mThirdRelativeLayout;;

    /**
     * 第三位用户的头像和昵称
     */
    private TextView mThirdTextView;

    /**
     * 邀请卡的按钮
     */
    private BnRoundLayout mInvitCardBnRoundLayout;

    /**
     * 分享提示语
     */
    private TextView mShareTipTextView;
    /**
     * Latest data passed to refreshData, which onClick reads the share command from; while it is
     * null, taps on the share area do nothing.
     */
    private DVDCourseLiveBaseInfoData dvdCourseLiveBaseInfoData;
    /**
     * 课程id
     */
    private String courseId;

    /**
     * Each constructor inflates view_course_rank_share into this view and binds the children at
     * once, so the fields are set before any refreshData call.
     */
    public DVDCourseShareItem(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_course_rank_share, this);
        initView();
    }

    public DVDCourseShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_course_rank_share, this);
        initView();
    }

    public DVDCourseShareItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_course_rank_share, this);
        initView();
    }

    /**
     * Looks up the rows, texts, invite button and share area by id and sets this view as their
     * click listener. It runs from every constructor and again from onFinishInflate, where it only
     * repeats the same lookups and listener setup.
     */
    private void initView() {
        mFistRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_crown_first);
        mSecondRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_crown_second);
        mThirdRelativeLayout = (RelativeLayout) findViewById(R.id.rl_course_crown_third);
        mFistTextView = (TextView) findViewById(R.id.tv_course_crown_first_content);
        mSecondTextView = (TextView) findViewById(R.id.tv_course_crown_second_content);
        mThirdTextView = (TextView) findViewById(R.id.tv_course_crown_third_content);
        mInvitCardBnRoundLayout = (BnRoundLayout) findViewById(R.id.bnl_course_invite_card);
        mInvitCardBnRoundLayout.setOnClickListener(this);
        mShareTipTextView = (TextView) findViewById(R.id.tv_course_share_tip);
        llShareContent = (LinearLayout) findViewById(R.id.ll_course_share_content);
        llShareContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.bnl_course_invite_card:
                new CourseShareBean(courseId).setFromPage((byte) 2);

                break;
            case R.id.ll_course_share_content:
                // Every link from the stored data to the command content is null-checked, so a tap
                // before refreshData, or with partial share info, is ignored.
                if (dvdCourseLiveBaseInfoData != null && dvdCourseLiveBaseInfoData.getShareInfo() != null && dvdCourseLiveBaseInfoData.getShareInfo().getCommand() != null) {
                    String string = dvdCourseLiveBaseInfoData.getShareInfo().getCommand().getContent();
                    if (!TextUtils.isEmpty(string)) {
                        // The command runs only when the factory returns one and its
                        // checkVersion(true) returns true; an empty content string skips both
                        // steps.
                        BaseCommand baseCommand = CommandFactory.create(mContext, string);
                        if (baseCommand != null && baseCommand.checkVersion(true)) {
                            baseCommand.executeCommand();
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * Called when this view is built from a layout file; it binds the children again through
     * initView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * 刷新展示内容
     *
     * @param courseLiveBaseInfoData
     */
    public void refreshData(DVDCourseLiveBaseInfoData courseLiveBaseInfoData,String courseId) {
        // Both fields are assigned before the null checks, so a later tap sees the newest data
        // even when this call returns early.
        this.courseId = courseId;
        this.dvdCourseLiveBaseInfoData = courseLiveBaseInfoData;
        // Null data or null share info returns here and leaves row and tip visibility as the
        // previous call set them.
        if (null == courseLiveBaseInfoData) {
           return;
        }
        DVDCourseShareInfo dvdCourseShareInfo = courseLiveBaseInfoData.getShareInfo();
        if (null == dvdCourseShareInfo) {
            return;
        }
        // Example: a list of two entries first hides everything, then shows the first and second
        // rows with their content, while the third row and the tip stay hidden. Entries past the
        // third are read but never shown.
        List<DVDCourseLiveBaseInfoShareTop> dvdCourseLiveBaseInfoShareTopList = dvdCourseShareInfo.getShareTopList();
        if (dvdCourseLiveBaseInfoShareTopList != null && !dvdCourseLiveBaseInfoShareTopList.isEmpty()) {
            mFistRelativeLayout.setVisibility(View.GONE);
            mSecondRelativeLayout.setVisibility(View.GONE);
            mThirdRelativeLayout.setVisibility(View.GONE);
            mShareTipTextView.setVisibility(View.GONE);
            for (int i = 0; i < dvdCourseLiveBaseInfoShareTopList.size(); i++) {
                DVDCourseLiveBaseInfoShareTop dvdCourseLiveBaseInfoShareTop = dvdCourseLiveBaseInfoShareTopList.get(i);
                // All rows and the share tip are hidden above, so only the rows for entries
                // present in this list are turned on here.
                if (i == 0) {
                    mFistRelativeLayout.setVisibility(View.VISIBLE);
                    mFistTextView.setText(dvdCourseLiveBaseInfoShareTop.getContent());
                } else if (i == 1) {
                    mSecondRelativeLayout.setVisibility(View.VISIBLE);
                    mSecondTextView.setText(dvdCourseLiveBaseInfoShareTop.getContent());
                } else if (i == 2) {
                    mThirdRelativeLayout.setVisibility(View.VISIBLE);
                    mThirdTextView.setText(dvdCourseLiveBaseInfoShareTop.getContent());
                }
            }
        } else {
            // A null or empty ranking hides all three rows and shows the share tip instead.
            mFistRelativeLayout.setVisibility(View.GONE);
            mSecondRelativeLayout.setVisibility(View.GONE);
            mThirdRelativeLayout.setVisibility(View.GONE);
            mShareTipTextView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 隐藏分享条目
     */
    public void hideShareContent() {
        // Only the share area changes; the null check makes the call do nothing if the area was
        // never bound.
        if (llShareContent != null) {
            llShareContent.setVisibility(GONE);
        }
    }
    /**
     * 显示分享条目
     */
    public void showShareContent() {
        if (llShareContent != null) {
            llShareContent.setVisibility(VISIBLE);
        }
    }
}
