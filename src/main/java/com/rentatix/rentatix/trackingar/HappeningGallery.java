/*
 * Horizontal list that shows auras near the user's location and opens its SlidingDrawer parent
 * when a new one is added. On attach it loads happenings for the current location and subscribes
 * to aura and location events; on detach it unsubscribes. Location changes either re-sort the list
 * or reload it, depending on distance from the last load point. LocalHappeningList holds the items
 * and filters them, and selecting an item hands the aura to the TrackingActivity.
 */
package com.rentatix.rentatix.trackingar;


import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.application.AppUtils;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.LocationCallback;
import com.devsmart.android.ui.HorizontalListView;

public class HappeningGallery extends HorizontalListView implements AdapterView.OnItemSelectedListener, AuraChangeListener, LocationCallback
{

	/**
	 * Created before adapter, and LocalHappeningList reads gallery.adapter only from its methods,
	 * so this field order works.
	 */
	final LocalHappeningList happenings = new LocalHappeningList(this);
	HappeningAdapter adapter = new HappeningAdapter(this);

	/**
	 * Null until the first load, so the first location change always triggers a reload.
	 */
	LatLong lastLoadedLocation;
	LatLong currentLocation;
	private DataManager dataManager;

	// When true, the gallery does not open automatically when it gets new happenings.
	private boolean suppressAutoOpen;

	public HappeningGallery(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setAdapter(adapter);
		currentLocation = DataManager.get().getDataStore().getLastLatLong();
		setOnItemSelectedListener(this);
		suppressAutoOpen = false;
		dataManager = DataManager.get();
	}

	private void refreshHappenings()
	{
		// Without a known location nothing loads, and lastLoadedLocation stays unchanged.
		if (currentLocation != null)
		{
			final LoadHappeningsTask task = new LoadHappeningsTask(HappeningGallery.this, currentLocation);
			dataManager.execute(task);
			// Recorded when the load is scheduled, not when it finishes.
			lastLoadedLocation = currentLocation;
		}
	}
	
	@Override
	public final void onAuraAdded(final Aura aura)
	{
		showHappening(aura);
	}

	@Override
	public final void onLocationChanged(final LatLong loc)
	{
		currentLocation = loc;
		// reload only after moving more than 20.0 from the last loaded location; otherwise just re-sort
		if (lastLoadedLocation != null && !(AppUtils.distanceBetween(loc, lastLoadedLocation) > 20.0))
		{
			// E.g. a move of 15 only re-sorts by the new position, while a move of 25 schedules a
			// reload.
			happenings.sort();
		}
		else
		{
			refreshHappenings();
		}
	}

	/**
	 * Passing true stops the drawer from opening automatically, whatever the parameter's name
	 * suggests.
	 */
	public final void setSuppressAutoOpen(final boolean autoOpen)
	{
		suppressAutoOpen = autoOpen;
	}

	public final boolean isEmpty()
	{
		// Counts through the adapter rather than the happenings list.
		return adapter.getCount() == 0;
	}

	@Override
	public final void onAuraRemoved(final Aura aura)
	{
		happenings.removeHappening(aura.getAuraId());
	}

	public final void showHappening(final Aura aura)
	{
		if (happenings.addHappening(aura))
		{
			// The gallery's parent must be a SlidingDrawer, or this cast throws.
			final SlidingDrawer drawer = (SlidingDrawer) getParent();
			// Opens only when auto-open is not suppressed and the drawer is neither open nor
			// moving.
			if (!suppressAutoOpen && !drawer.isOpened() && !drawer.isMoving())
			{
				drawer.setVisibility(VISIBLE);
				drawer.animateOpen();
			}
		}
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Initialise the view
		refreshHappenings();

		// Subscribe for events
		dataManager.getRepository().addAuraListener(this);
		// Registers for location updates, which reach onLocationChanged.
		dataManager.getDataStore().addCallback(this);
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Unsubscribe from events
		dataManager.getRepository().removeAuraListener(this);
		// Both listeners are removed before the superclass detaches the view.
		dataManager.getDataStore().removeCallback(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		((TrackingActivity)getContext()).selectAura(happenings.get(position));
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent)
	{
		
	}
}
