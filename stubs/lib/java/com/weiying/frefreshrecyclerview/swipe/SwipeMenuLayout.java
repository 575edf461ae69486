/*
 * Part of the stand-in for the FRefreshRecyclerView library, written for this app: the row that
 * FamiliarRecyclerView makes when a SwipeMenuCreator is set. It holds the adapter's row view and,
 * outside its edges, the left and right menus (a TextView per SwipeMenuItem, carrying the item's
 * text). Dragging the row sideways slides a menu into view; on release it opens if more than half
 * of it shows, else closes. A tap on the row while a menu is open closes it. A menu button's click
 * goes to the MenuClickHandler.
 */
package com.weiying.frefreshrecyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuLayout extends ViewGroup implements Closeable {
    public interface MenuClickHandler {
        void onMenuItemClick(SwipeMenuLayout row, int menuPosition, int direction);
    }

    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final MenuClickHandler handler;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, View content, MenuClickHandler handler) {
        super(context);
        this.content = content;
        this.handler = handler;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        leftMenu = new LinearLayout(context);
        rightMenu = new LinearLayout(context);
        addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(rightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (content.getLayoutParams() == null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(content);
    }

    /** Closes the row and refills both menus from the creator for this adapter position. */
    public void bindMenus(SwipeMenuCreator creator, int position) {
        scrollTo(0, 0);
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, position);
        fill(leftMenu, left, SwipeMenu.LEFT_DIRECTION);
        fill(rightMenu, right, SwipeMenu.RIGHT_DIRECTION);
    }

    private void fill(LinearLayout menu, SwipeMenu items, final int direction) {
        menu.removeAllViews();
        for (int i = 0; i < items.items.size(); i++) {
            SwipeMenuItem item = items.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.onMenuItemClick(SwipeMenuLayout.this, menuPosition, direction);
                }
            });
            menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    @Override
    public void smoothCloseMenu() {
        // This stub snaps the row shut at once with scrollTo, with no animation, unlike the
        // library's SwipeMenuLayout, which scrolls the menu closed smoothly.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        content.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        int h = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        leftMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
        rightMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
        setMeasuredDimension(content.getMeasuredWidth(), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        content.layout(0, 0, w, h);
        leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, h);
        rightMenu.layout(w, 0, w + rightMenu.getMeasuredWidth(), h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                float x = ev.getX() + getScrollX();
                return getScrollX() != 0 && x >= 0 && x <= content.getWidth();
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int sx = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(-leftMenu.getWidth(), Math.min(rightMenu.getWidth(), sx)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int sx = getScrollX();
                if (!dragging) {
                    scrollTo(0, 0);
                } else if (sx > rightMenu.getWidth() / 2) {
                    scrollTo(rightMenu.getWidth(), 0);
                } else if (sx < -leftMenu.getWidth() / 2) {
                    scrollTo(-leftMenu.getWidth(), 0);
                } else {
                    scrollTo(0, 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
