/*
 * Declares the AR engine's operations that the SDK's views and actions call. They cover loading
 * and linking augmentations and world models, switching between tracking and trigger assessment,
 * feeding camera frames, relaying touch gestures, and driving GL rendering and teardown. Listener
 * and callback setters connect tracker events, augmentation errors, game notifiers and picture
 * assessment back to the caller. Being an interface, it fixes no order of calls.
 */
package com.rentatix.rentatix.interfaces;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.addaura.AugmentationDragMode;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.game.GameNotifier;
import com.rentatix.rentatix.trackerevents.TrackerEventHandler;
import com.rentatix.rentatix.ui.TranslatedWebView;

/**
 * The AR engine as the SDK's views and actions use it (implemented by the tracker, {@code application.Tracker}).
 */
public interface ArTracker {
    void preloadAllAugmentations();

    void setupBlankFixedPose(int orientation);

    void insertAugmentationData(Bitmap auraBitmap, String linkId, boolean deferTextureUpload, boolean silenceErrors);

    void setCroppingRectangle(RectF parCroppingRectangle);

    RectF getCroppingRectangle();

    int getCamWidth();

    int getCamHeight();

    void addAugmentationLink(Augmentation augmentation, boolean preferHQ);

    boolean removePlaceholderURL(String linkId);

    /**
     * Returns an array for a single link id, so one link can have several data URLs.
     */
    String[] getDataURLForAugmentation(String linkId);

    void addWorldModel(WorldModel model);

    void setDragMode(AugmentationDragMode dragMode);

    void setAugmentationEventCallback(AugmentationEventHandler callback);

    void addGameNotifier(GameNotifier gameNotifier);

    /**
     * Chooses between the two TrackerMode values, tracking auras or assessing a candidate trigger
     * picture.
     */
    void setTrackerMode(TrackerMode trackerMode);

    /** While a trigger picture is being taken, no augmentations are drawn over the camera view. */
    void setCaptureMode(boolean captureMode);

    /**
     * Adds and removes PictureListeners; each one receives red, amber or green as a
     * TrainingAssessmentStatus.
     */
    void addTrackerAssessmentListener(PictureListener listener);

    boolean removeTrackerAssessmentListener(PictureListener listener);

    void setWebView(TranslatedWebView webView, Activity activity);

    void deleteWorldsAndLinks(Iterable<String> worldIds, Iterable<String> linkIds, Runnable callback);

    /** Asks the server for what changed of the worlds and links held here; the updated auras go to the callback. */
    void refreshAugmentations(ActionCallback callback);

    /**
     * Overload with no callback, beside the one that hands the updated auras to an ActionCallback.
     */
    void refreshAugmentations();

    void processFrame(byte[] frame, boolean isMappedFrame, boolean gpsRefreshImminent, Runnable runAfterProcess);

    void createFixedAugmentation(String augLinkId, int augDataRevision, double augDurationS, String augAnimationName, boolean isVideoBased, double distanceFromTrigger);

    void setTrackingMode(boolean trackingMode);

    boolean isTrackingMode();

    void runOnTrackerThread(Runnable task);

    void setAlwaysStoreFrames(boolean doAlwaysStore);

    int[] getFrameRGB();

    void invalidateAugmentationLink(String linkId);

    void invalidateCache();

    void renderAugmentations();

    void renderScreenshotAugmentations();

    Augmentation[] getAugmentationsToBeUploaded(String savedBitmapsDir);

    Augmentation[] getAugmentations();

    Augmentation getAugmentation(String linkId);

    WorldModel[] getWorldModels();

    AugmentationEventHandler getAugmentationEventCallback();

    void deleteFixedAugmentation();

    void removeGameNotifier(GameNotifier gameNotifier);

    /**
     * cleanupGL, destroy and cleanUpAugmentations are separate teardown calls; the interface
     * itself does not order them.
     */
    void cleanupGL();

    void destroy();

    void cleanUpAugmentations();

    /**
     * Touch input comes in screen coordinates. Swipe, zoom and rotate each have start, continue
     * and end calls; zoom also carries a scale and a time, and rotate carries an angle.
     */
    void selectAugmentation(float x, float y);

    void didTouch();

    void didDoubleTap(float x, float y);

    void startSwipe(float x, float y);

    void continueSwipe(float x, float y);

    void endSwipe(float x, float y);

    void startZoom(float x, float y, double scale, double time);

    void continueZoom(float x, float y, double scale, double time);

    void endZoom(float x, float y, double scale, double time);

    void startRotate(float x, float y, double angle);

    void continueRotate(float x, float y, double angle);

    void endRotate(float x, float y, double angle);

    void loadAugmentationJob(long job);

    void doScheduledGpuWork();

    void setupGlCamera(int width, int height, boolean landscape);

    boolean poseValid();

    int[] getLastFrame();

    void setFullscreenSize();

    double[] getFixedAugmentationCornersScaled();

    /**
     * trackerStart and trackerStop form a pair; setTrackingMode and isTrackingMode are a boolean
     * flag kept apart from TrackerMode.
     */
    void trackerStart();

    void trackerStop();

    void copyAugmentationDataFromTempFile(String source, String destination);

    void setTrackerEventCallback(TrackerEventHandler handler);

    void setAugmentationErrorCallback(AugmentationErrorCallback callback);
}
