/*
 * Shows paged search results for one category tab and reloads them whenever a new keyword arrives
 * through onResult. onActivityCreated runs after onCreateView, so loadMoreView exists when it
 * registers with the host, maps the tab title to tagId and runs the first search. Reaching the end
 * of the list increments pageIndex and fetches that page into the same FeedView. feedCallback
 * decides from each response whether to show the no-result layout and whether more pages exist.
 * After a failed page it rolls pageIndex back, so the next scroll retries that page.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import okhttp3.ResponseBody;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.view.NoResultLayout;
import com.elmenix.growthbox.dvdbusiness.home.activity.HomeSearchActivity;
import com.elmenix.growthbox.dvdbusiness.home.callback.ResultListener;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.utils.FooterViews;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.uikit.recycleLoadmore.RecyclerLoadMoreView;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 搜索结果界面
 */
public class SearchResultFragment extends Fragment implements ResultListener{
    private NoResultLayout noResultLayout;
    /**
     * Current keyword; load-more requests reuse it, so onResult stores a new keyword here before
     * searching.
     */
    private String keyword = "";
    /**
     * Category id sent with every request; it stays null when the tab title matches none of the
     * known titles.
     */
    private String tagId;
    /**
     * Footer added to the list once the server reports there are no more pages.
     */
    private View footerView;
    /**
     * 1-based number of the last requested page. searchFirstPage sets it to 1, the load-more
     * listener raises it before each request, and a failed page lowers it again.
     */
    private int pageIndex = 1;
    private String pageSize = "20";
    private FeedView feedLoader;
    private View rootView;
    private RecyclerLoadMoreView loadMoreView;

    public static SearchResultFragment newInstance(String title, String searchKeyWord) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("search_key_word", searchKeyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty keyword is ignored and the current results stay. Otherwise it turns
     * load-more back on, restarts at page 1, and resets and refreshes the existing loader or
     * builds one on first use. It uses loadMoreView, so it must not run before onCreateView.
     */
    private void searchFirstPage(String searchKeyWord) {
        if (!TextUtils.isEmpty(searchKeyWord)) {
            loadMoreView.setHasMore(true);
            pageIndex = 1;
            Map<String, String> map = new HashMap<>();
            map.put("tagId", tagId);
            map.put("keywords", searchKeyWord);
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize);
            Call<ResponseBody> apiCall = HttpServiceFactory.create(PictureBookApi.class).getSearchData(map);
            if (feedLoader != null) {
                feedLoader.reset();
                feedLoader.refresh(apiCall);
            } else {
                feedLoader = new FeedView
                        .Builder(apiCall)
                        .setRecyclerView(loadMoreView.getRecyclerView())
                        .setStructureListener(feedCallback)
                        .setCacheEnabled(false)
                        .build();
            }
        }
    }

    /**
     * 加载下一页数据
     * @param searchKeyWord  搜索关键字
     */
    private void searchNextPage(String searchKeyWord) {
        // Uses the pageIndex already advanced by the load-more listener; with no loader, no
        // request is sent.
        if (!TextUtils.isEmpty(searchKeyWord)) {
            Map<String, String> map = new HashMap<>();
            map.put("tagId", tagId);
            map.put("keywords", searchKeyWord);
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize);
            Call<ResponseBody> apiCall = HttpServiceFactory.create(PictureBookApi.class).getSearchData(map);
            if (feedLoader != null) {
                feedLoader.loadMore(apiCall);
            }
        }
    }

    @Override
    public void onResult(String key) {
        // The key is stored first so that later page loads search for the same word.
        keyword = key;
        searchFirstPage(key);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands this fragment to the host when the host is a HomeSearchActivity.
        if (getActivity() != null && getActivity() instanceof HomeSearchActivity) {
            ((HomeSearchActivity) getActivity()).addSearchFragment(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (title != null) {
                // An unrecognised title leaves tagId null, and that null is still put into the
                // request map.
                switch (title) {
                    case "专辑":
                        tagId = "1";
                        break;
                    case "课程":
                        tagId = "2";
                        break;
                    case "音频":
                        tagId = "3";
                        break;
                    case "综合":
                        tagId = "0";
                        break;
                }
            }
            // The first keyword may be null or empty; in that case nothing is requested until
            // onResult supplies a keyword.
            keyword = bundle.getString("search_key_word");
            searchFirstPage(keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; the footer view and the no-result text are also created only on the
        // first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frament_search_result_layout, container, false);
            loadMoreView = (RecyclerLoadMoreView) rootView.findViewById(R.id.rv_search_result_fragment);
            noResultLayout = (NoResultLayout) rootView.findViewById(R.id.nrl_search);
            noResultLayout.setmTvErrorTitle("没有找到结果，换个词试试吧");
            loadMoreView.initLayout();
            footerView = FooterViews.createFooterView(getContext());
        }
        // A view can have only one parent, so the cached root is detached from any earlier
        // container before it is returned.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        // Set again on each view creation, replacing the previous listener. For example, after
        // page 1, reaching the end sets pageIndex to 2 and requests page 2 with the current
        // keyword.
        loadMoreView.setOnPullLoadMoreListener(new RecyclerLoadMoreView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                searchNextPage(keyword);
            }

            @Override
            public void onPullStateChanged(int state) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root so that the next onCreateView can add it to a new container.
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
    }

    FeedStructureListener feedCallback = new FeedStructureListener() {
        @Override
        public void structureCacheSuccess(FeedView view, BaseFeedData data) {
            // The cache path only ends the loading indicator; both loader builds in this class
            // turn caching off.
            loadMoreView.loadComplete();
        }

        @Override
        public void structureRequestSuccess(FeedView view, BaseFeedData data) {
            if (view != null) {
                view.notifyDataChanged();
            }
            // The no-result layout appears only when page 1 returns no data and the loader's list
            // is empty; any other response hides it.
            if (data == null && pageIndex == 1 && CollectionUtil.isEmpty(view.getDataList())) {
                noResultLayout.setVisibility(View.VISIBLE);
            } else {
                noResultLayout.setVisibility(View.GONE);
            }
            // A pageMore value other than "1" ends paging: the footer is added and load-more stays
            // off until searchFirstPage turns it on again. Null data skips this, so paging stays
            // on.
            if (data != null && !TextUtils.equals(data.getPageMore(), "1")) {
                //没有下一页
                if (view != null) {
                    view.addFooter(footerView);
                }
                loadMoreView.setHasMore(false);
            }
            loadMoreView.loadComplete();
        }

        @Override
        public void structureFail(FeedView view, BaseResponse response) {
            // Undoes the advance made by the load-more listener, so the next scroll asks for the
            // same page again; for example, a failure on page 3 leaves pageIndex at 2. Page 1 is
            // never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            loadMoreView.loadComplete();
        }
    };

}
