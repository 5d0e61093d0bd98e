/*
 * Builds one row per Aura of a ChannelInfoActivity: its name, its thumbnail when it has an icon
 * image, and a fixed highlight colour on the row at selectedIndex. Rows are recycled, so every
 * field is set on each call.
 */
package com.rentatix.rentatix.channellist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;

import java.util.ArrayList;

/** The auras of a channel's info screen; the selected one is highlighted. */
final class AuraListAdapter extends ArrayAdapter<Aura> {
	final ChannelInfoActivity activity;
	/**
	 * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	AuraListAdapter(ChannelInfoActivity activity, Context context, ArrayList<Aura> auras) {
		super(context, R.layout.rentatix_anywhereslistviewlayout, auras);
		this.activity = activity;
	}

	final void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	final int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rentatix_anywhereslistviewlayout, parent, false);
		}
		Aura aura = getItem(position);
		((TextView) view.findViewById(R.id.rentatix_list_text)).setText(aura.getName());
		ImageView icon = (ImageView) view.findViewById(R.id.rentatix_icon);
		// A null drawable clears any icon left over from a recycled row.
		icon.setImageDrawable(aura.hasIconImage() ? aura.getThumbnail(parent.getContext()) : null);
		// The background is set on every row, so a recycled row that was highlighted goes back to
		// transparent.
		view.setBackgroundColor(position == selectedIndex ? Color.rgb(0x1E, 0x4F, 0x7A) : Color.TRANSPARENT);
		return view;
	}
}
