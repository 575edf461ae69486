/*
 * Builds a full-width popup around three NumberPickers for year, month and day. Each picker keeps
 * its unit suffix as its tag, which setRange reads to label every value, so the tag must be set
 * before a range is given. Changing the year or month recomputes the day range from the real month
 * length, and the confirm button reads all three values at click time.
 */
package com.rennerix.client_v1.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.rennerix.client_v1.R;

import java.util.Calendar;

/**
 * Popup for picking a date (year, month, day), opened from the bottom of the message list. On
 * confirm the listener gets each value followed by its one-character unit, e.g. "2024年", "3月",
 * "9日"; cancel just closes the popup. It starts on today's date.
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {

    /** How many years back from the current one can be picked. */
    private static final int YEARS_BACK = 10;

    private final Context mContext;
    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private final NumberPicker npDay;
    private OnBirthListener onBirthListener;

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    public ChangeDatePopwindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Eleven years are offered, from ten before the current year up to it, and the picker
        // starts on the current year.
        npYear = initPicker(view, R.id.np_year, year - YEARS_BACK, year, year, R.string.msg_year_suffix);
        // Calendar months count from 0, hence the +1 for a 1 to 12 range.
        npMonth = initPicker(view, R.id.np_month, 1, 12, today.get(Calendar.MONTH) + 1, R.string.msg_month_suffix);
        npDay = initPicker(view, R.id.np_day, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
                today.get(Calendar.DAY_OF_MONTH), R.string.msg_day_suffix);
        // The day picker has no listener, because a new day changes no other range.
        npYear.setOnValueChangedListener(this);
        npMonth.setOnValueChangedListener(this);

        view.findViewById(R.id.btn_date_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_date_confirm).setOnClickListener(this);
    }

    private NumberPicker initPicker(View root, int id, int min, int max, int value, int suffixRes) {
        NumberPicker picker = (NumberPicker) root.findViewById(id);
        picker.setTag(mContext.getString(suffixRes));
        setRange(picker, min, max);
        picker.setValue(value);
        // Without wrapping, scrolling past the last day stops there instead of jumping back to 1.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus stops the picker's text field from taking focus and opening
        // the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /** min..max, each shown with the picker's suffix (its tag); the value is clamped to the range. */
    private static void setRange(NumberPicker picker, int min, int max) {
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + (String) picker.getTag();
        }
        // The old labels are dropped before the range moves, since a range growing from 28 to 31
        // days would otherwise be shown with a 28-entry array.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
    }

    /** Keeps the day within the picked month. */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Example: picking month 2 of a non-leap year gives 28, and a chosen day of 31 is clamped
        // to 28.
        setRange(npDay, 1, daysInMonth(npYear.getValue(), npMonth.getValue()));
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps a lenient Calendar from rolling into the next month, as a 31st would with
        // month 2; clear drops the current time fields.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        onBirthListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel, and confirm with no listener set, only dismiss the popup.
        if (v.getId() == R.id.btn_date_confirm && onBirthListener != null) {
            onBirthListener.onClick(npYear.getValue() + mContext.getString(R.string.msg_year_suffix),
                    npMonth.getValue() + mContext.getString(R.string.msg_month_suffix),
                    npDay.getValue() + mContext.getString(R.string.msg_day_suffix));
        }
        dismiss();
    }
}
