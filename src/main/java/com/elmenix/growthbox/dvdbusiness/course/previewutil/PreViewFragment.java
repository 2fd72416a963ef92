/*
 * Shows one image full screen in a PhotoView and animates it in and out of the spot it was opened
 * from. The host activity creates it through newInstance, which stores a ViewParameter in the
 * arguments. onCreate reads that parameter, onCreateView inflates the layout and reads the status
 * bar height, and onViewCreated loads the image and starts the enter animation. The activity later
 * calls toFinishAnim, which shrinks the view back toward the source bounds and then finishes the
 * activity. onAttach casts the context, so the fragment must be hosted by PreviewActivity.
 */
package com.elmenix.growthbox.dvdbusiness.course.previewutil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.photoview.PhotoView;

import java.io.File;

public class PreViewFragment extends Fragment {
    private static final String TAG = "PreViewFragment";
    /**
     * Bundle key under which newInstance stores the ViewParameter and onCreate reads it back.
     */
    private static String PARAMETER = "parameter";
    /**
     * Set once the exit animation has started, so further toFinishAnim calls do nothing after that
     * point.
     */
    private boolean isStartAnimator = false;
    private PreviewActivity mPreviewActivity;
    /**
     * Null when no arguments were supplied; onViewCreated then returns before loading or
     * animating.
     */
    private ViewParameter mParameter;
    // 内容区域
    private PhotoView mPreviewImageView;

    /**
     * Subtracted from global visible rects so they are measured from below the status bar.
     */
    private int mStatusBarHeight;

    /**
     * Returns the file only when the path is non-empty and names an existing regular file; a
     * missing path or a directory gives null.
     */
    private File getImageLocalFile(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            File localFile = new File(imageUrl);
            if (localFile.exists() && localFile.isFile()) {
                return localFile;
            }
        }
        return null;
    }

    /**
     * Passing the parameter through arguments means the system can recreate the fragment with the
     * same image.
     */
    public static PreViewFragment newInstance(ViewParameter imageData) {
        PreViewFragment fragment = new PreViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAMETER, imageData);
        fragment.setArguments(args);
        return fragment;
    }

    private void toStartAnim() {
        // canStart is cleared before posting, so later calls with this same parameter object skip
        // the enter animation.
        if (mParameter != null && mParameter.getSourceBounds() != null && mParameter.isCanStart()) {
            mParameter.setCanStart(false);
            final Rect finalBounds = new Rect();
            // Deferred with post so the visible rect is read after layout rather than during view
            // creation.
            mPreviewImageView.post(new Runnable() {
                @Override
                public void run() {
                    // The pivot sits at the source's top-left corner, so the scale from 0 to 1
                    // over 800 ms grows out of that point while X and Y move to the view's own
                    // bounds.
                    mPreviewImageView.setPivotX(mParameter.getSourceBounds().left);
                    mPreviewImageView.setPivotY(mParameter.getSourceBounds().top);
                    mPreviewImageView.getGlobalVisibleRect(finalBounds);
                    finalBounds.offset(0, -mStatusBarHeight);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofFloat(mPreviewImageView, View.X, finalBounds.left),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.Y, finalBounds.top),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.SCALE_X, 0, 1),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.SCALE_Y, 0, 1)
                    );
                    set.setDuration(800);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.start();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the animation callbacks can finish the host.
        mPreviewActivity = (PreviewActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParameter = getArguments().getParcelable(PARAMETER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_img_preview, container, false);
        mPreviewImageView = (PhotoView) rootView.findViewById(R.id.ptv_course_preview);
        // Looks up the platform's status_bar_height dimension by name, because no public constant
        // holds it.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = getResources().getDimensionPixelSize(resId);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (mParameter == null) {
                return;
            }

            // A cached local file is preferred; otherwise the source, remote and thumbnail URLs
            // are tried in that order, and the first non-empty one is used.
            File imageFile = getImageLocalFile(mParameter.getCacheUrl());
            if (imageFile != null) {
                mPreviewImageView.loadImageFile(imageFile);
            } else {
                String imageUrl = "";
                if (!TextUtils.isEmpty(mParameter.getSourceUrl())) {
                    imageUrl = mParameter.getSourceUrl();
                } else if (!TextUtils.isEmpty(mParameter.getRemoteUrl())) {
                    imageUrl = mParameter.getRemoteUrl();
                } else if (!TextUtils.isEmpty(mParameter.getThumbUrl())) {
                    imageUrl = mParameter.getThumbUrl();
                }
                mPreviewImageView.loadImageUri(Uri.parse(imageUrl));
            }
        } catch (Exception ex) {
        }

        // Reached only when mParameter is non-null, because of the early return above.
        toStartAnim(); // 初始化完毕，启动进入动画
    }

    public void toFinishAnim() {
        // Each call posts its own runnable, and the guard only blocks calls made after the
        // animation has begun.
        if (!isStartAnimator) {
            mPreviewImageView.post(new Runnable() {
                @Override
                public void run() {
                    mPreviewImageView.reset();
                    Matrix matrix = mPreviewImageView.getImageMatrix();
                    final Drawable d = mPreviewImageView.getDrawable();
                    // With no drawable there is nothing to measure, so the activity closes without
                    // animating.
                    if (d == null) {
                        if (mPreviewActivity != null) {
                            mPreviewActivity.finish();
                        }
                        return;
                    }
                    Rect bounds = d.getBounds();

                    mPreviewImageView.getGlobalVisibleRect(fragmentRect);
                    fragmentRect.offset(0, -mStatusBarHeight);

                    // Without source bounds, or when canFinish is false, the activity closes
                    // immediately.
                    if (mParameter == null || mParameter.getSourceBounds() == null || !mParameter.isCanFinish()) {
                        if (mPreviewActivity != null) {
                            mPreviewActivity.finish();
                        }
                        return;
                    }
                    // The target scale is the source size divided by the displayed size. With the
                    // matrix it uses bounds times values[0]: a width of 200 over a 1000 px
                    // drawable at matrix scale 0.8 gives 200 / 800 = 0.25. Both axes use
                    // values[0], the horizontal scale entry.
                    float scaleX = (mParameter.getWidth()) / (mPreviewImageView.getWidth() * 1.0f);
                    float scaleY = (mParameter.getHeight()) / (mPreviewImageView.getHeight() * 1.0f);
                    if (matrix != null) {
                        float[] values = new float[9];
                        matrix.getValues(values);
                        scaleX = mParameter.getWidth() / (bounds.width() * values[0] * 1.0f);
                        scaleY = mParameter.getHeight() / (bounds.height() * values[0] * 1.0f);
                    }
                    // These are centre points. For example, source top 100 and bottom 300 give
                    // fromY = 100 + 200 / 2 = 200, and toY is found the same way from
                    // fragmentRect.
                    int fromY = (mParameter.getSourceBounds().bottom - mParameter.getSourceBounds().top) / 2 + mParameter.getSourceBounds().top;
                    int toY = (fragmentRect.bottom - fragmentRect.top) / 2 + fragmentRect.top;

                    int fromX = (mParameter.getSourceBounds().right - mParameter.getSourceBounds().left) / 2 + mParameter.getSourceBounds().left;
                    int toX = (fragmentRect.right - fragmentRect.left) / 2 + fragmentRect.left;

                    // With the pivot at the view's centre, scaling shrinks the image around that
                    // centre. X and Y are animated to the distance between the two centres over
                    // 300 ms.
                    mPreviewImageView.setPivotX(toX);
                    mPreviewImageView.setPivotY(toY);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(ObjectAnimator.ofFloat(mPreviewImageView, View.X, fromX - toX),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.Y, fromY - toY),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.SCALE_X, scaleX),
                            ObjectAnimator.ofFloat(mPreviewImageView, View.SCALE_Y, scaleY)
                    );
                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    // The activity finishes only in onAnimationEnd; onAnimationCancel does
                    // nothing.
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            isStartAnimator = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (mPreviewActivity != null) {
                                mPreviewActivity.finish();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    set.start();
                }
            });
        }
    }

    /**
     * Reused by every toFinishAnim call and filled by getGlobalVisibleRect before it is read.
     */
    final Rect fragmentRect = new Rect();
}
