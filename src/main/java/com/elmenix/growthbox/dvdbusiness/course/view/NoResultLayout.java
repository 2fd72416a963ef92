/*
 * Placeholder for a search with no results: it inflates its content after XML inflation, lets
 * callers set the title, and opens the feedback screen when the feedback row is tapped.
 */
package com.elmenix.growthbox.dvdbusiness.course.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.FeedBackActivity;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

/**
 * 搜索无结果布局
 */
public class NoResultLayout extends FrameLayout {
    private TextView mTvErrorTitle;
    private LinearLayout llFeedbackOfSearch;


    public NoResultLayout(Context context) {
        super(context);
    }

    public NoResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Content is inflated only here, so setmTvErrorTitle works only on an instance inflated
        // from XML.
        LayoutInflater.from(getContext()).inflate(R.layout.no_result_layout, this);
        mTvErrorTitle = (TextView) findViewById(R.id.tv_material_status_error_title);
        llFeedbackOfSearch = (LinearLayout) findViewById(R.id.ll_feedback_of_search);
        llFeedbackOfSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view    ) {
                // The feedback screen is started from the activity at the top of ActivityStack,
                // and the tap does nothing when there is none. The argument "3" is passed through
                // unchanged.
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity != null ){
                    FeedBackActivity.start(activity, "3");
                }
            }
        });
    }

    //设置标题
    public void setmTvErrorTitle(String name){
        // Replaces the title text that the inflated layout set.
        mTvErrorTitle.setText(name);
    }


}
