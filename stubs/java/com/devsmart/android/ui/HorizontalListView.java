package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for devsmart's HorizontalListView (not served by any registry): an adapter view that lays its
 * adapter's items out side by side from the left; a tap on an item selects it (the item-selected listener is
 * told). Only the members the AR part's happenings tray uses.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int selectedPosition = INVALID_POSITION;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillFromAdapter();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition == INVALID_POSITION ? null : getChildAt(selectedPosition);
    }

    /**
     * Here a selection stores the position and tells the item-selected listener. The library's
     * setSelection does nothing, and its getSelectedView always gives null.
     */
    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null && position >= 0 && position < getChildCount()) {
            listener.onItemSelected(this, getChildAt(position), position, adapter.getItemId(position));
        }
    }

    /** One child per adapter item; a tap on a child selects its position. */
    private void fillFromAdapter() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                final int tapped = position;
                View child = adapter.getView(position, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap here only selects. The library's tap handling also calls the
                        // item-click listener, which this stub never does.
                        setSelection(tapped);
                    }
                });
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed from x = 0 with no scroll offset, so unlike the library, items past
        // the right edge can't be scrolled into view.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }
}
