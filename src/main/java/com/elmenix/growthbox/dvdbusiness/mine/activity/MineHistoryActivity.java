/*
 * Shows the user's play history as a paged list with pull-to-refresh, load-more and a share button
 * in the title bar. initViewsAndEvents prepares a "no more" footer, starts the first load, wires
 * the pull handler and hooks the right title button to showShare. refreshHistory always asks for
 * page 1 and creates the FeedView on first use. loadMore asks for the page after feedData's and
 * echoes back its year and date. The listener stores each successful page, ends the pull and
 * appends the footer unless pageMore is "1".
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import okhttp3.ResponseBody;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.ShareInfo;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.feedService.FeedView;
import com.elmenix.growthbox.dvdservice.feedService.bean.BaseFeedData;
import com.elmenix.growthbox.dvdservice.feedService.callback.FeedStructureListener;
import com.elmenix.growthbox.dvdservice.shareservice.ShareContentFactory;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.content.ShareContent;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

public class MineHistoryActivity extends AbstractTitleActivity {

	@Bind(R.id.rv_voice_history)
	RecyclerView rvVoiceHistory;
	@Bind(R.id.ptr_history_content)
	Pt2FrameLayout ptrHistoryContent;

	private FeedView feedLoader;
	/**
	 * Null until the first successful request; loadMore checks it before building the next
	 * request.
	 */
	private BaseFeedData feedData;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_mine_voice_layout;
	}

	/**
	 * Turns the server's page index into an int, using 0 for null, empty or unparsable text. For
	 * example, "3" gives 3 and "abc" gives 0 after printing the stack trace, so callers read 0 as
	 * having no usable index.
	 */
	private int parsePageIndex(String pageIndex) {
		int pageIndexInt = 0;
		if (!TextUtils.isEmpty(pageIndex)) {
			try {
				pageIndexInt = Integer.parseInt(pageIndex);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pageIndexInt;
	}

	/**
	 * Shows a loading dialog, then requests a share card with an empty parameter map. On a
	 * reported success with a non-empty image URL, it shares that image through ShareManager.
	 */
	private void showShare() {
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		// 取数据
		HashMap<String, String> params = new HashMap<>();
		HttpRetrofitUtil.enqueueWithClass(HttpServiceFactory.create(MineApi.class).createShareCard(params), ShareInfo.class, new HttpResponse<ShareInfo>() {
			@Override
			public void success(ShareInfo shareInfo) {
				// Both callbacks skip the work when the activity is finishing, so the dialog and
				// the toast are not touched on a closing screen.
				if (!isFinishing()) {
					loadingDialog.dismiss();
					// On a failed result or an empty image URL nothing is shared, but the dialog
					// is still dismissed.
					if (shareInfo.isSuccess() && !TextUtils.isEmpty(shareInfo.getData().getImgUrl())) {
						ShareContent shareContent = ShareContentFactory.fromImageUrl(shareInfo.getData().getImgUrl());
						ShareManager.getInstance()
								.setShareType(2)
								.share("2", shareContent);
					}
				}
			}

			@Override
			public void fail(BaseResponse response) {
				if (!isFinishing()) {
					loadingDialog.dismiss();
					// A toast appears only when the failure carries a non-empty message.
					if (!TextUtils.isEmpty(response.getMsg())){
						ToastUtil.showToast(response.getMsg());
					}
				}
			}
		});
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleVal("播放历史");
		setRightBtn2Text("分享");

		// 添加底部view
		footerView = View.inflate(mContext, R.layout.dvd_footer_layout, null);
		LinearLayout llFooterText = (LinearLayout) footerView.findViewById(R.id.ll_more_and_more);
		TextView tvNoMore = (TextView) footerView.findViewById(R.id.tv_nomore);
		tvNoMore.setText("没有更多内容了");
		// Widens the footer's text block to the full screen width and sets it to 100 dp high.
		LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llFooterText.getLayoutParams();
		llParams.width = ScreenUtil.getScreenWidth();
		llParams.height = ScreenUtil.dpToPx(100.0F);
		llFooterText.setLayoutParams(llParams);

		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		rvVoiceHistory.setLayoutManager(manager);

		// The first load starts before the pull handler is set, since the handler only serves
		// later pulls by the user.
		refreshHistory();

		ptrHistoryContent.setPt2Handler(new PtrLoadMoreHandler() {
			@Override
			public boolean checkCanDoLoad(PtlFrameLayout ptlFrame, View subView, View subView2) {
				return !rvVoiceHistory.canScrollVertically(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View subView, View subView2) {
				return !rvVoiceHistory.canScrollVertically(-1);
			}

			@Override
			public void onLoadMoreBegin(PtlFrameLayout ptlFrame) {
				loadMore();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshHistory();
			}
		});

		setRight2OnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});

	}

	/**
	 * Inflated once in initViewsAndEvents, before the first request starts, and reused each time
	 * the listener adds it.
	 */
	private View footerView;
	private FeedStructureListener feedListener = new FeedStructureListener() {
		@Override
		public void structureCacheSuccess(FeedView feedView, BaseFeedData baseFeedData) {

		}

		@Override
		public void structureRequestSuccess(FeedView feedView, BaseFeedData baseFeedData) {
			// Stored before complete, so a load-more that starts right after the pull ends already
			// sees the new page.
			feedData = baseFeedData;
			ptrHistoryContent.complete();

			if (feedView != null) {
				feedView.notifyDataChanged(); // 刷新
				// Unless pageMore is exactly "1", including when baseFeedData is null, the
				// "没有更多内容了" footer is added through addFooterView.
				if (!(baseFeedData != null && TextUtils.equals(baseFeedData.getPageMore(), "1"))){
					feedView.addFooterView(footerView);
				}
			}
		}

		@Override
		public void structureFail(FeedView feedView, BaseResponse response) {
			ptrHistoryContent.complete();
		}
	};

	private void loadMore() {
		// 判断有没更多
		if (feedData == null || parsePageIndex(feedData.getPageIndex()) <= 0){
			ptrHistoryContent.complete();
			return;
		}
		// 取数据
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AccountManager.getAccountManager(this).getUserModel().getUserId());
		// The int addition happens before the string concatenation, so index "2" gives 2 + 1 = 3
		// and sends "3", not "21".
		params.put("pageIndex", parsePageIndex(feedData.getPageIndex()) + 1 + "");
		// The year and date from the last page are sent back unchanged along with the next index.
		params.put("year", feedData.getYear());
		params.put("date", feedData.getDate());
		Call<ResponseBody> apiCall = HttpServiceFactory.create(MineApi.class).getPlayData(params);
		if (feedLoader != null) {
			feedLoader.loadMore(apiCall);
		} else {
			// Without a loader there is nothing to load into, so the pull is just ended.
			ptrHistoryContent.complete();
		}
	}

	private void refreshHistory() {
		// 取数据
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AccountManager.getAccountManager(this).getUserModel().getUserId());
		// History pages start at "1". Because loadMore rejects indexes of 0 or below, a page
		// reporting "0" ends paging.
		params.put("pageIndex", "1");
		Call<ResponseBody> apiCall = HttpServiceFactory.create(MineApi.class).getPlayData(params);
		if (feedLoader != null) {
			feedLoader.refresh(apiCall);
		} else {
			feedLoader = new FeedView.Builder(apiCall)
					.setRecyclerView(rvVoiceHistory)
					.setListener(feedListener)
					.setCacheEnabled(true)
					.build();
		}
	}
}
