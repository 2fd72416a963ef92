/*
 * Shows three wheels for AM/PM, hour and minute. On confirm it passes the hour (00 to 23) and the
 * minute as two-digit strings to a listener and saves the wheel positions in DevicePrefs. The
 * wheels reuse the year, month and day ids of the shared picker layout. onCreate runs
 * initHourWheel, which fills the AM/PM wheel from the saved choice or the clock, then
 * initCurrentTime, which moves AM/PM and the hour to the current hour, then initMinuteWheel, which
 * starts at the saved minute and then moves to the clock's minute. The amPm field decides whether
 * updateHourWheel builds the morning or the afternoon hours.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdsupport.util.DateUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @content 时间选择器（上下午、时、分）
 */

public class TimePickerDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private WheelPicker amPmPicker;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private TextView titleView;
    /**
     * 0 for morning, 1 for afternoon. updateHourWheel reads it to choose the hour list.
     */
    private int amPm;
    /**
     * Hour of day, 0 to 23, as last selected. onClick refreshes it and minute from the wheel
     * positions before reporting.
     */
    private int hour;
    /**
     * Hour parsed from the clock by initHourWheel and initCurrentTime.
     */
    private int currentHour;

    private int minute;
    private OnTimeSelectedListener listener;
    /**
     * Defaults for the one-argument constructor; the other constructor overrides them. onCreate
     * applies them to all three wheels.
     */
    private int itemTextSize = 55;
    private int itemTextColor = Color.WHITE;
    /**
     * When true, onCreate gives the content panel a white background with 12dp rounded corners.
     */
    private boolean rounded;

    public TimePickerDialog(Context context) {
        super(context, R.style.BnDialog_dialog);
        this.context = context;
    }

    public TimePickerDialog(Context context,int itemTextColor, int itemTextSize,boolean rounded) {
        super(context, R.style.BnDialog_dialog);
        this.context = context;
        this.itemTextColor = itemTextColor;
        this.itemTextSize = itemTextSize;
        this.rounded = rounded;
    }

    /**
     * 格式化小时
     */
    private String formatHour(int hour) {
        // Pads single digits: 7 becomes "07", while 15 stays "15".
        if (hour < 10) {
            return "0" + hour;
        } else {
            return "" + hour;
        }
    }

    /**
     * First builds hours for the current amPm. Then, if DateUtil returns an hour string for the
     * current epoch seconds, it parses that string and moves AM/PM and the hour to the clock.
     */
    private void initCurrentTime(){
        updateHourWheel();
        String strHour = DateUtil.formatHours(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(strHour)) {
            currentHour = Integer.parseInt(strHour);
            // The AM/PM wheel follows the current hour, and the hour list is rebuilt to match.
            if(currentHour>=0){
                if (currentHour>11) {
                    amPmPicker.setSelectedItemPosition(1);
                    amPm = 1;
                }else{
                    amPmPicker.setSelectedItemPosition(0);
                    amPm = 0;
                }
                // The hour list must be rebuilt after amPm changes. This call also reselects the
                // saved hour index, which the next line replaces.
                updateHourWheel();
                // Hours are taken modulo 12 to get a wheel index. With 14:00, index 2 is
                // chosen, which on the afternoon list (values 12..23) is the item 14. Hour 12 maps
                // to index 0, which on the afternoon list is the item 12.
                hourPicker.setSelectedItemPosition(currentHour % 12);
            }
        }
    }

    /**
     * 格式化分钟
     */
    private String formatMinute(int min) {
        // Same two-digit padding for minutes: 5 becomes "05".
        if (min < 10) {
            return "0" + min;
        } else {
            return "" + min;
        }
    }


    /**
     * Minute values run 0 to 59 in order, so each position equals its minute. The saved position
     * is applied first and the minute field is set from it. The wheel is then moved to the clock's
     * minute, and this method does not update the field after that move, which is why onClick
     * rereads the wheel.
     */
    private void initMinuteWheel() {
        final List<WheelBean> minutes = createMinuteItems();
        minutePicker.setWheelBeans(minutes);
        int position = DevicePrefs.getClockMinute();
        minutePicker.setSelectedItemPosition(position);
        minutePicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }
            @Override
            public void onWheelSelected(int position) {
                minute = minutes.get(position).getValue();
            }
            @Override
            public void onWheelStopped(int position) {

            }
        });
        minute = minutes.get(position).getValue();

        String strMinute = DateUtil.formatMinutes(System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(strMinute)) {
            int scrollerPosition = Integer.parseInt(strMinute);
            minutePicker.setSelectedItemPosition(scrollerPosition);
        }
    }

    /**
     * Fills the AM/PM wheel and chooses its start position from the saved value or the clock.
     */
    private void initHourWheel() {
        int position;
        final List<WheelBean> items = createAmPmItems();
        amPm = items.get(items.size() - 1).getValue();
        // The saved AM/PM is stored as position + 1 (see onClick), so 0 means nothing saved and
        // the clock decides. A stored 2 becomes position 1, afternoon.
        position = DevicePrefs.getClockAmPm();
        if(position==0){
            String strHour = DateUtil.formatHours(System.currentTimeMillis() / 1000);
            if (!TextUtils.isEmpty(strHour)) {
                currentHour = Integer.parseInt(strHour);
                // Hours above 11 count as PM here (position 1), as in initCurrentTime.
                if (currentHour>11) {
                    position = 1;
                }else{
                    // If DateUtil returns no hour, position stays 0, morning.
                    position = 0;
                }
            }
        }else{
            position = position-1;
        }
        amPmPicker.setWheelBeans(items);
        amPmPicker.setSelectedItemPosition(position);
        amPmPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                amPm = items.get(position).getValue();
                updateHourWheel();
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        // Replaces the provisional amPm set above with the value at the chosen position, before
        // initCurrentTime builds hours from it.
        amPm = items.get(position).getValue();
    }

    /**
     * Builds 00 to 11 when amPm is 0 and 12 to 23 otherwise, then selects the saved hour index,
     * which fits either list. For example, saved index 3 shows 03 in the morning and 15 in the
     * afternoon. Each call replaces the listener, so callbacks index the current list.
     */
    private void updateHourWheel() {
        final List<WheelBean> items;
        if (amPm == 0) {
            items = createMorningHours();
        } else {
            items = createAfternoonHours();
        }
        hourPicker.setWheelBeans(items);
        int position = DevicePrefs.getClockHour();
        hourPicker.setSelectedItemPosition(position);
        hourPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                hour = items.get(position).getValue();
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        hour = items.get(position).getValue();
    }

    /**
     * Positions match values (0 morning, 1 afternoon), which the +1 storage in onClick and
     * initHourWheel relies on.
     */
    private List<WheelBean> createAmPmItems() {
        List<WheelBean> amPmItemBeans = new ArrayList<>();
        WheelBean amBean = new WheelBean();
        amBean.setValue(0);
        amBean.setText("上午");
        amPmItemBeans.add(amBean);
        WheelBean pmBean = new WheelBean();
        pmBean.setValue(1);
        pmBean.setText("下午");
        amPmItemBeans.add(pmBean);
        return amPmItemBeans;
    }

    private List<WheelBean> createMorningHours() {
        List<WheelBean> hourItemBeans = new ArrayList<>();

            for (int i = 0; i < 12; i++) {
                WheelBean hourItemBean = new WheelBean();
                hourItemBean.setValue(i);
                hourItemBean.setText(formatHour(i));
                hourItemBeans.add(hourItemBean);
            }

        return hourItemBeans;
    }

    private List<WheelBean> createAfternoonHours() {
        List<WheelBean> hourItemBeans = new ArrayList<>();
        for (int i = 12; i < 24; i++) {
            WheelBean hourItemBean = new WheelBean();
            hourItemBean.setValue(i);
            hourItemBean.setText(formatHour(i));
            hourItemBeans.add(hourItemBean);
        }

        return hourItemBeans;
    }

    /**
     * Sixty items, 00 to 59, with each value equal to its position.
     */
    private List<WheelBean> createMinuteItems() {
        List<WheelBean> minuteItems = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            WheelBean minuteBean = new WheelBean();
            minuteBean.setValue(i);
            minuteBean.setText(formatMinute(i));
            minuteItems.add(minuteBean);
        }
        return minuteItems;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // titleView is bound in onCreate, so a title set before the first show is dropped.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning Activity is finishing. Any exception from the
        // framework call is printed and swallowed.
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()){
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_information_time_picker_finish:
                if (listener != null) {
                    if(hourPicker!=null && minutePicker!=null){
                        // Reads the values straight from the wheel positions, so the report
                        // matches what the wheels show even after the moves in initCurrentTime and
                        // initMinuteWheel.
                        hour = hourPicker.getWheelBeans().get(hourPicker.getCurrentItemPosition()).getValue();
                        minute = minutePicker.getWheelBeans().get(minutePicker.getCurrentItemPosition()).getValue();
                    }

                    listener.onTimeSelected(formatHour(hour), formatMinute(minute));
                }

                // The positions are saved whether or not a listener is set. AM/PM is stored +1 so
                // that 0 can mean nothing saved.
                DevicePrefs.setClockAmPm(amPmPicker.getCurrentItemPosition()+1);
                DevicePrefs.setClockHour(hourPicker.getCurrentItemPosition());
                DevicePrefs.setClockMinute(minutePicker.getCurrentItemPosition());

                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_timepick, null);
        setContentView(view);
        amPmPicker = findViewById(R.id.wheel_information_year);
        titleView = findViewById(R.id.tv_picker_title);
        hourPicker = findViewById(R.id.wheel_information_mouth);
        minutePicker = findViewById(R.id.wheel_information_day);
        TextView finishView = findViewById(R.id.tv_information_time_picker_finish);
        final LinearLayout contentLayout = findViewById(R.id.lnl_information_picker_content);
        // Replaces the panel background with a white drawable that has a corner radius of 12dp
        // converted to pixels.
        if (rounded) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(ScreenUtil.dpToPx(12.0F));
            contentLayout.setBackgroundDrawable(shape);
        }
        // A touch above the content panel's top edge dismisses the dialog. Returning false leaves
        // the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getY() < contentLayout.getTop()){
                    dismiss();
                }
                return false;
            }
        });
        finishView.setOnClickListener(this);
        minutePicker.setCurved(true);
        minutePicker.setAtmospheric(true);
        minutePicker.setSelectedItemTextColor(itemTextColor);
        minutePicker.setItemTextSize(itemTextSize);
        amPmPicker.setCurved(true);
        amPmPicker.setAtmospheric(true);
        amPmPicker.setSelectedItemTextColor(itemTextColor);
        amPmPicker.setItemTextSize(itemTextSize);
        hourPicker.setCurved(true);
        hourPicker.setAtmospheric(true);
        hourPicker.setSelectedItemTextColor(itemTextColor);
        hourPicker.setItemTextSize(itemTextSize);
        Window window = this.getWindow();
        if (window != null) {
            // This dialog sits at the bottom of the screen and spans the display's width.
            window.setGravity(Gravity.BOTTOM);//底部位置
            window.setWindowAnimations(R.style.TimePickerAnim);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = display.getWidth();
            this.getWindow().setAttributes(attributes);
        }
        // Order matters: initHourWheel fills the AM/PM wheel and sets amPm before initCurrentTime
        // builds hours from it and may override it.
        initHourWheel();
        initCurrentTime();
        initMinuteWheel();

    }

    @Override
    public void show() {
        try {
            // Showing is skipped while the owning Activity is finishing, and any exception is
            // printed and swallowed.
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()){
                    super.show();
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both strings are zero-padded to two digits, and the hour uses the 24-hour scale.
     */
    public interface OnTimeSelectedListener {
        /**
         * 回调选中的时和分
         */

        void onTimeSelected(String hour, String minute);
    }
}
