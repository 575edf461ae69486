/*
 * Builds a vertical layout of a centred title TextView over an empty horizontal row that is handed
 * to WheelOptions. Each public method passes its arguments straight on to WheelOptions, so the
 * option lists, cyclic flags, selection and selection listener all live there.
 */
package com.rennerix.client_v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.reiniot_pickerview.view.WheelOptions;

import java.util.ArrayList;

/**
 * An inline option picker: an optional title above the option wheels (WheelOptions).
 */
public class RennerixPickerView extends LinearLayout {
    private final TextView mTitle;
    private final WheelOptions mWheelOptions;

    public RennerixPickerView(Context context) {
        this(context, null);
    }

    public RennerixPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWheelOptions = new WheelOptions(wheels);
    }

    public void setTitleVisble(boolean visible) {
        // GONE, not INVISIBLE, so a hidden title takes no space above the wheels.
        mTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnWheelSelectedListener(WheelOptions.OnWheelSelectedListener listener) {
        mWheelOptions.setOnWheelSelectedListener(listener);
    }

    /**
     * The option lists and the linkage flag reach WheelOptions unchanged; this view keeps no
     * reference to them.
     */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        mWheelOptions.setPicker(options1, options2, linkage);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    /**
     * Both values are passed to WheelOptions.setCurrentItems as the current items.
     */
    public void setSelectOptions(int option1, int option2) {
        mWheelOptions.setCurrentItems(option1, option2);
    }
}
