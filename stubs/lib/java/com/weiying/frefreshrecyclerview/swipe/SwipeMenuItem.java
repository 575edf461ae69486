/*
 * Stand-in for the FRefreshRecyclerView library's swipe-menu button (SwipeMenuItem), written for
 * this app: a text button of the given colours and size (pixels, or a ViewGroup.LayoutParams
 * constant; by default as wide as its text and as high as the row). The context is not needed.
 */
package com.weiying.frefreshrecyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class SwipeMenuItem {
    int backgroundColor = Color.GRAY;
    String text = "";
    int textColor = Color.WHITE;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
