/*
 * Lets the user pick an augmentation for a new aura from a searchable server list, from a video
 * list, or by uploading a photo or video returned by another activity; inBlinkx decides which
 * adapter backs the ListView. A picked list item is stored in the shared SelectionState, and
 * chooseAugmentation then creates a channel through DataManager if needed before opening
 * AddNameAndChannelActivity, whose result decides whether this screen finishes. Uploads and
 * channel creation run under dialog 0, a cached progress dialog whose cancel goes through
 * CancelListener. onResume refreshes the list unless onActivityResult has just started an upload.
 */
package com.rentatix.rentatix.addaura;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentatix.rentatix.CustomAlertDialog;
import com.rentatix.rentatix.ErrorDialog;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.AddUrlAugmentationAction;
import com.rentatix.rentatix.actions.CreateChannelAction;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.SessionLoadAction;
import com.rentatix.rentatix.actions.UploadAugmentationAction;
import com.rentatix.rentatix.actions.UploadVideoAction;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.application.AugmentationOptions;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.application.SessionInfo;
import com.rentatix.rentatix.data.ImageData;
import com.rentatix.rentatix.data.ScreenshotData;
import com.rentatix.rentatix.data.VideoData;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;
import com.startapp.sdk.adsbase.StartAppAd;

public class SelectAugmentationActivity extends ListActivity {
    
    static final Logger LOG = new Logger("selAug");
    
    /**
     * These codes are plain ints: request codes are compared in onActivityResult, the DIALOG_
     * values and REQUEST_NEXT_STEP are passed to showDialog as dialog ids, and RESULT_DONE and
     * RESULT_RESTART are compared with the naming screen's result code.
     */
    public static int REQUEST_PICK_PHOTO_VIDEO = 1;
    public static int RESULT_DONE = 2;
    public static int REQUEST_ADD_NAME = 3;
    public static int REQUEST_NEXT_STEP = 4;
    public static int DIALOG_NETWORK_ERROR = 5;
    public static int DIALOG_SEARCH_ERROR = 6;
    
    public static int RESULT_RESTART = 7; 
    
    /**
     * True while the video result list is shown; it selects the adapter in onCreate, resetAdapter,
     * flushAdapter and onListItemClick, and it is saved across recreation.
     */
    boolean inBlinkx = false;
    /**
     * Set by showAugmentationOptions; until then refreshResults and the search error OK action
     * reload the session instead of searching.
     */
    boolean optionsLoaded = false;
    /**
     * Set when an image, video or URL upload starts; cleared by CancelListener, clearUploadFlags
     * and onStart.
     */
    boolean isUploadingAug = false;
    /**
     * Guards chooseAugmentation so only one CreateChannelAction runs at a time; it is cleared when
     * that action finishes, fails or is cancelled.
     */
    boolean isUploadingWorld = false;
    
    private SelectAugmentationView selectionView;
    
    // Rentatix & Android tabs...
    private Button rentatixButton;
    private Button androidButton;

    // Task Interfaces..
    SessionLoadAction augmentationTask;
    CreateChannelAction channelTask;
    UploadAugmentationAction imageTask;
    UploadVideoAction videoTask;
    AddUrlAugmentationAction blinkxTask;
    /**
     * Only the newest search is held here, so only that search is cancelled by resetSearch or
     * onDestroy.
     */
    DataManagerAction<?> searchTask;

    AugmentationListAdapter augmentationAdapter;
    VideoListAdapter blinkxAdapter;
    
    /**
     * Set by onActivityResult when it starts work, so the onResume that follows keeps the list as
     * it is; onResume clears it again.
     */
    private boolean skipRefresh = false;
    /**
     * The dialog prepared last in onPrepareDialog, used to dismiss it if it is still showing when
     * a different dialog is prepared.
     */
    private Dialog currentDialog = null;

    // Dialogs
    CustomAlertDialog searchErrorDialog = null;
    /**
     * Created on the first showDialog(0) and reused afterwards.
     */
    ProgressDialog progressDialog = null;
    
    // set during onCreate
    ImageButton searchButton;
    SelectionState selectionState;
    
    /**
     * Bundle key read by SearchResultsTask: when it is true, the search error OK action fetches
     * the next page instead of resetting the search.
     */
    static String FETCH_RENTATIX_RESULTS = "fetchRentatixResults";
    
    private static String FETCH_AURA_COUNT = "fetchAuraCount";

    /**
     * Receives the CreateChannelAction result started in chooseAugmentation.
     */
    private final ActionCallback<String> channelCallback =
        new ActionResultHandler(this);

    /**
     * Receives results of the URL uploads started from the video list.
     */
    private final ActionCallback<AugmentationItem> blinkxCallback =
        new AugmentationUploadCallback(this);

    /**
     * Shared by image and video uploads.
     */
    final ActionCallback<AugmentationItem> augmentationCallback =
        new AugmentationImageUploadCallback(this);
    
    /**
     * Captured from the view by resetSearch and reused by SearchResultsTask when it asks for the
     * next page.
     */
    String searchText = null;
    boolean searchActive = false;

    /** Set while a posted refresh is to start the animated type icons. */
    boolean animationStarted = false;

    final Runnable refreshRunnable = new AugmentationListRefresh(this);
    
    /** Utility methods **/

    static void loadPage(SelectAugmentationActivity activity, String text, int offset, String token) {
        activity.startSearch(text, offset, token);
    }

    static void applySession(SelectAugmentationActivity activity, SessionInfo session) {
        activity.showAugmentationOptions(session.getOptions());
    }

    static void handleSessionLoadFailure(SelectAugmentationActivity activity) {
        activity.showDialog(DIALOG_NETWORK_ERROR);
    }

    /**
     * The dismiss only happens when the progress dialog has been created and is still on screen.
     */
    static void dismissUploadProgress(SelectAugmentationActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.dismissDialog(0);
    }

    static void clearUploadFlags(SelectAugmentationActivity activity) {
        // Only the augmentation upload flag is cleared; isUploadingWorld is left to the channel
        // callbacks.
        activity.isUploadingAug = false;
    }

    final void showAugmentationOptions(AugmentationOptions options) {
        // Each augmentation kind the session offers has its option shown, and the rest are removed
        // from the layout with GONE.
        findViewById(R.id.rentatix_imageOption).setVisibility(options.hasImage() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rentatix_animOption).setVisibility(options.hasAnimation() ? View.VISIBLE : View.GONE);
        findViewById(R.id.rentatix_threeDOption).setVisibility(options.hasThreeD() ? View.VISIBLE : View.GONE);
        RadioGroup group = (RadioGroup) findViewById(R.id.rentatix_selectAugRadioGroup);
        // The radio group hidden by loadAugmentations becomes visible once its listener is
        // attached, and optionsLoaded switches later refreshes to resetSearch.
        group.setOnCheckedChangeListener(new AugmentationTypeListener(this));
        group.setVisibility(View.VISIBLE);
        optionsLoaded = true;
    }

    final void uploadImage(ImageData data) {
        // The flag is set before the action runs, so CancelListener and onStart see the upload as
        // active; setTag keeps the image data on the action.
        isUploadingAug = true;
        imageTask = new UploadAugmentationAction("", data, augmentationCallback);
        imageTask.setTag(data);
        DataManager.get().execute(imageTask);
    }

    final void startSearch(String text, int offset, String token) {
        // Each call replaces searchTask, so only the newest search is tracked for cancelling.
        searchTask = new AugmentationListTask(this, text, token, offset);
        DataManager.get().execute(searchTask);
    }
    
    /**
     * Exactly one tab button is selected at a time; true selects the Rentatix tab.
     */
    final void selectTab(boolean first) {
        rentatixButton.setSelected(first);
        androidButton.setSelected(!first);
    }

    final void showSearchError() {
        // A second search failure while the error dialog is visible shows nothing new.
        if (searchErrorDialog == null || !searchErrorDialog.isShowing())
            showDialog(DIALOG_SEARCH_ERROR);
    }

    final void finishWithSuccess() {
        // RESULT_DONE is returned to the activity that started this one.
        setResult(RESULT_DONE);
        finish();
    }

    final void refreshResults() {
        // Before the session options arrive, a refresh reloads the session; after that it only
        // resets the search.
        if (optionsLoaded)
            resetSearch();
        else
            loadAugmentations();
    }

    final void loadAugmentations() {
        // Hide radio buttons until augmentations load
        findViewById(R.id.rentatix_selectAugRadioGroup).setVisibility(View.INVISIBLE);
        resetAdapter();
        
        // Load default augs....
        SessionLoadCallback callback =
            new SessionLoadCallback(this);
        // The result goes to SessionLoadCallback, and the action is kept so onDestroy can cancel
        // it.
        augmentationTask = new SessionLoadAction(callback);
        DataManager.get().execute(augmentationTask);
    }
    
    private void resetAdapter() {
        // Only the adapter of the current tab is reset here; resetSearch clears both lists
        // afterwards.
        if (inBlinkx)
            blinkxAdapter.reset();
        else
            augmentationAdapter.reset();
    }

    final void flushAdapter() {
        if (inBlinkx)
            blinkxAdapter.flush();
        else
            augmentationAdapter.flush();
    }
    
    final void chooseAugmentation() {
        // Create the channel first unless it and the item are already known.
        if (selectionState.getChannelId() == null || selectionState.getItem() == null) {
            // A second tap while a channel is being created starts nothing. ActionResultHandler
            // clears the flag and opens the naming screen when both the channel id and the item
            // are set.
            if (!isUploadingWorld) {
                // The progress dialog stays up until ActionResultHandler or CancelListener ends
                // the action.
                showDialog(0);
                isUploadingWorld = true;
                channelTask =
                    new CreateChannelAction("", selectionState.getLocation(), selectionState
                        .getAugmentation(), channelCallback);
                DataManager.get().execute(channelTask);
            }
        }
        else {
            // The channel id and item are both known, so the naming screen opens without a server
            // call.
            Intent nextScreen = new Intent(SelectAugmentationActivity.this,
                AddNameAndChannelActivity.class);
            startActivityForResult(nextScreen, REQUEST_ADD_NAME);
        }
    }
    
    final void resetSearch() {
        // Hide keyboard
        InputMethodManager inputManager =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Cancel a running search
        if (searchTask != null)
            searchTask.cancel();
        
        // The keyboard can only be hidden through a focused view's window token, so nothing
        // happens when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        // Reset the adapter state
        resetAdapter();
        
        // The query is captured here, so later paging through SearchResultsTask uses the same
        // text.
        searchText = selectionView.getSearchText();
        stopListAnimations();
        
        // Both lists are emptied, not only the one on screen.
        augmentationAdapter.clear();
        blinkxAdapter.clear();
        
        ListView lv = (ListView) findViewById(android.R.id.list);
        // Scrolls back to the first row below the header.
        lv.setSelectionAfterHeaderView();
    }

    private void stopListAnimations() {
        ListView lv = this.getListView();
        // Only rows currently on screen are children of the ListView, so only their icons are
        // stopped.
        for (int i = 0, ll = lv.getChildCount(); i < ll; i++) {
            View v = lv.getChildAt(i);
            if (v instanceof ViewGroup) {
                ImageView vthumb = (ImageView) v.findViewById(R.id.rentatix_augmentationType);
                // Only animated type icons need stopping; other drawables are skipped.
                if (vthumb != null && vthumb.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable ad = (AnimationDrawable) vthumb.getDrawable();
                    ad.stop();
                }
            }
        }
    }
    
    /**
     * Called by Android when we get back from another activity we started using forResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataBack) {

        // onActivityResult runs before onResume, so DataManager is restored here too before any
        // action is executed.
        DataManager.restore(getApplicationContext());

        // A picked photo is turned into ScreenshotData by ChannelLoadTask on the DataManager
        // executor, and that task then calls uploadImage; skipRefresh keeps onResume from
        // resetting the list in the meantime.
        if (requestCode == REQUEST_PICK_PHOTO_VIDEO && resultCode != RESULT_CANCELED && dataBack != null) {
            selectionState.setItem(null);
            showDialog(0);
            DataManager.get().getExecutor().execute(new ChannelLoadTask(this, dataBack));
            skipRefresh = true;
            
        } else if (requestCode == 2 && resultCode != RESULT_CANCELED
            && dataBack != null) {
            // Request code 2 is handled as a video: VideoData is checked for size and format
            // before any upload, and each error dialog uses its string resource id as the dialog
            // id.
            VideoData data = new VideoData(this, dataBack);
            // If the video is too large or unsupported, show an error
            if (data.isTooLarge()) {
                showDialog(R.string.rentatix_anywhereUploadTooLarge);
            } else if (!data.isSupportedFormat()) {
                showDialog(R.string.rentatix_unsupportedVideoFormat);
            } else {
                selectionState.setItem(null);
                showDialog(0);
                // Follows the same flow as an image upload and uses the shared
                // augmentationCallback.
                isUploadingAug = true;
                videoTask = new UploadVideoAction("", data, augmentationCallback);
                videoTask.setTag(data);
                DataManager.get().execute(videoTask);
                skipRefresh = true;
            }
        } else if ((requestCode == REQUEST_PICK_PHOTO_VIDEO || requestCode == 2) && resultCode == RESULT_CANCELED) {
            // Either picker was cancelled, so the item is cleared and the Rentatix tab is selected
            // again.
            selectionState.setItem(null);
            selectTab(true); // restore selection back to Rentatix
        } else if (requestCode == REQUEST_ADD_NAME && resultCode == RESULT_DONE) {
            // The naming screen reported RESULT_DONE, so it is passed up and this screen closes.
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_ADD_NAME && resultCode == PositionAuraActivity.RESULT_CANCELLED) {
            // PositionAuraActivity.RESULT_CANCELLED is turned into the platform RESULT_CANCELED
            // for the caller.
            setResult(RESULT_CANCELED);
            finish();
        } else if (requestCode == REQUEST_ADD_NAME
            && (resultCode == RESULT_CANCELED || resultCode == RESULT_RESTART)) {
            // This screen stays open so another augmentation can be chosen.
            selectionState.setItem(null); // remove uploaded value
        } else if (requestCode == REQUEST_ADD_NAME && resultCode != RESULT_CANCELED) {
            // An error is result code...
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityThemer.apply(this);

        // Shared with the rest of the add-aura flow; onResume ends this screen when it holds no
        // augmentation.
        selectionState = SelectionState.getInstance();
        
        setContentView(R.layout.rentatix_selectaugmentation);
        RentatixWindowView window = (RentatixWindowView) findViewById(R.id.rentatix_container);

        // The window title shows whether the aura is for anywhere or for a happening.
        String anywhereTitle = getString(selectionState.isAnywhere()
            ? R.string.rentatix_anywhere : R.string.rentatix_happening);
        
        window.setTitle(anywhereTitle);

        selectionView = (SelectAugmentationView) findViewById(R.id.rentatix_selectAugmentationUI);

        // Both adapters are created up front; inBlinkx decides which one the ListView uses.
        augmentationAdapter = new AugmentationListAdapter(this, this, R.layout.rentatix_augmentationresultrow);
        
        blinkxAdapter = new VideoListAdapter(this, this, R.layout.rentatix_blinkxresultrow);
        
        searchButton = (ImageButton) findViewById(R.id.rentatix_searchButton);
        rentatixButton = (Button) findViewById(R.id.rentatix_rentatixButton);
        androidButton = (Button) findViewById(R.id.rentatix_androidButton);

        searchButton.setOnClickListener(new SearchClickListener(this));
        androidButton.setOnClickListener(new AndroidButtonListener(this));

        TextView textView = (TextView) findViewById(R.id.rentatix_searchForAuraText);

        textView.setOnEditorActionListener(new SearchEditorListener(this));
        textView.setOnKeyListener(new SearchKeyListener(this));

        // The flags are restored before the adapter is chosen, so a recreated screen shows the
        // same list. The Rentatix tab is still selected below either way.
        if (savedInstanceState != null) {
            isUploadingWorld = savedInstanceState.getBoolean("isUploadingWorld", false);
            isUploadingAug = savedInstanceState.getBoolean("isUploadingAug", false);
            inBlinkx = savedInstanceState.getBoolean("isInBlinkx", false);
        }
        
        setListAdapter(inBlinkx ?  blinkxAdapter : augmentationAdapter);
        selectTab(true);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog 0 is the progress dialog, built once and returned again for every later
        // showDialog(0).
        if (id == 0) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.rentatix_wait_message));
                progressDialog.setIndeterminate(true);
                // Cancelable so the back key fires the CancelListener attached in onPrepareDialog;
                // a touch outside does not cancel it.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            return progressDialog;
        }
        
        else if (id == DIALOG_NETWORK_ERROR) {
            NetworkErrorOkListener onClick = new NetworkErrorOkListener(this);
            dialog = new CustomAlertDialog(this, R.string.rentatix_networkError,
                R.string.rentatix_error_text, onClick, null);
            ((CustomAlertDialog) dialog).setOkText(R.string.rentatix_error_dialog_button1);
        }
        
        else if (id == DIALOG_SEARCH_ERROR) {
            // The search error dialog is kept in a field so showSearchError can check whether it
            // is showing.
            if (searchErrorDialog == null) {
                SearchErrorCancelListener onCancel = new SearchErrorCancelListener(this);
                searchErrorDialog = new CustomAlertDialog(this, R.string.rentatix_searchError,
                    R.string.rentatix_error_text, null, onCancel);
                searchErrorDialog.setOkText(R.string.rentatix_error_dialog_button1);
            }

            dialog = searchErrorDialog;
        }
        
        else if (id == REQUEST_NEXT_STEP) {

            // REQUEST_NEXT_STEP serves as the id of the photo-or-video chooser dialog; its two
            // buttons and its cancel action are handled by listeners built with this activity.
            dialog = new Dialog(this, R.style.rentatix_rounded_dark_gray_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rentatix_photovideodialog);
            dialog.setCanceledOnTouchOutside(true);

            Button button = (Button) dialog.findViewById(R.id.rentatix_photoChosenButton);
            button.setOnClickListener(new PhotoChosenListener(this, dialog));

            button = (Button) dialog.findViewById(R.id.rentatix_videoChosenButton);
            button.setOnClickListener(new VideoChosenListener(this, dialog));

            dialog.setOnCancelListener(new PhotoVideoCancelListener(this));
        }
        
        else {
            // Any other id, such as the string resource ids from onActivityResult, goes to
            // ErrorDialog.
            dialog = new ErrorDialog(this, id);
        }
        
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every action field that is set gets cancelled; the fields themselves are not cleared.
        if (augmentationTask != null)
            augmentationTask.cancel();
        
        if (channelTask != null)
            channelTask.cancel();
        
        if (imageTask != null)
            imageTask.cancel();
        
        if (videoTask != null)
            videoTask.cancel();
        
        if (blinkxTask != null)
            blinkxTask.cancel();
        
        if (searchTask != null)
            searchTask.cancel();
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        ListAdapter adapter = getListAdapter();
        // Header rows are skipped, and the adapter index is one less than the list position, so
        // position 1 reads adapter item 0.
        if (position >= getListView().getHeaderViewsCount()
            && adapter.isEnabled(position - 1)) {
            if (inBlinkx) {
                // In the video list a click starts a URL upload right away instead of going
                // through chooseAugmentation.
                VideoResult sr = (VideoResult) adapter.getItem(position - 1);

                if (selectionState != null) {
                    selectionState.setItem(null);
                    showDialog(0);

                    isUploadingAug = true;
                    
                    // A result with a loaded thumbnail sends it as screenshot data; otherwise only
                    // its thumbnail URL is passed.
                    if (sr.getThumbnail() != null) {
                        blinkxTask = new AddUrlAugmentationAction(sr.getVideoUrl(),
                                sr.getTitle(), new ScreenshotData(sr.getThumbnail()), blinkxCallback);
                    } else {
                        blinkxTask = new AddUrlAugmentationAction(sr.getVideoUrl(),
                            sr.getTitle(), sr.getThumbnailUrl(), blinkxCallback);
                    }
                    blinkxTask.setTag(sr);

                    DataManager.get().execute(blinkxTask);
                    selectionState.clearVideo();
                }
            } else {
                // In the augmentation list the item is stored in SelectionState, and
                // chooseAugmentation creates or reuses the channel.
                AugmentationItem item = (AugmentationItem) adapter.getItem(position - 1);
                selectionState.setItem(item);

                chooseAugmentation();
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Display full page ad
        StartAppAd.showAd(this);
        
        // Animations are stopped and the current adapter flushed each time the screen leaves the
        // foreground.
        stopListAnimations();
        flushAdapter();
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        // Listeners are attached only when the dialog differs from the last one prepared, so
        // showing the same instance again keeps the listener, and for the search error the args,
        // from that earlier preparation.
        if (!dialog.equals(currentDialog)) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = dialog;
            if (id == 0) {
                CancelListener onCancel = new CancelListener(this);
                dialog.setOnCancelListener(onCancel);
            } else if (id == DIALOG_SEARCH_ERROR) {
                SearchResultsTask onClick = new SearchResultsTask(this, args);
                ((CustomAlertDialog) dialog).setOkListener(onClick);
            }
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
                
        // DataManager is restored before any refresh starts a new action.
        DataManager.restore(getApplicationContext());
        
        // Without an augmentation in SelectionState the screen finishes with RESULT_DONE; this
        // check does not skip the refresh below.
        if (selectionState.getAugmentation() == null)
            finishWithSuccess();
        
        // Recreate the results...
        if (!skipRefresh)
            refreshResults();
        
        // The flag skips only one refresh after result handling
        skipRefresh = false;        
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three flags are saved; search text, tasks and list contents are not.
        outState.putBoolean("isUploadingWorld", this.isUploadingWorld);
        outState.putBoolean("isUploadingAug", this.isUploadingAug);
        outState.putBoolean("isInBlinkx", this.inBlinkx);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // When the selected item still has an image that is present and not recycled,
        // isUploadingAug is cleared.
        if (selectionState.getItem() != null && selectionState.getItem().getImage() != null
            && !selectionState.getItem().getImage().isRecycled()) {
            isUploadingAug = false;
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
}
