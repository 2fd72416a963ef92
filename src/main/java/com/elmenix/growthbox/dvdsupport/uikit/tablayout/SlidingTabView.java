/*
 * Lays out the tab children in a row and paints a selection indicator and an optional bottom line
 * over them. SlidingTabLayout calls updateTabs with the page index and scroll fraction; it stores
 * both, resets tab colors or icons when the fraction is zero, and requests a redraw. dispatchDraw
 * then reads the stored values to place the indicator under the current tab's text, slide it
 * toward the next tab, and blend the two tabs' text colors. Icons come from tabDataList, which is
 * consulted only when its size equals the child count.
 */
package com.elmenix.growthbox.dvdsupport.uikit.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdsupport.uikit.tablayout.bean.SlidingTabData;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * View that handles the sliding tabs and decor strip for
 * {@link SlidingTabLayout}.
 */

public class SlidingTabView extends LinearLayout
{

	/**
	 * Page index and scroll fraction (0 to 1) from the last updateTabs call; dispatchDraw reads
	 * both.
	 */
	private int currentIndex;
	private float positionOffset;
	
	//特有字段
	private int selectBarColor = 0xFFFF1322;
	private int selectTextColor = 0xFFFF1322;
	/**
	 * Used as the unselected text color, not for the indicator.
	 */
	private int defaultBarColor = 0xFF666666;

	public boolean showBottomLine = true;

	private ArrayList<SlidingTabData> tabDataList = new ArrayList<SlidingTabData>();
	
	private final float indicatorHeight;
	
	private final Paint indicatorPaint;
	
	private final float defaultRatio;
	
	private final Paint dividerPaint;

	private final Paint bottomLinePaint;
	
	private final float bottomLineHeight;

	public SlidingTabView(Context context)
	{
		this(context, null);
	}

	public SlidingTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setWillNotDraw(false);
		
		// This overload reads the styleable from the theme only, not from attrs; indices 0, 1 and
		// 2 give the unselected text, indicator and selected text colors.
		final TypedArray a = context.obtainStyledAttributes(R.styleable.stl_DvDTabLayout);

		selectBarColor = a.getColor(1, selectBarColor);
		selectTextColor = a.getColor(2, selectTextColor);
		defaultBarColor = a.getColor(0, defaultBarColor);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		getContext().getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
		// Truncated to whole pixels, e.g. density 3 gives 1 px.
		bottomLineHeight = (int) ( 0.5f * density);
		bottomLinePaint = new Paint();
		bottomLinePaint.setColor(getResources().getColor(R.color.white));


		indicatorHeight = 2.5f * density;
		indicatorPaint = new Paint();
		indicatorPaint.setColor(selectBarColor);


		defaultRatio = 0.5f;

		dividerPaint = new Paint();
		dividerPaint.setStrokeWidth((int) (1.0f * density));
		dividerPaint.setColor(getResources().getColor(R.color.line));

		a.recycle();
	}
	
	/**
	 * Mixes the RGB channels with weight ratio on color1 and makes the result opaque; e.g. red
	 * channels 255 and 0 at ratio 0.25 give 63.75, truncated to 63.
	 */
	private static int blendColor(int color1, int color2, float ratio)
	{
		final float inverseRatio = 1f - ratio;
		float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
		float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
		float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
		return Color.rgb((int) r, (int) g, (int) b);
	}

	private boolean hasTabData(){
		return !CollectionUtil.isEmpty(tabDataList) && tabDataList.size() == getChildCount();
	}

	@SuppressWarnings("deprecation")
	public void updateTabs(int startIndex, float startPositionOffset)
	{
		try{
			this.currentIndex = startIndex;
			this.positionOffset = startPositionOffset;
			if(startPositionOffset == 0){
				for(int i=0; i<getChildCount(); i++){
					// At rest every tab first gets its unselected icon or the default text color,
					// and then only the current tab gets its selected icon or selected text color.
					if(getChildAt(i) instanceof ILImageView && hasTabData() && !TextUtils.isEmpty(tabDataList.get(i).getUnselected_icon())){
						((ILImageView)getChildAt(i)).loadImageUrl(tabDataList.get(i).getUnselected_icon());
					}else{
						((TextView)getChildAt(i)).setTextColor(defaultBarColor);
					}
				}

				if(getChildAt(currentIndex) instanceof ILImageView && hasTabData() && !TextUtils.isEmpty(tabDataList.get(currentIndex).getSelected_icon())){
					((ILImageView)getChildAt(currentIndex)).loadImageUrl(tabDataList.get(currentIndex).getSelected_icon());
				}else{
					((TextView)getChildAt(currentIndex)).setTextColor(selectTextColor);
				}
			}

			// A redraw is needed even mid-scroll, because the indicator and the blended colors
			// come from dispatchDraw.
			invalidate();
		}catch (ClassCastException e){
			//imbalance type childAt, ignore.
			e.printStackTrace();
		}
	}


	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		
		final int height = getHeight();


		//indicate item
		if (getChildCount() > 0){

			int left = 0, right = 0;

			// Under an image tab the indicator spans the whole view; under a text tab it spans
			// only the measured text, centred, e.g. a 270 px tab with 90 px of text leaves 90 px
			// each side.
			if(getChildAt(currentIndex) instanceof ILImageView && hasTabData() && !TextUtils.isEmpty(tabDataList.get(currentIndex).getUnselected_icon())){ //图片tab

				ILImageView selectImageView = (ILImageView)getChildAt(currentIndex);

				left = selectImageView.getLeft();
				right = selectImageView.getRight();

			}else if(getChildAt(currentIndex) instanceof TextView){ //文字tab

				TextView selectView = (TextView)getChildAt(currentIndex);

				String charSequence = selectView.getText().toString();
				Rect bounds = new Rect();
				selectView.getPaint().getTextBounds(charSequence, 0,
						charSequence.length(), bounds);
				int textWidth = bounds.width();

				int sideSpace = (selectView.getWidth() - textWidth)/2;

				left = selectView.getLeft()+sideSpace;
				right = selectView.getRight()-sideSpace;

				// Fades the current tab from the selected color at offset 0 to the default color
				// at offset 1.
				selectView.setTextColor(blendColor(defaultBarColor, selectTextColor, positionOffset));
			}


			// Moves each edge linearly toward the next tab, e.g. at offset 0.5 a left edge of 90
			// and a next left edge of 360 give 225.
			if(positionOffset > 0.0f && (currentIndex < (getChildCount() - 1))){

				if(getChildAt(currentIndex + 1) instanceof ILImageView && hasTabData() && (currentIndex + 1) < tabDataList.size() && !TextUtils.isEmpty(tabDataList.get(currentIndex + 1).getUnselected_icon())){ //图片tab
					ILImageView nextImageView = (ILImageView) getChildAt(currentIndex + 1);

					left = (int) (positionOffset * nextImageView.getLeft()+(1.0f-positionOffset)*left);
					right = (int) (positionOffset * nextImageView.getRight()+(1.0f-positionOffset)*right);


				}else if(getChildAt(currentIndex + 1) instanceof TextView){ //文字tab

					TextView nextView = (TextView)getChildAt(currentIndex + 1);
					String charSequence = nextView.getText().toString();
					Rect bounds = new Rect();
					nextView.getPaint().getTextBounds(charSequence, 0,
							charSequence.length(), bounds);
					int textWidth = bounds.width();

					int sideSpace = (nextView.getWidth() - textWidth)/2;

					left = (int) (positionOffset * (nextView.getLeft()+sideSpace)+(1.0f-positionOffset)*left);
					right = (int) (positionOffset * (nextView.getRight()-sideSpace)+(1.0f-positionOffset)*right);

					// Mirrors the current tab's fade: the next tab nears the selected color as the
					// offset nears 1.
					nextView.setTextColor(blendColor(selectTextColor,defaultBarColor, positionOffset));
				}
				
				
			}

			// Drawn after the children, so the indicator lies over them along the bottom edge.
			canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);

		}

		if(showBottomLine){
			canvas.drawRect(0, height-bottomLineHeight, getWidth(), height, bottomLinePaint);
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * 设置默认状态时的文字颜色
	 * @param color
	 */
	public void setDefaultBarColor(String color){
		defaultBarColor = ColorUtil.parseColorOrDefault(color, 0xFFFF4A7D);
	}

	/**
	 * 设置选中状态时的底色
	 * @param color
	 */
	public void setSelectBarColor(String color){
		selectBarColor = ColorUtil.parseColorOrDefault(color, 0xFFFF4A7D);
		// dispatchDraw paints with indicatorPaint, not this field, so the paint must be updated
		// too.
		indicatorPaint.setColor(selectBarColor);
	}

	/**
	 * 设置选中状态时的文字颜色
	 * @param color
	 */
	public void setSelectTextColor(String color){
		selectTextColor = ColorUtil.parseColorOrDefault(color, 0xFFFF4A7D);
	}


	public void setTabDataArrayList(List<SlidingTabData> arrayList)
	{
		// Copies the entries, so later adds or removals in the caller's list do not reach this
		// view.
		tabDataList.clear();
		tabDataList.addAll(arrayList);
	}
}
