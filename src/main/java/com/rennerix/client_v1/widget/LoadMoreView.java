/*
 * Builds the footer in code: a centred horizontal row with 12 dp padding, a 20 dp square spinner,
 * then the loading text in the gray colour.
 */
package com.rennerix.client_v1.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.util.ConvertUtils;

/**
 * Footer of the message list (FamiliarRefreshRecyclerView.setLoadMoreView): a small spinner and
 * "loading" text, shown after the last row while more pages may follow.
 */
public class LoadMoreView extends LinearLayout {

    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same 12 dp value pads the row and separates the text from the spinner; at density 3
        // it is 36 px.
        int pad = ConvertUtils.dp2px(context, 12);
        setPadding(pad, pad, pad, pad);

        int size = ConvertUtils.dp2px(context, 20);
        // The default ProgressBar style is an indeterminate spinner, sized here to 20 dp.
        addView(new ProgressBar(context), new LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText(R.string.msg_loading);
        text.setTextColor(ContextCompat.getColor(context, R.color.gray_clr));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(text, lp);
    }
}
