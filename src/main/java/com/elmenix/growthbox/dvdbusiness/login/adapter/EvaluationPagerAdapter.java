/*
 * Pages through a list of questions, inflating one page per item that shows the question text.
 * instantiateItem creates and adds a page, and destroyItem removes it. The page view itself is the
 * key object, which isViewFromObject compares by identity.
 */
package com.elmenix.growthbox.dvdbusiness.login.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.bean.EvaluationContent;

import java.util.List;

public class EvaluationPagerAdapter extends PagerAdapter {

    private Context context;

    private List<EvaluationContent> contents;

    public EvaluationPagerAdapter(Context context, List<EvaluationContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager asks only for positions below getCount, so a null list is never indexed here.
        EvaluationContent content = contents.get(position);
        View pageView = createPageView(content);
        container.addView(pageView);
        return pageView;
    }

    private View createPageView(EvaluationContent content) {
        // Inflated with no parent; instantiateItem attaches it to the container.
        View content_result = LayoutInflater.from(context).inflate(R.layout.view_pager_evaluation_item, null);
        TextView evaluationTipText = (TextView) content_result.findViewById(R.id.tv_evaluation_tip);
        evaluationTipText.setText(content.getQuestionTxt());
        return content_result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
