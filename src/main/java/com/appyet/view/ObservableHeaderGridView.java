/*
 * addHeaderView wraps the header in a container that takes the grid's full inner width, and
 * setAdapter wraps the given adapter in HeaderAdapter. HeaderAdapter asks getHeaderCellCount on
 * every call, so the header row follows the current column count. Touch dispatch records the
 * scroll offset when the finger goes down and compares it when the finger lifts, and
 * onScrollChanged passes every offset change on with the current drag flags.
 */
package com.appyet.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.appyet.view.observablescrollview.ObservableScrollViewCallbacks;
import com.appyet.view.observablescrollview.ScrollState;
import com.appyet.view.observablescrollview.Scrollable;

/**
 * A GridView whose header fills its whole first row: with n columns, adapter positions 0 to n-1 are
 * that row (the header, then empty cells at its height) and item 0 is at position n. It reports
 * touches and scrolling to its ObservableScrollViewCallbacks.
 */
public class ObservableHeaderGridView extends GridView implements Scrollable {
    /**
     * Holds the header view; it stays null until addHeaderView, and then the grid shows no header
     * row.
     */
    public FrameLayout headerContainer;
    public ObservableScrollViewCallbacks callbacks;
    /**
     * Scroll offset at the last ACTION_DOWN, compared at ACTION_UP or ACTION_CANCEL to tell the
     * scroll direction.
     */
    public int downScrollOffset;
    /**
     * True from a down event until the next up or cancel, so scrolls after the finger lifts, such
     * as a fling, are reported with dragging false.
     */
    public boolean dragging;
    /**
     * Set at each down and cleared after the first scroll change that follows it.
     */
    public boolean firstScroll;

    public ObservableHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Forces the header to the grid's width less its left and right padding, instead
                // of the single column width the grid passes; e.g. a 960px grid with 16px padding
                // on each side gives 928px.
                View grid = ObservableHeaderGridView.this;
                int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        headerContainer.addView(view);
    }

    /**
     * The cells of the header row: the column count that the grid has measured (1 before that).
     */
    public int getHeaderCellCount() {
        // The max keeps at least one header cell whatever getNumColumns returns, e.g. before
        // measuring; with 3 columns the header row is positions 0 to 2, and with no header there
        // are no header cells.
        return headerContainer == null ? 0 : Math.max(getNumColumns(), 1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Because of the wrapping, getAdapter returns the HeaderAdapter, so positions seen by
        // click listeners and getItem include the header cells.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bookkeeping runs only while callbacks are set; the event is passed on to the grid in
        // every case.
        if (callbacks != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downScrollOffset = computeVerticalScrollOffset();
                dragging = true;
                firstScroll = true;
                callbacks.onDownMotionEvent();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                int offset = computeVerticalScrollOffset();
                // A larger offset at up means the content moved towards its end: down at 0 and up
                // at 300 gives UP, 300 then 0 gives DOWN, and equal offsets give STOP.
                callbacks.onUpOrCancelMotionEvent(offset > downScrollOffset ? ScrollState.UP
                        : offset < downScrollOffset ? ScrollState.DOWN : ScrollState.STOP);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // firstScroll is true only for the first change after each down, because it is cleared
            // right after.
            callbacks.onScrollChanged(computeVerticalScrollOffset(), firstScroll, dragging);
            firstScroll = false;
        }
    }

    /**
     * Puts the header row before the wrapped adapter's items.
     */
    public class HeaderAdapter extends BaseAdapter {
        public ListAdapter adapter;

        public HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            // With 3 columns and 5 items the count is 8 and item 0 sits at position 3.
            return getHeaderCellCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int index = position - getHeaderCellCount();
            // Header-row positions give a negative index and therefore null.
            return index < 0 ? null : adapter.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, header cells included.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - getHeaderCellCount();
            // Two types past the wrapped adapter's range: the header at position 0 and the fillers
            // after it. E.g. a wrapped adapter with one type (0) gives the header 1 and the
            // fillers 2, so a recycled filler is never handed to the header or to the wrapped
            // adapter.
            if (index < 0) return position == 0 ? adapter.getViewTypeCount() : adapter.getViewTypeCount() + 1;
            return adapter.getItemViewType(index);
        }

        @Override
        public int getViewTypeCount() {
            // The two extra types are the ones getItemViewType returns for the header row.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - getHeaderCellCount();
            // The grid recycles views only within one type, so convertView here is always one of
            // the wrapped adapter's own views.
            if (index >= 0) return adapter.getView(index, convertView, parent);
            if (position == 0) return headerContainer;
            // Fillers take the header's measured height so the first row is one header tall, and
            // stay invisible so they don't paint over the header, which is wider than its own
            // cell.
            View filler = convertView != null ? convertView : new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerContainer.getMeasuredHeight());
                }
            };
            filler.setVisibility(INVISIBLE);
            return filler;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
            // the grid.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
