package com.rentatix.rentatix.addaura;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.rentatix.rentatix.application.AugmentationType;
import com.rentatix.rentatix.interfaces.DbModel;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Class AugmentationItem.
 */
public class AugmentationItem extends DbModel {

    /** The name. */
    private final String name;

    /** The image decoded from the image data. */
    private Bitmap image;

    /** The id. */
    private final String id;

    /** The aug data url. */
    private String augDataUrl;
    
    /** The Augmentation Type */
    private final AugmentationType augType;
    
    /**
     * These flags and the type are fixed at construction, unlike the image, URL and aspect ratio.
     */
    private final boolean fixToPlane;

    /**
     * -1 means unknown: no image, a ModelAGF item, or an image with zero width or height.
     */
    private double aspectRatio = -1.0;
    
    /**
     * When ignoreGravity is missing from the JSON, it takes the fixToPlane value.
     */
    private final boolean ignoreGravity;

    /**
     * True only when decoding the image threw OutOfMemoryError. The item is then kept with no
     * image.
     */
    private boolean failed = false;

    /**
     * Instantiates a new augmentation item.
     * 
     * @param nameIn the name in
     * @param imageDataIn the image data in
     * @param idIn the id in
     * @param augDataUrlIn the aug data url in
     */
    @JsonCreator
    public AugmentationItem(@JsonProperty("name") String nameIn,
            @JsonProperty("imageData") String imageDataIn, @JsonProperty("_id") String idIn,
            @JsonProperty("augDataUrl") String augDataUrlIn, @JsonProperty("url") String urlIn,
            @JsonProperty("augType") String augTypeStringIn,
            @JsonProperty("fixToPlane") Boolean fixToPlaneIn,
            @JsonProperty("ignoreGravity") Boolean ignoreGravityIn) {
        this.name = nameIn;
        // Bytes BitmapFactory cannot decode leave image null with failed false. Invalid Base64
        // throws out of the constructor.
        if (imageDataIn != null) {
            byte[] data = Base64.decode(imageDataIn, 0);
            try {
                image = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (OutOfMemoryError error) {
                failed = true;
                image = null;
            }
        }
        this.id = idIn;
        // augDataUrl takes precedence over url; with neither, it is the empty string, never null.
        if (augDataUrlIn != null) {
            this.augDataUrl = augDataUrlIn;
        } else if (urlIn != null) {
            augDataUrl = urlIn;
        } else {
            augDataUrl = "";
        }
        this.augType = AugmentationType.fromString(augTypeStringIn);
        // Must run after augType is assigned, because ModelAGF forces -1.
        updateAspectRatio();
        this.fixToPlane = fixToPlaneIn == null ? false : fixToPlaneIn.booleanValue();
        // For example, fixToPlane true with no ignoreGravity gives ignoreGravity true; missing
        // both gives false and false.
        this.ignoreGravity = ignoreGravityIn == null ? this.fixToPlane : ignoreGravityIn.booleanValue();
    }

    /**
    * Private utility method to correctly update the aspect ratio after an image is set.
    * 
    * Note: Models and missing or empty images get -1.
    */
    private void updateAspectRatio() {
        // For example, 480 wide and 640 high gives 640 / 480 = 1.333.
        if (image == null || augType == AugmentationType.ModelAGF || image.getWidth() == 0 || image.getHeight() == 0)
            aspectRatio = -1.0d;
        else
            aspectRatio = (double) image.getHeight() / (double) image.getWidth();
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the image.
     * 
     * @return the image
     */
    public final Bitmap getImage() {
        return image;
    }

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public final String getId() {
        return id;
    }

    /**
     * Gets the aug data url.
     * 
     * @return the aug data url
     */
    public final String getAugDataUrl() {
        return augDataUrl;
    }

    /**
     * Get fixToPlane.
     * 
     * @return value = true if FixToPlane parameter should be set, otherwise value = false.
     */
    public final boolean isFixToPlane() {
        return fixToPlane;
    }    

    /**
     * Get the augmentation content type.
     * 
     * @return type = AugmentationType of the augmentation content.
     */
    public final AugmentationType getAugType() {
        return augType;
    }

    /**
     * Get the augmentation content aspect ratio (height / width).
     * 
     * @return aspectRatio = double value describing the aspect ratio = (h / w) 
     */
    public final double getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Get ignoreGravity.
     * 
     * @return value = true if ignoreGravity is set, otherwise the fixToPlane value.
     */
    public final boolean isIgnoreGravity() {
        return ignoreGravity;
    }

    /** An image too big to show many of in a list (over 1024 x 1024 pixels). */
    public final boolean isLargeImage() {
        return image != null && (long) image.getWidth() * image.getHeight() > 1024L * 1024L;
    }

    public final boolean isFailed() {
        return failed;
    }

    /**
     * Recycle the image (if present) to make sure we're not leaking things.
     */
    public final void recycle() {
        // After this call getImage() returns null, but aspectRatio keeps its old value.
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
  
    // Setter methods
    public void setAspectRatio(double aspectRatioIn) {
        // Overrides the computed ratio until the next setImage recomputes it.
        aspectRatio = aspectRatioIn;
    }

    public void setAugDataUrl(String augDataUrlIn) {
        augDataUrl = augDataUrlIn;
    }

    @JsonIgnore
    public void setImage(Bitmap imageIn) {
        image = imageIn;
        updateAspectRatio();
    }

}
