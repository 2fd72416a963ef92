/*
 * Builds the floating audio control: a cover image that spins while audio plays, a play icon shown
 * when playback is paused or stopped, and a container that can slide down out of view. Callers
 * drive it through setMediaPlayerListChild, onPlaying, onPaused and onStopped, which all share the
 * single rotation AnimatorSet built in the constructor. Taps on the container go to whatever
 * FloatCallback was set. On its first draw the container becomes a 60dp square with a bottom
 * margin computed from FloatWindowManager's public statics position and displayFlag, so those need
 * their values before that draw.
 */
package com.elmenix.growthbox.dvdbusiness.audio.audio_float.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.callback.FloatCallback;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.floatwindow.FloatWindowManager;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.lang.reflect.Method;

public class FloatLayout extends FrameLayout {
    private final WindowManager windowManager;
    private Context context;
    private View contentView;
    private ILImageView coverImage;
    private FrameLayout floatContainer;
    private ImageView playIcon;
    private FloatCallback floatCallback;
    /**
     * Endless rotation of coverImage, built once in the constructor and then only started or
     * cancelled by the playback methods, never rebuilt.
     */
    private AnimatorSet animatorSet;
    private MediaPlayerListChild mediaPlayerListChild;
    private String imageUrl;
    private WindowManager.LayoutParams layoutParams;

    // 是否在屏幕内展示
    private boolean visible = true;
    private boolean translucent = false;
    /**
     * Set on the first onDraw so the container is repositioned only once for each instance of this
     * view.
     */
    private boolean positioned;
    private Handler handler = new Handler();

    public FloatLayout(Context context) {
        this(context, null);
        // context is stored only by this constructor, after the two-argument one has run, so an
        // instance created through the attrs constructor keeps it null.
        this.context = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Passing this as root attaches the inflated layout to this view and makes inflate return
        // this view, so contentView is the FloatLayout itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.float_littlemonk_layout, this);
        floatContainer = (FrameLayout) contentView.findViewById(R.id.fl_audio_float);
        coverImage = (ILImageView) contentView.findViewById(R.id.ilv_play_img);
        playIcon = (ImageView) contentView.findViewById(R.id.iv_home_bottom__play_tab);

        // 点击事件
        findViewById(R.id.fl_audio_float).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before setFloatCallBack has been called are ignored.
                if (floatCallback != null) {
                    floatCallback.onFloatClick();
                }
            }
        });

        // FrameLayout skips onDraw by default; turning that off lets onDraw run its one-time
        // positioning of the container.
        setWillNotDraw(false);
        initRotation();
    }

    // 更新封面  根据播放歌曲
    private void updateCover() {
        // A null child leaves the current cover and icon as they are.
        if (mediaPlayerListChild != null) {
            imageUrl = mediaPlayerListChild.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                //使用imageloader加载
                coverImage.loadImageUrl(imageUrl);
            } else {
                // A null or empty URL falls back to the bundled default cover.
                coverImage.setImageResource(R.mipmap.img_feed_default);
            }
            // Resets the icon to the start drawable without changing its visibility, so an icon
            // hidden by onPlaying stays hidden.
            playIcon.setBackgroundResource(R.mipmap.img_home_tab_play_start);
        }
    }

    // 初始化旋转动画
    private void initRotation() {
        animatorSet = new AnimatorSet();
        // One full turn every 15000 ms with a linear interpolator is a constant 24 degrees per
        // second; repeat count -1 is ValueAnimator.INFINITE, so it runs until cancelled.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 360f);
        rotate.setRepeatCount(-1);
        rotate.setDuration(15000);
        rotate.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(rotate);
    }

    // 设置是否显示，是否设置动画
    public void setVisibleAnimated(boolean visible, boolean animated) {
        // Runs when the requested state differs from the stored one, or whenever animated is
        // false; both paths animate with the durations set below.
        if (this.visible != visible || !animated) {
            this.visible = visible;
            // The slide distance is the container's current height, e.g. 180 px moves translationY
            // from 0 to 180 when hiding; a container not yet laid out has height 0 and does not
            // move.
            float offset = floatContainer.getHeight();
            AnimatorSet animSet = new AnimatorSet();
            if (visible) {
                animSet.setDuration(300);
                // Showing takes 300 ms, hiding takes 200 ms.
                animSet.playTogether(ObjectAnimator.ofFloat(floatContainer, "translationY", offset, 0));
            } else {
                animSet.setDuration(200);
                animSet.playTogether(ObjectAnimator.ofFloat(floatContainer, "translationY", 0f, offset));
            }
            animSet.setInterpolator(new LinearInterpolator());
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            if (!animSet.isStarted()) {

                animSet.start();
            }
        }
    }

    // 是否显示
    public boolean isVisible() {
        return visible;
    }

    // 播放暂停
    public void onPaused() {
        // Reacts only once a child has been set.
        if (mediaPlayerListChild != null) {
            if (animatorSet != null && animatorSet.isStarted()) {
                // Cancel leaves the cover at its current angle, but the next start in onPlaying
                // runs the animator from 0f again, so the cover jumps back to 0 degrees.
                animatorSet.cancel();
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setBackgroundResource(R.mipmap.img_home_tab_play_start);
            }
        }
    }

    // 播放停止
    public void onStopped() {
        // Unlike onPaused, this runs even without a current child and shows the default icon
        // instead of the start one.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setBackgroundResource(R.mipmap.img_home_tab_play_default);
        }
    }

    // 正在播放
    public void onPlaying() {
        // Start is skipped while the set is already running, so the cover keeps turning without
        // restarting.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 通过反射获取包含虚拟键的整体屏幕宽高
     */
    public int[] getAccurateScreenDpi() {
        // Returns the pixel width and height of the whole display from Display.getRealMetrics,
        // called through reflection; the array stays {0, 0} when there is no current activity or
        // the call throws.
        int[] screenDpi = new int[2];
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return screenDpi;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class<?> c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenDpi[0] = dm.widthPixels;
            screenDpi[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenDpi;
    }

    /**
     * 获取虚拟按键的高度
     */
    public int getBottomKeyboardHeight() {
        int result = 0;
        int[] screenDpi = getAccurateScreenDpi();
        if (screenDpi.length >= 2) {
            int screenHeight = screenDpi[1];
            DisplayMetrics outMetrics = new DisplayMetrics();
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity == null) {
                return result;
            }
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int heightPixels = outMetrics.heightPixels;
            // Real display height minus the height reported by getMetrics, e.g. 2340 - 2210 = 130
            // px.
            result = screenHeight - heightPixels;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!positioned) {
            positioned = true;
            int[] containerPosition = new int[2];
            floatContainer.getLocationOnScreen(containerPosition);
            // Both values are static ints on FloatWindowManager and are 0 until something assigns
            // them.
            int startY = FloatWindowManager.position[1];
            int floatContainerHeight = floatContainer.getHeight();
            int floatHeight = FloatWindowManager.displayFlag;
            int size = ScreenUtil.dpToPx(60f);
            // Fresh params replace any gravity and margins the layout file gave the container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Worked example: a container top at 1800 on screen, a height of 180, position[1] of
            // 1700 and a displayFlag of 200 give 1800 + 180 - 1900 = 80 px of bottom margin.
            int bottom = containerPosition[1] + floatContainerHeight - (startY + floatHeight);
            params.bottomMargin = bottom;
            floatContainer.setLayoutParams(params);
        }
    }

    public void setFloatCallBack(FloatCallback floatCallback) {
        this.floatCallback = floatCallback;
    }

    // 设置当前播放内容
    public void setMediaPlayerListChild(MediaPlayerListChild mediaPlayerListChild) {
        this.mediaPlayerListChild = mediaPlayerListChild;
        updateCover();
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    public void setTranslucent(boolean alpha) {
        if (alpha) {
            // Because contentView is this view, the alpha applies to the whole float, halved when
            // alpha is true and restored to full otherwise.
            contentView.setAlpha(0.5f);
        } else {
            contentView.setAlpha(1.0f);
        }
    }
}
