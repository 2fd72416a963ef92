/*
 * Shows the load-more footer: a text line plus an animated image whose look follows a byte status.
 * setStatus is the only place that changes the text, the image visibility and the animation
 * together, and initView calls it with 0 so the view starts in a consistent state.
 */
package com.pririfen.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Default Footer View used for LoadMore.
 * <p/>
 */
public class PtrDefaultFooter extends FrameLayout {
	private ImageView loadMoreImage;
	private AnimationDrawable loadingAnimation;
	private TextView loadMoreText;
	private byte status;

	private boolean enabled = true;

	private OnLoadMoreListener loadMoreListener;

	public PtrDefaultFooter(Context context) {
		super(context);
		initView(context);
	}

	public PtrDefaultFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PtrDefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * 初始化View
	 *
	 * @param context
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ptr_default_footer, this, true);
		loadMoreImage = (ImageView) findViewById(R.id.iv_lm_ptr_load_more);
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadMoreImage.getDrawable();
		loadMoreText = (TextView) findViewById(R.id.tv_lm_ptr_load_more);
		setStatus((byte) 0);
	}

	public void setStatus(byte status) {
		this.status = status;

		// 0 shows cube_ptr_pull_up, 1 shows cube_ptr_loading with the image visible and animating,
		// 2 shows cube_ptr_not_more, and any other value shows cube_ptr_error. Every case except 1
		// hides the image and stops its animation.
		switch (status) {
			case 0:
				loadMoreText.setText(R.string.cube_ptr_pull_up);
				loadMoreImage.setVisibility(View.GONE);
				loadingAnimation.stop();
				break;
			case 1:
				loadMoreText.setText(R.string.cube_ptr_loading);
				loadMoreImage.setVisibility(View.VISIBLE);
				loadingAnimation.start();
				break;
			case 2:
				loadMoreText.setText(R.string.cube_ptr_not_more);
				loadMoreImage.setVisibility(View.GONE);
				loadingAnimation.stop();
				break;
			default:
				loadMoreText.setText(R.string.cube_ptr_error);
				loadMoreImage.setVisibility(View.GONE);
				loadingAnimation.stop();
		}
	}

	/**
	 * Returns the last value passed to setStatus, including values that fell through to the error
	 * case.
	 */
	public byte getStatus(){
		return status;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener){
		this.loadMoreListener = loadMoreListener;
	}

	public interface OnLoadMoreListener {

	}
}
