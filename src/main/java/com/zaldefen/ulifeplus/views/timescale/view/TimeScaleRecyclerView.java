/*
 * A horizontal time ruler for playback: one cell per scale unit, with tick labels, recordings
 * drawn as a wide bar and events as a narrow one. The time under the centre line is the current
 * time. setTime moves the ruler (not while the user drags it); when a user drag comes to rest the
 * listener gets the new time, and onRefresh when it rests at the start of the range.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleConfig;
import com.zaldefen.ulifeplus.views.timescale.model.TimeScaleRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows a horizontally scrolling time ruler: each adapter item is one cell covering
 * config.getUnitSeconds() seconds in config.getUnitWidth() pixels, and half-width padding on each
 * side lets the first and last cells reach the centre line. setTime turns a time into a pixel
 * offset through config.offsetOf and scrolls to the matching cell and remainder, and getTime
 * reverses this from the first visible cell's position and left edge. onScrollStateChanged tracks
 * a user drag: while it lasts setTime is ignored, and when it rests the listener is told. Every
 * cell clips the record and event spans to its own window and draws them with the view's one
 * shared paint.
 */
public class TimeScaleRecyclerView extends RecyclerView {
    /** horizontalType values: the drag moved to an earlier or to a later time. */
    public static final int SCROLL_BACKWARD = 0;
    public static final int SCROLL_FORWARD = 1;

    /**
     * Called only after a user drag comes to rest, not after setTime.
     */
    public interface TimeChangeListener {
        /**
         * diff is the signed number of seconds between the time when the drag began and nextTime;
         * a diff of 0 is reported as SCROLL_FORWARD.
         */
        void onTimeChanged(int horizontalType, long nextTime, long diff);

        /**
         * Called right after onTimeChanged when the resting time is at or before
         * config.getStartTime().
         */
        void onRefresh();
    }

    private final LinearLayoutManager layoutManager;
    /**
     * Shared by dispatchDraw and every CellView, so each drawer sets its colour and stroke width
     * before drawing instead of relying on what the last one left.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Formats each cell's start in the default time zone, matching the local-midnight start built
     * in the constructor.
     */
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm");
    private TimeScaleConfig config;
    private List<TimeScaleRecord> records = new ArrayList<>();
    private List<TimeScaleRecord> events = new ArrayList<>();
    private TimeChangeListener timeChangeListener;
    /**
     * Set on the first DRAGGING state and cleared on IDLE, so it stays true while a fling settles;
     * setTime returns early while it is true.
     */
    private boolean userScrolling;
    private long dragStartTime;
    /**
     * Last time given to setTime or reached by a drag; getTime returns it when no cell is laid
     * out, and onSizeChanged applies it again.
     */
    private long currentTime;

    public TimeScaleRecyclerView(Context context) {
        this(context, null);
    }

    public TimeScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Lets cells draw inside the half-width padding set in onSizeChanged, so the ends of the
        // range stay visible under the centre line.
        setClipToPadding(false);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        // Dividing by 1000 gives whole seconds and drops the millisecond field, which the three
        // set calls leave untouched.
        long start = day.getTimeInMillis() / 1000;
        // The default range runs from today's local midnight to 24 hours later, with 600 and a
        // width of 60dp converted to pixels.
        config = new TimeScaleConfig(start, start + 24 * 3600, 600,
                (int) (60 * getResources().getDisplayMetrics().density));
        currentTime = start;
        setAdapter(new CellAdapter());
    }

    public void setTimeChangeListener(TimeChangeListener listener) {
        this.timeChangeListener = listener;
    }

    public TimeScaleConfig getConfig() {
        return config;
    }

    /**
     * Changes the range or zoom; the current time stays under the centre line.
     */
    public void setConfig(TimeScaleConfig config) {
        // Read before config is replaced, because getTime converts pixels through the old unit
        // width and timeAt.
        long time = getTime();
        this.config = config;
        getAdapter().notifyDataSetChanged();
        setTime(time);
    }

    public void setRecords(List<TimeScaleRecord> records, List<TimeScaleRecord> events) {
        // Null lists become empty so that drawSpans and findRecord can iterate without checks;
        // non-null lists are kept by reference, so later changes by the caller show up on the next
        // bind.
        this.records = records != null ? records : new ArrayList<TimeScaleRecord>();
        this.events = events != null ? events : new ArrayList<TimeScaleRecord>();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Puts time under the centre line; ignored while the user is moving the ruler.
     */
    public void setTime(long time) {
        if (userScrolling) {
            return;
        }
        // Stored before scrolling so that getTime still returns this time while no cell is laid
        // out yet.
        currentTime = time;
        long offset = config.offsetOf(time);
        int unitWidth = config.getUnitWidth();
        // Splits the pixel offset into a cell index and a remainder: with an offset of 150 and a
        // unit width of 90, cell 1 is placed 60 px left of the padding edge, which is the centre
        // line.
        layoutManager.scrollToPositionWithOffset((int) (offset / unitWidth), (int) -(offset % unitWidth));
    }

    /**
     * The time under the centre line, in seconds.
     */
    public long getTime() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = position == NO_POSITION ? null : layoutManager.findViewByPosition(position);
        if (first == null) {
            return currentTime;
        }
        // Reverses setTime: cell 1 of width 90 with left padding 180 and a left edge at 120 gives
        // 90 + 180 - 120 = 150 px.
        long offset = (long) position * config.getUnitWidth() + getPaddingLeft() - first.getLeft();
        return config.timeAt(offset);
    }

    /**
     * The record covering time, else the first one starting after it, else null.
     */
    public TimeScaleRecord findRecord(long time) {
        // A linear scan: the first record in list order that contains the time wins; otherwise the
        // earliest later start is kept, and ties keep the earlier list entry because the
        // comparison is strict. An empty list gives null.
        TimeScaleRecord next = null;
        for (TimeScaleRecord record : records) {
            if (record.contains(time)) {
                return record;
            }
            if (record.getStartTime() > time && (next == null || record.getStartTime() < next.getStartTime())) {
                next = record;
            }
        }
        return next;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Left and right padding add up to the full width even when it is odd: 361 gives 180 and
        // 181.
        setPadding(w / 2, 0, w - w / 2, 0);
        // Offset 0 now lands at the new padding edge, so the current time is scrolled into place
        // again; this does nothing during a drag.
        setTime(currentTime);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The !userScrolling check keeps the first start time when the ruler is grabbed again
        // while it is still settling.
        if (state == SCROLL_STATE_DRAGGING && !userScrolling) {
            userScrolling = true;
            dragStartTime = getTime();
        } else if (state == SCROLL_STATE_IDLE && userScrolling) {
            userScrolling = false;
            currentTime = getTime();
            if (timeChangeListener != null) {
                // For example, a drag from 3600 to 3000 gives a diff of -600 and SCROLL_BACKWARD.
                long diff = currentTime - dragStartTime;
                timeChangeListener.onTimeChanged(diff < 0 ? SCROLL_BACKWARD : SCROLL_FORWARD, currentTime, diff);
                if (currentTime <= config.getStartTime()) {
                    timeChangeListener.onRefresh();
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the centre line lies over the cells; the stroke width set
        // here is reset to 1 by each cell before it draws.
        super.dispatchDraw(canvas);
        paint.setColor(0xFFFF3B30);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }

    private void drawSpans(Canvas canvas, List<TimeScaleRecord> spans, long cellStart, float top, float bottom) {
        // Each span is clipped to [cellStart, cellEnd): with 600-second, 60 px cells (0.1 px/s), a
        // span from 100 to 1000 drawn in the cell starting at 600 runs from x 0 to 40. Spans
        // outside the cell, and spans of zero length, fail from < to and are not drawn.
        long cellEnd = cellStart + config.getUnitSeconds();
        float pxPerSecond = config.getUnitWidth() / (float) config.getUnitSeconds();
        for (TimeScaleRecord span : spans) {
            long from = Math.max(span.getStartTime(), cellStart);
            long to = Math.min(span.getEndTime(), cellEnd);
            if (from < to) {
                canvas.drawRect((from - cellStart) * pxPerSecond, top, (to - cellStart) * pxPerSecond, bottom, paint);
            }
        }
    }

    /**
     * One scale unit: ticks at its start and middle, the start's clock time, and the spans in it.
     */
    private class CellView extends View {
        /**
         * Start of this cell in seconds, set on every bind.
         */
        long cellStart;

        CellView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int h = getHeight();
            float w = getWidth();
            paint.setStrokeWidth(1);
            paint.setColor(0xFF9ED3FF);
            // Records fill 35-75% of the height and events 75-85%, below the ticks and the label,
            // which sits on a baseline at 30%.
            drawSpans(canvas, records, cellStart, h * 0.35f, h * 0.75f);
            paint.setColor(0xFFFF9500);
            drawSpans(canvas, events, cellStart, h * 0.75f, h * 0.85f);
            paint.setColor(0xFF888888);
            canvas.drawLine(0, 0, 0, h * 0.3f, paint);
            canvas.drawLine(w / 2, 0, w / 2, h * 0.15f, paint);
            // The cell start is in seconds; Date needs milliseconds.
            canvas.drawText(labelFormat.format(new Date(cellStart * 1000)), 4, h * 0.3f, paint);
        }
    }

    private class CellAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The empty body is there only because ViewHolder is abstract.
            return new ViewHolder(new CellView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CellView cell = (CellView) holder.itemView;
            // Set on every bind so that recycled cells take a new unit width after setConfig.
            cell.setLayoutParams(new LayoutParams(config.getUnitWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            // The long cast keeps position times unit seconds from overflowing int.
            cell.cellStart = config.getStartTime() + (long) position * config.getUnitSeconds();
            cell.invalidate();
        }

        @Override
        public int getItemCount() {
            return config.getUnitCount();
        }
    }
}
