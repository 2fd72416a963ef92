/*
 * Shows a paged feed with pull-to-refresh, load-more, a search entry and a retry layout. The view
 * is built once and reused whenever the view is recreated. refresh always asks for page 1 and
 * creates the FeedView on first use, while loadMore asks for the page after the one stored in
 * feedData. feedCallback is the only writer of feedData and the only place that ends the pull
 * animation after a request is sent. It also shows or hides the no-network layout from the
 * loader's item count. Scrolling pauses Glide image requests while the list moves and resumes them
 * when it stops.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.view.NoNetworkLayout;
import com.elmenix.growthbox.dvdbusiness.home.activity.SearchActivity;
import com.elmenix.growthbox.dvdbusiness.mama.MamaApiCalls;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 妈妈界面
 */

public class MomFragment extends Fragment {

    /**
     * Root view kept for the fragment's lifetime; onCreateView reuses it, so the list, the loader
     * and the listeners are set up only once.
     */
    private View momView;
    private RelativeLayout titleLayout;
    private View titleSubView;
    private Pt2FrameLayout pullLayout;
    private RecyclerView recyclerView;
    private FeedView feedLoader;
    /**
     * Last successful feed response, whose page index is the base for the next loadMore; it is
     * null until the first request succeeds.
     */
    private BaseFeedData feedData;
    private NoNetworkLayout noNetworkLayout;

    public MomFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls go straight to detaching
        // the cached view.
        if (momView == null) {
            momView = inflater.inflate(R.layout.layout_mom, null);
            titleLayout = momView.findViewById(R.id.rl_mama_title);
            titleSubView = momView.findViewById(R.id.view_mama_title_sub);
            pullLayout = momView.findViewById(R.id.ptr_mama_content);
            recyclerView = momView.findViewById(R.id.rcy_mama_content_list);
            noNetworkLayout = momView.findViewById(R.id.nly_mama_index_not_net);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            momView.findViewById(R.id.ed_mama_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // The TAG extra tells SearchActivity which screen opened it.
                    intent.putExtra("TAG", "MomFragment");
                    startActivity(intent);
                }
            });
            pullLayout.setPt2Handler(new PtrLoadMoreHandler() {
                @Override
                public boolean checkCanDoLoad(PtlFrameLayout frame, View content, View footer) {
                    // Load-more is allowed only when the list can no longer scroll down, that is,
                    // when it has reached its end.
                    return !recyclerView.canScrollVertically(1);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pull-down refresh only starts when the list is scrolled to its top.
                    return !recyclerView.canScrollVertically(-1);
                }

                @Override
                public void onLoadMoreBegin(PtlFrameLayout frame) {
                    loadMore();
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh(String.valueOf(1));
                }
            });
            //网络异常点击刷新
            noNetworkLayout.setOnReloadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh("1");
                }
            });

            // Sizes the status bar spacer before the first request is sent.
            SetingTitleLayoutHeight(titleSubView);
            // The first page is requested as soon as the view is built; this call also creates
            // feedLoader.
            refresh("1");

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        // Dragging and settling both pause Glide requests, so images are fetched
                        // only after the list comes to rest in the idle state.
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                // getContext is null once the fragment is detached, so Glide is
                                // only called while a context exists.
                                if(getContext() != null) {
                                    Glide.with(getContext()).resumeRequests();
                                }
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                if(getContext() != null) {
                                    Glide.with(getContext()).pauseRequests();
                                }
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                if(getContext() != null) {
                                    Glide.with(getContext()).pauseRequests();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
        }
        // The cached view may still belong to an earlier container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) momView.getParent();
        if (parent != null) {
            parent.removeView(momView);
        }
        return momView;
    }

    /**
     * The first call builds the FeedView from this request, bound to recyclerView and feedCallback
     * with caching off. Later calls pass the new request to the existing loader's refresh.
     */
    private void refresh(String pageIndex) {
        Call<ResponseBody> apiCall = MamaApiCalls.createFeedCall(pageIndex);
        if (feedLoader != null) {
            feedLoader.refresh(apiCall);
        } else {
            feedLoader = new FeedView.Builder(apiCall)
                    .setRecyclerView(recyclerView)
                    .setStructureListener(feedCallback)
                    .setCacheEnabled(false).build();
        }
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it derives the next page from the last
     * response; for example, a stored page index of "3" requests "4".
     */
    private void loadMore() {
        if (isAdded()) {
            if (feedData != null) {
                int nextPageIndex = parsePageIndex(feedData.getPageIndex()) + 1;
                // A missing or unparsable page index gives 0 + 1 = 1, which fails this test, so no
                // request is sent.
                if (nextPageIndex > 1) {
                    Call<ResponseBody> apiCall = MamaApiCalls.createFeedCall(String.valueOf(nextPageIndex));
                    if (feedLoader != null) {
                        feedLoader.loadMore(apiCall);
                        return;
                    }
                }
            }
            // Reached whenever no load-more request was sent, so the footer animation is ended
            // here, because no callback will arrive to end it.
            pullLayout.complete();
        }
    }

    /**
     * Turns the server's page index text into an int; "2" gives 2, while null, empty or
     * non-numeric text such as "abc" gives 0.
     */
    private int parsePageIndex(String pageIndex) {
        if (TextUtils.isEmpty(pageIndex)) {
            return 0;
        }
        try {
            return Integer.parseInt(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Receives results from feedLoader; each branch checks isAdded, so views are not touched after
     * the fragment is detached.
     */
    FeedStructureListener feedCallback = new FeedStructureListener() {

        @Override
        public void structureCacheSuccess(FeedView view, BaseFeedData data) {

        }

        @Override
        public void structureRequestSuccess(FeedView view, BaseFeedData data) {
            // On success it stores the data for paging, ends the pull animation, resets and
            // redraws the list, and then updates the retry layout.
            if (isAdded()) {
                MomFragment.this.feedData = data;
                pullLayout.complete();
                if (view != null) {
                    view.reset();
                    view.notifyDataChanged();
                }
                updateNoNetworkVisibility(view);
            }
        }

        @Override
        public void structureFail(FeedView view, BaseResponse response) {
            if (isAdded()) {
                pullLayout.complete();
                // After a failure the retry layout appears only if the loader holds no items, so
                // earlier results stay on screen.
                updateNoNetworkVisibility(view);
            }
        }
    };

    /**
     * From API 21 on, gives the view full width and the status bar's height. Returns early when
     * there is no activity to measure against.
     */
    private void SetingTitleLayoutHeight(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (getActivity() == null) {
                return;
            }
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            // The new RelativeLayout params carry no rules or margins, so any the view had before
            // are replaced.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    /**
     * Visible when feedView is null, its list is null or the list is empty; hidden as soon as at
     * least one item exists.
     */
    private void updateNoNetworkVisibility(FeedView feedView) {
        if (noNetworkLayout != null) {
            if (feedView != null && feedView.getDataList() != null && feedView.getDataList().size() > 0) {
                noNetworkLayout.setVisibility(View.GONE);
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
