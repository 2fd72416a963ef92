/*
 * Loads the listen list once for the selected type, then builds one pager page per type in the
 * reply, with tabs bound through SlidingTabLayout. Each page is a TypePage, which owns its
 * RecyclerView and FeedView and requests its own type starting at page 1. TypePage keeps the last
 * page answer and a loading flag, so scrolling to the end asks for exactly one next page at a
 * time.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxListenListBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxListenListData;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.TypeListBean;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.adapter.RecyclerPagerAdapter;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.uikit.tablayout.SlidingTabLayout;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The box's listening list (content/device/listenList): one page per type of the answer's typeList,
 * each loading its type page by page as it is scrolled to its end. The "albumId" extra (the type of
 * a box list played in the player) selects its type's page.
 */
public class BoxMusicListActivity extends AbstractTitleActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_box_music_list;
    }

    @Override
    protected void initViewsAndEvents() {
        final String selected = getIntent().getStringExtra("albumId");
        // A missing extra is sent as an empty type. Of this first reply, only the page title and
        // the type list are used; each page then loads its own content.
        AiDeviceManager.getInstance().getListenList(AiDeviceApi2.getListenList(selected == null ? "" : selected, "1"),
                new AiDeviceManager.ResultCallback<BoxListenListBean>() {
                    @Override
                    public void onSuccess(BoxListenListBean response) {
                        showTypes(response.getData(), selected);
                    }

                    @Override
                    public void onFailed(BaseResponse baseResponse) {
                        ToastUtil.showMessage(baseResponse.getMsg());
                    }
                });
    }

    private void showTypes(BoxListenListData data, String selected) {
        // With no types there are no pages, and the screen is left without a title or pager.
        if (data == null || CollectionUtil.isEmpty(data.getTypeList())) {
            return;
        }
        setTitleVal(data.getPageTitle());
        List<RecyclerView> pages = new ArrayList<>();
        int current = 0;
        for (TypeListBean type : data.getTypeList()) {
            // Keeps the index of the type that equals the extra. With no match page 0 is shown,
            // and if several types match, the last one wins.
            current = TextUtils.equals(type.getType(), selected) ? pages.size() : current;
            // Only each TypePage's list is kept here; the TypePage itself stays alive as the
            // list's scroll listener and feed listener.
            pages.add(new TypePage(type.getType()).list);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_box_music);
        viewPager.setAdapter(new RecyclerPagerAdapter(pages, data.getTypeList()));
        ((SlidingTabLayout) findViewById(R.id.stl_box_music)).setViewPager(viewPager);
        // Passing false jumps straight to the selected type without the scroll animation.
        viewPager.setCurrentItem(current, false);
    }

    /**
     * One type's list: the next page loads when the list is at its end and the last page was not
     * the final one (pageMore "0").
     */
    private class TypePage extends RecyclerView.OnScrollListener implements FeedStructureListener {
        private final String type;
        private final RecyclerView list = new RecyclerView(BoxMusicListActivity.this);
        private final FeedView feedView;
        private BaseFeedData lastPage;
        /**
         * Starts true so no scroll can ask for page 2 before the first answer arrives. It is reset
         * on both success and failure, so after a failed request, scrolling again retries.
         */
        private boolean loading = true;

        TypePage(String type) {
            this.type = type;
            list.setLayoutManager(new LinearLayoutManager(BoxMusicListActivity.this));
            list.addOnScrollListener(this);
            feedView = new FeedView.Builder(AiDeviceApi2.getListenList(type, "1"))
                    .setRecyclerView(list)
                    .setListener(this)
                    .build();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) returning false means the list is at its bottom. A null
            // lastPage means nothing has loaded yet.
            if (!loading && lastPage != null && !TextUtils.equals(lastPage.getPageMore(), "0")
                    && !list.canScrollVertically(1)) {
                loading = true;
                // The next page number comes from the last answer: a pageIndex of "3" asks for
                // "4".
                int pageIndex = StringUtil.decodeIntOrDefault(lastPage.getPageIndex(), 1);
                feedView.loadMore(AiDeviceApi2.getListenList(type, String.valueOf(pageIndex + 1)));
            }
        }

        @Override
        public void structureRequestSuccess(FeedView feed, BaseFeedData data) {
            // Every successful answer, whether the first page or a later one, becomes the
            // reference for the next loadMore.
            lastPage = data;
            loading = false;
        }

        /**
         * Cached data leaves lastPage and loading untouched, so paging waits for a network answer.
         */
        @Override
        public void structureCacheSuccess(FeedView feed, BaseFeedData data) {
        }

        @Override
        public void structureFail(FeedView feed, BaseResponse response) {
            loading = false;
        }
    }
}
