/*
 * Shows a course list filtered by age group and sort order, with one feed page per sub-category in
 * a ViewPager. Every filter tap or page swipe changes one field of the shared MamaClassRequest and
 * calls loadClasses, which sends the request and passes the reply to showClasses. The first reply
 * fills the age group and order filters and builds the pages. Each later reply only refills the
 * feed of the current page. A reply that arrives after the user has swiped to another page is
 * dropped.
 */
package com.elmenix.growthbox.dvdbusiness.mama.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mama.MamaApiCalls;
import com.elmenix.growthbox.dvdbusiness.mama.adapter.AgeGroupAdapter;
import com.elmenix.growthbox.dvdbusiness.mama.adapter.OrderAdapter;
import com.elmenix.growthbox.dvdbusiness.mama.adapter.SubCategoryPagerAdapter;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassBean;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.AgeGroupListBean;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.OrderBean;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassDataBean.SubCategoryListBean;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaClassRequest;
import com.elmenix.growthbox.dvdbusiness.mama.bean.MamaCommandParams;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedParser;
import com.elmenix.growthbox.dvdservice.feedService.adapter.FeedAdapter;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.bean.FeedFlowData;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mama course list (content/mama/getCourseList) of one age group (type 0), the new classes
 * (type 1) or one first-level category (type 2): age group and order filters, and one feed page
 * per sub-category.
 */
public class MamaClassActivity extends AbstractTitleActivity {

    /**
     * The single request that every load sends. The listeners and the page change each set one
     * field of it, so earlier filter choices stay in place across loads.
     */
    private MamaClassRequest request;
    private ViewPager viewPager;
    private AgeGroupAdapter ageGroupAdapter;
    private OrderAdapter orderAdapter;
    /**
     * Parallel to subCategories: page i shows sub-category i. Both lists stay empty until the
     * first reply, and showClasses fills them only once.
     */
    private List<RecyclerView> pages = new ArrayList<>();
    private List<SubCategoryListBean> subCategories = new ArrayList<>();
    private SubCategoryPagerAdapter pagerAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mama_class;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra falls back to an empty params object, so type is 0 and id is null, and
        // the age group branch below runs with a null id.
        MamaCommandParams commandParams = (MamaCommandParams) getIntent().getSerializableExtra("MamaCommandParams");
        if (commandParams == null) {
            commandParams = new MamaCommandParams();
        }
        setTitleVal(commandParams.getName());
        // The page index is set to "1" only here and is never changed, so every load asks for the
        // first page.
        request = MamaClassRequest.create().setPageIndex("1");
        // Type 1 sets neither id, so the request carries only what the filters and pages add
        // later.
        if (commandParams.getType() == 0) {
            request.setAgeGroupId(commandParams.getId());
        } else if (commandParams.getType() == 2) {
            request.setCategoryId(commandParams.getId());
        }

        ageGroupAdapter = new AgeGroupAdapter(this);
        ageGroupAdapter.setOnAgeGroupSelectedListener(new AgeGroupAdapter.OnAgeGroupSelectedListener() {
            @Override
            public void onAgeGroupSelected(AgeGroupListBean ageGroupListBean) {
                request.setAgeGroupId(ageGroupListBean.getAgeGroupId());
                loadClasses();
            }
        });
        orderAdapter = new OrderAdapter(this);
        orderAdapter.setOnOrderSelectedListener(new OrderAdapter.OnOrderSelectedListener() {
            @Override
            public void onOrderSelected(OrderBean orderBean) {
                request.setOrder(orderBean.getOrder());
                loadClasses();
            }
        });
        initFilterList(R.id.rv_mama_class_age_group, ageGroupAdapter);
        initFilterList(R.id.rv_mama_class_order, orderAdapter);

        viewPager = (ViewPager) findViewById(R.id.vp_mama_class);
        pagerAdapter = new SubCategoryPagerAdapter(pages, subCategories);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards the single placeholder page that is built when the reply has no
                // sub-categories. With an empty list, position 0 would index past its end.
                if (position < subCategories.size()) {
                    request.setSubCatId(subCategories.get(position).getCategoryId());
                    loadClasses();
                }
            }
        });
        loadClasses();
    }

    private void initFilterList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    private void loadClasses() {
        // Remembers which page was showing when the request was sent, for the check in success.
        final int requestedPage = viewPager.getCurrentItem();
        HttpRetrofitUtil.enqueueWithClass(MamaApiCalls.loadClasses(request), MamaClassBean.class, new HttpResponse<MamaClassBean>() {
            @Override
            public void success(MamaClassBean result) {
                // Swiping while a request is in flight starts a new load for the new page.
                // Dropping this stale reply keeps one page's courses from landing in another
                // page's list.
                if (requestedPage == viewPager.getCurrentItem()) {
                    showClasses(result);
                }
            }

            @Override
            public void fail(BaseResponse response) {
                ToastUtil.show(response.getMsg());
            }
        });
    }

    private void showClasses(MamaClassBean result) {
        MamaClassDataBean data = result.getData();
        if (data == null) {
            return;
        }
        // Each filter is filled only from the first reply that carries it. Later replies never
        // replace a list the user is already choosing from.
        if (ageGroupAdapter.getItemCount() == 0 && data.getAgeGroupList() != null) {
            ageGroupAdapter.setAgeGroups(data.getAgeGroupList());
            ageGroupAdapter.notifyDataSetChanged();
        }
        if (orderAdapter.getItemCount() == 0 && data.getOrder() != null) {
            orderAdapter.setOrders(data.getOrder());
            orderAdapter.notifyDataSetChanged();
        }
        // Pages are built only once. Three sub-categories give three lists, and none gives one
        // page through Math.max, so there is always a current page to fill.
        if (pages.isEmpty()) {
            if (data.getSubCategoryList() != null) {
                subCategories.addAll(data.getSubCategoryList());
            }
            for (int i = 0; i < Math.max(1, subCategories.size()); i++) {
                RecyclerView page = new RecyclerView(this);
                page.setLayoutManager(new LinearLayoutManager(this));
                page.setAdapter(new FeedAdapter(new ArrayList<BaseFeedItemContent>(), this));
                pages.add(page);
            }
            pagerAdapter.notifyDataSetChanged();
        }
        // The template beans come from FeedParser; Gson only fills the shared fields.
        List<BaseFeedItemContent> feedList = data.getFeedList();
        // When the raw JSON is present, the list from FeedParser replaces the Gson list. If
        // FeedParser yields no data, the Gson list is kept.
        if (!TextUtils.isEmpty(result.getJson())) {
            FeedFlowData feedFlowData = FeedParser.parseFeedFlow(result.getJson());
            if (feedFlowData.getData() != null) {
                feedList = feedFlowData.getData().getFeedList();
            }
        }
        // Takes the same current item that loadClasses checked. It cannot index out of range,
        // because pages is never empty by this point.
        FeedAdapter adapter = (FeedAdapter) pages.get(viewPager.getCurrentItem()).getAdapter();
        // Clearing before adding replaces the page's items. A null list leaves the page empty
        // instead of still showing the previous results.
        adapter.getFeedList().clear();
        if (feedList != null) {
            adapter.getFeedList().addAll(feedList);
        }
        adapter.notifyDataSetChanged();
    }
}
