/*
 * Holds one augmentation record, read from JSON or built in code: its link, world, aura and
 * channel identifiers, revisions, media URLs, anchor points, actions, type and playback flags. The
 * JSON creator converts the wire types, which are a string layer, a string type and a nullable
 * loop flag, and then delegates to the full constructor. The full constructor decides the data URL
 * from the placeholder flag. The six-argument constructor fills every other field with defaults.
 * After construction only revisionId and augDataUrl change, through resetRevisionId and
 * setAugDataUrl.
 */
package com.rentatix.rentatix;

import com.rentatix.rentatix.application.AugmentationType;
import com.rentatix.rentatix.interfaces.DbModel;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class Augmentation extends DbModel {
    private final String linkId;
    private final String worldId;
    private final String augId;
    private final String auraId;
    private final int layer;
    private final String creatorUsername;
    private final String augRevId;
    private final String name;
    private final String channel;
    private final String augDataStreamingUrl;
    private final Point3D[] anchorPoints;
    private final WorldCTA[] actions;
    private final byte[] iconImage;
    private final AugmentationType type;
    private String revisionId;
    private String augDataUrl;
    private boolean isSuperChannel;

    private boolean noPreload;

    private boolean doesLoop;
    private boolean noFadeIn;
    private boolean hideOnStart;

    /**
     * Data URL used whenever an augmentation is flagged as a placeholder; the six-argument
     * constructor also compares its URL with this value to set that flag.
     */
    public static final String shareplaceholderURL = "http://cdn.rentatix.com./aurasmavideos/placeholder.mp4";

    public final String getAugId() {
        return this.augId;
    }

    public final String getLinkId() {
        return this.linkId;
    }

    public final String getLinkIdValue() {
        return this.linkId;
    }

    public final String getRevisionId() {
        return this.revisionId;
    }

    public final String getAugRevId() {
        return this.augRevId;
    }

    public final String getAuraId() {
        return this.auraId;
    }

    public final String getWorldId() {
        return this.worldId;
    }

    public final String getAugDataUrl() {
        return this.augDataUrl;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCreatorUsername() {
        return this.creatorUsername;
    }

    public final boolean isSuperChannel() {
        return this.isSuperChannel;
    }

    /**
     * Maps JSON keys to fields, for example "uuid" to linkId, "worlduuid" to worldId and
     * "channelId" to channel; "placeholder" is only a flag and is not stored.
     */
    @JsonCreator
    public Augmentation(@JsonProperty("uuid") String linkId,
            @JsonProperty("worlduuid") String worldId,
            @JsonProperty("augId") String augId, @JsonProperty("rev") String revisionId,
            @JsonProperty("augRev") String augRevId, @JsonProperty("name") String name,
            @JsonProperty("auraId") String auraId,
            @JsonProperty("channelId") String channel,
            @JsonProperty("augDataUrl") String augDataUrl,
            @JsonProperty("augDataStreamUrl") String augDataStreamingUrl,
            @JsonProperty("placeholder") boolean placeholder,
            @JsonProperty("anchorPoints") Point3D[] anchorPoints,
            @JsonProperty("actions") WorldCTA[] actions, @JsonProperty("augType") String augType,
            @JsonProperty("creatorUsername") String creatorUsername,
            @JsonProperty("layer") String layer,
            @JsonProperty("superChannel") boolean isSuperChannel,
            @JsonProperty("loop") Boolean loop,
            @JsonProperty("noPreload") boolean noPreload,
            @JsonProperty("noFadeIn") boolean noFadeIn,
            @JsonProperty("hideOnStart") boolean hideOnStart) throws InstantiationException {
        // The delegate takes auraId before revisionId, unlike the JSON order. A missing loop value
        // becomes true. The layer must be a numeric string such as "2", which gives 2;
        // Integer.parseInt throws NumberFormatException on null or non-digits.
        this(linkId, worldId, augId, auraId, revisionId, augRevId, name, channel, augDataUrl,
             augDataStreamingUrl, placeholder, anchorPoints, actions,
             AugmentationType.fromString(augType), creatorUsername,
             Integer.parseInt(layer), isSuperChannel, loop == null ? true : loop,
             noPreload, noFadeIn, hideOnStart);
    }

    public Augmentation(String linkId, String worldId, String augId, String auraId,
                        String revisionId, String augRevId, String name,
                        String channel, String augDataUrl, String augDataStreamingUrl,
                        boolean placeholder, Point3D[] anchorPoints, WorldCTA[] actions,
                        AugmentationType type, String creatorUsername, int layer,
                        boolean isSuperChannel, boolean doesLoop, boolean noPreload,
                        boolean noFadeIn, boolean hideOnStart) {
        this.iconImage = null;
        this.isSuperChannel = false;
        this.noPreload = false;
        this.doesLoop = true;
        this.noFadeIn = false;
        this.hideOnStart = false;
        this.linkId = linkId;
        this.worldId = worldId;
        this.augId = augId;
        this.auraId = auraId;
        this.type = type;
        this.layer = layer;
        this.creatorUsername = creatorUsername;
        this.revisionId = revisionId;
        this.augRevId = augRevId;
        this.name = name;
        this.channel = channel;
        // With placeholder true the supplied augDataUrl is ignored, whatever it holds, and
        // shareplaceholderURL is stored instead.
        if (placeholder) {
            this.augDataUrl = shareplaceholderURL;
        }
        else {
            this.augDataUrl = augDataUrl;
        }
        this.augDataStreamingUrl = augDataStreamingUrl;
        this.anchorPoints = anchorPoints;
        this.actions = actions;
        this.isSuperChannel = isSuperChannel;
        this.doesLoop = doesLoop;
        this.noPreload = noPreload;
        this.hideOnStart = hideOnStart;
        this.noFadeIn = noFadeIn;
    }

    /**
     * augDataUrl must be non-null because equals is called on it. A URL equal to
     * shareplaceholderURL marks the result as a placeholder. Name and auraId become empty strings;
     * channel, streaming URL, anchors, actions and creator become null; the type is Unknown and
     * the layer 0; looping is on and the other flags are off.
     */
    public Augmentation(String linkId, String augId, String revisionId,
                        String augRevId, String augDataUrl, String worldId) {
        this(linkId, worldId, augId, "", revisionId, augRevId, "", null, augDataUrl, null,
             augDataUrl.equals(shareplaceholderURL), null, null, AugmentationType.Unknown,
             null, 0, false, true, false, false, false);
    }

    @Override
    public String toString() {
        // For example, linkId "a1" and name "Lobby" give "a1: Lobby".
        return this.linkId + ": " + this.name;
    }

    public final void resetRevisionId() {
        // Uses the string "0" rather than null, so getRevisionId stays non-null after a reset.
        this.revisionId = "0";
    }

    public void setAugDataUrl(String augDataUrl) {
        this.augDataUrl = augDataUrl;
    }
}
