/*
 * A map screen that shows auras as markers and lets the user rate, share, delete or subscribe to
 * them. onCreate reads the isFromChannelInfo extra to pick a mode. In channel mode it shows the
 * auras passed in the intent and returns the subscribe and delete flags when Back is pressed. In
 * nearby mode it loads auras around the last known position, and the result arrives in onFinished.
 * Listener and callback classes reach this activity's fields through the static helpers. onResume
 * and onPause switch the location overlay and the marker overlay's listening on and off.
 */
package com.rentatix.rentatix.happeningmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.DeleteAuraAction;
import com.rentatix.rentatix.actions.NearbyAurasAction;
import com.rentatix.rentatix.actions.SubscribeChannelAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.channellist.ChannelsTabBar;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HappeningMap extends MapActivity implements ActionCallback {
    private static final Logger LOG = new Logger("map");

    /**
     * Set in onCreate and looked up again in onDestroy. The static helpers use it directly, so
     * they must only run while the activity is created.
     */
    HappeningMapView mapView;
    MapController mapController;
    /**
     * Null before onCreate and after onDestroy. onFinished and refresh check it so that a late
     * result is dropped.
     */
    HappeningMarkerOverlay markerOverlay = null;
    MyLocationOverlay locationOverlay = null;


    /**
     * The three marker drawables get their bounds set to their intrinsic size in onCreate before
     * they go to the overlay. A drawable with empty bounds draws nothing.
     */
    private Drawable arrowGrey;
    private Drawable arrowGreen;
    private Drawable arrowBrown;
    //In order to keep the reference of the current dialog
    CustomAlertDialog signInDialog = null;
    
    /**
     * Read from the launching intent. It selects channel mode (a fixed set of auras, with a result
     * returned on Back) or nearby mode (auras loaded around the last known position).
     */
    private boolean fromChannelInfo = false; 

    /**
     * Given to the location overlay's runOnFirstFix in nearby mode only.
     */
    private final Runnable firstFixRunnable = new AnimationMapHolder(this);
    
    /**
     * These three values are reported to the calling screen by onBackPressed in channel mode, and
     * onCreate resets them.
     */
    boolean haveSubscribed = false;
    boolean haveDeletedAuras = false;
    ArrayList<String> deletedAuras = new ArrayList<String>();

    /**
     * A static bridge so that helper classes can build a dialog through the private factory
     * method.
     */
    static ProgressDialog buildProgressDialog(final HappeningMap map, final String message) {
        return map.createProgressDialog(message);
    }
    
    /**
     * Creates a progress dialog box and sets it to indeterminate mode. This method
     * sets the given message as the initial message and also sets the dialog
     * such that the user cannot cancel it.
     * 
     * @param message The initial message to display in the dialog
     * @return the created dialog box (caller is responsible for showing it)
     */
    private ProgressDialog createProgressDialog(final String message) {
    	ProgressDialog dlg = new ProgressDialog(this);
    	
    	// Indeterminate and not cancellable, so the dialog stays up until the code that owns it
    	// dismisses it.
    	dlg.setIndeterminate(true);
    	dlg.setCancelable(false);
    	dlg.setMessage(message);
    	
    	return dlg;
    }

    /** Zooms the map in or out step by step until it reaches the given level. */
    static void setZoomLevel(final HappeningMap map, final int level) {
        // Zooms one level per call. For example, from 16 to 18 the first loop calls zoomIn twice
        // and the second loop does not run. If the map is already at the level, neither loop runs.
        while (map.mapView.getZoomLevel() < level) {
            map.mapController.zoomIn();
        }
        while (map.mapView.getZoomLevel() > level) {
            map.mapController.zoomOut();
        }
        // Redraws once, after the final level is reached.
        map.mapView.invalidate();
    }

    /** Shows a wait dialog and subscribes to the given channel. */
    static void subscribeChannel(final HappeningMap map, final String channelUuid) {
        // The dialog is shown before the action is queued, and it is passed to SubscribeCallback
        // together with the map.
        final ProgressDialog dlg = map.createProgressDialog(
                map.getString(R.string.rentatix_subscribeWaitMessage));
        dlg.show();
        final SubscribeCallback callback = new SubscribeCallback(map, dlg);
        DataManager.get().execute(new SubscribeChannelAction(channelUuid, callback));
    }

    /**
     * Returns true so that callers can use it inside an expression. It sets the flag that
     * onBackPressed reports.
     */
    static boolean markAurasDeleted(final HappeningMap map) {
        map.haveDeletedAuras = true;
        return true;
    }

    /**
     * Clearing the field makes the next requestLogin build a new dialog.
     */
    static CustomAlertDialog clearSignInDialog(final HappeningMap map) {
        // Returns null, so a caller can write signInDialog = clearSignInDialog(map) and still
        // leave the field null.
        map.signInDialog = null;
        return null;
    }

    static boolean markSubscribed(final HappeningMap map) {
        map.haveSubscribed = true;
        return true;
    }

    /** Shows the dialog asking the user to sign in (to subscribe or delete), creating it once. */
    static void requestLogin(final HappeningMap map) {
        // The dialog is created at most once and then reused. After clearSignInDialog, the next
        // call builds a new one.
        if (map.signInDialog == null) {
            final SignInOkListener okListener = new SignInOkListener(map);
            final SignInCancelListener cancelListener = new SignInCancelListener(map);
            map.signInDialog = new CustomAlertDialog(map,
                    R.string.rentatix_SignInRequiredForChannelSubscription, okListener, cancelListener);
        }
        map.signInDialog.show();
    }

    public final void deleteAura(final int overlayIndex) {
        // The aura is read by overlay index before anything changes, so the index must still point
        // at the same marker.
        final Aura aura = this.markerOverlay.getItem(overlayIndex).getAura();
    	// The confirmation text puts the aura's name into the delete message format.
    	final ProgressDialog dlg = createProgressDialog(String.format(getResources().getString(R.string.rentatix_delete_message), aura.getName()));

    	dlg.show();
    	
    	// The callback receives the overlay index, the aura and the open dialog, so it can act on
    	// the same marker.
    	final DeleteAuraCallback callback =
    			new DeleteAuraCallback(this, overlayIndex, aura, dlg);
    	DataManager.get().execute(new DeleteAuraAction(aura, callback));
    }

    @Override
    public final void onFailed(final DataManagerAction caller,
            final ActionError error) {

    }

    /**
     * Adds the loaded auras to the map.
     *
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onFinished(final DataManagerAction caller, final Object result) {
        // An unchecked cast. In this activity, only the NearbyAurasAction started in onCreate
        // passes this object as its callback.
        List<Aura> auras = (List<Aura>) result;
        // After onDestroy the overlay is null, so a result that arrives late is ignored.
        if (this.markerOverlay == null) {
            return;
        }
        this.markerOverlay.addAuras(auras);
        this.mapView.invalidate();
    }

    /** Reloads the auras of the area the map shows (not for a channel's own auras). */
    static void refresh(final HappeningMap map) {
        // In channel mode the map keeps the set it was given, so nothing is reloaded. The null
        // check covers calls made after onDestroy.
        if (!map.fromChannelInfo && map.markerOverlay != null) {
            map.markerOverlay.loadNearby();
        }
    }

    /** After a deletion: the result says so, and the balloon of the deleted marker goes. */
    static void refreshOverlay(final HappeningMap map) {
        // Records the deletion for the result, then closes the balloon of the marker that was
        // removed.
        markAurasDeleted(map);
        map.markerOverlay.hideBalloon();
        map.mapView.invalidate();
    }

    /** After a subscription: the result says so, and the markers are drawn again. */
    static void refreshSubscriptions(final HappeningMap map) {
        markSubscribed(map);
        map.mapView.invalidate();
    }

    /**
     * True while the map shows a fixed set of auras (a channel's), which the repository's new auras do not join.
     */
    public final boolean isFromChannelInfo() {
        return this.fromChannelInfo;
    }

    /**
     * Show the more aura view for the item at the given position.
     * @param position
     */
    public final void showMoreAura(final int position) {
        // position indexes the marker overlay's items, the same index that deleteAura and
        // onPrepareDialog use.
        final AuraOverlayItem item = this.markerOverlay
                .getItem(position);
        final Aura aura = item.getAura();
        final MoreAuraView ral = (MoreAuraView) HappeningMap.this
                .findViewById(R.id.rentatix_more_happening_view);
        final Bitmap bitmap = aura.getIconBitmap();
        // The aspect ratio comes from the icon bitmap when one is loaded, otherwise from the aura.
        // The cast keeps the fraction: a 150x100 icon gives 1.5, not 1.
        final double auraAspectRatio = bitmap == null ? aura
                .getAspectRatio() : (double) bitmap.getWidth()
                / bitmap.getHeight();
        // The landscape flag comes from the current configuration. onConfigurationChanged
        // relayouts the same view when the orientation changes.
        ral.placeOverlay(auraAspectRatio, 50, 50, getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                false);

        ral.setVisibility(View.VISIBLE);
        // Each listener gets this map and either the aura or the view, and they are all bound to
        // the view in one call.
        final ShareClickListener oclShareListener = new ShareClickListener(this, aura);
        final RateClickListener oclRateListener = new RateClickListener(this, aura);
        final DeleteClickListener oclDeleteListener = new DeleteClickListener(
                this, aura);
        final CloseMoreClickListener closeMoreListener = new CloseMoreClickListener(
                this, ral, position);
        final MoreClickListener moreListener = new MoreClickListener(this, ral, aura);

        ral.bindAura(aura, bitmap, oclShareListener,
                closeMoreListener, oclDeleteListener, oclRateListener,
                moreListener);
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        // The request and result codes are used as given. On a successful return from request 7
        // the map always finishes: in channel mode it first sets result 50, otherwise it first
        // starts the channels tab bar.
        if (requestCode == 7
                && resultCode == Activity.RESULT_OK) {
            if (this.fromChannelInfo) {
                setResult(50);
                finish();
            } else {
                startActivityForResult(new Intent(this, ChannelsTabBar.class),
                        60);
                finish();
            }
        }
    }

    /**
     * Override to handle event when the Back button is pressed.
     */
    @Override
    public void onBackPressed() {
        MoreAuraView ral = (MoreAuraView) HappeningMap.this
                .findViewById(R.id.rentatix_more_happening_view);
        // Back first closes the open aura view and consumes the key. Only the next press leaves
        // the screen.
        if (ral.getVisibility() == View.VISIBLE) {
            ral.setVisibility(View.GONE);
            return;
        }
        // Delegate to the parent activity when hosted in one
        Activity parent = getParent();
        // When the map is hosted inside a parent activity, that parent decides what Back does.
        if (parent != null) {
            parent.onBackPressed();
        } else if (this.fromChannelInfo) {
        	Intent retIntent = new Intent();
        	// return result variables to the channel info screen
        	retIntent.putExtra("haveSubscribed", haveSubscribed);
        	retIntent.putExtra("haveDeletedAuras", haveDeletedAuras);
        	retIntent.putStringArrayListExtra("deletedAuras", deletedAuras);
        	setResult(RESULT_OK, retIntent);
            finish();
        } else {
	        // Without a parent and outside channel mode, default Back handling runs first, then
	        // the ad library's back hook.
	        super.onBackPressed();
            StartAppAd.onBackPressed(this);
        }
    }
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Reuses the same landscape test as showMoreAura, so the aura view matches the new
        // orientation.
        super.onConfigurationChanged(newConfig);
        ((MoreAuraView) findViewById(R.id.rentatix_more_happening_view)).relayout(
                        newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The default is false, so a plain launch shows nearby auras.
        this.fromChannelInfo = intent.getBooleanExtra("isFromChannelInfo", false);
        if(this.fromChannelInfo){
            // The theme is applied before setContentView inflates the layout.
            ActivityThemer.apply(this);
        }
        // load layout

        setContentView(R.layout.rentatix_map);
        this.mapView = (HappeningMapView) findViewById(R.id.rentatix_mapviewt);
        this.mapController = this.mapView.getController();
        // The starting zoom that setZoomLevel later steps from.
        this.mapController.setZoom(16);
        this.mapView.setBuiltInZoomControls(true);
        this.mapView.setClickable(true);
        this.mapView.setSatellite(false);
        this.mapView.setEnabled(true);

        this.arrowGrey = getResources().getDrawable(R.drawable.rentatix_arrowmark_grey);
        this.arrowGrey.setBounds(0, 0, this.arrowGrey.getIntrinsicWidth(), this.arrowGrey.getIntrinsicHeight());
        
        this.arrowGreen = getResources().getDrawable(R.drawable.rentatix_arrowmark_green);
        this.arrowGreen.setBounds(0, 0, this.arrowGreen.getIntrinsicWidth(), this.arrowGreen.getIntrinsicHeight());
        
        this.arrowBrown = getResources().getDrawable(R.drawable.rentatix_arrowmark_brown);
        this.arrowBrown.setBounds(0, 0, this.arrowBrown.getIntrinsicWidth(), this.arrowBrown.getIntrinsicHeight());           

        // The overlay receives the three drawables, this activity and the map view.
        this.markerOverlay = new HappeningMarkerOverlay(this.arrowGrey, this.arrowGreen, this.arrowBrown, this, this.mapView);
       
        // Resets the values returned on Back, so each creation starts with nothing recorded.
        this.haveDeletedAuras = false;
        this.deletedAuras = new ArrayList<String>();
        this.haveSubscribed = false;

        this.mapView.setFromChannelInfo(this.fromChannelInfo);
        // Stays null in nearby mode. It is run later only in channel mode, where it is always set.
        Runnable queue = null;
        if(this.fromChannelInfo){
                // Auras passed in the intent are added at once. A missing list is skipped here but
                // still handed to LoadAurasRunnable.
                ArrayList<Aura> itemData = intent.getParcelableArrayListExtra("auras");
                if (itemData != null) {
                    this.markerOverlay.addAuras(itemData);
                }
                queue = new LoadAurasRunnable(this, itemData);
        } else {
            // Requests auras around the data store's last known position. The result comes back
            // through onFinished, or through onFailed on error.
            DataManager.get().execute(new NearbyAurasAction(DataManager.get().getDataStore().getLastLatLong(), 0.0, this));
        }
        // Location overlay; it is added before the marker overlay.
        this.locationOverlay = new MyLocationOverlay(this, this.mapView);
        
        // The location overlay must already exist so the first-fix runnable can be registered. In
        // channel mode the queued runnable runs at once instead.
        if(this.fromChannelInfo){
            queue.run();
        } else {
            this.locationOverlay.runOnFirstFix(this.firstFixRunnable);
        }
        // Overlays added later are drawn on top, so the markers cover the location indicator.
        this.mapView.getOverlays().add(this.locationOverlay);
        this.mapView.getOverlays().add(this.markerOverlay);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog;
        // Ids 3, 4, 5 and 8 build the share, rate, delete-confirm and location-settings dialogs.
        // Any other id, such as the search error string resource, becomes an ErrorDialog.
        switch (id) {
        case 4:
            dialog = new Dialog(this, R.style.rentatix_rounded_dark_gray_dialog);
            dialog.setTitle(R.string.rentatix_rateAuraTitle);
            dialog.setContentView(R.layout.rentatix_rate_aura_dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            break;
        case 3:
            dialog = new Dialog(this, R.style.rentatix_rounded_dark_gray_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.rentatix_shareauradialog);
            dialog.setCanceledOnTouchOutside(true);
            break;
        case 5:
            // Built empty. onPrepareDialog fills in the message and the OK listener from the
            // overlay index each time it is shown.
            dialog = new CustomAlertDialog(this);
            break;
        case 8:
            final LocationSettingsListener listener = new LocationSettingsListener(this);
            dialog = new CustomAlertDialog(this, R.string.rentatix_location_services_off_error, listener, null);
            ((CustomAlertDialog) dialog).setOkText(R.string.rentatix_settings);
            break;
        default:
            dialog = new ErrorDialog(this, id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looks the view up again rather than using the field. It then detaches both overlays and
        // clears the fields, so later results in onFinished are dropped.
        this.mapView = (HappeningMapView) findViewById(R.id.rentatix_mapviewt);
        this.mapView.getOverlays().remove(this.markerOverlay);
        this.mapView.getOverlays().remove(this.locationOverlay);
        this.markerOverlay = null;
        this.locationOverlay = null;
        System.gc();
        
    }

    /**
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    public void onNewIntent(final Intent intent) {
        setIntent(intent);

        // Only search intents are handled. Any other intent just replaces the current one.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);

            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses;
            try {
                // Asks for at most 10 matches. The lines of each address are joined with no
                // separator between them.
                addresses = geocoder.getFromLocationName(query, 10);
                if (addresses.size() > 0) {
                    final ArrayList<String> addressesStrings = new ArrayList<String>();

                    for (Address address : addresses) {
                        StringBuilder sb = new StringBuilder();
                        // getMaxAddressLineIndex is inclusive, hence the <=. When an address has
                        // no lines it returns -1, which leaves an empty string.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i));
                        }
                        addressesStrings.add(sb.toString());
                    }
                    String[] items = addressesStrings.toArray(new String[addressesStrings.size()]);
                    final AlertDialog.Builder b = new AlertDialog.Builder(this);
                    // The listener gets the same address list, so the index of the picked row maps
                    // directly to its Address.
                    b.setItems(items, new AddressClickListener(this, addresses));
                    b.create().show();
                } else {
                    // The string resource id also serves as the dialog id, which the default case
                    // of onCreateDialog turns into an ErrorDialog.
                    showDialog(R.string.rentatix_searchError);
                }
            } catch (IOException ex) {
                // geocoding failed: no place found either
                showDialog(R.string.rentatix_searchError);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop location updates
        this.locationOverlay.disableMyLocation();
        this.markerOverlay.hideBalloon();
        this.markerOverlay.stopListening();
        ((MoreAuraView) findViewById(R.id.rentatix_more_happening_view))
                .setVisibility(View.GONE);
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog, final Bundle args) {
        switch (id) {
        case 4:
            RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rentatix_ratingBar);
            // Each time the dialog is shown, the rating resets to 2.5 and new listeners are bound
            // for the channel in args, so an earlier choice never carries over.
            ratingBar.setRating(2.5f);
            String channelUuid = args.getString("channelUuid");

            Button rateButton = (Button) dialog.findViewById(R.id.rentatix_rateButton);
            rateButton.setOnClickListener(new RateSubmitListener(this, dialog, channelUuid, ratingBar));
            
            Button cancelButton = (Button) dialog.findViewById(R.id.rentatix_cancelButton);
            cancelButton.setOnClickListener(new RateCancelListener(this, dialog));
            break;
        case 3:
            channelUuid = args.getString("channelUuid");
            Button shareEmailButton = (Button) dialog.findViewById(R.id.rentatix_shareEmailButton);
            shareEmailButton.setOnClickListener(new ShareEmailListener(this, dialog, channelUuid));
            Button shareSmsButton = (Button) dialog.findViewById(R.id.rentatix_shareSmsButton);
            // Without telephony the SMS button is hidden and gets no listener.
            if (DataManager.get().hasTelephony() == true) {
                shareSmsButton.setOnClickListener(new ShareSmsListener(this, dialog, channelUuid));
            } else {
                shareSmsButton
                    .setVisibility(View.GONE);
            }
            Button shareTwitterButton = (Button) dialog.findViewById(R.id.rentatix_shareTwitterButton);
            shareTwitterButton.setOnClickListener(new ShareTwitterListener(this, dialog, channelUuid));
            Button sharefacebookButton = (Button) dialog.findViewById(R.id.rentatix_sharefacebookButton);
            sharefacebookButton.setOnClickListener(new ShareFacebookListener(this, dialog, channelUuid));
            break;
        case 5:
            // The index is read from args each time the dialog is shown, so one cached dialog
            // serves any marker.
            final int overlayIndex = args.getInt("overlayIndex");
            final Aura aura = this.markerOverlay.getItem(overlayIndex).getAura();
            ((CustomAlertDialog) dialog).setMessage(String.format(getString(R.string.rentatix_delete_confirmation_message), aura.getName()));
            ((CustomAlertDialog) dialog).setOkListener(new DeleteConfirmListener(this, overlayIndex));
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume location updates
        this.locationOverlay.enableMyLocation();
        // Mirrors onPause and redraws so the markers reflect anything that changed while paused.
        this.markerOverlay.startListening();
        this.mapView.invalidate();
    }

}
