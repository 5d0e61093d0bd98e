package com.rentatix.rentatix.application;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.rentatix.rentatix.RentatixButtonType;
import com.rentatix.rentatix.exceptions.RentatixKeyException;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Class to store launch options during startup.
 */
public final class LaunchOptions implements Parcelable
{
	private int cameraIndex = -1;
    private String userAgent;
    private int customOverlay = -1;
    private String version;
    private Bundle buttonImages = null;

    /**
     * Construct default LaunchOptions
     */
    public LaunchOptions()
    {
    }
    
    /**
     * Create a LaunchOptions object from a Parcel
     * @param theParcel the parcel to create from
     */
    LaunchOptions(Parcel theParcel)
    {
        String[] strings = new String[2];
        theParcel.readStringArray(strings);
        userAgent = strings[0];
        version = strings[1];
        
        int[] integers = new int[2];
        theParcel.readIntArray(integers);
        cameraIndex = integers[0];
        customOverlay = integers[1];
        
        buttonImages = theParcel.readBundle();
    }
    
    /**
     * Set the camera resource index that will be opened initially
     */
    public final void setCameraIndex(int theIndex)
    {
        cameraIndex = theIndex;
    }
    
    /**
     * Load a given key resource into the DataManager.
     * 
     * @throws RentatixKeyException if the file cannot be loaded
     * @param theContext the application context with which the file will be loaded
     * @param theKeyResource the resource id of the key file to load
     */
    public final void loadKey(Context theContext, int theKeyResource) throws RentatixKeyException
    {
        // Store the user agent
        AppConfig.userAgent = userAgent;
        
        InputStream stream = null;
        try
        {
            stream = theContext.getResources().openRawResource(theKeyResource);
            CpuFeatures.loadKeyStream(stream);
        }
        catch(Exception e)
        {
            // Any issues with the key file are considered to be key errors
            throw new RentatixKeyException();
        }
        catch(OutOfMemoryError e)
        {
            throw new RentatixKeyException("OutOfMemory reading key file. This may be caused by an invalid file");
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    // Ignore this
                }
            }
        }        
    }
    
    /**
     * Set a custom image for a given button.
     * Throws if the customImages permission is not granted
     * @param theButton the button to set
     * @param theImageResource the image file to use
     */
    public final void setButtonImage(RentatixButtonType theButton, int theImageResource)
    {
        if (!AppConfig.customImages)
        {
            throw new UnsupportedOperationException("Invalid permissions");
        }
        
        if (buttonImages == null)
        {
            buttonImages = new Bundle();
        }
        
        buttonImages.putInt(theButton.name(), theImageResource);
    }
    
    /**
     * Applies the LaunchOptions to the DataManager
     * @param theManager the DataManager to apply to
     */
    final void applyTo(DataManager theManager)
    {
        // Save AppConfig variables
        AppConfig.userAgent = userAgent;
        AppConfig.version = version;
        AppConfig.customOverlay = customOverlay;
        
        // Write custom images to the DataManager
        theManager.setCustomImages(buttonImages);
        
        // Write the camera resource ID to the DataManager
        theManager.forwardCameraSize(cameraIndex);
    }
    
    /**
     * Set the user agent string
     * Limit to names of 1 to 128 characters
     * @param theName The name to use
     */
    public final void setUserAgent(String theName)
    {
        if (!Pattern.compile(
                ".{1,128}")
                .matcher(theName)
                .matches())
        {
            throw new IllegalArgumentException("Invalid user agent name - too long");
        }
        
        userAgent = theName;
    }
    
    /**
     * Set the resource id of a custom overlay image
     * @param theResourceId the resource ID of the image
     */
    public final void setCustomOverlay(int theResourceId)
    {
        customOverlay = theResourceId;
    }
    
    /**
     * Set the version information
     * Must be in 'a.b.c' format
     * @param theVersion the version string to use
     */
    public final void setVersion(String theVersion)
    {
        if (!Pattern.compile(
                "[0-9]+\\.[0-9]+\\.[0-9]+").
                matcher(theVersion).matches())
        {
            throw new IllegalArgumentException("Invalid version number - must be in the form number.number.number");
        }
        
        version = theVersion;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Store any parcelable data
        dest.writeStringArray(new String[] {userAgent, version});
        
        dest.writeIntArray(new int[] {cameraIndex, customOverlay});
        
        dest.writeBundle(buttonImages);
    }
    
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new LaunchOptionsCreator();
}
