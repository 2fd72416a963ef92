/*
 * A ViewPager that can refuse leftward finger drags. While canScrollLeft is false, each move event
 * whose x falls below the last recorded x is consumed and a toast is shown, so the pager never
 * gets it. Down events, rightward moves and everything else go to the normal ViewPager handling.
 */
package com.elmenix.growthbox.dvdbusiness.login.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;

public class EvaluationPager extends ViewPager {

    private boolean canScrollLeft = true;
    private float lastX;

    public EvaluationPager(Context context) {
        this(context, null);
    }

    public EvaluationPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public boolean isCanScrollLeft() {
        return canScrollLeft;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // lastX is not updated on a blocked move. With lastX 300, moves to x 280 and then
                // x 290 are both swallowed.
                if (x - lastX < 0 && !isCanScrollLeft()) {
                    ToastUtil.show("还没有完成当前的题目哦~");
                    return true;
                }
                lastX = x;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setCanScrollLeft(boolean canScrollLeft) {
        this.canScrollLeft = canScrollLeft;
    }
}
