/*
 * Signs in, opens the mom tab at position 1 and checks its feed: the row count, the first
 * category's label, and that the category cell and the series-course cell start the class list and
 * the course screen. A second test runs the shared outage and reload check on this tab.
 */
package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.activity.SeriesCourseActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.MomFragment;
import com.elmenix.growthbox.dvdbusiness.mama.activity.MamaClassActivity;

import org.junit.Test;

/** J11: the mom tab shows the mama index feed; its cells open the class lists and course sets. */
public class MomTabJobTest extends FeedTestBase {

    @Test
    public void momFeedShowsAndOpensItsPages() {
        signIn();
        MainActivity main = main();
        // Returns only once the list holds more than one item.
        MomFragment mom = tab(main, 1, "MomFragment", R.id.rcy_mama_content_list);
        // Laid out tall so that view holders exist for positions 0 and 1.
        RecyclerView list = list(mom.getView(), R.id.rcy_mama_content_list);
        assertEquals(8 + 1, list.getAdapter().getItemCount()); // the single page and its end footer
        RecyclerView.ViewHolder categories = list.findViewHolderForAdapterPosition(0);
        assertEquals("0-3岁", ((TextView) categories.itemView.findViewById(R.id.tv_mama_category_1)).getText().toString());

        categories.itemView.findViewById(R.id.iv_mama_category_1).performClick();
        Intent classes = nextStarted(main);
        assertEquals(MamaClassActivity.class.getName(), classes.getComponent().getClassName());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ilv_series_course).performClick();
        assertEquals(SeriesCourseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsReloadThatLoadsTheFeed() throws Exception {
        // Tab 1's no-network page is shown first; once the reload succeeds the list must hold
        // exactly 8 rows plus the footer.
        reloadsAfterOutage(1, "MomFragment", R.id.nly_mama_index_not_net, R.id.rcy_mama_content_list, 8 + 1);
    }
}
