/*
 * Stand-in for the FRefreshRecyclerView library's swipe-menu click listener
 * (OnSwipeMenuItemClickListener), written for this app. adapterPosition is the row's position in
 * the app's adapter (header views not counted); menuPosition the item's index in its menu;
 * direction SwipeMenu.RIGHT_DIRECTION for the right menu, SwipeMenu.LEFT_DIRECTION for the left.
 */
package com.weiying.frefreshrecyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
