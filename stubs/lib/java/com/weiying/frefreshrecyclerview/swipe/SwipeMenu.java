/*
 * Stand-in for the FRefreshRecyclerView library's swipe menu (SwipeMenu), written for this app:
 * the items of one side of a row's menu, in order.
 */
package com.weiying.frefreshrecyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    /** direction of the menu revealed by swiping right (it sits left of the row). */
    public static final int LEFT_DIRECTION = 1;
    /** direction of the menu revealed by swiping left (it sits right of the row). */
    public static final int RIGHT_DIRECTION = -1;

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
