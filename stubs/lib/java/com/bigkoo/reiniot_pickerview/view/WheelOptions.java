/*
 * Stand-in for the option wheels of the (reiniot fork of the) Android-PickerView library
 * (WheelOptions), written for this app as the engine of view.RennerixPickerView.
 * new WheelOptions(LinearLayout) puts two wheels (android.widget.NumberPicker, weight 1 each)
 * into that layout. setPicker fills them: the first with options1, the second with
 * options2.get(first wheel's position) when linked (else options2.get(0)). Whenever a wheel is
 * turned, and when setCurrentItems moves them, OnWheelSelectedListener.wheelSelected gets the
 * positions of both wheels (op3 is always -1: there is no third wheel).
 */
package com.bigkoo.reiniot_pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class WheelOptions {
    public interface OnWheelSelectedListener {
        void wheelSelected(int op1, int op2, int op3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<String> options1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2 = new ArrayList<>();
    private boolean linkage;
    private boolean cyclic1;
    private boolean cyclic2;
    private OnWheelSelectedListener listener;

    public WheelOptions(LinearLayout wheels) {
        wheel1 = addWheel(wheels);
        wheel2 = addWheel(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) fill(wheel2, second(newVal), wheel2.getValue(), cyclic2);
                report();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                report();
            }
        });
    }

    private static NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setOnWheelSelectedListener(OnWheelSelectedListener listener) {
        this.listener = listener;
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.linkage = linkage;
        fill(wheel1, options1, 0, cyclic1);
        fill(wheel2, second(0), 0, cyclic2);
    }

    /** Whether each wheel runs round from its last option to its first; the third has no wheel here. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    /** Moves the wheels to these positions (clamped to the options) and reports them. */
    public void setCurrentItems(int option1, int option2) {
        fill(wheel1, options1, option1, cyclic1);
        fill(wheel2, second(wheel1.getValue()), option2, cyclic2);
        report();
    }

    private ArrayList<String> second(int position1) {
        if (options2 == null || options2.isEmpty()) return new ArrayList<>();
        return options2.get(linkage ? Math.min(position1, options2.size() - 1) : 0);
    }

    private static void fill(NumberPicker wheel, ArrayList<String> options, int position, boolean cyclic) {
        int size = options == null ? 0 : options.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, size - 1));
        if (size > 0) wheel.setDisplayedValues(options.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(position, size - 1)));
        wheel.setWrapSelectorWheel(cyclic);
    }

    private void report() {
        if (listener != null) listener.wheelSelected(wheel1.getValue(), wheel2.getValue(), -1);
    }
}
