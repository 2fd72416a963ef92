/*
 * A full-screen image gallery built from the ViewParameter list in the launching intent. onCreate
 * maps the requested image position to a list index, and initView builds a pager with one
 * PreViewFragment per entry plus an "n of total" indicator. The back button and the back key both
 * go through toFinish. toFinish asks the current page's fragment to play its exit animation, and
 * that fragment then calls finish. The adapter records each fragment it creates in
 * mPreViewFragmentMap under its position string, which is how toFinish finds it.
 */
package com.elmenix.growthbox.dvdbusiness.course.previewutil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "PreviewActivity";
    public static final String PARAMETER = "parameter";
    public static final String CURRENT_POSITION = "current_position";
    private ArrayList<ViewParameter> mParameters;
    private ImageView ivBack;
    private HackyViewPager mHackyViewPager;
    private TextView mTabTextView;
    /**
     * Updated only in onPageSelected; toFinish reads it to choose the fragment.
     */
    private int currentIndex;
    /**
     * An image position carried in the intent, matched against each ViewParameter's
     * getImagePosition, not a list index.
     */
    private int pagerPosition;
    /**
     * The list index to open at; it stays 0 when no entry matches.
     */
    private int initPosition;

    /**
     * Filled only by getItem, so fragments the pager has not created through getItem are missing
     * and toFinish falls back to a plain finish.
     */
    private Map<String, PreViewFragment> mPreViewFragmentMap = new HashMap<>();

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_preview_title_back);
        ivBack.setOnClickListener(this);

        mHackyViewPager = (HackyViewPager) findViewById(R.id.viewpager_course_preview);
        mTabTextView = (TextView) findViewById(R.id.tv_course_preview_count);

        // When the intent carries no list, no adapter is set and the pager stays empty.
        if (null != mParameters) {
            ImagePagerAdapter mImagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mParameters);
            mHackyViewPager.setAdapter(mImagePagerAdapter);
            // The format string receives the 1-based page number and the page count.
            String text = getString(R.string.viewpager_indicator, 1,
                    mHackyViewPager.getAdapter().getCount());
            mTabTextView.setText(text);

            // The listener is registered before setCurrentItem, so the jump to initPosition
            // updates currentIndex and replaces the initial "1" in the indicator.
            mHackyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    String text = getString(R.string.viewpager_indicator, position + 1,
                            mHackyViewPager.getAdapter().getCount());
                    mTabTextView.setText(text);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mHackyViewPager.setCurrentItem(initPosition);
        }
    }

    /**
     * Chooses the animated exit when a fragment for the current page was recorded, and otherwise
     * closes directly.
     */
    private void toFinish() {
        PreViewFragment ivFragment = mPreViewFragmentMap.get(String.valueOf(currentIndex));
        if (null != ivFragment) {
            ivFragment.toFinishAnim();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every close, animated or not, uses activity_finish as its exit transition.
        super.finish();
        overridePendingTransition(0, R.anim.activity_finish);
    }
    ///////////////////////  PreviewActivity内部类  ///////////////////////
    private class ImagePagerAdapter extends FragmentPagerAdapter {
        ArrayList<ViewParameter> mParameters;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<ViewParameter> mParameters) {
            super(fm);
            this.mParameters = mParameters;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero pages.
            return mParameters == null ? 0 : mParameters.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            PreViewFragment fragment = PreViewFragment.newInstance(mParameters.get(position));
            // The fragment is recorded here so toFinish can later look it up by page index.
            mPreViewFragmentMap.put(String.valueOf(position), fragment);
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_preview_title_back:
                toFinish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_img_priview);
        mParameters = getIntent().getParcelableArrayListExtra(PARAMETER);
        pagerPosition = getIntent().getIntExtra(CURRENT_POSITION, 0);

        // The last matching entry wins. For example, image positions [3, 5, 7] with
        // CURRENT_POSITION 5 give initPosition 1.
        if (mParameters != null && !mParameters.isEmpty()) {
            for (int i = 0; i < mParameters.size(); i++) {
                if (pagerPosition == mParameters.get(i).getImagePosition()) {
                    initPosition = i;
                }
            }
        }
        initView();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the default back handling does not run and
        // closing goes through toFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
