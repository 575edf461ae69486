/*
 * Stand-in for the FRefreshRecyclerView library's swipe-menu factory (SwipeMenuCreator), written
 * for this app: called each time a row is bound, to fill that row's left and right menus.
 */
package com.weiying.frefreshrecyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
