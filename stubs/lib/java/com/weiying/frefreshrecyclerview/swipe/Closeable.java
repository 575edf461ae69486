/*
 * Stand-in for the FRefreshRecyclerView library's swipe-menu row handle (Closeable), written for
 * this app: what OnSwipeMenuItemClickListener gets to close the row's menu.
 */
package com.weiying.frefreshrecyclerview.swipe;

public interface Closeable {
    /** Closes the row's open menu. */
    void smoothCloseMenu();
}
