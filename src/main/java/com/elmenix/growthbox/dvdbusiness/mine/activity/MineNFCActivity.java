/*
 * Lists the user's NFC cards in a RecyclerView fed by a paged request, with pull-to-refresh and
 * load-more on one frame. The frame's handler updates pageIndex and hasMore and then calls
 * loadFeedPage. loadFeedPage builds the FeedView on its first call and afterwards hands each new
 * request to refresh or loadMore. The listener given to the builder stops the frame's spinners,
 * clears hasMore on the last page, and switches between the list and the empty page. When opened
 * with form_code_empty, the screen first shows the empty page under a shorter title.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import okhttp3.ResponseBody;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedItemContent;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

import retrofit2.Call;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class MineNFCActivity extends AbstractTitleActivity {

    @Bind(R.id.rv_nfc)
    RecyclerView rvNfc;
    @Bind(R.id.ptr_nfc_content)
    Pt2FrameLayout mPt2FrameLayout;
    @Bind(R.id.tv_empty_info)
    TextView tvEmptyInfo;
    @Bind(R.id.ll_empty_page)
    LinearLayout llEmptyPage;

    private FeedView feedLoader;

    /**
     * Page to request next, starting at 1. hasMore gates load-more and is cleared when the server
     * marks the last page.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;//是否还有更多数据
    private boolean formCodeEmpty = false;//是否从扫描空码跳转过来的
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getBoolean gives false when the extra is missing, so the normal title and hidden empty
        // page apply by default.
        formCodeEmpty = extras.getBoolean("form_code_empty");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nfc_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        if (formCodeEmpty) {
            setTitleVal("NFC卡片");
            llEmptyPage.setVisibility(View.VISIBLE);
        }else {
            setTitleVal("我的NFC卡片");
            llEmptyPage.setVisibility(View.GONE);
        }
        PtrLoadMoreHandler handler = new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                // Load-more is allowed only when the list cannot scroll further down and more
                // pages remain. Refresh is allowed only when it cannot scroll up, that is, at the
                // top.
                return !rvNfc.canScrollVertically(1) && hasMore;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return !rvNfc.canScrollVertically(-1);
            }


            @Override
            public void onLoadMoreBegin(PtlFrameLayout frame) {
                // Advances before loading, for example from page 2 to 3; structureFail steps it
                // back if that request fails.
                hasMore = true;
                pageIndex ++;
                loadFeedPage();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh resets to page 1 and reopens load-more, so loadFeedPage takes its
                // refresh branch once the loader exists.
                pageIndex = 1;
                hasMore = true;
                loadFeedPage();
            }
        };
        mPt2FrameLayout.setPt2Handler(handler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvNfc.setLayoutManager(layoutManager);
        loadFeedPage();
    }

    /**
     * 加载feed流数据
     */
    private void loadFeedPage() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string parameter.
        params.put("pageIndex", pageIndex + "");
        Call<ResponseBody> apiCall = HttpServiceFactory.create(MineApi.class).getMyNfcList(params);
        // Shows the list and hides the empty page before each request; the listener may switch
        // them back when the response arrives.
        llEmptyPage.setVisibility(View.GONE);
        mPt2FrameLayout.setVisibility(View.VISIBLE);
        // The FeedView is built once with caching. Later pages are appended, page 1 replaces.
        if (null != feedLoader && pageIndex > 1) {
            feedLoader.loadMore(apiCall);
        } else if (null != feedLoader) {
            feedLoader.refresh(apiCall);
        } else {
            // The first call builds the loader with the first request and caching enabled.
            // structureCacheSuccess does nothing, so cached data leaves the spinners and the empty
            // page as they are.
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(rvNfc)
                    .setListener(new FeedStructureListener() {
                        @Override
                        public void structureCacheSuccess(FeedView view, BaseFeedData feedData) {

                        }

                        @Override
                        public void structureRequestSuccess(FeedView view, BaseFeedData feedData) {
                            // Both finish calls are made on every response, since the listener
                            // does not track whether a refresh or a load-more ended.
                            mPt2FrameLayout.finishRefresh();
                            mPt2FrameLayout.finishLoadMore();
                            if (feedData != null) {
                                // A pageMore of "0" marks the last page; null or any other value
                                // leaves hasMore as the handler set it.
                                if (feedData.getPageMore()!=null&&TextUtils.equals(feedData.getPageMore(), "0")) {
                                    hasMore = false;//没有更多数据
                                }
                                // The empty page replaces the list when the first feed item has an
                                // empty data list. If the feed list itself is empty, the else
                                // branch only hides the empty page.
                                if (!CollectionUtil.isEmpty(feedData.getFeedList()) && CollectionUtil.isEmpty(((BaseFeedItemContent) feedData.getFeedList().get(0)).getDataList())) {
                                    llEmptyPage.setVisibility(View.VISIBLE);
                                    mPt2FrameLayout.setVisibility(View.GONE);
                                    tvEmptyInfo.setText(ResourceUtil.getString(R.string.str_nfc_empty));
                                }else {
                                    llEmptyPage.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void structureFail(FeedView view, BaseResponse response) {
                            mPt2FrameLayout.finishRefresh();
                            mPt2FrameLayout.finishLoadMore();
                            // Shows the failure message from the response as a toast.
                            ToastUtil.show(response.getMsg());
                            // A failed load-more keeps the loaded list and lets the same page be
                            // asked for again. A failed first page shows the empty page instead.
                            if (pageIndex > 1) {
                                pageIndex--;
                                return;
                            }
                            // After a page-1 failure the list frame is hidden and the empty page
                            // shown, without setting tvEmptyInfo, so it keeps whatever text it
                            // already had.
                            llEmptyPage.setVisibility(View.VISIBLE);
                            mPt2FrameLayout.setVisibility(View.GONE);
                        }
                    })
                    .setCacheEnabled(true)
                    .build();
        }
    }

}
