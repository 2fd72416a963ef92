/*
 * Subclasses give each item its label, checked state and tap handling. setData stores the list,
 * and show rebuilds one row per item every time, so the marks follow the items' current state.
 * setData must be called before show, since show walks the list.
 */
package com.elmenix.growthbox.dvdbusiness.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;

import java.util.List;

/**
 * Bottom list of options of ShutDownDialog and SoundEffectDialog; the checked option is marked,
 * a tap closes the dialog and reports the option.
 */
abstract class OptionListDialog<T> extends BaseDialog {

    private LinearLayout optionList;
    private List<T> data;

    OptionListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option_list);
        // Placing the window at the bottom and stretching it to full width makes the dialog a
        // bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionList = (LinearLayout) findViewById(R.id.ll_option_list);
        findViewById(R.id.tv_option_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public void show() {
        // super.show comes first because it runs onCreate on the first show, and that is where
        // optionList gets assigned.
        super.show();
        // Clearing first keeps a second show from appending the rows again.
        optionList.removeAllViews();
        for (final T item : data) {
            View row = View.inflate(getContext(), R.layout.item_popupwindow_dvd, null);
            TextView option = (TextView) row.findViewById(R.id.tv_selection);
            option.setText(getText(item));
            option.setTextColor(getContext().getResources().getColor(isChecked(item) ? R.color.base_indicator_bar : R.color.base_title_text));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is already closing when the subclass hears of the choice.
                    dismiss();
                    onOptionSelected(item);
                }
            });
            optionList.addView(row);
        }
    }

    protected abstract String getText(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void onOptionSelected(T item);
}
