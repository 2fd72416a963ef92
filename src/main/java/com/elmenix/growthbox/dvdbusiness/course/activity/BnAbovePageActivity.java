/*
 * Activity whose layout pairs a ContentPage, which switches between loading, success, error and
 * empty views, with an optional container above it. BnBaseActivity.onCreate calls initView, which
 * inflates layout_above. initView then has ContentPage build its views by calling this activity's
 * create methods, and installs createAboveView's result or hides the container. Only the loading
 * view has a default here. Subclasses must override createSuccessView, because its default throws
 * and ContentPage refuses a null success view.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.elmenix.growthbox.R;

@Deprecated
public class BnAbovePageActivity extends BnBaseActivity implements ContentPage.IContentPageProducer, IAbovePageView {

    private ContentPage contentPage;

    @Override
    public View createAboveView() {
        return null;
    }

    @Override
    public View createEmptyView() {
        return null;
    }

    @Override
    public View createErrorView() {
        return null;
    }

    @Override
    public View createLoadingView() {
        return View.inflate(getApplicationContext(), R.layout.loading_default, null);
    }

    @Override
    public View createSuccessView() {
        // Thrown during initView whenever a subclass does not override this method.
        throw new IllegalArgumentException("createSuccessView()  is must be override");
    }

    protected ContentPageContact.IPage getPage() {
        return contentPage;
    }

    @Override
    public void initContentPage(ContentPage contentPage) {
        // ContentPage calls the create methods right away, so subclass overrides must work before
        // initData runs.
        contentPage.initContentPage(this);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_above);
        contentPage = (ContentPage) findViewById(R.id.cp_above_layout);
        initContentPage(contentPage);
        View aboveView = createAboveView();
        FrameLayout aboveViewContainer = (FrameLayout) findViewById(R.id.fl_above_layout);
        installAboveView(aboveViewContainer, aboveView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void installAboveView(FrameLayout aboveViewContainer, View aboveView) {
        if (aboveView != null) {
            aboveViewContainer.addView(aboveView);
        } else {
            // With no above view, the container is set to GONE so it takes no space.
            aboveViewContainer.setVisibility(View.GONE);
        }
    }

    protected boolean isOnLoading() {
        // Tests only the loading bit, so this is true for state 3 (loading plus success) as well
        // as 1.
        return (contentPage.getBnState() & ContentPage.STATE_LOADING) != 0;
    }
}
