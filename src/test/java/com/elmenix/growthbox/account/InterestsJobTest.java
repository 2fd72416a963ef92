/*
 * Checks that interests picked on the register-time grid lead on to the evaluation intro, and that
 * they come back selected when the grid opens again. grid() waits for the adapter to have items
 * and then lays the RecyclerView out, since a RecyclerView only creates child views during layout.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.activity.InterestTypeActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.WelcomeEvaluationActivity;

import org.junit.Test;

/** J6: interests picked from the server's grid are saved, and the evaluation intro follows. */
public class InterestsJobTest extends AccountTestBase {

    private RecyclerView grid(InterestTypeActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_interest_type);
        waitUntil("the interest grid", () -> grid.getAdapter().getItemCount() > 0);
        // Without an explicit measure and layout at 1080 by 1920, the grid would have no children
        // for getChildAt to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void chosenInterestsAreSubmitted() {
        signUp();
        // The same intent, with from_register set, is reused for the second launch, so both
        // screens start the same way.
        Intent open = new Intent(app, InterestTypeActivity.class).putExtra("from_register", true);
        InterestTypeActivity interests = launch(open);
        // Only the second item is picked. The first stays unpicked as a control for the checks at
        // the end.
        grid(interests).getChildAt(1).findViewById(R.id.ilv_interest).performClick();
        tap(interests, R.id.tv_interest_type_next);
        Intent next = nextStarted(interests);
        assertEquals(WelcomeEvaluationActivity.class.getName(), next.getComponent().getClassName());

        // A fresh screen reads the choices back: the second item must show checked and the first
        // must not.
        RecyclerView again = grid(launch(open));
        assertTrue(again.getChildAt(1).findViewById(R.id.ilv_interest_check).isSelected());
        assertTrue(!again.getChildAt(0).findViewById(R.id.ilv_interest_check).isSelected());
    }
}
