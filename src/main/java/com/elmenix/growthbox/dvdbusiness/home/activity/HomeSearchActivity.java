/*
 * Shows search results for a query in four tabs, each a SearchResultFragment in a ViewPager linked
 * to a SlidingTabLayout. The query arrives as the "search_key" extra and fills the search box. The
 * keyboard search action or the Enter key sends the current text to each ResultListener registered
 * through addSearchFragment. EventBus SearchEvents switch the visible tab. Emptying the box or
 * tapping the clear icon closes this screen with a fade, while cancel closes the search screens
 * through ActivityStack.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.home.bean.SearchEvent;
import com.elmenix.growthbox.dvdbusiness.home.callback.ResultListener;
import com.elmenix.growthbox.dvdbusiness.home.fragment.SearchResultFragment;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.uikit.tablayout.SlidingTabLayout;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSearchActivity extends AbstractAppCompatActivity implements TextView.OnEditorActionListener {

    @Bind(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @Bind(R.id.index_search_img)
    ImageView indexSearchImg;
    @Bind(R.id.search_text_del)
    ImageView searchTextDel;
    @Bind(R.id.search_edittext)
    EditText searchEditText;
    @Bind(R.id.main_search_rly)
    RelativeLayout mainSearchRly;
    @Bind(R.id.stl_search_sliding)
    SlidingTabLayout stlSearchSliding;
    @Bind(R.id.vp_search_result)
    ViewPager vpSearchResult;
    /**
     * Listeners that receive each new query; addSearchFragment skips duplicates, so each listener
     * is called once per search.
     */
    private ArrayList<ResultListener> searchFragments = new ArrayList<>();
    /**
     * The incoming query, later replaced by the last searched text; it must be non-null by the
     * time initViewsAndEvents reads its length.
     */
    private String searchKey = "";
    /**
     * Tab titles in page order; their count sets the number of pages, and pages 1 to 3 are the
     * ones that SearchEvent types "1" to "3" select.
     */
    private String[] tabTitles = new String[]{"综合", "专辑", "课程", "音频"};

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        searchKey = extras.getString("search_key");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_search_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        vpSearchResult.setAdapter(pagerAdapter);
        // A limit of 4 keeps all four pages created and retained, so no fragment is destroyed when
        // tabs are switched.
        vpSearchResult.setOffscreenPageLimit(4);
        stlSearchSliding.setIsDeuceWidth(true);
        stlSearchSliding.setViewPager(vpSearchResult);
        pagerAdapter.notifyDataSetChanged();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon, while emptying the box closes the screen with a
                // fade instead of leaving an empty query.
                if (s.length() > 0) {
                    searchTextDel.setVisibility(View.VISIBLE);
                } else {
                    finish();
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);

                }
            }
        });
        // The watcher is added before the text is set, so a non-empty initial query already shows
        // the clear icon; the cursor is then moved to the end.
        searchEditText.setText(searchKey);
        searchEditText.setSelection(searchKey.length());
        searchEditText.setOnEditorActionListener(this);
        // Registered here and unregistered in onDestroy, so tab-switch events arrive only while
        // this screen exists.
        EventBus.getDefault().register(this);
        // Hides the keyboard 500 ms after setup, through a Handler post.
        hideKeyboardDelayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (searchFragments != null) {
            searchFragments.clear();
        }
    }

    private void performSearch() {
        if (TextUtils.isEmpty( searchEditText.getText().toString())) {
            ToastUtil.show("请输入搜索词");
        } else {
            searchKey = searchEditText.getText().toString();
            // Each listener receives the new text; with none registered, the query is only stored
            // in searchKey.
            if (!CollectionUtil.isEmpty(searchFragments)) {
                for (ResultListener listener : searchFragments) {
                    listener.onResult(searchEditText.getText().toString());
                }
            }
        }
    }

    private void hideKeyboardDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideKeyboardFrom(HomeSearchActivity.this);
            }
        }, 500);
    }

    public void addSearchFragment(ResultListener listener) {
        if (!searchFragments.contains(listener)) {
            searchFragments.add(listener);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Either the IME search action or a hardware Enter key starts the search; returning true
        // consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {     //搜索按钮事件
            performSearch();
            // The two delays add up, so the keyboard hides about 700 ms after the search.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboardDelayed();
                }
            }, 200);
            handled = true;
        }
        return handled;
    }

    @OnClick({R.id.search_text_del, R.id.tv_search_cancel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                // Cancel finishes the search screens through ActivityStack, while the clear icon
                // closes only this screen, with a fade.
                ActivityStack.getInstance().finishSearchActivities();
                break;
            case R.id.search_text_del:
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventBus(SearchEvent searchEvent) {
        // Types "1" to "3" move to pages 1 to 3 with a smooth scroll; any other value leaves the
        // current page unchanged.
        switch (searchEvent.getType()) {
            case "1":
                vpSearchResult.setCurrentItem(1, true);
                break;
            case "2":
                vpSearchResult.setCurrentItem(2, true);
                break;
            case "3":
                vpSearchResult.setCurrentItem(3, true);
                break;
        }
    }

    /**
     * Builds each page from its title and the text in the box when the fragment is first created;
     * FragmentPagerAdapter reuses fragments it has already created, so later searches reach them
     * through ResultListener, not through getItem.
     */
    private class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return SearchResultFragment.newInstance(tabTitles[position], searchEditText.getText().toString());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
