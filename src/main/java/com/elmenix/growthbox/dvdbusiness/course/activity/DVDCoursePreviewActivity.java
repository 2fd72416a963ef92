/*
 * Shows course images from the launching intent in a swipeable pager, with a back button and a
 * "current / total" counter. onCreate reads the image list, the save-all flag and a requested
 * position, turns that position into a list index, and then calls initView to build the pager. The
 * inner adapter creates one DVDCoursePreViewFragment per message, using the source, remote or
 * thumbnail uri in that order. A page-change listener refreshes the counter.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.HackyViewPager;
import com.elmenix.growthbox.dvdbusiness.course.constant.DVDCourseStaticConstant;
import com.elmenix.growthbox.dvdbusiness.course.fragment.DVDCoursePreViewFragment;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageShowMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @situation: 课程图片预览
 */

public class DVDCoursePreviewActivity extends FragmentActivity implements View.OnClickListener {

    private HackyViewPager mHackyViewPager;
    private TextView mTabTextView;
    private ImageView ivBack;
    private ArrayList<DVDCourseImageShowMessage> mDVDCourseImageShowMessages;
    /**
     * Intent extra key for a boolean that is passed unchanged to every page fragment; it defaults
     * to false when absent.
     */
    public static String SHOW_SAVE_ALL = "show_sve_all";
    private boolean canShowSaveAll;
    /**
     * Position as sent by the caller; it is matched against each message's own position value, not
     * against a list index.
     */
    private int pagerPosition;
    /**
     * List index derived from pagerPosition; it stays 0 when no message matches.
     */
    private int currentPosition;

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_preview_title_back);
        ivBack.setOnClickListener(DVDCoursePreviewActivity.this);
        mHackyViewPager = (HackyViewPager) findViewById(R.id.viewpager_course_preview);
        mTabTextView = (TextView) findViewById(R.id.tv_course_preview_count);
        // Without a list, the pager gets no adapter and the counter keeps whatever text the layout
        // gives it.
        if (mDVDCourseImageShowMessages != null) {
            ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), mDVDCourseImageShowMessages);
            mHackyViewPager.setAdapter(adapter);
            CharSequence text = getString(R.string.viewpager_indicator, 1, mHackyViewPager.getAdapter().getCount());
            mTabTextView.setText(text);
            // The listener is attached before setCurrentItem so that a jump away from page 0 can
            // also update the counter.
            mHackyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int i) {
                    // Pager indices start at 0, so 1 is added for the label; index 2 of 5 pages
                    // shows 3 and 5 through the viewpager_indicator format.
                    CharSequence text = getString(R.string.viewpager_indicator, i + 1, mHackyViewPager.getAdapter()
                            .getCount());
                    mTabTextView.setText(text);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

            });
            // A currentPosition of 0 changes nothing, and the counter already reads 1 for that
            // case.
            mHackyViewPager.setCurrentItem(currentPosition);
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_course_img_priview);
        // Unchecked cast: the extra must hold an ArrayList of these messages, and the list is null
        // when the extra is absent.
        mDVDCourseImageShowMessages = (ArrayList<DVDCourseImageShowMessage>) getIntent().getSerializableExtra(DVDCourseStaticConstant.COURSE_IMAGE_LIST);
        canShowSaveAll = getIntent().getBooleanExtra(SHOW_SAVE_ALL, false);
        pagerPosition = getIntent().getIntExtra(DVDCourseStaticConstant.COURSE_IMAGE_LIST_POSITION, 0);
        // The scan does not stop at the first match, so the last match wins; for positions [3, 7,
        // 7] and a request of 7, currentPosition becomes 2.
        if (null != mDVDCourseImageShowMessages && !mDVDCourseImageShowMessages.isEmpty()) {
            for (int i = 0; i < mDVDCourseImageShowMessages.size(); i++) {
                if (pagerPosition == mDVDCourseImageShowMessages.get(i).getPosition()) {
                    currentPosition = i;
                }
            }
        }
        // Must come after the fields above are set, because initView reads the list and
        // currentPosition.
        initView();

    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * when a page's fragment is not already there.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        public List<DVDCourseImageShowMessage> mDVDCourseImageShowMessages;

        public ImagePagerAdapter(FragmentManager fm, List<DVDCourseImageShowMessage> fileList) {
            super(fm);
            this.mDVDCourseImageShowMessages = fileList;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, although initView builds the adapter only with a non-null
            // list.
            return mDVDCourseImageShowMessages == null ? 0 : mDVDCourseImageShowMessages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Start as empty strings so that a null message still yields a fragment.
            String url = "";
            String courseID = "";
            String uuID = "";
            DVDCourseImageShowMessage dvdCourseImageShowMessage = mDVDCourseImageShowMessages.get(position);
            if (null != dvdCourseImageShowMessage) {
                // Takes the first non-null of the source, remote and thumbnail uri; if all three
                // are null, url ends up null rather than empty.
                if (null != dvdCourseImageShowMessage.getSourceUri()) {
                    url = dvdCourseImageShowMessage.getSourceUri();
                } else if (null != dvdCourseImageShowMessage.getRemoteUri()) {
                    url = dvdCourseImageShowMessage.getRemoteUri();
                } else {
                    url = dvdCourseImageShowMessage.getThumbUri();
                }
                courseID = dvdCourseImageShowMessage.getCourseID();
                uuID = dvdCourseImageShowMessage.getUuID();
            }
            // Besides its own url and ids, each fragment receives the whole list and the save-all
            // flag.
            return DVDCoursePreViewFragment.newInstance(url, mDVDCourseImageShowMessages, canShowSaveAll, courseID, uuID);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.iv_preview_title_back:
                finish();
                break;
        }
    }

}
