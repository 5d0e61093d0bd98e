/*
 * Map overlay that shows auras as tappable markers, plus one popup balloon for the tapped marker.
 * Auras enter through addAuras (nearby results from loadNearby) or addAura (repository add events,
 * after the channel is fetched). They leave through removeAt or repository remove events. Two
 * parallel lists hold the items and their world ids, and after each change populate() makes
 * ItemizedOverlay re-read size() and createItem().
 */
package com.rentatix.rentatix.happeningmap;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.actions.ChannelFetchAction;
import com.rentatix.rentatix.actions.NearbyAurasAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

public final class HappeningMarkerOverlay extends ItemizedOverlay<AuraOverlayItem> implements AuraChangeListener {
    static final Logger log;
    private HappeningBalloon balloon;
    private final Drawable ownedMarker;
    private final Drawable subscribedMarker;
    final HappeningMap happeningMap;
    private final MapController mapController;
    final MapView mapView;
    /**
     * Items in display order. createItem and size read from this list, so the indexes given to
     * onTap and removeAt are positions in it.
     */
    private final ArrayList<AuraOverlayItem> auraItems;
    /**
     * World ids of the shown items, used to skip auras that are already on the map.
     */
    private final ArrayList<String> auraIds;

    public HappeningMarkerOverlay(final Drawable drawable, final Drawable drawable2, final Drawable drawable3, final HappeningMap happeningMap, final MapView mapView) {
        // boundCenterBottom sets each marker's bounds so that the bottom centre of the marker sits
        // on the item's point.
        super(boundCenterBottom(drawable));
        auraIds = new ArrayList<String>();
        auraItems = new ArrayList<AuraOverlayItem>();
        this.mapView = mapView;
        this.mapController = mapView.getController();
        this.ownedMarker = boundCenterBottom(drawable2);
        this.subscribedMarker = boundCenterBottom(drawable3);
        this.populate();
        this.happeningMap = happeningMap;
    }

    public final void startListening() {
        DataManager.get().getRepository().addAuraListener(this);
    }

    public final void removeAt(final int n) {
        final AuraOverlayItem auraOverlayItem = this.auraItems.get(n);
        if (auraOverlayItem != null) {
            // A String argument selects ArrayList.remove(Object), so the world id is removed by
            // value, not by index.
            this.auraIds.remove(auraOverlayItem.getAura().getWorldId());
            this.auraItems.remove(n);
            this.populate();
            // Clearing the last focused index keeps it from naming a position that no longer
            // exists after the removal.
            this.setLastFocusedIndex(-1);
        }
    }

    @Override
    public void onAuraAdded(final Aura aura) {
        // Added auras are skipped when the map was opened from channel info. Otherwise the channel
        // is fetched first, and AddAuraCallback adds the aura once the channel arrives.
        if (!this.happeningMap.isFromChannelInfo()) {
            DataManager.get().execute(new ChannelFetchAction(aura.getChannelId(), new AddAuraCallback(this, aura)));
        }
    }

    public final void addAuras(final List<Aura> list) {
        for (final Aura aura : list) {
            // Auras without a location cannot be placed and are skipped, as are world ids already
            // shown. populate runs once, after the whole list.
            if (aura.getLocation() != null && !this.auraIds.contains(aura.getWorldId())) {
                this.auraItems.add(new AuraOverlayItem(aura, this.ownedMarker, this.subscribedMarker));
                this.auraIds.add(aura.getWorldId());
            }
        }
        this.populate();
    }

    public final void stopListening() {
        DataManager.get().getRepository().removeAuraListener(this);
    }

    @Override
    public void onAuraRemoved(final Aura aura) {
        if (aura == null || aura.getAuraId() == null) {}
        else {
            final String auraId = aura.getAuraId();
            for (int i = 0; i < this.auraItems.size(); ++i) {
                // Matching is by aura id, not world id, and only the first matching item is
                // removed.
                if (auraId.equals(this.auraItems.get(i).getAura().getAuraId())) {
                    this.removeAt(i);
                    return;
                }
            }
        }
    }

    public final void hideBalloon() {
        if (this.balloon != null) {
            // Detaching the more-button listener drops its stale item index while the balloon is
            // hidden.
            this.balloon.getMoreButton().setOnClickListener(null);
            this.balloon.setVisibility(View.GONE);
        }
    }

    public final void addAura(final Aura aura) {
        if (aura.getLocation() != null && !this.auraIds.contains(aura.getWorldId())) {
            this.auraItems.add(new AuraOverlayItem(aura, this.ownedMarker, this.subscribedMarker));
            this.auraIds.add(aura.getWorldId());
            this.populate();
        }
        this.setLastFocusedIndex(-1);
    }

    protected final AuraOverlayItem createItem(final int n) {
        return this.auraItems.get(n);
    }

    public final void loadNearby() {
        final Logger logger = HappeningMarkerOverlay.log;
        final String message = "showNearbyHappenings: lat: " + this.mapView.getMapCenter().getLatitudeE6() + " long: " + this.mapView.getMapCenter().getLongitudeE6() + ", latSpan: " + this.mapView.getLatitudeSpan() + " longSpan: " + this.mapView.getLongitudeSpan();
        final NearbyAurasCallback nearbyAurasCallback = new NearbyAurasCallback(this);
        final LatLong latLong = new LatLong(this.mapView.getMapCenter());
        // Map spans come in millionths of a degree and are converted to degrees; for example, a
        // latitude span of 20000 becomes 0.02.
        DataManager.get().execute(new NearbyAurasAction(latLong, this.mapView.getLatitudeSpan() / 1000000.0, this.mapView.getLongitudeSpan() / 1000000.0, nearbyAurasCallback));
    }

    @Override
    public void draw(final Canvas canvas, final MapView mapView, final boolean b) {
        super.draw(canvas, mapView, b);
        // On every draw, a zoom level below 2 is pushed back to 2.
        if (mapView.getZoomLevel() < 2) {
            mapView.getController().setZoom(2);
        }
    }

    protected final boolean onTap(final int n) {
        final AuraOverlayItem auraOverlayItem = this.auraItems.get(n);
        boolean b;
        // The balloon is created on the first tap. b records whether it already existed and is
        // therefore already a child of the map view.
        if (this.balloon == null) {
            this.balloon = new HappeningBalloon(this.mapView.getContext());
            b = false;
        }
        else {
            b = true;
        }
        final List<Overlay> overlays = this.mapView.getOverlays();
        // The balloons of the other marker overlays are hidden, so at most one balloon from these
        // overlays is visible at a time.
        if (overlays.size() > 1) {
            for (final Overlay overlay : overlays) {
                if (overlay instanceof HappeningMarkerOverlay && overlay != this) {
                    ((HappeningMarkerOverlay)overlay).hideBalloon();
                }
            }
        }
        this.balloon.bind(auraOverlayItem);
        // An empty channel name leaves the snippet blank, so the name is fetched and
        // ChannelTitleCallback writes it into the snippet view.
        if ("".equals(auraOverlayItem.getAura().getChannelName())) {
            final TextView snippetView = this.balloon.getSnippetView();
            final Aura aura = auraOverlayItem.getAura();
            if (snippetView != null) {
                DataManager.get().execute(new ChannelFetchAction(aura.getChannelId(), new ChannelTitleCallback(this, snippetView)));
            }
        }
        final MapView.LayoutParams layoutParams = new MapView.LayoutParams(-2, -2, auraOverlayItem.getPoint(), 81);
        layoutParams.mode = 0;
        this.balloon.getMoreButton().setOnClickListener(new BalloonMoreListener(this, n));
        this.balloon.setVisibility(View.VISIBLE);
        // A balloon already added to the map is only repositioned, because adding a view that
        // already has a parent throws.
        if (b) {
            this.balloon.setLayoutParams(layoutParams);
        }
        else {
            this.mapView.addView(this.balloon, layoutParams);
        }
        this.mapController.animateTo(auraOverlayItem.getPoint());
        return true;
    }

    public final boolean onTouchEvent(final MotionEvent motionEvent, final MapView mapView) {
        // Any touch on the map hides the balloon. Returning false leaves the event for the map to
        // handle.
        this.hideBalloon();
        return false;
    }

    public final boolean onTrackballEvent(final MotionEvent motionEvent, final MapView mapView) {
        return true;
    }

    public final int size() {
        return this.auraItems.size();
    }

    static {
        log = new Logger("happMap");
    }
}
