package com.elmenix.growthbox.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.BabyFragment;

import org.junit.Test;

/** J10: the baby tab's feed. */
public class BabyTabJobTest extends FeedTestBase {

    @Test
    public void feedLoads() {
        signIn();
        MainActivity main = main();
        BabyFragment baby = tab(main, "BabyFragment", R.id.rcy_baby_content_list);
        RecyclerView list = list(baby.getView(), R.id.rcy_baby_content_list);
        System.out.println("COUNT " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
    }
}
