/*
 * Drives the evaluation flow from the welcome intro through the question pager to the result page,
 * and also checks the skip path. open() signs up, confirms the welcome screen and launches
 * whatever that screen starts, so both tests begin on the question screen with a registered user.
 * The answer test gives each ability a different answer, so the radar's three dots should land on
 * three different rings. It then reads their positions back from a canvas the radar has drawn
 * into.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.EvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.StartEvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.WelcomeEvaluationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

/** J7: the questionnaire is answered, the result page draws each ability's level and shows the advice, and "done" goes home. */
public class EvaluationJobTest extends AccountTestBase {

    /**
     * Each call signs up a fresh user first. nextStarted(welcome) takes the intent that the commit
     * tap started, and launch turns it into the live question screen.
     */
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
        // the questions go two by ability (language, movement, cognition): "can", "not sure" and "cannot" for each
        int[] answers = {R.id.tv_evaluation_can, R.id.tv_evaluation_not_sure, R.id.tv_evaluation_not_can};
        // The count is read only once the pager has an adapter.
        waitUntil("the questions", () -> pager.getAdapter() != null);
        int count = pager.getAdapter().getCount();
        assertEquals(6, count);
        for (int i = 0; i < count; i++) {
            int page = i;
            // i / 2 maps questions 0 and 1 to "can", 2 and 3 to "not sure", and 4 and 5 to
            // "cannot".
            TextView answer = questions.findViewById(answers[i / 2]);
            // the pager's page turn runs on frames, which the host here does not draw by itself
            waitUntil("question " + (i + 1), () -> {
                pager.computeScroll();
                return pager.getCurrentItem() == page && answer.isEnabled();
            });
            answer.performClick();
        }
        // After the last answer the question screen starts the result page itself.
        Intent result = nextStarted(questions);
        assertEquals(EvaluationActivity.class.getName(), result.getComponent().getClassName());
        EvaluationActivity evaluation = launch(result);
        // the radar draws a dot at each ability's corner: on the outer, the middle and the inner ring
        View radar = evaluation.findViewById(R.id.itv_interest);
        // The radar is measured and laid out at a fixed 900 by 900, so its ring sizes are fixed
        // before it draws into an offscreen bitmap canvas.
        radar.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        radar.layout(0, 0, 900, 900);
        Canvas canvas = new Canvas(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888));
        radar.draw(canvas);
        for (int i = 0; i < 3; i++) {
            ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(i);
            // The hypot of each recorded centre must be 270 × (3 − i) / 3, within one pixel: 270
            // for dot 0, 180 for dot 1 and 90 for dot 2.
            assertEquals(270f * (3 - i) / 3, Math.hypot(dot.centerX, dot.centerY), 1);
        }
        // The strength text and the advice text only need to be non-empty.
        assertTrue(((TextView) evaluation.findViewById(R.id.tv_evaluation_strength)).getText().length() > 0);
        assertTrue(((TextView) evaluation.findViewById(R.id.tv_evaluation_idea_content)).getText().length() > 0);
        tap(evaluation, R.id.tv_evaluation_commit);
        assertEquals(MainActivity.class.getName(), nextStarted(evaluation).getComponent().getClassName());
    }

    @Test
    public void skipGoesToMain() {
        StartEvaluationActivity questions = open();
        // right_btn2 opens a confirm dialog, and that dialog's right_btn confirms the skip.
        tap(questions, R.id.right_btn2);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(questions).getComponent().getClassName());
    }
}
