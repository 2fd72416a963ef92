/*
 * Draws the pull-to-refresh header: an AnimationDrawable that scrubs through frames as the user
 * pulls and plays once refresh is triggered, shown over a WebView that switches from a background
 * page to a confetti page. The PtrFrameLayout calls the PtrUIHandler methods, and
 * onUIPositionChange turns pull status and percent into a call to updateAnimation. updateAnimation
 * drives showConfetti and startAnimation, while refresh-complete and reset undo them. The
 * animating, lastFrame and confettiShown flags keep each step from repeating.
 */
package com.pririfen.ptr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

/**
 * Default Header View used for refresh header.
 */
public class DefaultHeader extends FrameLayout implements PtrUIHandler {
	/**
	 * Last frame drawn while scrubbing; -1 forces the next valid frame to be drawn.
	 */
	private int lastFrame = -1;
	private boolean animating;
	private ImageView refreshImage;
	private WebView webView;
	private AnimationDrawable animation;
	private boolean confettiShown;
	private View headerBg;
	private List<HeaderListener> listeners;

	public DefaultHeader(Context context) {
		this(context, null);
	}

	public DefaultHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DefaultHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		stopAnimation();
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		hideConfetti();
		stopAnimation();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		// Maps the layout's status to the animation's: 2 becomes 1 (scrub frames), 3 becomes 2
		// (play), and anything else becomes 0 (neither).
		byte animateStatus = 0;
		switch (status){
			case 2:
				animateStatus = 1;
				break;
			case 3:
				animateStatus = 2;
				break;
		}
		updateAnimation(animateStatus, ptrIndicator.getCurrentPercent());
		if (status == 4
				&& ptrIndicator.getCurrentPosY() == 0 && listeners != null && listeners.size() > 0) {
			// Listeners are copied to an array first, so one of them may change the list while
			// being notified.
			HeaderListener[] array = listeners.toArray(new HeaderListener[listeners.size()]);
			for (HeaderListener listener : array) {
				listener.onPull(this);
			}
		}
	}

	private void showConfetti() {
		if (!confettiShown) {
			confettiShown = true;
			headerBg.setVisibility(View.VISIBLE);
			webView.loadUrl("file:///android_asset/confettiProject/index.html");
		}
	}

	private void hideConfetti() {
		if (confettiShown) {
			confettiShown = false;
			webView.loadUrl("file:///android_asset/confettiProject/loading_bg.html");
		}
	}

	private void updateAnimation(byte status, float per) {
		// Pull percent maps to frames 29 to 39, one frame per tenth past 0.5: per = 0.8 gives
		// (int) 3 + 29 = 32, and per = 1.5 gives 39. The cast truncates toward zero, so per = 0.45
		// also gives 29, while per = 0.3 gives 28 and is ignored.
		int frame = (int) ((per - 0.5f) * 10) + 29;
		if (status == 1 && frame >= 29 && frame <= 39 && !animating && frame != lastFrame) {
			lastFrame = frame;
			animation.selectDrawable(frame);
		}

		// Confetti starts once the pull passes half, even before refresh begins; later calls to
		// showConfetti do nothing.
		if (per > 0.5f) {
			showConfetti();
			if (status == 2) {
				startAnimation();
			}
		}
	}

	private void startAnimation() {
		if (!animating) {
			// Clearing lastFrame lets scrubbing redraw a frame once the animation has stopped.
			lastFrame = -1;
			animating = true;
			animation.start();
		}
	}

	private void stopAnimation() {
		if (animating) {
			animating = false;
			animation.stop();
			// Frame 29 is the resting frame, the same one set in initView.
			animation.selectDrawable(29);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout, this, true);
		headerBg = findViewById(R.id.v_ptr_header_bg);
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(0xfff1f1f1);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The plain background view is hidden only after the confetti page has finished
				// loading.
				if (TextUtils.equals(url, "file:///android_asset/confettiProject/index.html")) {
					headerBg.setVisibility(View.GONE);
				}
			}
		});
		webView.loadUrl("file:///android_asset/confettiProject/loading_bg.html");
		webView.getSettings().setJavaScriptEnabled(true);

		refreshImage = (ImageView) findViewById(R.id.iv_refresh);
		// The ImageView's background must be an AnimationDrawable with frames up to index 39,
		// since those indices are selected directly.
		animation = (AnimationDrawable) refreshImage.getBackground();
		animation.selectDrawable(29);

		webView.setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Listener notified by the header.
	 */
	public interface HeaderListener {
		/**
		 * @param header the notifying header
		 */
		void onPull(DefaultHeader header);
	}
}
