/*
 * Drives HappeningMap against the stub server. Markers fill a marker overlay, tapping one opens a
 * balloon whose more button reveals a panel, and the panel's buttons subscribe, rate and delete.
 * markers waits until the overlay holds items, openPanel finds a marker by title and goes through
 * tap and more button, and indexOf gives a marker's position or -1. Rating and deleting go through
 * dialogs prepared by ChannelsTest helpers with an id and an argument bundle. Each test starts
 * after a full splash and ends with reset.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.android.maps.Overlay;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.happeningmap.AuraOverlayItem;
import com.rentatix.rentatix.happeningmap.HappeningMap;
import com.rentatix.rentatix.happeningmap.HappeningMapView;
import com.rentatix.rentatix.happeningmap.HappeningMarkerOverlay;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The map: nearby auras from the server as markers, balloon and panel, subscribe, rate, delete, place search. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    /**
     * Takes the first HappeningMarkerOverlay among the map view's overlays and settles up to 100
     * times while it has no items. After that it returns the overlay even if it is still empty; it
     * throws only when no such overlay exists.
     */
    static HappeningMarkerOverlay markers(HappeningMap map) throws InterruptedException {
        HappeningMapView mapView = (HappeningMapView) map.findViewById(R.id.rentatix_mapviewt);
        for (Overlay overlay : mapView.getOverlays()) {
            if (overlay instanceof HappeningMarkerOverlay) {
                HappeningMarkerOverlay markers = (HappeningMarkerOverlay) overlay;
                for (int i = 0; i < 100 && markers.size() == 0; i++) {
                    RentatixDevice.settle();
                }
                return markers;
            }
        }
        throw new AssertionError("no markers");
    }

    /** Taps the named aura's marker, then its balloon's more button: the panel shows the aura. */
    private static View openPanel(HappeningMap map, String name) throws InterruptedException {
        HappeningMarkerOverlay markers = markers(map);
        HappeningMapView mapView = (HappeningMapView) map.findViewById(R.id.rentatix_mapviewt);
        for (int i = 0; i < markers.size(); i++) {
            AuraOverlayItem item = markers.getItem(i);
            if (name.equals(item.getTitle())) {
                // The map is moved to the marker's point before the tap, and onTap on that point
                // must report the tap as handled.
                mapView.getController().animateTo(item.getPoint());
                assertTrue(markers.onTap(item.getPoint(), mapView));
                // The more button is looked up inside the map view, where the tapped marker's
                // balloon is expected to be.
                mapView.findViewById(R.id.rentatix_more_button).performClick();
                View panel = map.findViewById(R.id.rentatix_more_happening_view);
                // The panel's title confirms it shows the requested aura rather than one opened
                // earlier.
                assertEquals(name, ((TextView) panel.findViewById(R.id.rentatix_happening_item_title)).getText().toString());
                return panel;
            }
        }
        throw new AssertionError("no marker " + name);
    }

    private static String latestDialogMessage() {
        // Reads the newest dialog without waiting, so the dialog must already be showing when this
        // is called.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rentatix_errorMessage)).getText().toString();
    }

    @Test
    public void guestSeesNearbyAurasAndIsAskedToSignInToSubscribe() throws Exception {
        HappeningMap map = Robolectric.buildActivity(HappeningMap.class).setup().get();
        View panel = openPanel(map, "Museum poster");

        // No one signed in in this test, so subscribing is expected to ask for sign-in.
        panel.findViewById(R.id.rentatix_subs_aura_button).performClick();

        assertEquals(map.getString(R.string.rentatix_SignInRequiredForChannelSubscription), latestDialogMessage());
    }

    @Test
    public void signedInUserSubscribesRatesAndDeletesOwnAura() throws Exception {
        ChannelsTest.signInAsDemo();
        HappeningMap map = Robolectric.buildActivity(HappeningMap.class).setup().get();
        View panel = openPanel(map, "Museum poster");
        panel.findViewById(R.id.rentatix_subs_aura_button).performClick();
        // Waits up to 100 settles while the latest dialog is still showing; its closing is taken
        // as the sign that the subscription call finished.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            RentatixDevice.settle();
        }

        // The subscription must be recorded for the channel "ch-museum" right after subscribing.
        assertTrue(DataManager.get().getRepository().resolveSubscription("ch-museum", false));
        // with the repository's pending changes dropped (as at a new start), the subscription is read from the server
        DataManager.get().getRepository().clearCache();
        // The map is rebuilt so the new panel reads the subscription after the cache was cleared.
        map = Robolectric.buildActivity(HappeningMap.class).setup().get();
        panel = openPanel(map, "Museum poster");
        // The rating button is expected to be visible now that the user is subscribed.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rentatix_rating_button).getVisibility());
        panel.findViewById(R.id.rentatix_rating_button).performClick();
        Bundle args = new Bundle();
        args.putString("channelUuid", "l-poster");
        // The rating dialog is prepared through ChannelsTest.prepareDialog with id 4 and the
        // "l-poster" uuid in its args, before four stars are set and rate is pressed.
        ChannelsTest.prepareDialog(map, 4, ShadowDialog.getLatestDialog(), args);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rentatix_ratingBar)).setRating(4);
        ChannelsTest.clickDialogButton(R.id.rentatix_rateButton);
        assertEquals(map.getString(R.string.rentatix_rateAuraMessage), RentatixDevice.dialogMessage());

        // The marker count taken before deleting lets the wait below notice when it changes.
        int before = markers(map).size();
        panel = openPanel(map, "Kiosk");
        panel.findViewById(R.id.rentatix_trash_button).performClick();
        args = new Bundle();
        // Kiosk's index is looked up from the current overlay and passed as overlayIndex to the
        // delete dialog, which is prepared with id 5.
        args.putInt("overlayIndex", indexOf(markers(map), "Kiosk"));
        ChannelsTest.prepareDialog(map, 5, ShadowDialog.getLatestDialog(), args);
        ChannelsTest.clickDialogButton(R.id.rentatix_okButton);
        // Settles up to 100 times until the marker count differs from the count before deleting;
        // the assertion then checks that Kiosk specifically is gone.
        for (int i = 0; i < 100 && markers(map).size() == before; i++) {
            RentatixDevice.settle();
        }
        assertEquals(-1, indexOf(markers(map), "Kiosk"));
    }

    /**
     * Linear search by title: it returns the first match, or -1 when no marker has that title.
     */
    private static int indexOf(HappeningMarkerOverlay markers, String name) {
        for (int i = 0; i < markers.size(); i++) {
            if (name.equals(markers.getItem(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void deletingWhileSignedOutAsksToSignIn() throws Exception {
        ChannelsTest.signInAsDemo();
        HappeningMap map = Robolectric.buildActivity(HappeningMap.class).setup().get();
        // Markers are loaded while signed in, then the session is signed off, so the panel is
        // opened signed out.
        markers(map);
        DataManager.get().getSessionManager().signOff();

        openPanel(map, "Mural").findViewById(R.id.rentatix_trash_button).performClick();

        assertEquals(map.getString(R.string.rentatix_SignInRequiredForChannelSubscription), latestDialogMessage());
    }

    @Test
    public void placeSearchWithNoMatchSaysSo() throws Exception {
        HappeningMap map = Robolectric.buildActivity(HappeningMap.class).setup().get();

        // Delivers a search intent straight to onNewIntent with a query that is expected to match
        // no place.
        map.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Nowhere at all"));

        assertEquals(map.getString(R.string.rentatix_searchError), latestDialogMessage());
    }
}
