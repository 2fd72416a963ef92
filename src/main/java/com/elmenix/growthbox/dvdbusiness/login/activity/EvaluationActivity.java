/*
 * Shows a test result passed in through the intent and takes the user back to the home tab.
 * initViewsAndEvents reads the serialized QuestionResultData extra, fills the interest chart, the
 * best ability and the advice text, and wires up the commit button. onClick handles the title's
 * back button and that commit button. returnToHome either reuses a MainActivity already at the
 * root of ActivityStack or starts a new one, and posts a sticky BabyFragmentScrollEvent either
 * way.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.BabyFragmentScrollEvent;
import com.elmenix.growthbox.dvdbusiness.login.bean.QuestionResultData;
import com.elmenix.growthbox.dvdbusiness.login.view.InterestView;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class EvaluationActivity extends AbstractTitleActivity {

    private QuestionResultData result;

    private TextView strengthText;
    private TextView ideaText;
    private TextView commitButton;

    private InterestView interestView;

    /**
     * Set from the "from_register" extra, and false when that extra is absent.
     */
    boolean fromRegister;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initViewsAndEvents() {
        // Null when the extra is missing; bindResult then leaves every view unfilled.
        result = (QuestionResultData) getIntent().getSerializableExtra("QuestionResultData");
        fromRegister = getIntent().getBooleanExtra("from_register",false);
        strengthText = (TextView) findViewById(R.id.tv_evaluation_strength);
        ideaText = (TextView) findViewById(R.id.tv_evaluation_idea_content);
        commitButton = (TextView) findViewById(R.id.tv_evaluation_commit);
        interestView = (InterestView) findViewById(R.id.itv_interest);

        // Lets long advice text scroll inside its TextView.
        ideaText.setMovementMethod( ScrollingMovementMethod.getInstance() ) ;

        commitButton.setOnClickListener(this);
        bindResult(result);

        setTitleVal("测评");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_evaluation_commit:
                returnToHome();
                break;
        }
    }
    /**
     * Each part is filled only when present. The ability name needs a non-null best ability, and
     * the advice is set only when it is not empty. Advice starting with "<" is parsed as HTML and
     * anything else is shown as plain text, so "<b>Read</b>" renders bold while "Read more" stays
     * literal.
     */
    private void bindResult(QuestionResultData resultData) {

        if (resultData != null) {
            interestView.setTypeResult(resultData.getTypeResult());

            if (resultData.getBestAbility() != null) {
                strengthText.setText(resultData.getBestAbility().getAbilityName());
            }

            String adviceTxt = resultData.getSuggestTxt();
            if (!TextUtils.isEmpty(adviceTxt)) {
                if (adviceTxt.startsWith("<")) {
                    ideaText.setText(Html.fromHtml(adviceTxt));
                } else {
                    ideaText.setText(adviceTxt);
                }
            }
        }
    }

    /**
     * When the root activity is a MainActivity, the stack is popped back to it and its first tab
     * is selected. Otherwise a new MainActivity is started, this screen finishes and the stack is
     * popped. The event is sticky so a subscriber that registers later still receives it.
     */
    public void returnToHome() {
        Activity root = ActivityStack.getInstance().getRootActivity();
        MainActivity rootActivity = root instanceof MainActivity ? (MainActivity) root : null;
        if (rootActivity == null) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            finish();
            EventBus.getDefault().postSticky(new BabyFragmentScrollEvent());
            ActivityStack.getInstance().popUntil(MainActivity.class);
        } else {
            ActivityStack.getInstance().popUntil(MainActivity.class);
            EventBus.getDefault().postSticky(new BabyFragmentScrollEvent());
            try {
                rootActivity.selectFirstTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
