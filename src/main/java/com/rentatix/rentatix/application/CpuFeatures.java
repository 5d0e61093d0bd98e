package com.rentatix.rentatix.application;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle NEON detection. If NEON is not available the SDK cannot be used.
 * Also loads signed key files and data bundles.
 */
public class CpuFeatures
{
    /**
     * True if NEON optimisations are available
     */
    private static boolean s_hasNeon;

    /**
     * True if the local SDK has been enabled
     */
    private static boolean s_enabled;
    
    /**
     * Check to see if NEON is available.
     * @return true if NEON is available
     */
    private static native boolean hasNeon();
    
    /**
     * Return true if this SDK is supported
     * @return true if this SDK is supported
     */
    public static boolean isSupported()
    {
        return (s_hasNeon && s_enabled);
    }
    
    static 
    {
        // Ensure gnustl_shared is loaded first
        System.loadLibrary("gnustl_shared");
        
        // Link in the native code
        System.loadLibrary("rentatix_cpufeatures");
        
        // Make a note of NEON availability
        s_hasNeon = hasNeon();
        
        // Initially the SDK is enabled
        s_enabled = true;
    }
    
    /**
     * Disables this SDK
     */
    public static void disable()
    {
        s_enabled = false;
    }
    
    /**
     * Validate the decrypted data buffer against the signature.
     * @param theData the decrypted data as an array of bytes
     * @param theSignature the signature data as an array of bytes
     * @return whether or not the data is valid
     */
    private static native boolean validateDataSignature(byte[] theData, byte[] theSignature);

    /**
     * Loads the key information from an {@link InputStream},
     * @param keyStream the key file stream
     * @throws IOException if the key file cannot be read
     * @throws JSONException if the key file is corrupt
     * @throws IllegalArgumentException if the key is corrupt or absent
     */
    public static void loadKeyStream(InputStream keyStream) throws IOException, JSONException, IllegalArgumentException
    {
        final int lengthBytes = 4;
        byte[] keyLengthData = new byte[lengthBytes];
        
        InputStream stream = new BufferedInputStream(keyStream);
        if (stream.read(keyLengthData) != lengthBytes)
        {
            throw new IllegalArgumentException("Invalid key");
        }
        // Big-endian length of the key data
        int length = 0;
        for (int i = 0; i < lengthBytes; i++)
        {
            length = (length << 8) + (keyLengthData[i] & 0xFF);
        }
        
        byte[] keyData = new byte[length];
        if (0 == length || stream.read(keyData) != length)
        {
            throw new IllegalArgumentException("Invalid key");
        }
        // Decrypt the key data
        int pos = 0;
        final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        
        int c;
        while ((c = stream.read()) != -1)
        {
            bs.write(c ^ keyData[pos]);
            pos++;
            
            if (pos >= length)
            {
                pos = 0;
            }
        }
        
        byte[] decoded = bs.toByteArray();

        // Validate, then load the decrypted data
        if (validateDataSignature(decoded, keyData))
        {
            JSONObject json = new JSONObject(bs.toString());
            AppConfig.load(json);
        }
        else
        {
            throw new IllegalArgumentException("Invalid key");
        }
    }

    /**
     * Opens the custom data bundle file, decrypting it with the signature data
     * and validating it.
     * @param theBundleFolder the folder containing the bundle data
     * @return an {@link InputStream} containing the custom data
     * @throws IOException if the data cannot be loaded or is incorrectly signed
     */
    public static InputStream openSignedBundle(File theBundleFolder) throws IOException
    {
        final String sigFilename = "signature";
        final String dataFilename = "data";
        
        BufferedInputStream stream = null;
        BufferedInputStream dataStream = null;
        try
        {
            File sigFile = new File(theBundleFolder, sigFilename);
            stream = new BufferedInputStream(new FileInputStream(sigFile));
            int fileLen = (int) sigFile.length();
            byte[] signatureData = new byte[fileLen];
            if (0 != fileLen && stream.read(signatureData) == fileLen)
            {
                File dataFile = new File(theBundleFolder, dataFilename);
                dataStream = new BufferedInputStream(new FileInputStream(dataFile));
                int pos = 0;
                final ByteArrayOutputStream bs = new ByteArrayOutputStream();
                
                int c;
                while ((c = dataStream.read()) != -1)
                {
                    bs.write(c ^ signatureData[pos]);
                    pos++;
                    
                    if (pos >= fileLen)
                    {
                        pos = 0;
                    }
                }
                
                byte[] decoded = bs.toByteArray();

                if (validateDataSignature(decoded, signatureData))
                {
                    return new ByteArrayInputStream(decoded);
                }
                else
                {
                    throw new IOException("Invalid Bundle");
                }
            }
            else
            {
                throw new IllegalArgumentException("Invalid key");
            }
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
            
            if (dataStream != null)
            {
                try
                {
                    dataStream.close();
                }
                catch(IOException e)
                {
                    // Ignore this
                }
            }
        }
    }
}
