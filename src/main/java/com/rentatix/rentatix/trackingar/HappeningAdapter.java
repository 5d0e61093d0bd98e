/*
 * Adapts the gallery's happening list to the tray. The list supplies the count and the items, and
 * each row shows that entry's cached thumbnail and its name.
 */
package com.rentatix.rentatix.trackingar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentatix.rentatix.R;

/**
 * The gallery's happenings as tray items: thumbnail and name, in the list's order.
 */
final class HappeningAdapter extends BaseAdapter {

	HappeningAdapter(HappeningGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final int getCount() {
		return gallery.happenings.size();
	}

	@Override
	public final Object getItem(final int position) {
		return gallery.happenings.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Ids are only positions, so an id shifts whenever the sorted list inserts or evicts an
		// entry.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. A recycled row is always
		// refilled below, because it still holds another entry's picture and name.
		if (convertView == null) {
			convertView = LayoutInflater.from(gallery.getContext()).inflate(R.layout.rentatix_happeningtrayitem, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.rentatix_ImageView_Happening)).setImageDrawable(gallery.happenings.getThumbnail(position));
		((TextView) convertView.findViewById(R.id.rentatix_happening_title)).setText(gallery.happenings.get(position).getName());
		return convertView;
	}

	final HappeningGallery gallery;

}
