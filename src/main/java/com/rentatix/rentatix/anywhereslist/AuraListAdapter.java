/*
 * Adapts a list of Aura items into rows, one of which can be drawn in an expanded form.
 * expandedPosition holds that row's index, or -1 for none: toggleExpanded sets it from list taps,
 * add shifts it when it inserts at the front, and remove clears it. getView inflates the expanded
 * layout for that row, with a bigger thumbnail and, unless the list tag is "superanywheres", share
 * and delete buttons. Other rows use the compact layout, and null items become blank 30-pixel
 * spacers. The two view types keep spacers and real rows from being recycled into each other.
 */
package com.rentatix.rentatix.anywhereslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;

import java.util.List;

public final class AuraListAdapter extends ArrayAdapter
{

    /**
     * -1 when no row is expanded, otherwise an index into the adapter's items.
     */
    private int expandedPosition;
    /**
     * Tag of the request that loaded the list; it decides whether the expanded row shows buttons.
     */
    private final String listType;
    /**
     * Holder of the row built or reused most recently; every getView call reassigns it.
     */
    ViewHolder holder;
    final AnywheresListView listView;

    public AuraListAdapter(AnywheresListView listView, Context context, List<Aura> items, String listType)
    {
        super(context, R.layout.rentatix_anywhereslistviewlayout, items);
        expandedPosition = -1;
        this.listView = listView;
        this.listType = listType;
    }

    @Override
    public final void add(Object obj)
    {
        Aura object = (Aura)obj;
        // Auras created by the signed-in user go to the top, and the expanded index moves down one
        // so the same item stays expanded: an expanded row at index 2 is at 3 after the insert at
        // 0.
        if (DataManager.get().getSessionManager().getUsername().equals(object.getCreatorUsername()))
        {
            // add in the beginning, not the end
            if (expandedPosition >= 0)
            {
                expandedPosition++;
            }
            super.insert(object, 0);
        }
        else
        {
            super.add(object);
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Null entries are spacers (type 1); real auras are type 0.
        if (this.getItem(position) != null)
        {
            return 0;
        }
        return 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        boolean bigIcon = false;
        Aura item = (Aura)this.getItem(position);
        if (item != null)
        {
            // The expanded row always gets a newly inflated layout rather than a recycled view,
            // because its layout differs from the compact one.
            if (position == expandedPosition)
            {
                bigIcon = true;
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rentatix_expandedanywherelist, null);
                holder = new ViewHolder(this, (byte)0);
                holder.text = (TextView)view.findViewById(R.id.rentatix_list_text);
                holder.icon = (ImageView)view.findViewById(R.id.rentatix_big_icon);
                if (!listType.equals("superanywheres"))
                {
                    // delete button only for the user's own auras
                    if (DataManager.get().getSessionManager().getUsername().equals(item.getCreatorUsername()))
                    {
                        holder.deleteButton = (Button)view.findViewById(R.id.rentatix_delete_aura_button);
                        // The delete and share listeners capture this item and position, so they
                        // are created again each time the row is drawn.
                        holder.deleteButton.setOnClickListener(new DeleteButtonListener(this, item));
                        view.findViewById(R.id.rentatix_delete_aura_button_linear_layout).setVisibility(View.VISIBLE);
                    }
                    holder.shareButton = (Button)view.findViewById(R.id.rentatix_share_aura_button);
                    holder.shareButton.setOnClickListener(new ShareButtonListener(this, position));
                    view.findViewById(R.id.rentatix_share_aura_button_linear_layout).setVisibility(View.VISIBLE);
                }
                view.setTag(holder);
            }
            else if (view == null || view.getId() != R.id.rentatix_row_layout)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rentatix_anywhereslistviewlayout, null);
                holder = new ViewHolder(this, (byte)0);
                holder.text = (TextView)view.findViewById(R.id.rentatix_list_text);
                holder.icon = (ImageView)view.findViewById(R.id.rentatix_icon);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }

            if (item.getIconImage() != null)
            {
                // Expanded rows ask for a 300 by 225 thumbnail; compact rows use the default size.
                holder.icon.setImageDrawable(bigIcon ?
                        item.getThumbnail(parent.getContext(), 300, 225) :
                        item.getThumbnail(parent.getContext()));
            }
            else
            {
                holder.icon.setImageDrawable(null);
            }
            holder.icon.setOnTouchListener(new IconTouchListener(this));
            holder.icon.setVisibility(View.VISIBLE);
            holder.text.setText(item.getName());
        }
        else
        {
            view = new View(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 30));
        }

        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final boolean isEmpty()
    {
        // A list holding a single null spacer counts as empty, so the empty view shows instead of
        // one blank row.
        return this.getCount() == 0 || this.getCount() == 1 && this.getItem(0) == null;
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return true;
    }

    @Override
    public final void remove(Object obj)
    {
        Aura object = (Aura)obj;
        // Removing an item can shift indices, so the expansion is cleared instead of adjusted.
        expandedPosition = -1;
        super.remove(object);
    }

    public final void toggleExpanded(int position)
    {
        // Tapping the expanded row collapses it, and tapping another row moves the expansion
        // there, so at most one row is expanded.
        if (position == expandedPosition)
        {
            expandedPosition = -1;
            return;
        }
        expandedPosition = position;
    }

}
