/*
 * Builds a horizontally scrolling strip of tabs bound to a ViewPager and keeps it in step with
 * paging. setViewPager clears the inner SlidingTabView, registers a TabPageListener and calls
 * populateTabs, which makes one text or image tab per adapter page, sized from the screen width.
 * While pages move, the listener passes the page index and fraction to SlidingTabView.updateTabs
 * for coloring and to scrollToTab, which scrolls so the active tab sits near the center. A tab
 * click jumps the pager straight to that page, then tells the optional index listener.
 */
package com.elmenix.growthbox.dvdsupport.uikit.tablayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.uikit.ElasticHorizontalScrollView;
import com.elmenix.growthbox.dvdsupport.uikit.tablayout.bean.SlidingTabData;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sliding tab layout widget that supports both fixed and scrollable tabs.
 */


public class SlidingTabLayout extends ElasticHorizontalScrollView
{

	/**
	 * Only child of the scroll view, holding one child per page in page order, so a child index
	 * equals a page index.
	 */
	private final SlidingTabView tabView;

	private int tabPaddingDp = 10;

	private ViewPager viewPager;

	/**
	 * Text size in pixels for text tabs; the constructor replaces it with styleable index 3 when
	 * that is set.
	 */
	private int textSizePx = 28;
	/**
	 * When true, text tabs are limited to one line and get no side padding.
	 */
	private boolean deuceWidth = false;

	/**
	 * Screen width in pixels, read once in the constructor; it sets tab widths and the minimum
	 * width of text tabs.
	 */
	private int screenWidth;

	public static interface TabClickIndexListener {
		void onTabClick(int index);
	}

	/**
	 * When false, TabClickHandler ignores taps, so neither the pager nor tabClickListener hears of
	 * them.
	 */
	private boolean tabClickable = true;

	private TabClickIndexListener tabClickListener;

	public void setIsDeuceWidth(boolean deuceWidth){
		this.deuceWidth = deuceWidth;
	}

	public void setShowBottomLine(boolean showBottomLine)
	{
		this.tabView.showBottomLine = showBottomLine;
	}

	public void setSlidingBackground(BitmapDrawable background)
	{
		setBackgroundDrawable(background);
	}

	public void setSlidingBackgroundColor(String colorString){
		try
		{
			// Unparseable strings fall back to opaque white.
			int color = ColorUtil.parseColorOrDefault(colorString, 0xFFFFFFFF);
			setBackgroundColor(color);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public SlidingTabLayout(Context context)
	{
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		setHorizontalScrollBarEnabled(false);
		// Stretches the tab strip to at least the viewport width, so a few narrow tabs still fill
		// the bar.
		setFillViewport(true);
		defaultTabHeight = (int) (24 * getResources().getDisplayMetrics().density);
		tabView = new SlidingTabView(context);
		addView(tabView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The context must be an Activity, since it is cast to reach the window manager for the
		// display width.
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("deprecation")
		WindowManager wm =  ((Activity) context).getWindowManager();
		@SuppressWarnings("deprecation")
		Display d = wm.getDefaultDisplay();
		d.getMetrics(dm);
		screenWidth = dm.widthPixels;

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_DvDTabLayout);

		// getDimension gives pixels for a dimension attribute; if the attribute is absent the
		// field keeps 28.
		textSizePx = (int) a.getDimension(3, textSizePx);
		a.recycle();
	}

	public void setTabClickIndexInterface(TabClickIndexListener listener){
		tabClickListener = listener;
	}

	public void setTabClickable(boolean clickable){
		tabClickable = clickable;
	}

	private class TabClickHandler implements OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if(!tabClickable){
				return;
			}
			// Finds the tapped child's index by identity; it matches the page index because
			// populateTabs adds one child per page in order.
			for (int i = 0; i < tabView.getChildCount(); i++)
			{
				if (view == tabView.getChildAt(i))
				{
					// 点击后传递一个点击事件
					viewPager.setCurrentItem(i, false);

					if(tabClickListener != null){
						tabClickListener.onTabClick(i);
					}
					
					break;
				}
			}
		}
	}

	private class TabPageListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * Last state from onPageScrollStateChanged; onPageSelected uses it to tell a settled
		 * selection from one made during a drag or settle.
		 */
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			int tabCount = tabView.getChildCount();
			// Guards the calls below, which index children by position.
			if (tabCount == 0 || position < 0 || position >= tabCount)
			{
				return;
			}

			tabView.updateTabs(position, positionOffset);
			
			scrollToTab(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			scrollState = state;
		}

		@Override
		public void onPageSelected(int position)
		{
			// Only when idle does a selection reset the tabs and the scroll here; while dragging
			// or settling, onPageScrolled already drives both.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE)
			{
				tabView.updateTabs(position, 0f);
				
				scrollToTab(position, 0);
			}
			
			final int tabCount = tabView.getChildCount();
			// Marks every tab's selected state so state-based drawables follow the current page.
			for (int i = 0; i < tabCount; i++){
				tabView.getChildAt(i).setSelected(position == i);
			}
		}
	}

	private void populateTabs()
	{
		final PagerAdapter adapter = viewPager.getAdapter();
		final OnClickListener tabClickListener = new TabClickHandler();

		float tabWidth = 0;
		// Up to five pages split the screen width by integer division, e.g. 1080 px over 4 pages
		// gives 270; with more pages each tab is the width divided by 5.5 (about 196.4 for 1080),
		// so five and a half tabs fit on screen.
		if(adapter.getCount() <= 5){
			tabWidth = screenWidth / adapter.getCount();
		}else{
			tabWidth = (float)((double)screenWidth / 5.5);
		}

		for (int i = 0; i < adapter.getCount(); i++)
		{
			View tabView = null;
			boolean isUseImageTab = false;

			if (tabLayoutRes != 0){
				tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, this.tabView, false);
			}
			
			if(tabView == null){
				// Icons are used only when the tab data list matches the page count one to one and
				// this page has an unselected icon; otherwise the tab shows the page title.
				if(!CollectionUtil.isEmpty(tabData) && tabData.size() == adapter.getCount()){
					if(!TextUtils.isEmpty(tabData.get(i).getUnselected_icon())){
						isUseImageTab = true;
						tabView = createImageTab(tabData.get(i).getUnselected_icon(), tabWidth);
					}
				}
				if(!isUseImageTab){
					tabView = createTextTab(adapter.getPageTitle(i), tabWidth, i);
				}
			}

			tabView.setOnClickListener(tabClickListener);
			// Replaces any background createTextTab set, including the theme's selectable item
			// background.
			tabView.setBackgroundResource(R.color.transparent);
			this.tabView.addView(tabView);
		}
	}

	@SuppressWarnings("deprecation")
	protected ImageView createImageTab(String imgPath, final float tabWidth){
		final ILImageView imageView = new ILImageView(getContext());
		imageView.loadImageUri(Uri.parse(imgPath), new ILImageView.ImageLoadListener() {

			@Override
			public void onLoadSuccess(Bitmap bitmap, String result) {

				// Width is set only after the bitmap loads: the bitmap's own width when tabWidth
				// is positive, else WRAP_CONTENT (-2); the height fills the strip.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(tabWidth > 0 ? bitmap.getWidth() : -2),
						LinearLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(params);
			}

			@Override
			public void onLoadStart(String url) {

			}

			@Override
			public void onLoadFailed(Exception e, String url) {

			}
		});
		return imageView;
	}

	protected TextView createTextTab(CharSequence text, float tabWidth, int position)
	{
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		//设置颜色
		if(!TextUtils.isEmpty(textColorHex)){
			textView.setTextColor(ColorUtil.parseColorOrDefault(textColorHex, 0xFF666666));
		}else{
			textView.setTextColor(0xFF666666);
		}

		// 设置字号
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		// 设置字体
		textView.setTypeface(Typeface.DEFAULT);
		// 这样可以将TextView均分了
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(tabWidth > 0 ? (int)tabWidth : -2),
				LinearLayout.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params);

		//设置不换行
		if(deuceWidth){
			textView.setMaxLines(1);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// Use the theme's selectable item background
			TypedValue outValue = new TypedValue();
			getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
			textView.setBackgroundResource(outValue.resourceId);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// On ICS or newer, enable all-caps
			textView.setAllCaps(true);
		}

		if(!deuceWidth){
			int padding = (int) (tabPaddingDp * getResources().getDisplayMetrics().density);
			textView.setPadding(padding, 0, padding, 0);
		}

		// Minimum width is a fifth of the screen, e.g. 216 px on a 1080 px screen.
		textView.setMinWidth(screenWidth/5);

		return textView;
	}

	/**
	 * Call before setViewPager: populateTabs reads tabData only while building tabs, so later data
	 * does not change which tabs are images.
	 */
	public void setTabData(List<SlidingTabData> data){
		tabData.clear();
		tabData.addAll(data);
		tabView.setTabDataArrayList(data);
	}

	private int defaultTabHeight;
	private int tabLayoutRes;
	private ArrayList<SlidingTabData> tabData = new ArrayList<SlidingTabData>();

	private String textColorHex;
	
	public void setViewPager(ViewPager viewPager)
	{
		// Clears tabs from any earlier pager before rebuilding.
		tabView.removeAllViews();

		this.viewPager = viewPager;
		if (viewPager != null)
		{
			viewPager.addOnPageChangeListener(new TabPageListener());


			populateTabs();

		}
	}

	/**
	 * Scrolls so the tab at tabIndex, shifted by positionOffset toward the next tab, is centered.
	 * Example with no margins or end padding: tabs 200 px wide, current tab at left 400, layout
	 * 1080 px wide, offset 0.5; the centre-to-centre distance is 100 + 100 = 200, so eachOffset is
	 * 100, selectedCenterOffSet is 100 - 540 = -440, and the target is 100 + 400 - 440 = 60.
	 */
	private void scrollToTab(int tabIndex, float positionOffset)
	{
		View selectedChild = tabView.getChildAt(tabIndex);

		int scrollx = TabViewMeasure.getOuterWidth(selectedChild);
		int eachOffset = (int) (scrollx * positionOffset);
		// Between tabs the shift uses the distance between the two tab centres rather than the
		// current tab's outer width, so tabs of differing widths move evenly.
		if (0 < positionOffset && positionOffset < 1){
			View nextChild = tabView.getChildAt(tabIndex + 1);
			View preChild = tabView.getChildAt(tabIndex);
			int complexMargin = TabViewMeasure.getViewWidth(preChild) / 2 + TabViewMeasure.getMarginEnd(preChild) + TabViewMeasure.getViewWidth(nextChild) / 2 + TabViewMeasure.getMarginStart(nextChild);
			eachOffset = Math.round(complexMargin * positionOffset);

		}
		int selectedCenterOffSet = (scrollx / 2 - getWidth() / 2);
		int targetScrollX = eachOffset + (TabViewMeasure.getStartEdge(selectedChild) - TabViewMeasure.getMarginStart(selectedChild))
				+ selectedCenterOffSet + TabViewMeasure.getEndPadding(this);
		int targetScrollY = 0;
		scrollTo(targetScrollX, targetScrollY);
	}

}
