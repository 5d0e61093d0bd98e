/*
 * List of nearby auras kept in the order of NearestHappeningComparator, capped at 50 entries and
 * limited to auras within 300 of the gallery's current location. A uuid set blocks duplicates, and
 * soft references cache thumbnails by aura id. Adds, removals and clears keep the list, the set
 * and the cache in step. Each change notifies the gallery's adapter.
 */
package com.rentatix.rentatix.trackingar;


import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SlidingDrawer;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.application.AppUtils;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

class LocalHappeningList extends ArrayList<Aura>
{
	final HappeningGallery gallery;
	private final int MAX_DISPLAYED_HAPPENINGS;
	private final int MAX_HAPPENING_DISTANCE;
	/**
	 * Mirrors the ids in the list so duplicate checks avoid scanning it.
	 */
	private final Set<String> uuidSet;
	/**
	 * Soft references let the garbage collector drop thumbnails under memory pressure; a cleared
	 * entry is rebuilt on the next getThumbnail.
	 */
	private final Map<String, Reference<Drawable>> thumbnailCache;
	private final Comparator<Aura> nearestHappeningComparator;

	public LocalHappeningList(HappeningGallery gallery)
	{
		this.gallery = gallery;
		MAX_DISPLAYED_HAPPENINGS = 50;
		MAX_HAPPENING_DISTANCE = 300;
		this.nearestHappeningComparator = new NearestHappeningComparator(this);
		this.uuidSet = new HashSet<String>(MAX_DISPLAYED_HAPPENINGS);
		this.thumbnailCache = new HashMap<String, Reference<Drawable>>(MAX_DISPLAYED_HAPPENINGS);
	}

	public final Drawable getThumbnail(final int position)
	{
		final Aura aura = this.get(position);
		Reference<Drawable> reference = thumbnailCache.get(aura.getAuraId());
		Drawable drawable = (reference == null) ? null : reference.get();
		if (drawable == null)
		{
			// Builds a 100 by 100 thumbnail and caches it under the aura's id.
			drawable = aura.getThumbnail(gallery.getContext(), 100, 100);
			thumbnailCache.put(aura.getAuraId(), new SoftReference<Drawable>(drawable));
		}
		return drawable;
	}

	public final void sort()
	{
		Collections.sort(this, nearestHappeningComparator);
		// Sorting only reorders the list; it evicts nothing even if distances have changed.
		gallery.adapter.notifyDataSetChanged();
	}

	public final boolean addHappening(final Aura aura)
	{
		// check if aura is near enough to the current location
		if (aura.getLocation() != null && gallery.currentLocation != null)
		{
			if (AppUtils.distanceBetween(aura.getLocation(), gallery.currentLocation) > MAX_HAPPENING_DISTANCE)
				return false;
		}
		else
		{
			// An aura or gallery with no location is always rejected.
			return false;
		}

		// don't add duplicates
		if (!uuidSet.contains(aura.getAuraId()))
		{
			final boolean gteMax = (size() >= MAX_DISPLAYED_HAPPENINGS) ? true : false;
			boolean fartherThanMax = false;

			// At capacity, the new aura is kept only if it sorts before the current last entry.
			// That last entry is then evicted from the list, the id set and the thumbnail cache.
			if (gteMax)
			{
				fartherThanMax = nearestHappeningComparator.compare(aura, get(this.size() - 1)) < 0 ? true : false;
				if (!fartherThanMax)
					return false;
				else
				{
					final Aura evicted = get(MAX_DISPLAYED_HAPPENINGS - 1);
					remove(evicted);
					uuidSet.remove(evicted.getAuraId());
					thumbnailCache.remove(evicted.getAuraId());
				}
			}

			// Keep track of added aura
			uuidSet.add(aura.getAuraId());

			// Find the sorted insert position with a linear scan
			final ListIterator<Aura> i = this.listIterator();
			// Stops at the first entry the new aura sorts before or ties with. E.g. in [a, b, c],
			// if x sorts after a but not after b, x goes between a and b. If none matches, the
			// iterator ends past the last entry and x is appended.
			while (i.hasNext())
			{
				final Aura other = i.next();
				final int comparison = (nearestHappeningComparator).compare(aura, other);
				if (comparison <= 0)
				{
					// Steps back so that add inserts before the entry just compared.
					i.previous();
					break;
				}
			}

			// Insert the new aura, update the gallery
			i.add(aura);
			gallery.adapter.notifyDataSetChanged();
			return true;
		}
		else
		{
			return false;
		}

	}

	public final boolean removeHappening(final String uuid)
	{
		for (final Aura aura : this)
		{
			if (aura.getAuraId().equals(uuid))
			{
				// The method returns right after removing, so the for-each loop never continues
				// over the changed list.
				if (super.remove(aura))
				{
					uuidSet.remove(uuid);
					thumbnailCache.remove(uuid);
					gallery.adapter.notifyDataSetChanged();
					if (this.isEmpty())
					{
						// Ensure this gallery is closed before it is hidden
						final SlidingDrawer drawer = (SlidingDrawer) gallery.getParent();
						drawer.animateClose();
						drawer.setVisibility(View.GONE);
					}
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public boolean add(final Aura aura)
	{
		// Routes plain add calls through the distance, duplicate and capacity rules.
		return addHappening(aura);
	}

	@Override
	public void clear()
	{
		// Also clears the id set and the thumbnail cache so they match the empty list.
		super.clear();
		uuidSet.clear();
		thumbnailCache.clear();
		gallery.adapter.notifyDataSetChanged();
	}

}
