/*
 * Java side of a native AR tracker: the constructor loads the tracker library variant for the CPU,
 * initialises the native side, then pages every stored world model and augmentation into two
 * synchronized maps keyed by id. Many public methods take one of three locks (augmentations,
 * world-model store, frame buffer), call a matching native method, then update the Java maps so
 * they mirror the native stores. processFrame passes camera frames, acceleration and location to
 * native code and either assesses the image or updates tracking. The render calls draw under the
 * augmentations lock with a bounded wait. Game start, score and end messages build, update and
 * clear a PlayerScoreTracker that is given the registered game notifiers.
 */
package com.rentatix.rentatix.application;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.location.Location;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.addaura.AugmentationDragMode;
import com.rentatix.rentatix.augmentationevents.AugmentationErrorEvent;
import com.rentatix.rentatix.augmentationevents.AugmentationEventHandler;
import com.rentatix.rentatix.data.DataUrlBuilder;
import com.rentatix.rentatix.game.GameNotifier;
import com.rentatix.rentatix.game.MultiplayerGame;
import com.rentatix.rentatix.game.PlayerScoreTracker;
import com.rentatix.rentatix.game.SinglePlayerGame;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.interfaces.AugmentationErrorCallback;
import com.rentatix.rentatix.interfaces.PictureListener;
import com.rentatix.rentatix.interfaces.TrackerMode;
import com.rentatix.rentatix.interfaces.TrainingAssessmentStatus;
import com.rentatix.rentatix.trackerevents.TrackerEventHandler;
import com.rentatix.rentatix.trackingar.AugmentationLoader;
import com.rentatix.rentatix.ui.TranslatedWebView;
import com.rentatix.rentatix.e.AccelerationSensor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Tracker implements ArTracker {
    protected static final Logger log;

    static {
        String tracker = "tracker";

        log = new Logger("tracker");

        new Logger("trackerLib");

        // With NEON support the library tracker_neon is loaded, otherwise plain tracker; this runs
        // once, before any native method of the class can be used.
        boolean useNeon = CpuFeatures.isSupported();

        System.loadLibrary(tracker + (useNeon ? "_neon" : ""));
    }

    // Native object handles, managed by the tracker library.
    private long animLoader;
    private long audioLoader;
    private long augLoader;
    private long augmentationEventHandler;
    private long augmentationLinkStore;
    private long augmentationStore;
    private long backgroundDrawingManager;
    private long dataEventHandler;
    private long gameMessageCentreJNI;
    private long gpuScheduler;
    private long lastFrameStore;
    private long tracker;
    private long trackerErrorHandler;
    private long trackerTrackerEventHandler;
    private long videoLoader;
    private long worldModelStore;

    /**
     * Keeps the caller's RectF reference for getCroppingRectangle; the four floats below hold its
     * left, top, width and height as they were when set, so later edits to that RectF do not reach
     * them.
     */
    private RectF croppingRectangle;
    private float cropRectOriginX;
    private float cropRectOriginY;
    private float cropRectWidth;
    private float cropRectHeight;
    private AugmentationEventHandler augmentationEventCallback = null;
    private PlayerScoreTracker game;
    private boolean trackingMode = false;
    private boolean alwaysStoreFrames = false;
    /**
     * Volatile so that a setCaptureMode call on one thread is seen by renderAugmentations running
     * on another.
     */
    private volatile boolean captureMode = false;
    /**
     * Cached fix reused across mapped frames; processFrame replaces it only when it is null or a
     * GPS refresh is flagged.
     */
    private Location lastLocation = null;
    private final int numAugsToReturnEachTime = 50;
    private final int numWorldsToReturnEachTime = 50;
    /**
     * Three locks guard the native stores: frame buffer for assessment and the last-frame store,
     * augmentations for link data and drawing, world models for tracking updates; processFrame
     * nests frame buffer inside world models, in that order.
     */
    private final Lock frameBufferLock = new ReentrantLock();
    private final Lock augmentationsLock = new ReentrantLock();
    private final Lock worldModelStoreLock = new ReentrantLock();
    /**
     * Java mirrors of the native world and link stores, keyed by world id and link id; the maps
     * are synchronized so getWorldModels and getAugmentations can read them without the store
     * locks.
     */
    private final Map<String, WorldModel> modelList = Collections.synchronizedMap(new HashMap());
    private final Map<String, Augmentation> linkList = Collections.synchronizedMap(new HashMap());
    /**
     * Guarded by trackerAssessmentListenerLock.
     */
    final ArrayList<PictureListener> trackerAssessmentListeners = new ArrayList();
    final Object trackerAssessmentListenerLock = new Object();
    private TrackerMode trackerMode;
    private final int camWidth;
    private final int camHeight;
    private final String rootDir;
    private final String sdcardDir;
    private final AugmentationEventHandler dataLoader;
    private final AugmentationLoader jaugLoader;
    private final WebViewController jwebViewHandler;
    private final boolean isLowPoweredPhone;
    private final boolean useOldLastFrameStore;
    private final List<GameNotifier> gameNotifiers;


    public Tracker(int parCamWidth, int parCamHeight, File parRootDir, File parSdcardDir,
            AugmentationEventHandler parDataLoader) {
        this.trackerMode = TrackerMode.kTrackerTracking;
        this.camWidth = parCamWidth;
        this.camHeight = parCamHeight;
        this.rootDir = parRootDir.getAbsolutePath();
        this.sdcardDir = parSdcardDir.getAbsolutePath();
        this.dataLoader = parDataLoader;
        this.jaugLoader = new AugmentationLoader();
        this.jwebViewHandler = new WebViewController();
        this.isLowPoweredPhone = DataManager.get().isLowMemoryDevice();
        this.useOldLastFrameStore = PhoneType.get().useOldLastFrameStore();
        this.gameNotifiers = new ArrayList();
        // Native init receives the data loader, augmentation loader and web-view controller, with
        // landscape-left as the starting orientation; it runs before the two load passes, which
        // read back through native getters.
        this.init(this.dataLoader, this.jaugLoader, this.jwebViewHandler, OrientationType.DeviceOrientationLandscapeLeft.getValue());
        this.loadWorldModels();
        this.loadAugmentations();
    }

    private void loadAugmentations() {
        this.augmentationsLock.lock();
        boolean loadedAugmentations = false;

        try {
            int loadedAugmentationsInThisBatch;
            // Pages through the native store in batches of 50, using the map's size as the next
            // offset, until a batch comes back empty; e.g. 120 stored links take batches of 50,
            // 50, 20 and 0, which is four native calls.
            for (; !loadedAugmentations; loadedAugmentations = loadedAugmentationsInThisBatch == 0) {
                Augmentation[] loadedLinks = this.getAllAugmentationsSynchronised(this.linkList.size(), 50);
                loadedAugmentationsInThisBatch = loadedLinks.length;

                for (Augmentation curLink : loadedLinks) {
                    this.linkList.put(curLink.getLinkId(), curLink);
                }
            }
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    private void loadWorldModels() {
        this.worldModelStoreLock.lock();
        boolean loadedWorldModels = false;

        try {
            int loadedWorldsInThisBatch;
            // Same paging as loadAugmentations, keyed by world id and done under the world-model
            // lock.
            for (; !loadedWorldModels; loadedWorldModels = loadedWorldsInThisBatch == 0) {
                WorldModel[] loadedWorlds = this.getAllWorldsSynchronised(this.modelList.size(), 50);
                loadedWorldsInThisBatch = loadedWorlds.length;

                for (WorldModel wm : loadedWorlds) {
                    this.modelList.put(wm.getWorldId(), wm);
                }
            }
        } finally {
            this.worldModelStoreLock.unlock();
        }

    }

    @Override
    public void preloadAllAugmentations() {
        // Held so that preloading does not overlap other link-store calls or drawing.
        this.augmentationsLock.lock();

        try {
            this.preloadAllAugmentationsSynchronised();
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    @Override
    public void setupBlankFixedPose(int orientation) {
        OrientationType orientationType;
        // Maps degrees to an orientation: 90 is portrait, 180 is landscape right and 270 is
        // portrait upside down; 0 and any other value, such as 45, fall back to landscape left,
        // the constructor's orientation.
        switch (orientation) {
            case 90:
                orientationType = OrientationType.DeviceOrientationPortrait;
                break;
            case 180:
                orientationType = OrientationType.DeviceOrientationLandscapeRight;
                break;
            case 270:
                orientationType = OrientationType.DeviceOrientationPortraitUpsideDown;
                break;
            default:
                orientationType = OrientationType.DeviceOrientationLandscapeLeft;
        }

        this.setupBlankFixedPoseInternal(orientationType.getValue());
    }

    @Override
    public void insertAugmentationData(Bitmap auraBitmap, String linkId, boolean deferTextureUpload, boolean silenceErrors) {
        try {
            int width = auraBitmap.getWidth();
            int height = auraBitmap.getHeight();
            int maxTiling = 512;
            // Each side is rounded up to the next power of two and then capped at 512: e.g. a
            // width of 100 gives log2 of about 6.64, rounded up to 7, so 128; a height of 700
            // rounds up to 1024 and is then capped to 512.
            int targetWidth = (int) Math.pow(2.0D, Math.ceil(Math.log((double) width) / Math.log(2.0D)));
            int targetHeight = (int) Math.pow(2.0D, Math.ceil(Math.log((double) height) / Math.log(2.0D)));
            if (targetWidth > maxTiling) {
                targetWidth = maxTiling;
            }

            if (targetHeight > maxTiling) {
                targetHeight = maxTiling;
            }

            Bitmap resizedBitmap;
            // Scaling happens only when a side changed; for a 100x300 bitmap the target is
            // 128x512, with scale factors of 1.28 and about 1.71.
            if (targetWidth != width || targetHeight != height) {
                Matrix matrix = new Matrix();
                matrix.postScale((float) targetWidth / (float) width, (float) targetHeight / (float) height);
                resizedBitmap = Bitmap.createBitmap(auraBitmap, 0, 0, width, height, matrix, true);
            } else {
                resizedBitmap = auraBitmap;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Native code receives the image as encoded PNG bytes, not as a Bitmap.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Only the scaled copy is recycled; the caller's bitmap is left to the caller.
            if (resizedBitmap != auraBitmap) {
                resizedBitmap.recycle();
            }

            this.insertAugmentationDataInternal(stream.toByteArray(), linkId);
        } catch (OutOfMemoryError e) {
            if (!silenceErrors && this.augmentationEventCallback != null) {
                AugmentationErrorEvent augEvent = new AugmentationErrorEvent(linkId);
                this.augmentationEventCallback.onAugmentationEvent(augEvent);
            }
        }

    }

    @Override
    public final void setCroppingRectangle(RectF parCroppingRectangle) {
        this.croppingRectangle = parCroppingRectangle;
        this.cropRectOriginX = parCroppingRectangle.left;
        this.cropRectOriginY = parCroppingRectangle.top;
        this.cropRectWidth = parCroppingRectangle.width();
        this.cropRectHeight = parCroppingRectangle.height();
    }

    @Override
    public final RectF getCroppingRectangle() {
        return this.croppingRectangle;
    }

    @Override
    public final int getCamWidth() {
        return this.camWidth;
    }

    @Override
    public final int getCamHeight() {
        return this.camHeight;
    }

    @Override
    public void addAugmentationLink(Augmentation augmentation, boolean preferHQ) {
        String url = augmentation.getAugDataUrl();
        // For data URLs that start with this one stream prefix, a bitrate=lowest parameter is
        // appended before the link is stored.
        if (url != null && augmentation.getAugDataUrl().startsWith("http://usstream.blinkx.com/")) {
            Map<String, ArrayList<String>> map = new HashMap<>();
            map.put("bitrate", new ArrayList<>(Arrays.asList(new String[]{"lowest"})));
            augmentation.setAugDataUrl(DataUrlBuilder.appendParameters(url, map));
        }

        this.augmentationsLock.lock();

        try {
            // Native store first, then the Java map, both under the lock so the two stay in step;
            // if the native call throws, the map is left unchanged.
            this.addAugmentationLinkSynchronised(augmentation, preferHQ);
            this.linkList.put(augmentation.getLinkId(), augmentation);
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    @Override
    public final boolean removePlaceholderURL(String linkId) {
        this.augmentationsLock.lock();

        try {
            return this.removePlaceholderURLFromLinkSynchronised(linkId);
        } finally {
            this.augmentationsLock.unlock();
        }
    }

    @Override
    public final String[] getDataURLForAugmentation(String linkId) {
        this.augmentationsLock.lock();

        try {
            return this.getDataURLForAugmentationSynchronised(linkId);
        } finally {
            this.augmentationsLock.unlock();
        }
    }

    @Override
    public void addWorldModel(WorldModel model) {
        this.worldModelStoreLock.lock();

        try {
            this.useModelSynchronised(model);
            // The map receives a new WorldModel built from the argument rather than the caller's
            // own instance.
            this.modelList.put(model.getWorldId(), new WorldModel(model));
        } finally {
            this.worldModelStoreLock.unlock();
        }

    }

    @Override
    public final void setDragMode(AugmentationDragMode dragMode) {
        // The native side receives the enum's ordinal, so reordering the AugmentationDragMode
        // constants changes the value sent.
        this.setFixedAugmentationDragMode(dragMode.ordinal());
    }

    @Override
    public final void setAugmentationEventCallback(AugmentationEventHandler callback) {
        this.augmentationEventCallback = callback;
        // Also kept in Java, where insertAugmentationData uses it for error events and
        // getAugmentationEventCallback returns it.
        this.setAugmentationEventCallbackInternal(callback);
    }

    @Override
    public final void addGameNotifier(GameNotifier gameNotifier) {
        this.gameNotifiers.add(gameNotifier);
    }

    @Override
    public final void setTrackerMode(TrackerMode trackerMode) {
        this.trackerMode = trackerMode;
    }

    @Override
    public final void addTrackerAssessmentListener(PictureListener listener) {
        synchronized (this.trackerAssessmentListenerLock) {
            // Null listeners are ignored; adding the same listener twice adds it twice.
            if (listener != null) {
                this.trackerAssessmentListeners.add(listener);
            }
        }

    }

    @Override
    public final boolean removeTrackerAssessmentListener(PictureListener listener) {
        synchronized (this.trackerAssessmentListenerLock) {
            if (listener != null) {
                // Removes one occurrence; a null listener or one not found returns false.
                return this.trackerAssessmentListeners.remove(listener);
            }
        }

        return false;
    }

    @Override
    public final void setWebView(TranslatedWebView webView, Activity activity) {
        this.jwebViewHandler.setWebView(webView, activity);
    }

    @Override
    public void deleteWorldsAndLinks(Iterable<String> worldIds, Iterable<String> linkIds, Runnable callback) {
        for (String worldId : worldIds) {
            // The world lock is taken and released once per id, so tracking can run between
            // deletions; each world is deleted along with its data, and it leaves the map only if
            // the native delete reports success.
            this.worldModelStoreLock.lock();

            try {
                if (this.attemptDeleteWorld(worldId, true)) {
                    this.modelList.remove(worldId);
                }
            } finally {
                this.worldModelStoreLock.unlock();
            }
        }

        // All links are deleted under a single hold of the augmentations lock, with the same
        // success check.
        this.augmentationsLock.lock();

        try {
            for (String linkId : linkIds) {
                if (this.attemptDeleteLink(linkId)) {
                    this.linkList.remove(linkId);
                }
            }
        } finally {
            this.augmentationsLock.unlock();
        }

        // Runs on the calling thread after both passes, whether or not any delete succeeded.
        if (callback != null) {
            callback.run();
        }

    }

    @Override
    public final void refreshAugmentations(ActionCallback callback) {
        // The refresh runs as a DataManager action that SyncService builds for this tracker; the
        // callback receives its outcome.
        DataManager.get().runAction(SyncService.snapshotAction(this, callback));
    }

    @Override
    public final void refreshAugmentations() {
        // Nobody waits for this refresh: its outcome is dropped.
        this.refreshAugmentations(new ActionCallback() {
            @Override
            public void onFailed(DataManagerAction action, ActionError error) {
            }

            @Override
            public void onFinished(DataManagerAction action, Object result) {
            }
        });
    }

    @Override
    public void processFrame(byte[] frame, boolean isMappedFrame, boolean gpsRefreshImminent, Runnable runAfterProcess) {
        if (isMappedFrame) {
            // Values from the AccelerationSensor go to native code with index 1 as x, index 0 as y
            // and index 2 as z, each divided by standard gravity, so a reading of 9.80665 becomes
            // 1.0.
            AccelerationSensor accelData = DataManager.get().getImageCache();
            float[] coordinatesG = accelData.getValues();
            double timestamp = accelData.getTimestamp();
            // standard gravity, at float precision
            double conversionConstant = 9.80665F;
            this.setAccelerationInMPerS((double) coordinatesG[1] / conversionConstant, (double) coordinatesG[0] / conversionConstant, (double) coordinatesG[2] / conversionConstant, timestamp);
            // If the store returns null here, no location is sent for this frame, and the next
            // mapped frame asks again.
            if (this.lastLocation == null || gpsRefreshImminent) {
                this.lastLocation = DataManager.get().getDataStore().getLastLocationOrNull();
            }

            if (this.lastLocation != null) {
                // Altitude is always sent as 0, and the timestamp is the current app time rather
                // than the time of the fix.
                double altitude = 0.0D;

                this.setLocationInDegrees(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), altitude, AppUtils.getTimestamp());
            }
        }

        // Assessing mode scores the frame under the frame-buffer lock and posts an
        // AssessmentStatusRunnable carrying the status to the main handler, instead of reporting
        // it on this thread.
        if (this.trackerMode == TrackerMode.kTrackerAssessing) {
            this.frameBufferLock.lock();

            try {
                TrainingAssessmentStatus status = TrainingAssessmentStatus.fromValue(this.assessImage(frame));
                DataManager.get().getMainHandler().post(new AssessmentStatusRunnable(this, status));
            } finally {
                this.frameBufferLock.unlock();
            }
        } else {
            // Otherwise tracking is updated under the world-model lock, and the frame is then
            // stored with the frame-buffer lock nested inside it; any code that needs both locks
            // must take them in this order.
            this.worldModelStoreLock.lock();

            try {
                this.updateTracker(frame, AppUtils.getTimestamp());
                this.frameBufferLock.lock();

                try {
                    this.updateLastFrameStore(frame);
                } finally {
                    this.frameBufferLock.unlock();
                }
            } finally {
                this.worldModelStoreLock.unlock();
            }
        }

        // Runs after either branch, on the calling thread, once all locks have been released.
        if (runAfterProcess != null) {
            runAfterProcess.run();
        }

    }

    @Override
    public void createFixedAugmentation(String augLinkId, int augDataRevision, double augDurationS, String augAnimationName, boolean isVideoBased, double distanceFromTrigger) {
        this.augmentationsLock.lock();

        try {
            this.createFixedAugmentationSynchronised(augLinkId, augDataRevision, augDurationS, augAnimationName, isVideoBased, distanceFromTrigger);
        } finally {
            this.augmentationsLock.unlock();
        }
    }

    @Override
    public final void setCaptureMode(boolean captureMode) {
        this.captureMode = captureMode;
    }

    @Override
    public final void setTrackingMode(boolean trackingMode) {
        this.trackingMode = trackingMode;
    }

    @Override
    public final boolean isTrackingMode() {
        return this.trackingMode;
    }

    @Override
    public void runOnTrackerThread(Runnable task) {
        // Runs the task at once on the caller's thread; nothing is queued.
        task.run();
    }

    @Override
    public final void setAlwaysStoreFrames(boolean doAlwaysStore) {
        this.frameBufferLock.lock();

        try {
            // Written under the frame-buffer lock, the same lock that is held while frames are
            // stored and read back.
            this.alwaysStoreFrames = doAlwaysStore;
        } finally {
            this.frameBufferLock.unlock();
        }

    }

    @Override
    public final int[] getFrameRGB() {
        this.frameBufferLock.lock();

        try {
            return this.getFrameRGBInternal();
        } finally {
            this.frameBufferLock.unlock();
        }
    }

    @Override
    public final void invalidateAugmentationLink(String linkId) {
        this.augmentationsLock.lock();

        try {
            // The native cache for the link is dropped, then the mapped Augmentation, if any, has
            // its revision reset; for an unknown id only the native call happens.
            this.invalidateCacheForLink(linkId);
            Augmentation aug = this.linkList.get(linkId);
            if (aug != null) {
                aug.resetRevisionId();
            }
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    @Override
    public final void invalidateCache() {
        this.augmentationsLock.lock();

        try {
            // Clears the native cache first, then resets the revision of every mapped
            // augmentation, all under one hold of the lock.
            this.invalidateCacheSynchronised();
            for (Augmentation aug : this.linkList.values()) {
                aug.resetRevisionId();
            }
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    // Drawing is skipped when the augmentations lock cannot be taken in time.
    @Override
    public final void renderAugmentations() {
        // Capture mode skips drawing without touching the lock.
        if (this.captureMode) {
            return;
        }
        try {
            // Waits at most 2000 ms; an interrupt during the wait also skips this draw.
            if (this.augmentationsLock.tryLock(2000L, TimeUnit.MILLISECONDS)) {
                try {
                    this.drawAugmentations();
                } finally {
                    this.augmentationsLock.unlock();
                }
            }
        } catch (InterruptedException e) {
        }
    }

    // Drawing is skipped when the augmentations lock cannot be taken in time.
    @Override
    public final void renderScreenshotAugmentations() {
        try {
            // Unlike renderAugmentations, this draws even in capture mode.
            if (this.augmentationsLock.tryLock(2000L, TimeUnit.MILLISECONDS)) {
                try {
                    this.drawScreenshotAugs();
                } finally {
                    this.augmentationsLock.unlock();
                }
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final Augmentation[] getAugmentationsToBeUploaded(String savedBitmapsDir) {
        this.augmentationsLock.lock();

        try {
            return this.getAugmentationsToBeUploadedSynchronised(savedBitmapsDir);
        } finally {
            this.augmentationsLock.unlock();
        }
    }

    @Override
    public final Augmentation[] getAugmentations() {
        // Reads the synchronized map without the augmentations lock, giving a snapshot that may
        // miss a link added or deleted at the same moment.
        return this.linkList.values().toArray(new Augmentation[this.linkList.size()]);
    }

    @Override
    public final Augmentation getAugmentation(String linkId) {
        this.augmentationsLock.lock();

        try {
            return this.getAugmentationSynchronised(linkId);
        } finally {
            this.augmentationsLock.unlock();
        }
    }

    @Override
    public final WorldModel[] getWorldModels() {
        // The same lock-free snapshot as getAugmentations, taken from the world map.
        return this.modelList.values().toArray(new WorldModel[this.modelList.size()]);
    }

    @Override
    public final AugmentationEventHandler getAugmentationEventCallback() {
        return this.augmentationEventCallback;
    }

    @Override
    public final void deleteFixedAugmentation() {
        this.augmentationsLock.lock();

        try {
            this.deleteFixedAugmentationSynchronised();
        } finally {
            this.augmentationsLock.unlock();
        }

    }

    @Override
    public final void removeGameNotifier(GameNotifier gameNotifier) {
        this.gameNotifiers.remove(gameNotifier);
    }



    @Override
    public native void cleanupGL();

    @Override
    public native void destroy();

    /**
     * Takes the orientation value, not degrees; setupBlankFixedPose does that mapping.
     */
    private native void setupBlankFixedPoseInternal(int orientation);

    private native void insertAugmentationDataInternal(byte[] pngData, String linkId);

    /**
     * Like the other Synchronised natives this class calls, it is called here only while its
     * store's lock is held.
     */
    private native void addAugmentationLinkSynchronised(Augmentation augmentation, boolean preferHQ);

    private native void useModelSynchronised(WorldModel model);

    private native void setAccelerationInMPerS(double x, double y, double z, double timestamp);

    private native void setLocationInDegrees(double latitude, double longitude, double altitude, double timestamp);

    private native void setCompassInMicroTesla(double x, double y, double z, double timestamp);

    private native void setRotationInRadians(double x, double y, double z, double timestamp);

    private native void preloadAllAugmentationsSynchronised();

    @Override
    public native void cleanUpAugmentations();

    private native String[] getDataURLForAugmentationSynchronised(String linkId);

    /**
     * Returns a raw status that processFrame converts with TrainingAssessmentStatus.fromValue.
     */
    private native int assessImage(byte[] frame);

    private native void updateLastFrameStore(byte[] frame);

    private native boolean imageMatchesExistingInternal();

    private native void updateTracker(byte[] frame, double timestamp);

    private native byte[] getFrameBytesInternal();

    private native int[] getFrameRGBInternal();

    private native void setFixedAugmentationDragMode(int dragMode);

    private native void createFixedAugmentationSynchronised(String augLinkId, int augDataRevision, double augDurationS, String augAnimationName, boolean isVideoBased, double distanceFromTrigger);

    private native void deleteFixedAugmentationSynchronised();

    public native void setAugmentationEventCallbackInternal(AugmentationEventHandler callback);

    private native int getAugmentationLinkStoreSizeSynchronised();

    private native void invalidateCacheSynchronised();

    private native boolean removePlaceholderURLFromLinkSynchronised(String linkId);

    private native void init(AugmentationEventHandler dataLoader, AugmentationLoader augLoader, WebViewController webViewHandler, int orientation);

    /**
     * Paged by offset and count; an empty array ends the constructor's loading loop.
     */
    private native WorldModel[] getAllWorldsSynchronised(int offset, int count);

    /**
     * Public, but this class calls it only with the world-model lock held, and it treats true as a
     * successful delete.
     */
    public native boolean attemptDeleteWorld(String worldId, boolean deleteData);

    private native Augmentation[] getAllAugmentationsSynchronised(int offset, int count);

    private native Augmentation[] getAugmentationsToBeUploadedSynchronised(String savedBitmapsDir);

    /**
     * Called in this class only with the augmentations lock held; true removes the link from the
     * Java map.
     */
    public native boolean attemptDeleteLink(String linkId);

    @Override
    public native void selectAugmentation(float x, float y);

    @Override
    public native void didTouch();

    @Override
    public native void didDoubleTap(float x, float y);

    @Override
    public native void startSwipe(float x, float y);

    @Override
    public native void continueSwipe(float x, float y);

    @Override
    public native void endSwipe(float x, float y);

    @Override
    public native void startZoom(float x, float y, double scale, double time);

    @Override
    public native void continueZoom(float x, float y, double scale, double time);

    @Override
    public native void endZoom(float x, float y, double scale, double time);

    @Override
    public native void startRotate(float x, float y, double angle);

    @Override
    public native void continueRotate(float x, float y, double angle);

    @Override
    public native void endRotate(float x, float y, double angle);

    private native Augmentation getAugmentationSynchronised(String linkId);

    @Override
    public native void loadAugmentationJob(long job);

    /**
     * Called only from renderAugmentations, with the augmentations lock held.
     */
    private native void drawAugmentations();

    private native void drawScreenshotAugs();

    public native int decodeNextAnimFramesIfNeeded(int frameCount);

    public native void decodeNextAnimationFrame();

    @Override
    public native void doScheduledGpuWork();

    public native boolean haveGotEnoughAnimFrames(boolean parDisableRequestMoreFramesIfNotBeingPlayed);

    public native void releaseAnimationResources();

    public native boolean insertAnimFramesIntoAug();

    @Override
    public native void setupGlCamera(int width, int height, boolean landscape);

    @Override
    public native boolean poseValid();

    @Override
    public native int[] getLastFrame();

    @Override
    public native void setFullscreenSize();

    @Override
    public native double[] getFixedAugmentationCornersScaled();

    public native void invalidateCacheForLink(String linkId);

    @Override
    public native void trackerStart();

    @Override
    public native void trackerStop();

    @Override
    public native void copyAugmentationDataFromTempFile(String source, String destination);

    @Override
    public native void setTrackerEventCallback(TrackerEventHandler handler);

    @Override
    public native void setAugmentationErrorCallback(AugmentationErrorCallback callback);

    /**
     * Refreshes the current game, if there is one, with the data flag; the game is cleared only
     * when no data is available, so after a refresh with data it stays for later messages.
     */
    public void processEndGameMessage(int gameId, boolean dataAvailable) {
        if (this.game != null) {
            this.game.refreshIfNeeded(dataAvailable);
        }

        if (!dataAvailable) {
            this.game = null;
        }

    }

    public void processStartGameMessage(int gameMode) {
        // STATE_ACTIVE starts a multiplayer game and any other mode a single-player one; either
        // replaces any previous game and is given this tracker's game notifier list.
        if (gameMode == PlayerScoreTracker.STATE_ACTIVE) {
            this.game = new MultiplayerGame(this.gameNotifiers);
        } else {
            this.game = new SinglePlayerGame(this.gameNotifiers);
        }

    }

    public void processUpdateScoreMessage(int gameId, int score, int roundNum) {
        // Passes the game id and score to the current game, so a start message must have been
        // processed first.
        this.game.updatePlayerScores(gameId, score);
    }
}
