/*
 * Draws a draggable, zoomable time ruler for recorded video. The upper half shows mTime in a box.
 * The lower half shows labelled ticks, translucent bars for snippets, and a red line for mTime.
 * Every time and position conversion uses one scale: intervalWidth dp per tick and intervalMinute
 * minutes per tick, with mTime fixed at the horizontal center. Drags shift mTime and inCrease or
 * reduce change the scale. Each change calls invalidate, so onDraw re-derives all positions, and
 * on finger lift a time inside the snippets' span goes to the listener as a string.
 */
package com.rennerix.client_v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.Utils;
import com.rennerix.client_v1.new_bean.PlayListRes;
import com.rennerix.client_v1.util.ConvertUtils;
import com.rennerix.client_v1.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineView extends View {
    private final float interval02Minute = 0.2f;//0.2分钟 12秒
    private final float interval1Minute = 1; //1分钟
    private final float interval2Minute = 2; //2分钟
    private final float interval12Minute = 12; //12分钟
    private final float interval24Minute = 24; //24分钟
    private final float interval48Minute = 48;
    private final int TYPE_02 = 0;
    private final int TYPE_1 = 1;
    private final int TYPE_2 = 2;
    private final int TYPE_12 = 3;
    private final int TYPE_24 = 4;
    private final int TYPE_48 = 5;
    /**
     * Maps each TYPE_ level to its minutes per tick; it is filled by initScaleRank in the
     * constructor and read whenever type changes.
     */
    private Map<Integer, Float> scale = new HashMap<>();
    /**
     * Opaque payload exposed through getData and setData; nothing in this class draws or reads it.
     */
    private Object data;
    /**
     * Zoom level index, kept within TYPE_02..TYPE_48; it must stay in step with intervalMinute and
     * picks the labelled tick spacing in drawLine.
     */
    private int type = TYPE_48; //视图类型
    private float intervalMinute = interval48Minute;//每格代表的分钟数
    /**
     * Gap between ticks in dp; together with intervalMinute it fixes the pixels-per-second scale.
     */
    private int intervalWidth = 12;
    private int mHeight;
    private int mWidth;
    Paint paint = new Paint();
    /**
     * Last touch x; each move converts only the distance since this point, so the updates are
     * incremental.
     */
    private float mStartX = 0;
    private Date mTime = new Date(); //当前时间
    private List<PlayListRes.Snippet> videoInfos = new ArrayList<>(); //在线录像集合
    private String TAG = "Test";

    private int mCenterlineColor = Color.RED;
    private int mBgColor = Color.WHITE;
    private int mTextColor = Color.BLACK;
    private int mVideoColor = 0x770000FF;
    private int mLineColor = Color.GRAY;
    private int mTextSize;

    /**
     *  accroading to timestamp to limit call back
     */
    private TimeLineTouchListener timeLineTouchListener;

    /**
     * Replaces the snippet list and redraws; a null or empty list is ignored, so the old snippets
     * stay on screen.
     */
    public void addSnippet(List<PlayListRes.Snippet> snippets) {
        if (snippets != null && snippets.size() > 0) {
            videoInfos.clear();
            videoInfos.addAll(snippets);
            invalidate();
        }
    }

    /**
     * Returns the live list, so changes made through it affect drawing and getStart/getEnd.
     */
    public List<PlayListRes.Snippet> getVideoInfos() {
        return videoInfos;
    }

    private void initScaleRank() {
        scale.put(TYPE_02, interval02Minute);
        scale.put(TYPE_1, interval1Minute);
        scale.put(TYPE_2, interval2Minute);
        scale.put(TYPE_12, interval12Minute);
        scale.put(TYPE_24, interval24Minute);
        scale.put(TYPE_48, interval48Minute);
    }

    /**
     * Zooms in one level toward fewer minutes per tick; it returns false at TYPE_02 without
     * redrawing.
     */
    public boolean inCrease() {
        if (type - 1 >= TYPE_02) {
            type--;
            intervalMinute = scale.get(type);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Zooms out one level; it returns false once TYPE_48, 48 minutes per tick, is reached.
     */
    public boolean reduce() {
        if (type + 1 <= TYPE_48) {
            type++;
            intervalMinute = scale.get(type);
            invalidate();
            return true;
        }
        return false;
    }

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The scale map must be filled here, before any zoom call reads it.
     */
    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = ConvertUtils.sp2px(getContext(), 15);
        initScaleRank();
    }

    public Object getData() {
        return data;
    }

    public TimeLineView setData(Object data) {
        this.data = data;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = getHeight();
        mWidth = getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both axes use the same rule, so under an exact spec the view is at least 80 dp each way.
        mHeight = measureVideoLine(heightMeasureSpec);
        mWidth = measureVideoLine(widthMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY gives the larger of the size and 80 dp; AT_MOST ignores the limit and gives 80 dp;
     * UNSPECIFIED falls through to 0.
     */
    private int measureVideoLine(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = Math.max(size, ConvertUtils.dp2px(getContext(), 80));
                break;
            case MeasureSpec.AT_MOST:
                result = ConvertUtils.dp2px(getContext(), 80);
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Returning true for ACTION_DOWN is what makes the view receive the later move and up
            // events.
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A rightward drag gives a positive delta, which moves mTime earlier so the
                // content follows the finger. Example: at 1 minute per tick with 12 dp as 36 px, a
                // 60 px drag is 100 s.
                long t = getTimeByDistance(event.getX() - mStartX);
                mStartX = event.getX();
                mTime.setTime(mTime.getTime() - t);
                invalidate();
                // The listener fires only on lift and only when mTime lies within
                // getStart..getEnd.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(isTimeValidate(mTime.getTime()) && timeLineTouchListener != null){
                        timeLineTouchListener.onTouch(Utils.stampToDate(mTime.getTime()));
                    }
                }
                break;
        }
        return true;
    }

    public void setOnTimeLineTouchListener(TimeLineTouchListener timeLineTouchListener) {
        this.timeLineTouchListener = timeLineTouchListener;
    }

    /**
     * Keeps this Date instance; later drags change it in place with setTime, so the caller's
     * object moves too.
     */
    public void setCurrentTime(Date time){
        this.mTime = time;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(2);
        paint.reset();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, mHeight / 2,mWidth,mHeight,paint);
        paint.setColor(getContext().getResources().getColor(R.color.red));
        canvas.drawLine(mWidth / 2, mHeight / 2, mWidth / 2, mHeight, paint);
        String date = DateUtils.formatDate(mTime, "yyyy-MM-dd HH:mm:ss");
        paint.measureText(date);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1C86EE"));
        // The box is inset by a fifth of the width plus 50 px on each side and spans from a fifth
        // of the height down to the middle.
        RectF re1 = new RectF(mWidth / 5 + 50, mHeight / 5, mWidth - mWidth / 5 - 50, mHeight / 2);
        canvas.drawRect(re1, paint);
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setTextSize(mTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves the baseline so the text's vertical middle sits on the box center. Example: top
        // -20 and bottom 5 give dis 7.5.
        float dis = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLineY = re1.centerY() + dis;
        canvas.drawText(date, re1.centerX(), baseLineY, paint);
        paint.reset();
        paint.setColor(Color.parseColor("#8BC34A"));
        // Alpha is set after setColor because setColor also replaces alpha; 50 of 255 keeps the
        // bars translucent.
        paint.setAlpha(50);
        for (PlayListRes.Snippet snippet : videoInfos) {
            long start = snippet.getStart();
            long end = snippet.getEnd();
            // Snippets without a positive length are skipped.
            if (end <= start) {
                continue;
            }
            float x = getXByTime(snippet.getStart());
            float x2 = getXByTime(snippet.getEnd());
            if (x2 > 0 || x2 > mWidth) {
                // Clamps to the visible width so a partly visible snippet is drawn only up to the
                // edge.
                x = x < 0 ? 0 : x;
                x2 = x2 > mWidth ? mWidth : x2;
                // Bars fill from the middle line down to three quarters of the height.
                canvas.drawRect(x, mHeight / 2, x2, mHeight * 3 / 4, paint);
            }
        }
        paint.setColor(Color.BLACK);
        canvas.drawLine(0,mHeight / 2,mWidth,mHeight / 2,paint);
        // Two passes lay ticks leftward, then rightward, from the center line.
        drawLine(canvas, paint, mTime.getTime(), mWidth / 2, true);
        drawLine(canvas, paint, mTime.getTime(), mWidth / 2, false);

    }

    /**
     * Draws the next tick beyond x in one direction, then recurses from it. The first call snaps
     * to the nearest interval boundary. Later calls get a boundary time, take the a == 0 branch
     * and step one tick width each. Recursion ends when a tick would fall outside 0..mWidth.
     */
    private void drawLine(Canvas canvas, Paint paint, long time, float x, boolean reverse) {
        paint.reset();
        paint.setColor(mLineColor);
        long m = (long) (intervalMinute * 60 * 1000);
        long a = time % m;
        long t;
        float x1;
        float dp = ConvertUtils.dp2px(getContext(), intervalWidth);
        // On a boundary already, the next tick is one whole interval and one tick width away.
        if (a == 0) {
            t = reverse ? time - m : time + m;
            x1 = reverse ? x - dp : x + dp;
        } else {
            // Example at 1 minute per tick and 0.6 px/s: time 10:00:45 gives a = 45 s. Leftward, t
            // = 10:00:00 sits 27 px left; rightward, t = 10:01:00 sits 9 px right.
            t = time - a;
            if (!reverse) {
                t = t + m;
            }
            long offsetMillis = reverse ? a : m - a;
            float pxPerSecond = dp / (intervalMinute * 60);
            // The long division keeps whole seconds before scaling to pixels.
            float offsetPx = offsetMillis / 1000 * pxPerSecond;
            x1 = reverse ? x - offsetPx : x + offsetPx;
        }

        if (x1 < 0 || x1 > mWidth) {
            return;
        }

        // Labelled tick spacing for each zoom level, from 1 minute at TYPE_02 to 4 hours at
        // TYPE_48.
        int majorTickMillis = 0;

        switch (type) {
            case TYPE_1:
                majorTickMillis = 1000 * 60 * 5;
                break;
            case TYPE_2:
                majorTickMillis = 1000 * 60 * 10;
                break;
            case TYPE_12:
                majorTickMillis = 1000 * 60 * 60;
                break;
            case TYPE_24:
                majorTickMillis = 1000 * 60 * 60 * 2;
                break;
            case TYPE_48:
                majorTickMillis = 1000 * 60 * 60 * 4;
                break;
            case TYPE_02:
                majorTickMillis = 1000 * 60;
                break;
        }

        // Only ticks on a majorTickMillis boundary are major. Those are drawn at full quarter
        // height and labelled; the rest get half height. Example: at TYPE_12, only whole hours are
        // labelled.
        long l = t % majorTickMillis;

        int tickHeight = mHeight / 2 / 2;
        if (l != 0) {
            tickHeight = tickHeight / 2;
        }
        canvas.drawLine(x1, mHeight / 2, x1, mHeight / 2 + tickHeight, paint);
        // Only a full-height tick gets a label.
        if (tickHeight == mHeight / 2 / 2) {
            Date currentItemDate = new Date(t);
            paint.setTextSize(28);
            // The label is shifted left by half the width of an H:00 string.
            float hourWidth = paint.measureText(currentItemDate.getHours() + ":00");
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float height = metrics.bottom - metrics.top;
            paint.setColor(Color.BLACK);
            String date;
            // Below 12 minutes per tick the label shows minutes padded to two digits; coarser
            // levels show whole hours.
            if (intervalMinute < 12) {
                int min = currentItemDate.getMinutes();
                if (min < 10) {
                    date = currentItemDate.getHours() + ":" + "0" + min;
                } else {
                    date = currentItemDate.getHours() + ":" + currentItemDate.getMinutes();
                }
            } else {
                date = currentItemDate.getHours() + ":00";
            }
            // The label sits below the quarter-height tick by one font height plus 10 px.
            canvas.drawText(date, x1 - hourWidth / 2, mHeight / 2 + mHeight / 4 + height + 10, paint);
        }
        // Passes this tick's time and x, so the next call continues from this boundary.
        drawLine(canvas, paint, t, x1, reverse);
    }

    /**
     * Maps a timestamp to x with mTime at the center, truncating seconds by integer division.
     * Example: at 0.6 px/s, 100 s after mTime lands 60 px right of center.
     */
    private float getXByTime(long time) {
        float itemDistance = ConvertUtils.dp2px(getContext(), intervalWidth); //分钟图 1分钟的距离 2格的距离
        float pxPerSecond = itemDistance / (intervalMinute * 60);
        long seconds = (time - mTime.getTime()) / 1000;
        return mWidth / 2f + (seconds * pxPerSecond);
    }

    /**
     * Inverse of getXByTime, rounded to whole seconds and returned in milliseconds.
     */
    private int getTimeByDistance(float distance) {
        float itemDistance = ConvertUtils.dp2px(getContext(), intervalWidth);
        float pxPerSecond = itemDistance / (intervalMinute * 60);
        int seconds = Math.round(distance / pxPerSecond);
        return seconds * 1000;
    }

    public void setDuration(long start, long end) {
    }

    /**
     * Takes the earliest time from the first snippet, so it relies on the list being in time
     * order; it returns 0 with no snippets.
     */
    public long getStart() {
        if (videoInfos != null && videoInfos.size() > 0) {
            return videoInfos.get(0).getStart();
        }
        return 0;
    }

    /**
     * Takes the latest time from the last snippet's end.
     */
    public long getEnd() {
        if (videoInfos != null && videoInfos.size() > 0) {
            return videoInfos.get(videoInfos.size() - 1).getEnd();
        }
        return 0;
    }

    /**
     * Inclusive check against the whole snippet span, so gaps between snippets still pass; with no
     * snippets only 0 passes.
     */
    public boolean isTimeValidate(long time){
        return time >= getStart() && time <= getEnd();
    }

    /**
     * Receives the time, formatted by Utils.stampToDate, when a drag ends inside the recorded
     * span.
     */
    public interface TimeLineTouchListener {
        void onTouch(String time);
    }

}
