/*
 * A full-screen popup that lists course comments and has a close button, shown at the bottom of
 * the window that holds a given anchor view. The constructor inflates the layout and sets up the
 * window. It then wires the views and computes a keyboard threshold of one third of the screen
 * height. A layout listener on the root view treats a sudden shrink of its bottom edge beyond that
 * threshold as the soft keyboard opening. When that happens and an adapter with items is present,
 * it scrolls the list toward its last entry.
 */
package com.elmenix.growthbox.dvdbusiness.course.component.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseCommentAdapter;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;

public class DVDCourseCommentPopWindow extends PopupWindow implements View.OnClickListener, View.OnLayoutChangeListener {

    private Activity mActivity;
    private View mParentView;
    private ListView mListView;
    private View mCloseView;
    private DVDCourseCommentAdapter mDVDCourseCommentAdapter;

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    public DVDCourseCommentPopWindow(Activity activity) {
        this.mActivity = activity;
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mParentView = mInflater.inflate(R.layout.window_course_comment, null);
        setContentView(mParentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The root view fills the window, so its bottom edge follows the window size that
        // onLayoutChange compares.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A background drawable is set, even a transparent one, so outside touches and the back
        // key can dismiss the popup on platform versions that need one.
        ColorDrawable dw = new ColorDrawable(ResourceUtil.getColor(android.R.color.transparent));
        this.setBackgroundDrawable(dw);

        // Both helpers use mParentView, so they must run after the layout is inflated.
        initView();
        initData();
    }

    private void initData() {
        // This is the full display height in pixels. For example, 1920 gives a keyHeight of 640.
        screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
    }

    private void initView() {
        mParentView.addOnLayoutChangeListener(this);//视图树绘制变化的监听
        mListView = (ListView) mParentView.findViewById(R.id.rcy_course_comment);
        mCloseView = mParentView.findViewById(R.id.bn_course_comment_close);
        mCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_course_comment_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 键盘弹起监听
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // Reached only when both bottoms are nonzero, which skips the first layout, and the
            // bottom rose by more than keyHeight. For example, 1920 to 1100 is a drop of 820,
            // which is more than 640. The 100 ms delay lets the list lay out at its new size
            // before the selection moves.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDVDCourseCommentAdapter != null && mDVDCourseCommentAdapter.getCount() > 0) {
                        mListView.setSelection(mDVDCourseCommentAdapter.getCount());
                    }
                }
            }, 100);
        }

    }

    /**
     * A null anchor is silently ignored. Otherwise the popup is placed at the bottom with no
     * offset.
     */
    public void showCommendPopWindow(View view) {
        if (null != view) {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
