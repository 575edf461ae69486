/*
 * Touch handling is split in two. onInterceptTouchEvent records the down point, the row under it
 * and that row's hidden width, and takes over the gesture once startSwipe sees a horizontal drag.
 * onTouchEvent then scrolls the row's content and, on release, snaps it fully open or closed. At
 * most one row is open, held in mOpenRow, and it is closed when a gesture starts on another row or
 * when it leaves the window. The delete listener is attached only while a row is open.
 */
package com.rennerix.client_v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerix.client_v1.R;

/**
 * A RecyclerView whose rows (layout item_linear) slide left to reveal {@code ll_hidden}; a tap on
 * its {@code tv_item_delete} reports the row through {@link OnRightClickListener}.
 */
public class SwipeRecyclerView extends RecyclerView {

    public interface OnRightClickListener {
        void onRightClick(int position, String id);
    }

    private OnRightClickListener mRightClickListener;
    private final int mTouchSlop;
    private View mTouchRow;
    private View mOpenRow;
    /**
     * Width of the touched row's ll_hidden, read on each down; it is 0 when there is none, which
     * blocks any swipe.
     */
    private int mHiddenWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mSwiping;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightClickListener(OnRightClickListener listener) {
        mRightClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mSwiping = false;
                mTouchRow = findChildViewUnder(x, y);
                // Touching the open row leaves it open, so its delete view can be tapped.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    close(mOpenRow);
                }
                View hidden = mTouchRow == null ? null : mTouchRow.findViewById(R.id.ll_hidden);
                mHiddenWidth = hidden == null ? 0 : hidden.getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the row's children, so later
                // moves arrive in onTouchEvent.
                if (startSwipe(e)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // rows that take no touches leave the whole gesture to onTouchEvent, unintercepted
        if (!mSwiping && !(e.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(e))) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: scrollX 40, last x 300 and new x 280 give 60, which is then clamped to
                // 0..mHiddenWidth.
                int scroll = (int) (mTouchRow.getScrollX() + mLastX - e.getX());
                mTouchRow.scrollTo(Math.max(0, Math.min(mHiddenWidth, scroll)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                // With a 120 px hidden part, a release at scroll 61 opens the row and a release at
                // 60 closes it.
                if (mTouchRow.getScrollX() > mHiddenWidth / 2) {
                    open(mTouchRow);
                } else {
                    close(mTouchRow);
                }
                break;
        }
        return true;
    }

    /** A horizontal drag past the touch slop on a row that has a hidden part starts a swipe. */
    private boolean startSwipe(MotionEvent e) {
        float dx = Math.abs(e.getX() - mDownX);
        // The drag must beat both the slop and the vertical distance, so diagonal drags still
        // scroll the list.
        if (mHiddenWidth > 0 && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
            mSwiping = true;
            mLastX = e.getX();
        }
        return mSwiping;
    }

    private void open(final View row) {
        row.scrollTo(mHiddenWidth, 0);
        mOpenRow = row;
        row.findViewById(R.id.tv_item_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read before closing. The id is getItemId as text, and an adapter
                // without its own ids gives "-1".
                int position = getChildAdapterPosition(row);
                close(row);
                if (mRightClickListener != null && position != NO_POSITION) {
                    mRightClickListener.onRightClick(position, String.valueOf(getAdapter().getItemId(position)));
                }
            }
        });
    }

    private void close(View row) {
        row.scrollTo(0, 0);
        row.findViewById(R.id.tv_item_delete).setOnClickListener(null);
        if (mOpenRow == row) {
            mOpenRow = null;
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // A recycled row is scrolled back, so its next item does not appear swiped open.
        if (child.getScrollX() != 0) {
            close(child);
        }
    }
}
