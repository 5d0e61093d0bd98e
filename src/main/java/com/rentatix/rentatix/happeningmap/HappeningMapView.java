package com.rentatix.rentatix.happeningmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The map of auras. Unless it shows a channel's auras, each move of the map loads the auras of the area it
 * then shows.
 */
public class HappeningMapView extends MapView {
    private boolean fromChannelInfo = false;

    public HappeningMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setFromChannelInfo(boolean fromChannelInfo) {
        this.fromChannelInfo = fromChannelInfo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!fromChannelInfo && event.getAction() == MotionEvent.ACTION_UP) {
            for (Overlay overlay : getOverlays()) {
                if (overlay instanceof HappeningMarkerOverlay) {
                    ((HappeningMarkerOverlay) overlay).loadNearby();
                }
            }
        }
        return handled;
    }
}
