package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.EvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.StartEvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.WelcomeEvaluationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J7: the questionnaire is answered, the result page shows the advice, and "done" goes home. */
public class EvaluationJobTest extends AccountTestBase {

    private StartEvaluationActivity open() {
        signUp();
        WelcomeEvaluationActivity welcome = Robolectric.buildActivity(WelcomeEvaluationActivity.class).setup().get();
        tap(welcome, R.id.tv_welcome_evaluation_commit);
        return launch(nextStarted(welcome));
    }

    @Test
    public void answersGiveResultPage() {
        StartEvaluationActivity questions = open();
        ViewPager pager = questions.findViewById(R.id.vp_evaluation_content);
        TextView can = questions.findViewById(R.id.tv_evaluation_can);
        waitUntil("the questions", () -> pager.getAdapter() != null);
        int count = pager.getAdapter().getCount();
        assertTrue(count > 1);
        for (int i = 0; i < count; i++) {
            int page = i;
            // the pager's page turn runs on frames, which the host here does not draw by itself
            waitUntil("question " + (i + 1), () -> {
                pager.computeScroll();
                return pager.getCurrentItem() == page && can.isEnabled();
            });
            can.performClick();
        }
        Intent result = nextStarted(questions);
        assertEquals(EvaluationActivity.class.getName(), result.getComponent().getClassName());
        EvaluationActivity evaluation = launch(result);
        assertTrue(((TextView) evaluation.findViewById(R.id.tv_evaluation_strength)).getText().length() > 0);
        assertTrue(((TextView) evaluation.findViewById(R.id.tv_evaluation_idea_content)).getText().length() > 0);
        tap(evaluation, R.id.tv_evaluation_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(evaluation).getComponent().getClassName());
    }

    @Test
    public void skipGoesToMain() {
        StartEvaluationActivity questions = open();
        tap(questions, R.id.right_btn2);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(questions).getComponent().getClassName());
    }
}
