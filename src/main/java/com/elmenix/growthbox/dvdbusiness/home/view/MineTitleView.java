/*
 * Builds the profile header on the "mine" screen: it inflates a layout into this FrameLayout,
 * binds the child views with ButterKnife and fills them from the MineInfo passed to setUserModel.
 * The stored model is also read later by the click handlers for the history list and the edit-info
 * text. Each handler routes a command string through CommandRouter only when every nested part of
 * the model is present, so clicks before setUserModel do nothing. Clicks on the head image and on
 * the three stat blocks go through onViewClick, which starts the profile edit or history Activity.
 */
package com.elmenix.growthbox.dvdbusiness.home.view;

import android.content.Context;
import android.content.Intent;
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
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineHistoryActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineInfoEditActivity;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.StudyInfoBean;
import com.elmenix.growthbox.dvdbusiness.utils.CommandRouter;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationUtils2;

public class MineTitleView extends FrameLayout {

    @Bind(R.id.iv_mine_study)
    ILImageView ivMineStudy;
    @Bind(R.id.iv_mine_music)
    ILImageView ivMineMusic;
    @Bind(R.id.iv_mine_time)
    ILImageView ivMineTime;
    @Bind(R.id.tv_study_title)
    TextView tvStudyTitle;
    @Bind(R.id.tv_study_day)
    TextView tvStudyDay;
    @Bind(R.id.tv_music_title)
    TextView tvMusicTitle;
    @Bind(R.id.tv_music_day)
    TextView tvMusicDay;
    @Bind(R.id.tv_time_title)
    TextView tvTimeTitle;
    @Bind(R.id.tv_time_day)
    TextView tvTimeDay;
    @Bind(R.id.ll_play_history_list)
    LinearLayout llPlayHistoryList;
    @Bind(R.id.ilv_mien_head)
    ILImageView ilvMienHead;
    @Bind(R.id.tv_mien_name)
    TextView tvMienName;
    @Bind(R.id.tv_mien_baby_year)
    TextView tvMienBabyYear;
    @Bind(R.id.tv_edit_info)
    TextView tvEditInfo;
    @Bind(R.id.tv_study_day_unit)
    TextView tvStudyDayUnit;
    @Bind(R.id.tv_music_day_unit)
    TextView tvMusicDayUnit;
    @Bind(R.id.tv_time_day_unit)
    TextView tvTimeDayUnit;
    /**
     * Stays null until setUserModel is called. Both click handlers in initViews null-check it and
     * each nested getter before they route anything.
     */
    private MineInfo mineInfo;

    public MineTitleView(Context context) {
        super(context);
        initViews();
    }

    public MineTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MineTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.view_mine_title_layout, null);
        ButterKnife.bind(this, view);
        addView(view);
        // This listener is set directly on the view, not through the binder. It routes only when
        // the chain data, historyInfo, command and a non-empty content string is complete; any
        // missing link makes the click a no-op.
        view.findViewById(R.id.ll_play_history_list).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mineInfo && null != mineInfo.getData() && mineInfo.getData().getHistoryInfo() != null) {
                    if (mineInfo.getData().getHistoryInfo().getCommand() != null && !TextUtils.isEmpty(mineInfo.getData().getHistoryInfo().getCommand().getContent())) {
                        CommandRouter.route(mineInfo.getData().getHistoryInfo().getCommand().getContent());

                    }
                }
            }
        });

        // Follows the same guard pattern as the history list, one level deeper through userInfo,
        // editUrl and command. A null or empty content string is ignored.
        view.findViewById(R.id.tv_edit_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mineInfo && null != mineInfo.getData() && mineInfo.getData().getUserInfo() != null) {
                    if (mineInfo.getData().getUserInfo().getEditUrl() != null) {

                        if (mineInfo.getData().getUserInfo().getEditUrl().getCommand() != null && !TextUtils.isEmpty(mineInfo.getData().getUserInfo().getEditUrl().getCommand().getContent())) {
                            CommandRouter.route(mineInfo.getData().getUserInfo().getEditUrl().getCommand().getContent());
                        }
                    }
                }
            }
        });
    }

    /**
     * Acts on the three stat icons only; the head image ilvMienHead is not passed to
     * AnimationUtils2.
     */
    public void releaseImages() {
        AnimationUtils2.pulse(ivMineMusic);
        AnimationUtils2.pulse(ivMineStudy);
        AnimationUtils2.pulse(ivMineTime);
    }

    @OnClick({R.id.ilv_mien_head, R.id.ll_music, R.id.ll_study, R.id.ll_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ilv_mien_head:
                getContext().startActivity(new Intent(getContext(), MineInfoEditActivity.class));
                break;
            case R.id.ll_time:
            case R.id.ll_study:
            case R.id.ll_music:
                getContext().startActivity(new Intent(getContext(), MineHistoryActivity.class));
                break;
        }
    }


    /**
     * Unlike the click handlers, this method does not null-check mineInfo or getData(), so both
     * must be non-null. A null userInfo leaves the name, avatar and age views unchanged.
     */
    public void setUserModel(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        if (this.mineInfo.getData().getUserInfo() != null) {
            tvMienName.setText(this.mineInfo.getData().getUserInfo().getNickName());
            ilvMienHead.loadImageUrl(this.mineInfo.getData().getUserInfo().getIcon());
            tvMienBabyYear.setText(this.mineInfo.getData().getUserInfo().getBabyAge());
        }

        // When CollectionUtil reports the list empty, the three stat slots keep whatever they
        // showed before.
        if (!CollectionUtil.isEmpty(this.mineInfo.getData().getStudyInfo())) {
            int size = this.mineInfo.getData().getStudyInfo().size();

            // The first three entries fill the study, music and time slots in order.
            for (int i = 0; i < size; i++) {
                StudyInfoBean studyInfoBean = this.mineInfo.getData().getStudyInfo().get(i);
                // A null entry leaves its slot unchanged, and entries from index 3 onward match no
                // case. For example, [a, null, c, d] fills the study and time slots from a and c,
                // leaves music as it was and ignores d.
                if (studyInfoBean != null) {
                    switch (i) {
                        case 0:
                            tvStudyTitle.setText(studyInfoBean.getTitle());
                            ivMineStudy.loadImageUrl(studyInfoBean.getIcon());
                            tvStudyDay.setText(studyInfoBean.getDetail());
                            tvStudyDayUnit.setText(studyInfoBean.getUnit());
                            break;
                        case 1:
                            tvMusicTitle.setText(studyInfoBean.getTitle());
                            ivMineMusic.loadImageUrl(studyInfoBean.getIcon());
                            tvMusicDay.setText(studyInfoBean.getDetail());
                            tvMusicDayUnit.setText(studyInfoBean.getUnit());
                            break;
                        case 2:
                            tvTimeTitle.setText(studyInfoBean.getTitle());
                            ivMineTime.loadImageUrl(studyInfoBean.getIcon());
                            tvTimeDay.setText(studyInfoBean.getDetail());
                            tvTimeDayUnit.setText(studyInfoBean.getUnit());
                            break;
                    }

                }
            }
        }
    }
}
