/*
 * Runs a question-by-question evaluation. Questions are fetched into evaluationContents, shown one
 * per page in an EvaluationPager, and answered with three option views whose selection is written
 * back into each question's ChoiceOption statuses. Picking an option on any page but the last
 * moves to the next page after a short delay. Picking one on the last page joins the IDs of every
 * option marked "1" across all questions with commas, submits them, and opens EvaluationActivity
 * with the result. Page changes rebind the options from the stored statuses and update the
 * progress bar, counter and arrows.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.util.TimeUtil;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.BabyInformationApi;
import com.elmenix.growthbox.dvdbusiness.login.adapter.EvaluationPagerAdapter;
import com.elmenix.growthbox.dvdbusiness.login.bean.ChoiceOption;
import com.elmenix.growthbox.dvdbusiness.login.bean.EvaluationBean;
import com.elmenix.growthbox.dvdbusiness.login.bean.EvaluationContent;
import com.elmenix.growthbox.dvdbusiness.login.bean.QuestionResultBean;
import com.elmenix.growthbox.dvdbusiness.login.view.EvaluationPager;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.uikit.convenientbanner.FixedSpeedScroller;
import com.elmenix.growthbox.dvdsupport.uikit.kseekbar.BubbleSeekBar;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 开始测评界面
 *
 */
public class StartEvaluationActivity extends AbstractTitleActivity {

    /**
     * 是否来自注册流程
     */
    boolean fromRegister;
    /**
     * 题目显示区域
     */
    private EvaluationPager evaluationPager;
    /**
     * 题目列表
     */
    private List<EvaluationContent> evaluationContents;

    /**
     * 测评进度条
     */
    private BubbleSeekBar progressSeekBar;

    /**
     * 上一题按钮
     */
    private ImageView lastButton;
    /**
     * 下一题按钮
     */
    private ImageView nextButton;
    /**
     * 操作按钮区域
     */
    private TextView[] optionViews = new TextView[3];

    /**
     * 测评数量区域
     */
    private TextView countText;
    /**
     * Counter total and seek bar maximum. It stays 10 until loadQuestions replaces it with the
     * server's question count.
     */
    private int totalCount = 10;
    /**
     * Counter pattern: at page position 2 with totalCount 10, onPageSelected shows "3/10".
     */
    private String countFormat = "%1$d/%2$d";

    /**
     * Created anew on each successful load from the list just stored in evaluationContents.
     */
    private EvaluationPagerAdapter evaluationAdapter;

    /**
     * 用逗号拼接所有选项ID，列表为空时返回null
     */
    private String joinOptionTexts(List<String> textsList) {
        // Stays null when the list is null or empty, so submitEvaluation can receive null.
        String targetText = null;
        if (!CollectionUtil.isEmpty(textsList)) {
            StringBuffer textBuffer = new StringBuffer();
            for (int index = 0; index < textsList.size(); index++) {
                // The comma goes after every element except the last. For example,
                // ["12","15","20"] gives "12,15,20", and a single ID gives just that ID.
                if (index == textsList.size() - 1) {
                    textBuffer.append(textsList.get(index));
                } else {
                    textBuffer.append(textsList.get(index)).append(",");
                }
            }
            targetText = textBuffer.toString();
        }
        return targetText;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_start_evaluation;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("测评");
        setRightBtn2Text("跳过");
        setRightBtn2Color(R.color.text_cancel_of_right_title);
        fromRegister = getIntent().getBooleanExtra("from_register", false);

        evaluationPager = (EvaluationPager) findViewById(R.id.vp_evaluation_content);
        // Starts false. refreshNextButtonState and showOptionsOf change it per page once an option
        // is or is not selected.
        evaluationPager.setCanScrollLeft(false);
        progressSeekBar = (BubbleSeekBar) findViewById(R.id.skb_evaluation);
        lastButton = (ImageView) findViewById(R.id.iv_evaluation_last);
        lastButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.iv_evaluation_next);
        nextButton.setOnClickListener(this);
        progressSeekBar.setCanTouch(false);
        // The three views line up by index with a question's options. In onClick, indexes 0, 1 and
        // 2 are treated as can, not sure and cannot.
        optionViews[0] = (TextView) findViewById(R.id.tv_evaluation_can);
        optionViews[1] = (TextView) findViewById(R.id.tv_evaluation_not_sure);
        optionViews[2] = (TextView) findViewById(R.id.tv_evaluation_not_can);

        countText = (TextView) findViewById(R.id.tv_evaluation_count);

        // A single onClick handles the three options, both arrows and the title buttons,
        // dispatching by view ID.
        for (TextView textView : optionViews) {
            textView.setOnClickListener(this);
        }
        // Installed before loadQuestions, so every page change, including the automatic advance,
        // uses the 100 ms scroller.
        setFixedScroller(evaluationPager);
        evaluationPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Rebinds the option views from the new question's stored statuses, so an answer
                // given earlier reappears when the user returns to that page.
                if (!CollectionUtil.isEmpty(evaluationContents)) {
                    if (position < evaluationContents.size()) {
                        EvaluationContent evaluationContent = evaluationContents.get(position);
                        showOptionsOf(evaluationContent);
                    }
                }
                // Positions are zero-based, while progress and the counter are one-based. For
                // example, page 0 shows progress 1 and "1/10".
                progressSeekBar.setProgress(position + 1);
                countText.setText(String.format(countFormat, position + 1, totalCount));
                updateNavigationButtons(position, evaluationContents.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Options are clickable only while the pager is idle. The automatic advance in
                // advanceIfAnswered disables them, and they come back here once the new page
                // settles.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        for (int index = 0; index < optionViews.length; index++) {
                            optionViews[index].setEnabled(false);
                        }
                        //页面滑动时禁止选项被点击
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        for (int index = 0; index < optionViews.length; index++) {
                            optionViews[index].setEnabled(true);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        for (int index = 0; index < optionViews.length; index++) {
                            optionViews[index].setEnabled(false);
                        }
                        break;
                }
            }
        });
        loadQuestions();
    }

    /**
     * 更新动作按钮区域
     *
     * @param position
     * @param size
     */
    private void updateNavigationButtons(int position, int size) {
        // The first page hides the back arrow. With 5 questions, position 4 hides the next arrow,
        // and an empty list hides it on every page.
        if (position == 0) {
            lastButton.setVisibility(View.GONE);
        } else {
            lastButton.setVisibility(View.VISIBLE);
        }
        if (size > 0) {
            if (position == size - 1) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * 通过反射替换ViewPager的滚动器，固定翻页时长
     *
     * @param viewPager
     */
    private void setFixedScroller(ViewPager viewPager) {
        try {
            // Looks up ViewPager's private mScroller field by name and swaps in a
            // FixedSpeedScroller. If the field is missing or cannot be set, the error is printed
            // and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            scroller.setDuration(100);//值越小速率越快
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_evaluation_last:
                // Going back needs no answer on the current page. At position 0 only a toast is
                // shown.
                int currentPosition = evaluationPager.getCurrentItem();
                int pagerCount = 0;
                if (evaluationContents != null) {
                    pagerCount = evaluationContents.size();
                }
                if (currentPosition - 1 >= 0) {
                    evaluationPager.setCurrentItem(currentPosition - 1);
                } else {
                    Toast.makeText(this, "已经是第一题了哦~", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_evaluation_next:
                // Moving forward needs one of the three options selected on the current page. On
                // the last page this only shows a toast, since the end is reached by submitting
                // through advanceIfAnswered.
                if (optionViews[0].isSelected() || optionViews[1].isSelected() || optionViews[2].isSelected()) {
                    int currentNextPosition = evaluationPager.getCurrentItem();
                    int nextPagerCount = 0;
                    if (evaluationContents != null) {
                        nextPagerCount = evaluationContents.size();
                    }
                    if (currentNextPosition + 1 < nextPagerCount) {
                        evaluationPager.setCurrentItem(currentNextPosition + 1);
                    } else {
                        Toast.makeText(this, "已经是最后一题了哦~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "还没有完成当前的题目哦~", Toast.LENGTH_SHORT).show();
                }
                break;
            // The title's second right button, labelled skip, asks for confirmation before
            // leaving.
            case R.id.right_btn2:
                confirmSkip();
                break;
            case R.id.left_btn:
                finish();
                break;
            // Each option click toggles its own view first, then writes the matching statuses into
            // the current question's options.
            case R.id.tv_evaluation_can:
                if (!optionViews[0].isSelected()) {
                    optionViews[0].setSelected(true);
                    optionViews[0].setTextColor(ResourceUtil.getColor(R.color.white));
                } else {
                    optionViews[0].setSelected(false);
                    optionViews[0].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
                }
                if (!CollectionUtil.isEmpty(evaluationContents)) {
                    // Reads indexes 0, 1 and 2 of the current question's options, so the question
                    // needs at least three.
                    EvaluationContent evaluationCanContent = evaluationContents.get(evaluationPager.getCurrentItem());
                    List<ChoiceOption> evaluationCanOptions = evaluationCanContent.getChoiceOption();
                    ChoiceOption optionCan = evaluationCanOptions.get(0);
                    ChoiceOption optionNotSure = evaluationCanOptions.get(1);
                    ChoiceOption optionNotCan = evaluationCanOptions.get(2);

                    // The model mirrors the view after the toggle: "1" when now selected, "0"
                    // otherwise. The other two are reset to "0", so a click leaves at most one
                    // option of this question at "1".
                    if (!optionViews[0].isSelected()) {
                        optionCan.setChoiceStatus("0");
                    } else {
                        optionCan.setChoiceStatus("1");
                    }
                    optionNotSure.setChoiceStatus("0");
                    optionNotCan.setChoiceStatus("0");
                }
                // A selecting click submits or schedules the next page; a deselecting click leaves
                // the pager where it is.
                advanceIfAnswered(optionViews[0]);
                // Clears the other two views so the screen matches the statuses just written.
                deselectNotSureAndNotCan();
                break;
            // Same toggle, status write and advance as the first option, for the not sure option
            // at index 1.
            case R.id.tv_evaluation_not_sure:
                if (!optionViews[1].isSelected()) {
                    optionViews[1].setSelected(true);
                    optionViews[1].setTextColor(ResourceUtil.getColor(R.color.white));
                } else {
                    optionViews[1].setSelected(false);
                    optionViews[1].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
                }
                if (!CollectionUtil.isEmpty(evaluationContents)) {
                    EvaluationContent evaluationCanContent = evaluationContents.get(evaluationPager.getCurrentItem());
                    List<ChoiceOption> evaluationCanOptions = evaluationCanContent.getChoiceOption();
                    ChoiceOption optionCan = evaluationCanOptions.get(0);
                    ChoiceOption optionNotSure = evaluationCanOptions.get(1);
                    ChoiceOption optionNotCan = evaluationCanOptions.get(2);

                    if (!optionViews[1].isSelected()) {
                        optionNotSure.setChoiceStatus("0");
                    } else {
                        optionNotSure.setChoiceStatus("1");
                    }
                    optionCan.setChoiceStatus("0");
                    optionNotCan.setChoiceStatus("0");
                }
                advanceIfAnswered(optionViews[1]);
                deselectCanAndNotCan();
                break;
            // Same handling again for the cannot option at index 2.
            case R.id.tv_evaluation_not_can:
                if (!optionViews[2].isSelected()) {
                    optionViews[2].setSelected(true);
                    optionViews[2].setTextColor(ResourceUtil.getColor(R.color.white));
                } else {
                    optionViews[2].setSelected(false);
                    optionViews[2].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
                }
                if (!CollectionUtil.isEmpty(evaluationContents)) {
                    EvaluationContent evaluationCanContent = evaluationContents.get(evaluationPager.getCurrentItem());
                    List<ChoiceOption> evaluationCanOptions = evaluationCanContent.getChoiceOption();
                    ChoiceOption optionCan = evaluationCanOptions.get(0);
                    ChoiceOption optionNotSure = evaluationCanOptions.get(1);
                    ChoiceOption optionNotCan = evaluationCanOptions.get(2);

                    if (!optionViews[2].isSelected()) {
                        optionNotCan.setChoiceStatus("0");
                    } else {
                        optionNotCan.setChoiceStatus("1");
                    }
                    optionCan.setChoiceStatus("0");
                    optionNotSure.setChoiceStatus("0");
                }
                advanceIfAnswered(optionViews[2]);
                deselectCanAndNotSure();
                break;
        }
    }

    /**
     * 选项被选中后：最后一题则提交结果，否则跳到下一题
     *
     * @param view
     */
    private void advanceIfAnswered(TextView view) {
        // Only a selecting click moves on; a click that cleared the option does nothing here.
        if (view.isSelected()) {
            if (!CollectionUtil.isEmpty(evaluationContents)) {
                int contentCount = evaluationContents.size();
                int currentItem = evaluationPager.getCurrentItem();
                // On the last loaded question, for example item 9 of 10, the answers are submitted
                // instead of paging.
                if (currentItem + 1 == contentCount) {
                    // 计算所有结果
                    List<String> allList = collectSelectedOptionIds();
                    // Gathers IDs from every question, not just the current one. Questions left
                    // unanswered contribute nothing.
                    String allTexts = joinOptionTexts(allList);
                    submitEvaluation(allTexts);
                } else {
                    //禁用选项，稍后翻到下一题
                    for (int index = 0; index < optionViews.length; index++) {
                        // Disabled so further taps are ignored during the 50 ms wait and the
                        // scroll. onPageScrollStateChanged re-enables them when the pager goes
                        // idle.
                        optionViews[index].setEnabled(false);
                    }
                    evaluationPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the current item when the runnable fires, 50 ms later, and
                            // moves one page forward with smooth scrolling.
                            evaluationPager.setCurrentItem(evaluationPager.getCurrentItem() + 1, true);
                        }
                    }, 50);
                }
            }
        }
    }

    /**
     * 显示当前题目选项;
     *
     * @param evaluationContent
     */
    private void showOptionsOf(EvaluationContent evaluationContent) {
        List<ChoiceOption> options = evaluationContent.getChoiceOption();
        // With no options, the views keep the text and selection left by the previous question.
        // Only setCanScrollLeft(false) is applied.
        if (CollectionUtil.isEmpty(options)) {
            evaluationPager.setCanScrollLeft(false);
        } else {
            int optionsSize = options.size();
            // Binds at most three options. A question with two options leaves the third view as it
            // was.
            int count = Math.min(optionViews.length, optionsSize);
            for (int index = 0; index < count; index++) {
                ChoiceOption option = options.get(index);
                optionViews[index].setText(option.getOptionName());
                // Status "1" marks a stored answer and shows the view selected with white text.
                // Any other value, including null, shows it unselected.
                if (TextUtils.equals(option.getChoiceStatus(), "1")) {
                    optionViews[index].setSelected(true);
                    optionViews[index].setTextColor(ResourceUtil.getColor(R.color.white));
                } else {
                    optionViews[index].setSelected(false);
                    optionViews[index].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
                }
            }
            // Recomputed after binding, so the next arrow and setCanScrollLeft reflect the answer
            // stored for this question.
            refreshNextButtonState();
        }
    }

    /**
     * 提交所有的数据，会返回一个测评结果
     *
     * @param allTexts
     */
    private void submitEvaluation(String allTexts) {
        // Sends the comma-joined IDs asynchronously. On success the parsed body is cast to
        // QuestionResultBean.
        HttpRetrofitUtil.enqueueWithClass(BabyInformationApi.submitQuestionResult(allTexts), QuestionResultBean.class, new HttpResponse() {
            /**
             * 处理服务端返回结果
             *
             * @param questionResultBean
             */
            public void handleQuestionResult(QuestionResultBean questionResultBean) {
                // A parsed response that is not OK is routed to fail, so its message, if any, is
                // shown as a toast.
                if (!questionResultBean.isRequestOK()) {
                    fail(questionResultBean);
                } else if (questionResultBean.getData() != null) {
                    // Skips opening the result screen when EvaluationActivity is already on top,
                    // so a repeated submission does not stack a second one.
                    if (!(ActivityStack.getInstance().getTopActivity() instanceof EvaluationActivity)) {
                        Intent intent = new Intent(StartEvaluationActivity.this, EvaluationActivity.class);
                        intent.putExtra("QuestionResultData", questionResultBean.getData());
                        // Always true here, whatever this activity itself received.
                        intent.putExtra("from_register", true);
                        StartEvaluationActivity.this.startActivity(intent);
                    }
                }
            }

            @Override
            public void success(Object data) {
                handleQuestionResult((QuestionResultBean) data);
            }

            @Override
            public void fail(BaseResponse response) {
                // Empty or null messages produce no toast.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Only the confirm button leaves, through returnToMain; cancel just dismisses the dialog.
     */
    private void confirmSkip() {
        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setContent("确认要跳过整个评测流程吗？");
        dialogConfig.setCancelText("取消");
        dialogConfig.setConfirmText("确认");
        ConfirmDialog confirmDialog = new ConfirmDialog(this, dialogConfig) {
            @Override
            public void okClickCallBack() {
                // Dismissed before returnToMain, which may finish this activity.
                this.dismiss();
                returnToMain();
            }

            @Override
            public void cancelClickCallBack() {
                this.dismiss();
            }
        };
        confirmDialog.show();
    }


    /**
     * 取消“不确定”和“不能”选项的选中状态
     */
    private void deselectNotSureAndNotCan() {
        // Runs before the two views are cleared, so it sees them as they were at that moment.
        refreshNextButtonState();
        optionViews[1].setSelected(false);
        optionViews[2].setSelected(false);
        optionViews[1].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
        optionViews[2].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
    }

    /**
     * 取消“能”和“不能”选项的选中状态
     */
    private void deselectCanAndNotCan() {
        refreshNextButtonState();
        optionViews[0].setSelected(false);
        optionViews[2].setSelected(false);
        optionViews[0].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
        optionViews[2].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
    }

    /**
     * 取消“能”和“不确定”选项的选中状态
     */
    private void deselectCanAndNotSure() {
        refreshNextButtonState();
        optionViews[0].setSelected(false);
        optionViews[1].setSelected(false);
        optionViews[0].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));
        optionViews[1].setTextColor(ResourceUtil.getColor(R.color.tv_play_time_check));

    }

    /**
     * 根据是否有选中项更新下一题按钮和翻页状态
     */
    private void refreshNextButtonState() {
        // Any selected option shows the active next icon, makes the arrow clickable and passes
        // true to setCanScrollLeft. With none selected, the arrow is grayed and unclickable.
        if (optionViews[0].isSelected() || optionViews[1].isSelected() || optionViews[2].isSelected()) {
            evaluationPager.setCanScrollLeft(true);
            nextButton.setImageResource(R.mipmap.img_evaluation_next);
            nextButton.setClickable(true);
        } else {
            evaluationPager.setCanScrollLeft(false);
            nextButton.setImageResource(R.mipmap.icon_next_gray);
            nextButton.setClickable(false);
        }
    }

    /**
     * 加载题目
     */
    private void loadQuestions() {
        // Called once from initViewsAndEvents. The response arrives later, so evaluationContents
        // stays null until then.
        HttpRetrofitUtil.enqueueWithClass(BabyInformationApi.fetchBabyInformation(), EvaluationBean.class, new HttpResponse() {
            public void handleEvaluationBean(EvaluationBean evaluationBean) {
                if (!evaluationBean.isRequestOK()) {
                    fail(evaluationBean);
                } else if (evaluationBean.getData() != null) {
                    // getDataList may return null or an empty list; the first page's options are
                    // only bound when at least one question exists.
                    evaluationContents = evaluationBean.getData().getDataList();
                    evaluationAdapter = new EvaluationPagerAdapter(StartEvaluationActivity.this, evaluationContents);
                    evaluationPager.setAdapter(evaluationAdapter);
                    evaluationAdapter.notifyDataSetChanged();
                    if (!CollectionUtil.isEmpty(evaluationContents)) {
                        showOptionsOf(evaluationContents.get(evaluationPager.getCurrentItem()));
                    }
                    // The server question count is parsed to an int, which becomes the counter total
                    // and the seek bar maximum.
                    totalCount = TimeUtil.parseIntSafe(evaluationBean.getData().getQuestionCount());
                    progressSeekBar.setMax(totalCount);
                    // Progress restarts at 0 while the counter reads "1/N". A later onPageSelected
                    // sets progress to the one-based page number.
                    progressSeekBar.setProgress(0);
                    countText.setText(String.format(countFormat, 1, totalCount));
                }
            }

            @Override
            public void success(Object data) {
                handleEvaluationBean((EvaluationBean) data);
            }

            @Override
            public void fail(BaseResponse response) {
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.showToast(response.getMsg());
                }
            }
        });
    }


    /**
     * 收集所有已选中选项的ID
     */
    public List<String> collectSelectedOptionIds() {
        // Returns null for a null or empty list. Otherwise it returns a possibly empty list, with
        // IDs in question order, then option order. An empty list also joins to null.
        if (!CollectionUtil.isEmpty(evaluationContents)) {
            List<String> list = new ArrayList<>();
            for (int index = 0; index < evaluationContents.size(); index++) {
                EvaluationContent evaluationContent = evaluationContents.get(index);
                List<ChoiceOption> choiceOptions = evaluationContent.getChoiceOption();
                if (!CollectionUtil.isEmpty(choiceOptions)) {
                    for (ChoiceOption choiceOption : choiceOptions) {
                        if (TextUtils.equals(choiceOption.getChoiceStatus(), "1")) {
                            list.add(choiceOption.getOptionId());
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 返回主界面
     */
    public void returnToMain() {
        // With no MainActivity at the root there is none to return to, so one is started before
        // the others are cleared.
        if (!(ActivityStack.getInstance().getRootActivity() instanceof MainActivity)) {
            Intent intentMain = new Intent(this, MainActivity.class);
            startActivity(intentMain);
            // Follows startActivity directly so that this transition applies to the switch to
            // MainActivity.
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            finish();
            //清空其它的所有Activity
            ActivityStack.getInstance().popUntil(MainActivity.class);
        } else {
            // MainActivity is the root, so the stack is only popped back to it and nothing new is
            // started.
            ActivityStack.getInstance().popUntil(MainActivity.class);
        }
    }
}
