/*
 * Shows a three-wheel year, month and day picker and hands the chosen date to a listener as a
 * Calendar when the confirm view is clicked. onCreate binds the wheels and records today's date
 * and a lower bound year. showForMode must show the dialog before it fills the wheels, because the
 * wheels are only bound once onCreate has run. Mode 1 offers dates from today through the end of
 * next year, and mode 2 offers dates from the lower bound year up to today. Changing a wheel
 * rebuilds the wheels below it (year, then month, then day), and each rebuild stores the matching
 * value in the selected fields that the confirm click reads.
 */
package com.elmenix.growthbox.dvdbusiness.login.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @content 时间选择器
 */

public class DatePickerDialog extends Dialog implements View.OnClickListener{
    /**
     * Used to inflate the layout and for the Activity check in show and dismiss.
     */
    private Context context;
    private WheelPicker yearPicker;
    private WheelPicker monthPicker;
    private WheelPicker dayPicker;
    private TextView confirmButton;
    private TextView titleView;

    /**
     * Today's date, captured in onCreate. The month is 1-based, so January is 1. The list builders
     * compare against these fields to trim the current year and the current month.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * Lower bound set by setDefaultBirthDate. Of the three, only minYear is read, as the first
     * year offered in mode 2.
     */
    private int minYear;
    private int minMonth;
    private int minDay;

    /**
     * The date handed to the listener on confirm, with a 1-based month. It is written by every
     * rebuild and by every wheel callback, so it follows the newest wheel state.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDateSelectedListener listener;
    /**
     * The range chosen in showForMode: 1 or 2.
     */
    private int mode;
    private LinearLayout contentLayout;

    public DatePickerDialog(Context context) {
        super(context,R.style.BnDialog_dialog);
        this.context = context;
    }

    /**
     * Mode 1 setup. It fills the year wheel with this year and next year and starts the year field
     * on the last of them. The listener keeps this local list, so a wheel position indexes the
     * same items the wheel shows.
     */
    private void initYearWheelFromNow() {
        final List<WheelBean> years = createYearItemsFromNow();
        selectedYear = years.get(years.size() - 1).getValue();
        yearPicker.setWheelBeans(years);
        yearPicker.setSelectedItemPosition(years.size());
        yearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                selectedYear = years.get(position).getValue();
                // Rebuilding the months also rebuilds the days, so both lists follow the new
                // year's limits.
                updateMonthsAfterCurrent(selectedYear);
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        // The listener is attached after the start position is set, so the month and day wheels
        // are built here once for the starting year.
        updateMonthsAfterCurrent(selectedYear);
    }


    /**
     * Mode 2 setup. It follows the same flow as mode 1, but the years run from minYear to this
     * year, and the month and day lists end at today instead of starting there.
     */
    private void initYearWheelFromMinimum() {
        final List<WheelBean> years = createYearItemsFromMinimum();
        selectedYear = years.get(years.size() - 1).getValue();
        yearPicker.setWheelBeans(years);
        yearPicker.setSelectedItemPosition(years.size());
        yearPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                selectedYear = years.get(position).getValue();
                updateMonthsBeforeCurrent(selectedYear);
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        updateMonthsBeforeCurrent(selectedYear);
    }

    /**
     * Calendar months are 0-based, hence the +1, which keeps currentMonth on the same 1-to-12
     * scale as the wheel values.
     */
    private void captureCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * calendar.set takes a 0-based month, so the 1 passed here reads back as month 2 after the +1.
     * minYear comes out as 1990 and minDay as 1.
     */
    private void setDefaultBirthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1990, 1, 1);
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 更新当前月份之后的月份数据
     */
    private void updateMonthsAfterCurrent(int year) {
        // Fills the month wheel for the given year, then takes the index the wheel reports after
        // the new list is set, so the month field matches what the wheel shows without waiting for
        // a scroll.
        final List<WheelBean> months = createMonthItemsFromCurrent(year);
        monthPicker.setWheelBeans(months);
        int position = monthPicker.getCurrentItemPosition();
        // Each call replaces the previous listener, so callbacks always index the newest months
        // list. The captured year stays fixed until the year wheel rebuilds this listener.
        monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectedMonth = months.get(position).getValue();
                updateDaysAfterCurrent(year, selectedMonth);
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        selectedMonth = months.get(position).getValue();
        // The day list depends on both year and month, so it is rebuilt after every month choice
        // as well as here.
        updateDaysAfterCurrent(year, selectedMonth);
    }


    /**
     * 更新当前时间之后的天数
     */
    private void updateDaysAfterCurrent(int year, int month) {
        // Follows the same pattern as the month step: a new day list, the wheel's reported index,
        // a listener bound to this list, and the day field set at once.
        final List<WheelBean> days = createDayItemsFromCurrent(year, month);
        dayPicker.setWheelBeans(days);
        int position = dayPicker.getCurrentItemPosition();
        dayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectedDay = days.get(position).getValue();
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        selectedDay = days.get(position).getValue();
    }

    /**
     * 从当前年份为基点获取年份
     */
    private List<WheelBean> createYearItemsFromNow() {
        // Mode 1 years: exactly two items, this year and next year, each labelled with 年.
        List<WheelBean> wheelBeans = new ArrayList<>();
        for (int i = currentYear; i <= currentYear + 1; i++) {
            WheelBean wheelBean = new WheelBean();
            wheelBean.setValue(i);
            wheelBean.setText(i + "年");
            wheelBeans.add(wheelBean);
        }
        return wheelBeans;
    }

    /**
     * 更新当前月份之前的月份数据
     */
    private void updateMonthsBeforeCurrent(int year) {
        // Mirror of updateMonthsAfterCurrent for mode 2, using the month list that ends at the
        // current month.
        final List<WheelBean> months = createMonthItemsUpToCurrent(year);
        monthPicker.setWheelBeans(months);
        int position = monthPicker.getCurrentItemPosition();
        monthPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                selectedMonth = months.get(position).getValue();
                updateDaysBeforeCurrent(year, selectedMonth);
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        selectedMonth = months.get(position).getValue();
        updateDaysBeforeCurrent(year, selectedMonth);
    }


    /**
     * 更新当前时间之前的天数
     */
    private void updateDaysBeforeCurrent(int year, int month) {
        // Mirror of updateDaysAfterCurrent for mode 2. In the current month the list stops at
        // today.
        final List<WheelBean> days = createDayItemsUpToCurrent(year, month);
        dayPicker.setWheelBeans(days);
        int position = dayPicker.getCurrentItemPosition();
        dayPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                selectedDay = days.get(position).getValue();
            }

            @Override
            public void onWheelStopped(int position) {

            }
        });
        selectedDay = days.get(position).getValue();
    }


    private List<WheelBean> createYearItemsFromMinimum() {
        List<WheelBean> wheelBeans = new ArrayList<>();
        // Inclusive at both ends, oldest first. With minYear 1990 the list holds currentYear -
        // 1990 + 1 items.
        for (int i = minYear; i <= currentYear; i++) {
            WheelBean wheelBean = new WheelBean();
            wheelBean.setValue(i);
            wheelBean.setText(i + "年");
            wheelBeans.add(wheelBean);
        }
        return wheelBeans;
    }

    /**
     * 以当前日期为起始点创建月份数据
     */
    public List<WheelBean> createMonthItemsFromCurrent(int year) {
        List<WheelBean> wheelBeans = new ArrayList<>();
        // Only the current year is trimmed. If the current month is 10, this year's list is 10,
        // 11, 12, while any other year gets 1 to 12.
        if (year == currentYear) {
            for (int i = this.currentMonth; i <= 12; i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "月");
                wheelBeans.add(wheelBean);
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "月");
                wheelBeans.add(wheelBean);
            }
        }
        return wheelBeans;
    }

    /**
     * 以当前日期为起始点创建天数
     */
    public List<WheelBean> createDayItemsFromCurrent(int year, int month) {
        List<WheelBean> wheelBeans = new ArrayList<>();
        // Trimming needs both the year and the month to match today. If today is the 28th of a
        // 30-day month, the list is 28, 29, 30; otherwise it runs from 1 to the month's length.
        if (year == currentYear && month == currentMonth) {
            for (int i = this.currentDay; i <= getDaysInMonth(year, month); i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "日");
                wheelBeans.add(wheelBean);
            }
        } else {
            for (int i = 1; i <= getDaysInMonth(year, month); i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "日");
                wheelBeans.add(wheelBean);
            }
        }
        return wheelBeans;
    }

    /**
     * 按模式显示：1 从今年起选择，2 选择到今天为止
     */
    public void showForMode(int mode) {
        this.mode = mode;
        // show comes first because the first show runs onCreate, which binds the wheels and
        // captures the dates the init methods read.
        show();
        // Only modes 1 and 2 fill the wheels; any other value shows the dialog without building
        // any lists.
        switch (this.mode) {
            case 1:
                initYearWheelFromNow();
                break;
            case 2:
                initYearWheelFromMinimum();
                break;
            default:
                break;
        }
    }

    /**
     * 设置选中日期回调
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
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

    /**
     * 以当前日期为结束点创建月份数据
     */
    public List<WheelBean> createMonthItemsUpToCurrent(int year) {
        List<WheelBean> wheelBeans = new ArrayList<>();
        // In the current year the list stops at the current month; with month 3 it is 1, 2, 3. Any
        // other year gets all twelve months.
        if (year == currentYear) {
            for (int i = 1; i <= this.currentMonth; i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "月");
                wheelBeans.add(wheelBean);
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "月");
                wheelBeans.add(wheelBean);
            }
        }
        return wheelBeans;
    }

    /**
     * 以当前日期为结束点创建天数
     */
    public List<WheelBean> createDayItemsUpToCurrent(int year, int month) {
        List<WheelBean> wheelBeans = new ArrayList<>();
        // In the current month the list stops at today, for example 1 to 15 on the 15th. Other
        // months get their full length from getDaysInMonth.
        if (year == currentYear && month == currentMonth) {
            for (int i = 1; i <= this.currentDay; i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "日");
                wheelBeans.add(wheelBean);
            }
        } else {
            for (int i = 1; i <= getDaysInMonth(year, month); i++) {
                WheelBean wheelBean = new WheelBean();
                wheelBean.setValue(i);
                wheelBean.setText(i + "日");
                wheelBeans.add(wheelBean);
            }
        }
        return wheelBeans;
    }

    /**
     * 计算某个月份的天数
     */
    public int getDaysInMonth(int year, int month) {
        // month is 1-based and converted for Calendar. Setting day 1 and then rolling the day back
        // by one wraps within the same month to its last day, because roll leaves the month
        // unchanged. February of a leap year gives 29, and April gives 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        return days;
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the owning Activity is finishing. Any exception from the
        // framework call is printed and swallowed, so callers never see it.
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
                Calendar calendar = Calendar.getInstance();
                // Calendar takes a 0-based month, hence selectedMonth - 1. The hour, minute and
                // second keep the clock values that getInstance read.
                calendar.set(selectedYear, selectedMonth - 1, selectedDay);
                if (listener != null) {
                    listener.onDateSelected(calendar);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout that TimePickerDialog uses.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_timepick, null);
        setContentView(view);
        yearPicker = (WheelPicker) findViewById(R.id.wheel_information_year);
        monthPicker = (WheelPicker) findViewById(R.id.wheel_information_mouth);
        dayPicker = (WheelPicker) findViewById(R.id.wheel_information_day);
        confirmButton = (TextView) findViewById(R.id.tv_information_time_picker_finish);
        contentLayout = findViewById(R.id.lnl_information_picker_content);
        titleView = findViewById(R.id.tv_picker_title);
        // The y value is in the root view's coordinates. A touch above the content panel's top
        // edge dismisses the dialog, and returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getY() < contentLayout.getTop()) {
                    dismiss();
                }
                return false;
            }
        });
        confirmButton.setOnClickListener(this);
        dayPicker.setCurved(true);
        dayPicker.setAtmospheric(true);
        yearPicker.setCurved(true);
        yearPicker.setAtmospheric(true);
        monthPicker.setCurved(true);
        monthPicker.setAtmospheric(true);
        // Both dates must be set here, before showForMode builds any lists from them.
        setDefaultBirthDate();
        captureCurrentDate();
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);//居中位置
            window.setWindowAnimations(R.style.TimePickerAnim);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Stretches the dialog to the display's width; the gravity above centres it.
            attributes.width = display.getWidth();
            this.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void show() {
        try {
            // Showing is skipped while the owning Activity is finishing, and any exception is
            // printed and swallowed.
            if (context != null && context instanceof Activity){
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            }else{
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the confirmed date. The month inside is 0-based, as Calendar stores it.
     */
    public interface OnDateSelectedListener {

        void onDateSelected(Calendar calendar);

    }

}
