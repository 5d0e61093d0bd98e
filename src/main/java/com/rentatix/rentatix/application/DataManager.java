package com.rentatix.rentatix.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.rentatix.rentatix.RentatixButtonType;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.InvalidActionException;
import com.rentatix.rentatix.addaura.AddAuraState;
import com.rentatix.rentatix.addaura.DownloadTracker;
import com.rentatix.rentatix.data.SessionManager;
import com.rentatix.rentatix.e.AccelerationSensor;
import com.rentatix.rentatix.e.CompassSensor;
import com.rentatix.rentatix.e.LocationSensor;
import com.rentatix.rentatix.e.OrientationSensor;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.repository.DbManager;
import com.rentatix.rentatix.trackingar.CameraPreviewSizes;
import com.rentatix.rentatix.trackingar.TrackingDetector;
import com.rentatix.rentatix.trackingar.TrackingPipeline;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Global class to implement the singletons we require.
 */
public class DataManager extends Application
{
    // Primary instance
    private static DataManager s_instance = null;
    
    // Global objects
    private ScheduledExecutorService m_executor;
    private Handler m_handler;
    private LocationSensor m_sensing;
    private CompassSensor m_cacheManager;
    private AccelerationSensor m_imageCache;
    private DbManager m_database;
    private boolean m_databaseBroken = false;
    private SessionManager m_sessionManager;
    private DownloadTracker m_downloadTracker;
    private ConnectionNotifier m_accountManager;
    private AddAuraState m_addAuraState;
    private ObjectMapper m_objectMapper;
    private SharedPreferences m_prefs;
    private OrientationSensor m_regionManager;
    private TrackingDetector m_trackingDetector;
    private TrackingPipeline m_trackingPipeline;

    /**
     * @return the trackingDetector
     */
    public final TrackingDetector getTrackingDetector()
    {
        if (m_trackingDetector == null)
        {
            m_trackingDetector = new TrackingDetector(m_handler);
        }

        return m_trackingDetector;
    }

    /**
     * @return the trackingPipeline
     */
    public final TrackingPipeline getTrackingPipeline()
    {
        if (m_trackingPipeline == null)
        {
            m_trackingPipeline = new TrackingPipeline(m_handler);
        }

        return m_trackingPipeline;
    }

    // State managers
    private RentatixSetup m_lifecycle;
    private final Lock m_camLock = new ReentrantLock();
    private final Lock m_dbLock = new ReentrantLock();
    private final Lock m_sessionLock = new ReentrantLock();

    // Application objects
    ArTracker m_depositAuraRenderer;
    private int m_cameraWidth = 0;
    private int m_cameraHeight = 0;
    
    // Custom images
    private Bundle m_customImages;

    // Global state variables
    private boolean m_firstRun = false;
    
    // Other global values -------------------------------------------
    
    /**
     * Global scope for use when no channel is needed
     */
    public static final Logger globalScope = new Logger("global");

    /**
     * Get the customImages
     * @return the customImages
     */
    public final int getCustomImage(RentatixButtonType theButton)
    {
        if (m_customImages != null)
        {
            return m_customImages.getInt(theButton.name(), -1);
        }
        else
        {
            return -1;
        }
    }

    /**
     * Demand creation.
     * 
     * Should only ever be called from create, or {@link #restore(Context)}
     */
    private void initialize()
    {
        m_handler = new Handler();
        if (!m_handler.getLooper().equals(Looper.getMainLooper()))
        {
            throw new IllegalStateException("DataManager create attempted from background thread");
        }
        
        m_lifecycle = new RentatixSetup(this);
        // share links and the SDK's server (string resources)
        AppConfig.scheme = getString(R.string.rentatix_share_link_scheme);
        AppConfig.host = getString(R.string.rentatix_share_link_host);
    }
    
    /**
     * Retrieve the type of the current network
     * @return the current type of network, or -1 if there is none
     */
    private int getNetworkType()
    {
        ConnectivityManager conn =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo network = conn.getActiveNetworkInfo();
        
        return (network != null ?
                network.getType() :
                -1);
    }
    
    /**
     * Get the DataManager
     * @return the DataManager instance
     */
    public static DataManager get()
    {
        if (s_instance != null)
        {
            return s_instance;
        }
        else
        {
            throw new UnsupportedOperationException("GetDataManager called without first calling create or restore");
        }
    } 
    
    /**
     * Create the initial data manager instance.
     * If this is not the first call this simply returns the existing instance.
     * Full creation will be delayed until {@link #restore(Context)} or
     * {@link #launch(LaunchOptions, RentatixSetupCallback)} is called, at which point all available data will be
     * instantly initialised
     * @param theContext usually the package context
     * @return the DataManager instance
     */
    public static DataManager create(Context theContext)
    {
        if (s_instance == null)
        {
            s_instance = new DataManager();
            s_instance.attachBaseContext(theContext);
            s_instance.initialize();
        }
        
        return s_instance;
    }
    
    /**
     * Request the DataManager instance to recreate itself from
     * preferences
     * @param theContext usually the package context
     * @return the new DataManager instance
     */
    public static DataManager restore(Context theContext)
    {
        if (s_instance != null && s_instance.isInitialised())
        {
            // This is re-entrant.
            // Just return the existing instance
            return s_instance;
        }
        else
        {
            // We need to create the DataManager and
            // initialise it from preferences
            final DataManager manager = create(theContext);
            SharedPreferences prefs = manager.getPreferences();
            
            manager.m_cameraWidth = prefs.getInt("DMCamWidth", 0);
            manager.m_cameraHeight = prefs.getInt("DMCamHeight", 0);
            
            // Create and populate custom images
            AppConfig.customImages = prefs.getBoolean("APCustomImages", false);
            if (AppConfig.customImages)
            {
                manager.m_customImages = new Bundle();
                for (RentatixButtonType button : RentatixButtonType.values())
                {
                    manager.m_customImages.putInt(button.name(), prefs.getInt("DMCustomImage_" + button.name(), -1));
                }
            }
            
            // AppConfig variables
            AppConfig.userAgent = prefs.getString("APUserAgent", "Rentatix Lite");
            AppConfig.version = prefs.getString("APVersion", "1.2.14");
            AppConfig.displayPort = prefs.getBoolean("APDisplayPort", false);
            AppConfig.sdkPermission = prefs.getBoolean("APSdkPermission", false);
            AppConfig.customOverlay = prefs.getInt("APCustomOverlay", -1);
            AppConfig.splashVideo = prefs.getBoolean("APSplashVideo", true);
            AppConfig.splashImage = prefs.getBoolean("APSplashImage", true);
            AppConfig.splashDelay = prefs.getInt("APSplashDelay", 1000);
            AppConfig.showChannels = prefs.getBoolean("APShowChannels", true);
            AppConfig.showCreate = prefs.getBoolean("APShowCreate", true);
            AppConfig.showHelp = prefs.getBoolean("APShowHelp", true);
            AppConfig.showTrackingButtons = prefs.getBoolean("APShowTrackingButtons", true);
            AppConfig.showTray = prefs.getBoolean("APShowTray", true);

            manager.m_firstRun = prefs.getBoolean("DMInitialised", false);
            
            return s_instance;
        }
    }
    
    /**
     * Forward the camera index to the lifecycle manager
     * @param theIndex the camera index
     */
    final void forwardCameraSize(int theIndex)
    {
        m_lifecycle.setResourceId(theIndex);
    }
    
    /**
     * Set the custom images Bundle to a given resource array
     * @param theCustomImages the list of custom image resource ids
     */
    final void setCustomImages(Bundle theCustomImages)
    {
        m_customImages = theCustomImages;
    }
    
    /**
     * Execute a given rentatix action
     * The action will be attached to this DataManager and run.
     * @param theAction the action to execute
     */
    public final void execute(DataManagerAction<?> theAction)
    {
        if (!m_firstRun)
        {
            throw new IllegalStateException("Attempt to execute action on uninitialised DataManager");
        }
        else
        {
            runAction(theAction);
        }
    }
    
    /**
     * Start the lifecycle setup sequence.
     * @param theOptions the options to launch with
     * @param theCallback the callback to return to
     */
    public final void launch(LaunchOptions theOptions, RentatixSetupCallback theCallback)
    {
        // Without options (a shared link opened from outside) the settings of the last launch stay
        if (theOptions != null)
        {
            theOptions.applyTo(this);
        }
        m_lifecycle.startSetup(theCallback);
    }
    
    /**
     * Run an action
     * @param theAction the action to run
     */
    public final void runAction(DataManagerAction<?> theAction)
    {
        try
        {
            theAction.attach(this);
        }
        catch (InvalidActionException e)
        {
            theAction.reportError(R.string.rentatix_actionError);
            return;
        }
        theAction.run();
    }
    
    /**
     * @return true if the DataManager has been launched
     */
    public final boolean isInitialised()
    {
        return m_firstRun;
    }
    
    /**
     * Get the AccountManager object
     * @return the AccountManager
     */
    public final ConnectionNotifier getAccountManager()
    {
        if (m_accountManager == null)
        {
            m_accountManager = new ConnectionNotifier(m_handler);
        }
        
        return m_accountManager;
    }
    
    /**
     * Get the Sensing object
     * @return the Sensing instance
     */
    public final LocationSensor getDataStore()
    {
        if (m_sensing == null)
        {
            m_sensing = new LocationSensor(this, m_handler);
        }
        
        return m_sensing;
    }
    
    /**
     * Get the main handler
     * @return m_handler
     */
    public final Handler getMainHandler()
    {
        return m_handler;
    }
    
    /**
     * @return the CacheManager instance
     */
    public final CompassSensor getCacheManager()
    {
        if (m_cacheManager == null)
        {
            m_cacheManager = new CompassSensor(this);
        }
        
        return m_cacheManager;
    }
    
    /**
     * Get the AURA image cache
     * @return the image cache
     */
    public final AccelerationSensor getImageCache()
    {
        if (m_imageCache == null)
        {
            m_imageCache = new AccelerationSensor(this);
        }
        
        return m_imageCache;
    }
    
    /**
     * Check whether a renderer exists
     * @return whether a renderer is attached. This does not guarantee that it is ready, only that it exists
     */
    public final boolean hasRenderer()
    {
        return (m_depositAuraRenderer != null);
    }
    
    /**
     * Get the renderer, creating it if it does not exist yet.
     * <em>Do not use this to obtain the renderer when it needs to be ready</em>
     * @return the renderer instance
     */
    public final ArTracker getRenderer()
    {   
        synchronized(m_camLock)
        {
            if (m_depositAuraRenderer == null)
            {            
                File internalFolder = getExternalFilesDir(null);
                File externalFolder = Environment.getExternalStorageDirectory();
 
                m_depositAuraRenderer = new Tracker(
                        m_cameraWidth,
                        m_cameraHeight,
                        internalFolder,
                        externalFolder,
                        new AugmentationDataHandler());
            }
            
            return m_depositAuraRenderer;
        }
    }
    
    /**
     * Shutdown all sessions
     */
    public final void shutdown()
    {
        SyncManager.stop();
        LocationSyncManager.stop();
        
        if (m_executor != null)
        {
            m_executor.shutdownNow();
            m_executor = null;
        }
        
        if (m_downloadTracker != null)
        {
            m_downloadTracker.stopAll();
            m_downloadTracker = null;
        }
        
        if (m_addAuraState != null)
        {
            m_addAuraState.clear();
            m_addAuraState = null;
        }
        
        if (m_sessionManager != null)
        {
            m_sessionManager.close();
            m_sessionManager = null;
        }

        if (m_database != null)
        {
            m_database.shutdown();
            m_database = null;
        }
        
        m_databaseBroken = false;
        
        
        // Kill the renderer
        synchronized(m_camLock)
        {
            if (m_depositAuraRenderer != null)
            {
                m_depositAuraRenderer.runOnTrackerThread(new DataManagerShutdownTask(this));
            }
        }
        
        // Reset the lifecycle
        m_lifecycle.reset();
    }
    
    /**
     * Get the database object
     * @return the database connection object
     */
    public final DbManager getRepository()
    {
        synchronized(m_dbLock)
        {
            if (m_database == null && !m_databaseBroken)
            {
                try
                {
                    m_database = new DbManager(this, getPreferences(), m_handler);
                }
                catch (RentatixNumberedException e)
                {
                    m_databaseBroken = true;
                }
            }
            
            return m_database;
        }
    }
    
    /**
     * Get the session state manager
     * @return the session state manager
     */
    public final SessionManager getSessionManager()
    {
        synchronized(m_sessionLock)
        {
            if (m_sessionManager == null)
            {
                m_sessionManager = new SessionManager(getPreferences(), m_handler, getObjectMapper());
            }
            
            return m_sessionManager;
        }
    }
    
    /**
     * Get application preferences
     * @return application SharedPreferences
     */
    public final SharedPreferences getPreferences()
    {
        if (m_prefs == null)
        {
            m_prefs = getSharedPreferences("Rentatix", 0);
        }
        
        return m_prefs;
    }
    
    /**
     * Get the orientation sensor instance
     * @return the orientation sensor
     */
    public final OrientationSensor getDataLoader()
    {
        if (m_regionManager == null)
        {
            m_regionManager = new OrientationSensor(this, m_handler);
        }
        
        return m_regionManager;
    }
    
    /**
     * Get the addAura registry
     * @return the download tracker
     */
    public final DownloadTracker getAddAuraRegistry()
    {
        if (m_downloadTracker == null)
        {
            m_downloadTracker = new DownloadTracker();
        }
        
        return m_downloadTracker;
    }
    
    /**
     * Initialise a new DataManager
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // Initialise members
        initialize();
        
        s_instance = this;
    }
    
    /**
     * Get the current upload state object
     * @return the add aura state object
     */
    public final AddAuraState getAddAuraState()
    {
        if (m_addAuraState == null)
        {
            m_addAuraState = new AddAuraState();
        }
        
        return m_addAuraState;
    }
    
    
    /**
     * Get the background thread executor
     * @return the executor
     */
    public final ScheduledExecutorService getExecutor()
    {
        if (m_executor == null)
        {
            m_executor = Executors.newScheduledThreadPool(6);
        }
        return m_executor;
    }
    
    /**
     * Get the ObjectMapper (for Jackson).
     * @return the system-wide ObjectMapper instance
     */
    public final ObjectMapper getObjectMapper()
    {
        if (m_objectMapper == null)
        {
            m_objectMapper = new ObjectMapper();
            m_objectMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        
        return m_objectMapper;
    }
    
    /**
     * Save preferences to the SharedPreferences file
     */
    final void savePreferences()
    {
        // Load the preference editor
        SharedPreferences.Editor editor = getPreferences().edit();
        
        // Store variables
        editor.putInt("DMCamWidth", m_cameraWidth);
        editor.putInt("DMCamHeight", m_cameraHeight);

        // Store custom images
        editor.putBoolean("APCustomImages", AppConfig.customImages);
        if (AppConfig.customImages && m_customImages != null)
        {
            for (RentatixButtonType button : RentatixButtonType.values())
            {
                editor.putInt("DMCustomImage_" + button.name(), m_customImages.getInt(button.name(), -1));
            }
        }
        
        // Save AppConfig variables
        editor.putString("APUserAgent", AppConfig.userAgent);
        editor.putString("APVersion", AppConfig.version);
        editor.putBoolean("APDisplayPort", AppConfig.displayPort);
        editor.putBoolean("APSdkPermission", AppConfig.sdkPermission);
        editor.putInt("APCustomOverlay", AppConfig.customOverlay);
        editor.putBoolean("APSplashVideo", AppConfig.splashVideo);
        editor.putBoolean("APSplashImage", AppConfig.splashImage);
        editor.putInt("APSplashDelay", (int)AppConfig.splashDelay);
        editor.putBoolean("APShowChannels", AppConfig.showChannels);
        editor.putBoolean("APShowCreate", AppConfig.showCreate);
        editor.putBoolean("APShowHelp", AppConfig.showHelp);
        editor.putBoolean("APShowTrackingButtons", AppConfig.showTrackingButtons);
        editor.putBoolean("APShowTray", AppConfig.showTray);
        
        editor.putBoolean("DMInitialised", true);
        
        // Commit
        PreferenceWriter.write(editor);
        
        // Mark as initialised
        m_firstRun = true;
    }
    
    /**
     * Detect the current camera size
     */
    final void detectCameraSize() throws RentatixNumberedException
    {
        Camera.Size previewSize = CameraPreviewSizes.getPreviewSize(this);
        if (previewSize != null)
        {
            m_cameraWidth = previewSize.width;
            m_cameraHeight = previewSize.height;
        }
        else
        {
            throw new RentatixNumberedException(this, R.string.rentatix_noPreviewSizeError);
        }
    }
    
    /**
     * Check whether connectivity is via mobile data services
     * @return true if connectivity is via mobile data services
     */
    public final boolean isMobileNetwork()
    {
        return getNetworkType() == ConnectivityManager.TYPE_MOBILE;
    }
    
    /**
     * Check whether connectivity is via wifi
     * @return true if connectivity mechanism is WiFi
     */
    public final boolean isWifi()
    {
        return getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
    
    /**
     * Discover if the phone is online
     * @return whether or not we are online
     */
    public final boolean isOnline()
    {
        if (Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0)
        {
            // We are in airplane mode, so definitely offline
            return false;
        }
        else
        {
            return (isMobileNetwork() || isWifi());
        }
    }
    
    /**
     * @return whether or not the phone has telephony or not
     */
    public final boolean hasTelephony()
    {
      return getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Checks the apps available memory to determine if the device is low memory
     * @return whether or not this is a low memory device
     */
    public final boolean isLowMemoryDevice()
    {
        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        
        return actManager.getMemoryClass() < 30;
    }
}
