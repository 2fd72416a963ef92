/*
 * Shows a swipeable preview of the image URLs passed under the "parameter" extra, opening at
 * "current_position". initViewsAndEvents reads both extras before initViews, which gives the pager
 * an adapter that makes one ImagePreviewFragment per URL. A counter text built from
 * viewpager_indicator, with the 1-based page and the total, follows page changes. Closing uses a
 * finish animation.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.course.HackyViewPager;
import com.elmenix.growthbox.dvdbusiness.home.fragment.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimplePreviewPhotoActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    private ImageView backView;
    private HackyViewPager viewPager;
    private TextView countView;
    private ArrayList<String> photoUrls;
    private int currentPosition;

    /**
     * Keyed by position as a string; a later getItem for the same position replaces the earlier
     * entry.
     */
    private Map<String, ImagePreviewFragment> fragments = new HashMap<>();


    private void initViews() {

        backView = (ImageView) findViewById(R.id.iv_preview_title_back);
        backView.setOnClickListener(this);

        viewPager = (HackyViewPager) findViewById(R.id.viewpager_course_preview);
        countView = (TextView) findViewById(R.id.tv_course_preview_count);

        // With no URL list, the pager gets no adapter and the counter keeps its layout text.
        if (photoUrls == null) {
            return;
        }
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(getSupportFragmentManager(), photoUrls);
        viewPager.setAdapter(adapter);
        // The counter starts at page 1; a different start page corrects it through onPageSelected.
        String countTxt = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        countView.setText(countTxt);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String txt = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                countView.setText(txt);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after the listener is added, so a non-zero start position updates the counter;
        // for position 0 no callback fires and the initial text is already right.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so that only an exit animation plays.
        overridePendingTransition(0, R.anim.activity_finish);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_course_img_priview;
    }

    @Override
    protected void initViewsAndEvents() {
        photoUrls = getIntent().getStringArrayListExtra("parameter");
        currentPosition = getIntent().getIntExtra("current_position", 0);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_preview_title_back:
                finish();
                break;
        }
    }


    private class PreviewPagerAdapter extends FragmentPagerAdapter {


        ArrayList<String> photoUrls;

        public PreviewPagerAdapter(FragmentManager fm, ArrayList<String> photoUrls) {
            super(fm);
            this.photoUrls = photoUrls;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @Override
        public Fragment getItem(int position) {

            // The adapter calls this only for positions whose fragment the manager does not
            // already hold.
            ImagePreviewFragment f = ImagePreviewFragment.newInstance(photoUrls.get(position));
            fragments.put(String.valueOf(position), f);
            return f;
        }
    }
}
