/*
 * Map marker item for one aura. Its point comes from the aura's location in microdegrees, its
 * title from the aura name and its snippet from the channel name. It picks its marker drawable
 * from the aura's ownership and subscription state.
 */
package com.rentatix.rentatix.happeningmap;

import android.graphics.drawable.Drawable;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.application.DataManager;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public final class AuraOverlayItem extends OverlayItem {
    private final Aura aura;
    private Drawable ownedMarker;
    private Drawable subscribedMarker;

    public AuraOverlayItem(final Aura aura, final Drawable ownedMarker, final Drawable subscribedMarker) {
        super(new GeoPoint(aura.getLocation().getLatitudeE6(), aura.getLocation().getLongitudeE6()), aura.getName(), aura.getChannelName());
        this.ownedMarker = null;
        this.subscribedMarker = null;
        this.ownedMarker = ownedMarker;
        this.subscribedMarker = subscribedMarker;
        this.aura = aura;
    }

    public final Aura getAura() {
        return this.aura;
    }

    /**
     * Returns the owned marker, with state n applied, when a session exists and the aura is owned.
     * Otherwise it returns the subscribed marker if the aura's channel is subscribed. In every
     * other case it returns null, which makes ItemizedOverlay fall back to its default marker.
     */
    public final Drawable getMarker(final int n) {
        Drawable drawable;
        if (DataManager.get().getSessionManager().getSession() != null && this.ownedMarker != null && this.aura.isOwned()) {
            setState(this.ownedMarker, n);
            drawable = this.ownedMarker;
        } else {
            drawable = null;
            if (this.subscribedMarker != null) {
                drawable = null;
                if (this.aura.isChannelSubscribed()) {
                    return this.subscribedMarker;
                }
            }
        }
        return drawable;
    }

}
