/*
 * Shows a bottom-anchored dialog whose wheel lists selectable days, starting with today, and
 * reports the chosen day as numeric year, month and day. Construction inflates the layout, styles
 * the wheel and fills it in one pass. loadDates writes wheelBeans, and the confirm handler reads
 * it back by the wheel's selected position. Each entry's text follows the year-年-month-月-day-日
 * pattern built by getTodayText, and the handler parses that text back into numbers. Today's entry
 * carries the label 今天 instead, so the handler swaps in today's full text before parsing.
 */
package com.elmenix.growthbox.dvdbusiness.schedule.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.view.wheel.WheelPicker;
import com.elmenix.growthbox.dvdbusiness.login.view.wheel.WheelBean;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog extends Dialog {

    private WheelPicker wheelPicker;
    private TextView titleView;
    private OnDateSelectedListener listener;

    private List<WheelBean> wheelBeans = new ArrayList<>();

    public DatePickerDialog(Context context) {
        this(context, R.style.BnDialog_dialog);
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Takes a 1-based month. For example, February of a leap year returns 29 and April returns 30.
     */
    private int daysInMonth(int year, int month) {
        Calendar temp = Calendar.getInstance();
        // Clearing first drops the current day of month and time, so only the year and month set
        // below decide the maximum.
        temp.clear();
        temp.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so the 1-based month must be shifted down.
        temp.set(Calendar.MONTH, month - 1);
        return temp.getActualMaximum(Calendar.DATE);
    }

    private void initViews() {
        setContentView(R.layout.dialog_date_picker);
        wheelPicker = (WheelPicker)findViewById(R.id.wp_date_list);
        titleView = (TextView)findViewById(R.id.tv_title_of_date_picker);
        findViewById(R.id.tv_date_pick_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position indexes straight into wheelBeans, because loadDates handed
                // this same list to the wheel.
                int index = wheelPicker.getSelectedItemPosition();
                WheelBean wheelBean = wheelBeans.get(index);
                String text = wheelBean.getText();
                if (TextUtils.equals(text, "今天")) {
                    text = getTodayText();
                }
                // Each part is the text between two markers. For example, "5年3月9日" gives 5, 3 and
                // 9, and a part that fails to decode becomes -1.
                int year = StringUtil.decodeIntOrDefault(text.substring(0, text.indexOf("年")), -1);
                int month = StringUtil.decodeIntOrDefault(text.substring(text.indexOf("年") + 1, text.indexOf("月")), -1);
                int day = StringUtil.decodeIntOrDefault(text.substring(text.indexOf("月") + 1, text.indexOf("日")), -1);
                // With no listener set, tapping finish neither reports a date nor dismisses the
                // dialog.
                if (null != listener) {
                    listener.onDateSelected(year, month, day);
                    dismiss();
                }
            }
        });

        wheelPicker.setCurved(true);
        wheelPicker.setAtmospheric(true);
        wheelPicker.setSelectedItemTextColor(0xFFFF5558);
        wheelPicker.setItemTextSize(ScreenUtil.dpToPx(23.0F));
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int position) {

            }

            @Override
            public void onWheelStopped(final int position) {

            }

            @Override
            public void onWheelSelected(final int position) {
                // Writes the wheel's own selection back as its selected position, so
                // getSelectedItemPosition matches what the user landed on.
                wheelPicker.setSelectedItemPosition(position);
            }
        });

        loadDates();

        // Pins the dialog to the bottom edge and stretches it to the full display width.
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.TimePickerAnim);
            WindowManager m = win.getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = d.getWidth();
            getWindow().setAttributes(p);
        }

        setCanceledOnTouchOutside(true);
    }

    /**
     * Walks every day from January through December of the current year. It adds entries only once
     * the walk reaches today and stops after 30. Near year end the list is shorter: if today is
     * the 20th of December, only the 20th to the 31st are added, which is 12 entries.
     */
    private void loadDates() {
        boolean todayLoaded = false;
        int loadCount = 0;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String todayStr = getTodayText();

        // Lists up to 30 days starting from today, within the current year
        while (month < 13) {
            final int daysInThisMonth = daysInMonth(year, month);
            for (int k = 1; k <= daysInThisMonth; ++k) {
                String text = year + "年" + month + "月" + k + "日";
                // Matching works only because both strings use the same unpadded format. Once
                // matched, this day gets the 今天 label and every later day qualifies.
                if (TextUtils.equals(todayStr, text)) {
                    text = "今天";
                    todayLoaded = true;
                }
                if (loadCount < 30 && todayLoaded) {
                    WheelBean wheelBean = new WheelBean();
                    wheelBean.setValue(month);
                    wheelBean.setText(text);
                    wheelBeans.add(wheelBean);
                    ++loadCount;
                }
            }
            ++month;
        }
        wheelPicker.setWheelBeans(wheelBeans);
        // Today is always the first entry, so position 0 preselects it.
        wheelPicker.setSelectedItemPosition(0);
    }

    /**
     * Numbers are not zero-padded. For example, the 5th of March reads 3月5日, not 03月05日.
     */
    private String getTodayText() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "年" + month + "月" + day + "日";
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into the layout's title view rather than the window title. The view is bound in the
     * constructor, so the null check only guards a failed lookup.
     */
    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
