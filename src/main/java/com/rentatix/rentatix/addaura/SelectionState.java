/*
 * Holds the choices made while building an aura in one shared mutable instance: query, chosen item
 * and augmentation data, position, location, channel, name and world id. Screens reach it through
 * getInstance, and isReady and isValid test whether enough is set for the next step. reset
 * releases the augmentation and recycles the item's bitmap before dropping the instance, so the
 * next getInstance starts empty.
 */
package com.rentatix.rentatix.addaura;

import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.AugmentationData;

public final class SelectionState {

    /**
     * Created by getInstance on first use and cleared by reset; no locking is done.
     */
    protected static SelectionState instance = null;

    private String query;
    private AugmentationItem item;
    private AugmentationData augmentation;
    private double[] position;
    
    private LatLong location;

    private VideoResult video;
    
    private String channelId;
    
    private String channelName;    

    private String name;

    private String worldId;
    
    private boolean anywhere;
    
    private double distance;

    private double zoom;

    /**
     * Returns the same instance every time until reset is called.
     */
    public static SelectionState getInstance() throws IllegalArgumentException {
        if (instance == null)
            instance = new SelectionState();
        return instance;
    }

    /**
     * Releases the augmentation and the item's image and clears the shared instance.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.augmentation != null)
                instance.augmentation.release();
            if (instance.item != null)
                instance.item.recycle();
            // Code that still holds the old instance keeps a released augmentation and an item
            // whose image has been dropped.
            instance = null;
        }
    }

    public final void setZoom(double zoomAlt) {
        zoom = zoomAlt;
    }

    public final void setLocation(LatLong locationIn) {
        location = locationIn;
    }

    public final void setItem(AugmentationItem itemIn) {
        item = itemIn;
    }

    public final  void setAugmentation(AugmentationData augmentationIn) {
        augmentation = augmentationIn;
    }

    public final void setQuery(String queryIn) {
        query = queryIn;
    }

    public final void setAnywhere(boolean anywhereIn) {
        anywhere = anywhereIn;
    }

    public final void setPosition(double[] positionIn) {
        // Null is rejected before the length checks. A 9 value array is stored as the same array
        // object, so later writes by the caller show through.
        if (positionIn == null) throw new NullPointerException("Position must not be null");
        // A 12 value array drops its entries 6 to 8
        if (positionIn.length == 12) {
            // Indices 0 to 5 are copied as they are, and position[6..8] take positionIn[9..11];
            // for example {0,1,...,11} becomes {0,1,2,3,4,5,9,10,11}.
            position = new double[9];
            for (int i = 0; i < position.length; i++) {
                if (i < 6)
                    position[i] = positionIn[i];
                else
                    position[i] = positionIn[i + 3];
            }
        } else if (positionIn.length == 9)
            position = positionIn;
        else
            throw new IllegalArgumentException("Position must be an array of 9 or 12 points");
    }

    public final void setChannelName(String channelNameIn) {
        this.channelName = channelNameIn;
    }

    public final void setChannelId(String idIn) {
        this.channelId = idIn;
    }

    public final AugmentationData getAugmentation() {
        return augmentation;
    }
    
    /**
     * Requires an augmentation to be set; with none this throws NullPointerException.
     */
    public final int getAugmentationId() {
        return augmentation.getId();
    }
    
    public final String getQuery() {
        return query;
    }
    
    public final AugmentationItem getItem() {
        return item;
    }

    public final double[] getPosition() {
        return position;
    }

    public final void clearVideo() {
        video = null;
    }

    /**
     * Check to see whether we have enough data to create a channel...
     * 
     * @return true if query, item id and either anywhere mode or a channel name are set
     */
    public final boolean isReady() {
        // An item without an id does not count as chosen.
        return  query != null &&
                item  != null && item.getId() != null &&
                (anywhere || channelName != null);
    }

    public final String getChannelName() {
        return channelName;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final LatLong getLocation() {
        return location;
    }

    public final boolean isAnywhere() {
        return anywhere;
    }
    
    public final void setName(String nameIn) {
        name = nameIn;
    }

    public final String getName() {
        return name;
    }

    /** The world made from the trigger picture (CreateChannelAction). */
    public final void setWorldId(String worldIdIn) {
        worldId = worldIdIn;
    }

    public final String getWorldId() {
        return worldId;
    }

    /**
     * The aura can be named: it has a title, its augmentation and, for a happening, a channel.
     */
    public final boolean isValid() {
        // Unlike isReady, this needs a name instead of a query, and a channel id instead of a
        // channel name.
        return name != null && item != null && (anywhere || channelId != null);
    }

    /** A guest's auras get the standard numbered titles, up to 20. */
    public final boolean isLimited() {
        // The DataManager session is read on every call; nothing is cached here.
        return DataManager.get().getSessionManager().isGuest();
    }

    public final void clearDistance() {
    	distance = 0.0;
    }
}
