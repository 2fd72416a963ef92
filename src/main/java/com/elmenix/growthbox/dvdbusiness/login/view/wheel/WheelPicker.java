/*
 * A custom-drawn wheel whose whole state is one pixel offset, scrollOffset. A drag changes the
 * offset directly. Lifting the finger starts a Scroller that animates to the nearest row, after
 * adding a share of the fling speed. computeScroll follows that animation, and only when it ends
 * does it set currentPosition and call the listener. setSelectedItemPosition jumps to a row at
 * once, with no listener calls.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of WheelBean texts. The item in the middle is the current one; a drag or fling
 * settles on the nearest item and reports it through OnWheelChangeListener. Curved shrinks the
 * items away from the middle, atmospheric fades them.
 */
public class WheelPicker extends View {

    /**
     * Used only to measure the default height; drawing covers every row within one row height of
     * the view's edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private List<WheelBean> wheelBeans = new ArrayList<>();
    private OnWheelChangeListener listener;
    private int itemTextSize;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean curved;
    private boolean atmospheric;
    private int currentPosition;
    /**
     * Pixel distance scrolled from row 0; row i sits in the centre when the offset is i × row
     * height.
     */
    private int scrollOffset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Converts 18 sp to pixels with the font scale; with a scaled density of 3 that is 54 px.
        itemTextSize = (int) (18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelBeans(List<WheelBean> beans) {
        // A null list becomes empty. A non-null list is kept as the same object, so later changes
        // to it appear on the next draw.
        wheelBeans = beans == null ? new ArrayList<WheelBean>() : beans;
        // Clamps the old position to the new list size and realigns the offset.
        setSelectedItemPosition(currentPosition);
    }

    public List<WheelBean> getWheelBeans() {
        return wheelBeans;
    }

    /**
     * Positions outside the list are clamped to its first or last item.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        // For an empty list, min(position, -1) is -1 and max(0, -1) is 0, so the position is 0
        // even with no rows.
        currentPosition = Math.max(0, Math.min(position, wheelBeans.size() - 1));
        scrollOffset = currentPosition * getItemHeight();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return currentPosition;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
        // The row height follows the text size, so the offset is realigned to keep the same row
        // centred.
        scrollOffset = currentPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private int getItemHeight() {
        // With 54 px text, rows are 108 px and the default height is 5 × 108 = 540 px plus
        // padding.
        return itemTextSize * 2;
    }

    private int getMaxOffset() {
        // With 10 rows of 108 px the largest offset is 972; for an empty list, -108 is clamped to
        // 0.
        return Math.max(0, (wheelBeans.size() - 1) * getItemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours an exact or at-most height from the parent and otherwise uses five
        // rows.
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // At least 1, so the distance division stays finite while the height is still 0.
        float half = Math.max(1f, getHeight() / 2f);
        for (int i = 0; i < wheelBeans.size(); i++) {
            // With 108 px rows and a 540 px height the centre is 270; at offset 216, row 2 is at
            // 270 and row 0 at 54.
            float y = centerY + i * itemHeight - scrollOffset;
            // Runs from 0 at the centre to 1 at half the height or more, and drives both effects
            // below.
            float distance = Math.min(1f, Math.abs(y - centerY) / half);
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // When curved, text shrinks to 70% of the size at the edge.
            paint.setTextSize(curved ? itemTextSize * (1f - 0.3f * distance) : itemTextSize);
            // currentPosition changes only after a settle, so during a drag the old row keeps the
            // selected colour. The colour is set first because setColor also resets alpha.
            paint.setColor(i == currentPosition ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                // Alpha falls from 255 at the centre to 51 at the edge.
                paint.setAlpha((int) (255 * (1f - 0.8f * distance)));
            }
            String text = wheelBeans.get(i).getText();
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs on y.
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running settle so the finger takes over from the offset as it is now.
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes lastY minus y positive, which raises the offset and
                // brings later rows to the centre; the offset is clamped to 0..max.
                scrollOffset = Math.max(0, Math.min(getMaxOffset(), scrollOffset + (int) (lastY - event.getY())));
                lastY = event.getY();
                if (listener != null) {
                    listener.onWheelScrolled(scrollOffset);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int itemHeight = getItemHeight();
                // The velocity is in px/s, and 0.3 s of it is projected ahead: an upward fling of
                // -2000 px/s adds 600 px.
                int projected = scrollOffset - (int) (velocityTracker.getYVelocity() * 0.3f);
                // Rounds to the nearest row and clamps. With 108 px rows, a projected 650 gives
                // round(6.02) = 6, so the target is 648.
                int target = Math.max(0, Math.min(getMaxOffset(), Math.round((float) projected / itemHeight) * itemHeight));
                // A 300 ms animation that computeScroll advances on each draw; it also runs for a
                // tap with no movement.
                scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 300);
                // Recycled after every gesture; the next event obtains a new tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        scrollOffset = scroller.getCurrY();
        if (scroller.isFinished()) {
            // The final offset gives the row, clamped to the list; for an empty list this gives 0.
            int position = Math.max(0, Math.min(wheelBeans.size() - 1, Math.round((float) scrollOffset / getItemHeight())));
            boolean changed = position != currentPosition;
            currentPosition = position;
            if (listener != null) {
                // onWheelSelected fires only when the row changed, while onWheelStopped fires
                // after every settle.
                if (changed) {
                    listener.onWheelSelected(position);
                }
                listener.onWheelStopped(position);
            }
        }
        invalidate();
    }

    public interface OnWheelChangeListener {

        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelStopped(int position);
    }
}
