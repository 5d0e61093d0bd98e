package com.rentatix.rentatix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import com.rentatix.rentatix.R;

import java.util.Collection;

/**
 * An array adapter used to fake pagination. Subclasses provide the item views; this class adds
 * a row showing a loading progress spinner at the bottom.
 * 
 * @param <ItemType> The type for which the views are to be generated.
 */
public abstract class PagedArrayAdapter<ItemType> extends ArrayAdapter<ItemType> {
    /**
     * exhausted removes the loading row. Starting lastPageCount at -1 makes the first loading-row
     * bind report a page, even one with 0 items.
     */
    private boolean exhausted = false;
    private int lastPageCount = -1;
    private boolean spinnerHidden = false;

    /**
     * Default constructor.
     * 
     * @param context Context for view creation.
     * @param textViewResourceId Resource id passed on to the ArrayAdapter.
     */
    public PagedArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    /**
     * @return The number of items loaded in the view so far.
     */
    public final int getLoadedCount()
    {
        return super.getCount();
    }

    /**
     * Re-enables paging. spinnerHidden is kept as it was.
     */
    @Override
    public void clear()
    {
        exhausted = false;
        lastPageCount = -1;
        super.clear();
        notifyDataSetChanged();
    }

    /**
     * Subclasses call this method when they know they are out of data. The spinner will be hidden
     * the next time the row is synced.
     */
    /**
     * Forgets the paging state, so that the loading row asks for the first page again.
     */
    public final void reset()
    {
        exhausted = false;
        lastPageCount = -1;
        spinnerHidden = false;
    }

    /**
     * Drops the loaded pages (and their bitmaps with them) while the screen is away.
     */
    public final void flush()
    {
        clear();
    }

    protected final void markExhausted()
    {
        this.exhausted = true;
        notifyDataSetChanged();
    }

    /**
     * Explicitly hide the 'loading...' row view with the page spinner.
     */
    public final void hideLoadingRow()
    {
        this.spinnerHidden = true;
        notifyDataSetChanged();
    }

    /**
     * Explicitly show the 'loading...' row view with the page spinner.
     */
    public final void showLoadingRow()
    {
        this.spinnerHidden = false;
        notifyDataSetChanged();
    }

    /**
     * Adds one trailing loading row while more pages may come.
     */
    @Override
    public int getCount()
    {
        return super.getCount() + (exhausted ? 0 : 1);
    }

    /**
     * Only the position just past the loaded items is the loading row (type 1).
     */
    @Override
    public int getItemViewType(int position)
    {
        return (position == super.getCount()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        if (type ==0)
        {
            convertView = getItemView(getItem(position), convertView);
        }
        else
        {
            // onPageLoaded fires once per distinct loaded count, when the loading row is bound.
            int count = super.getCount();
            if (count != lastPageCount)
            {
                onPageLoaded(count);
                lastPageCount = count;                
            }
            
            // Hiding makes the spinner invisible but keeps the row, so getCount is unchanged.
            if (convertView != null)
            {
                convertView.setVisibility(spinnerHidden ? View.INVISIBLE : View.VISIBLE);
            }
            else
            {
                LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.rentatix_augmentationloadingrow, null);
                ProgressBar pb = (ProgressBar)convertView.findViewById(R.id.rentatix_augloadingspinner);
                pb.setIndeterminate(true);
                convertView.setVisibility(spinnerHidden ? View.INVISIBLE : View.VISIBLE);
            }
        }
        return convertView;        
    }

    /**
     * The loading row cannot be selected.
     */
    @Override
    public boolean isEnabled(int position)
    {
        return position < super.getCount();
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
    /**
     * Get the number of records on each 'page'.
     * 
     * @return The number of items on a page.
     */
    protected abstract int getPageSize();

    /**
     * Return the view of the item with the given value.
     * 
     * @param item The item in the list.
     * @param view A previously inflated view for use if possible. 'null' if need to create.
     * @return The view.
     */
    protected abstract View getItemView(ItemType item, View view);

    /**
     * Called on the UI thread when the loading row is shown for a new number of loaded items.
     * 
     * @param count The number of items loaded so far.
     */
    protected abstract void onPageLoaded(final int count);

    /**
     * Append a page of data to the view.
     * 
     * @param page A list of items to be added to the view.
     */
    public final void appendPage(Collection<ItemType> page) {
        // A short or empty page ends paging. A final page of exactly getPageSize items leaves the
        // loading row in place until an empty page arrives.
        if (page.size() < getPageSize())
        {
            exhausted = true;
        }
        for (ItemType item : page)
        {
            add(item);            
        }
        notifyDataSetChanged();
    }
}
