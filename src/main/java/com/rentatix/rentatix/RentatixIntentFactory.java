package com.rentatix.rentatix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;

import com.rentatix.rentatix.application.RentatixSetupCallback;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.LaunchOptions;
import com.rentatix.rentatix.exceptions.RentatixDeviceException;
import com.rentatix.rentatix.exceptions.RentatixLaunchException;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.trackingar.CameraPreviewSizes;

/**
 * Used for creating Intents for launching the image/texture tracking augmented reality camera mode
 * and setting various parameters into that intent. It is not designed to be instantiated - all methods are
 * static.
 */
public class RentatixIntentFactory {

	// Disallow factory instantiation
	protected RentatixIntentFactory() { }

    /** Test to determine whether or not a usable camera exists on this device.
     * 
     * @param pActivity The context to use when performing the test.
     * @return True if a camera exists on this device, otherwise False.
     */
    private static boolean checkCameraHardware(Context pActivity) throws RentatixLaunchException {
    	  // Stays false when the preview-size lookup fails in one of the tolerated ways below.
    	  boolean result = false;
    	  
    	  try {
    		  result = CameraPreviewSizes.getPreviewSizes(pActivity) != null;
    	  }
    	  catch (RentatixNumberedException e) {
    		  // A missing-preview-size error only means there is no usable camera, so it yields
    		  // false. Any other numbered error becomes a launch failure.
    		  if (e.getMsgId() != R.string.rentatix_noPreviewSizeError) {
    			  throw new RentatixLaunchException("Unable to access camera");
    		  }
   	  }
    	  catch (ExceptionInInitializerError | NoClassDefFoundError camera) {	
	  }
    	 
    	  // Reaching here with false also covers camera classes that could not be loaded or
    	  // initialised, which counts as "no camera" rather than an error.
    	  return result;
    }

    /**
     * Checks if a device supports the image/texture tracking augmented reality camera mode
     * - Support for OpenGL ES 2.0 
     * - Support for location
     * - A usable camera 
     * @param pActivity The context to use when performing the test.
     * @return True if the device supports image/texture tracking augmented reality camera mode
     */
    public static boolean deviceSupportsRentatix(Context pActivity) throws RentatixLaunchException {
    		ActivityManager activityManager = (ActivityManager) pActivity.getSystemService(Context.ACTIVITY_SERVICE);
    		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
    		PackageManager packageManager = pActivity.getPackageManager();
    		boolean oglEs2 = false;
    		boolean location = false;
    		boolean camera = false;

    		// reqGlEsVersion holds the major version in the upper 16 bits and the minor version in
    		// the lower 16 bits, so 0x20000 is OpenGL ES 2.0.
    		if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.FROYO && configurationInfo.reqGlEsVersion >= 0x20000)
    			oglEs2 = true;
    		if (packageManager.hasSystemFeature("android.hardware.location"))
    			location = true;
    		if (packageManager.hasSystemFeature("android.hardware.camera"))
    			camera = true;
    		
    		// The camera probe runs last, so it is skipped, and cannot throw, when any feature
    		// check has already failed.
    		return (oglEs2 && location && camera && RentatixIntentFactory.checkCameraHardware(pActivity));
    }

	/**
	 * Factory method to create a launch intent used to start the image/texture tracking augmented reality camera mode.
	 * @param pContext The Context in which the intent will be started.
	 * @param pUsername The username of the user
	 * @param pPartnerId The partner ID
	 * @return The launch intent. 
	 * @throws RentatixLaunchException Thrown on errors other than those relating to modes not being supported by the current device
	 **/
	public static Intent getRentatixLaunchIntent(Context pContext, String pUsername, String pPartnerId)
	throws RentatixLaunchException {
		// Starts true so that a launch exception from the capability check is swallowed and does
		// not block the launch. Only a definite "unsupported" answer stops it.
		boolean deviceSupported = true;
		try {
			deviceSupported = deviceSupportsRentatix(pContext);
		} 
		catch (RentatixLaunchException e) {
		}
		
		if (!deviceSupported) {
			throw new RentatixDeviceException();
		}
		LaunchOptions launchOptions = new LaunchOptions();
		try {
			// The username is stored as the user agent and the partner ID as the version. Values
			// the options reject are rethrown as a launch exception with the cause kept.
			launchOptions.setUserAgent(pUsername);
			launchOptions.setVersion(pPartnerId);
		} catch (IllegalArgumentException e) {
			throw new RentatixLaunchException("Invalid Parameters", e);
		}
		
		Intent intent = new Intent(pContext, SetupActivity.class);
		// This extra key is shared with the setters and startRentatixPreload below, and all of them
		// must use the same string.
		intent.putExtra("com.rentatix.rentatix.launchOptions", launchOptions);
		return intent;
	}
	
	@Deprecated
	public static Intent getRentatixLaunchIntent(Context pContext, String pUsername, String pPartnerId,
			boolean isConnected)
	throws RentatixLaunchException {
		// isConnected is ignored. The call behaves exactly like the three-argument form.
		return RentatixIntentFactory.getRentatixLaunchIntent(pContext, pUsername, pPartnerId);
	}
	
	/**
	 * Sets a custom layout for the overlay by passing
	 * in the resources location of the custom overlay.
	 * @param pIntent 			The launch intent
	 * @param pOverlayResource  The resources location of the custom overlay
	 */
	public static void setCustomOverlayResource(Intent pIntent, int pOverlayResource) {
		// The intent must come from getRentatixLaunchIntent. Without the extra, getParcelableExtra
		// returns null and the next line throws.
		LaunchOptions launchOptions = pIntent.getParcelableExtra("com.rentatix.rentatix.launchOptions");
		launchOptions.setCustomOverlay(pOverlayResource);
		// Written back so the intent carries the change even if the extra was read as a separate
		// copy.
		pIntent.putExtra("com.rentatix.rentatix.launchOptions", launchOptions);
	}
	
	/**
	 * Sets a resource which provides the data to go offline with.
	 * @param pIntent			The launch intent
	 * @param pCameraResource	The camera to use for offline data
	 */	
	public static void setOfflineDataResource(Intent pIntent, int pCameraResource) {
		LaunchOptions launchOptions = pIntent.getParcelableExtra("com.rentatix.rentatix.launchOptions");
		launchOptions.setCameraIndex(pCameraResource);
		pIntent.putExtra("com.rentatix.rentatix.launchOptions", launchOptions);
	}
	
	/**
	 * Starts preloading data for the launch options held in the intent
	 * @param pContext		The context to use when performing the load
	 * @param pIntent		The launch intent
	 * @param pCallback		A callback to be notified about the load
	 */
	public static void startRentatixPreload(Context pContext, Intent pIntent, RentatixSetupCallback pCallback) {
		// Only a null intent is rejected here. An intent without the options extra passes null
		// options on to the data manager.
		if (pIntent == null) {
			throw new NullPointerException("Invalid intent");
		}
		LaunchOptions launchOptions = pIntent.getParcelableExtra("com.rentatix.rentatix.launchOptions");
		DataManager dataManager = DataManager.create(pContext.getApplicationContext());
		dataManager.launch(launchOptions, pCallback);
	}
	
}
