/*
 * Shows the user's favorites as a list with pull-to-refresh at the top and load-more at the
 * bottom. initViewsAndEvents registers with the event bus, wires the pull handler and starts the
 * first request. refreshData creates the FeedView on its first call and reuses it afterwards,
 * while loadNextPage asks for the page after the one last reported. The feed listener keeps each
 * successful page in feedData and ends the pull animation on success or failure. A MineEvent of
 * type 8 triggers another refresh, and onDestroy undoes the bus registration.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import okhttp3.ResponseBody;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEvent;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的收藏
public class MineCollectionActivity extends AbstractTitleActivity {

	@Bind(R.id.rv_mine_collection)
	RecyclerView rvMineCollection;
	@Bind(R.id.ptr_collection_content)
	Pt2FrameLayout ptrCollectionContent;

	/**
	 * Null until refreshData runs for the first time.
	 */
	private FeedView feedLoader;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_mine_collection_layout;
	}

	@Override
	protected void initViewsAndEvents() {
		// Must stay paired with the unregister call in onDestroy, or the bus keeps a reference to
		// this activity after it is gone.
		EventBus.getDefault().register(this);
		setTitleVal("我的收藏");
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		rvMineCollection.setLayoutManager(manager);
		ptrCollectionContent.setPinContent(false);
		ptrCollectionContent.setPt2Handler(new PtrLoadMoreHandler() {
			@Override
			public boolean checkCanDoLoad(PtlFrameLayout ptlFrame, View subView, View subView2) {
				// canScrollVertically(1) is false only at the bottom of the list, so load-more
				// starts only there; the refresh check uses -1 for the top.
				return !rvMineCollection.canScrollVertically(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View subView, View subView2) {
				return !rvMineCollection.canScrollVertically(-1);
			}

			@Override
			public void onLoadMoreBegin(PtlFrameLayout ptlFrame) {
				loadNextPage();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshData();
			}
		});
		// 请求数据
		refreshData();
	}

	/**
	 * Holds the last page the server returned successfully; it stays null until the first success,
	 * and loadNextPage refuses to run before then.
	 */
	private BaseFeedData feedData;
	FeedStructureListener feedListener = new FeedStructureListener() {
		// Cached results change neither feedData nor the pull state.
		@Override
		public void structureCacheSuccess(FeedView feedView, BaseFeedData baseFeedData) {

		}

		@Override
		public void structureRequestSuccess(FeedView feedView, BaseFeedData baseFeedData) {
			feedData = baseFeedData;
			// complete ends whichever pull is running, refresh or load-more, so both callbacks
			// must reach it or the spinner stays visible.
			ptrCollectionContent.complete();
		}

		@Override
		public void structureFail(FeedView feedView, BaseResponse response) {
			ptrCollectionContent.complete();
		}
	};

	/**
	 * Always asks for page "0". The first call only builds the loader with caching on, and later
	 * calls pass the new call to refresh on that same loader.
	 */
	private void refreshData() {
		// 取数据
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AccountManager.getAccountManager(this).getUserModel().getUserId());
		params.put("isTotal", "0");
		params.put("pageIndex", "0");
		Call<ResponseBody> apiCall = HttpServiceFactory.create(MineApi.class).getFavoriteData(params);
		if (feedLoader != null) {
			feedLoader.refresh(apiCall);
		} else {
			feedLoader = new FeedView.Builder(apiCall)
					.setRecyclerView(rvMineCollection)
					.setListener(feedListener)
					.setCacheEnabled(true)
					.build();
		}
	}

	private void loadNextPage() {
		// no page loaded yet, nothing to continue from
		if (feedData == null) {
			ptrCollectionContent.complete();
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AccountManager.getAccountManager(this).getUserModel().getUserId());
		params.put("isTotal", "0");
		int pageIndex = 0;
		// An empty or unparsable index counts as 0. For example, "2" requests "3", while "" or "x"
		// requests "1".
		if (!TextUtils.isEmpty(feedData.getPageIndex())) {
			try {
				pageIndex = Integer.parseInt(feedData.getPageIndex());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		params.put("pageIndex", (pageIndex + 1) + "");
		Call<ResponseBody> apiCall = HttpServiceFactory.create(MineApi.class).getFavoriteData(params);
		// feedData is set only by feedListener, which is attached only to feedLoader, so
		// feedLoader exists once the null check above has passed.
		feedLoader.loadMore(apiCall);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSearchEventBus(MineEvent mineEvent) {
		// Only events of type 8 reload; every other type is ignored. The MAIN thread mode is
		// needed because refreshData touches views.
		if (mineEvent.getType() == 8) {
			refreshData();
		}
	}
}
