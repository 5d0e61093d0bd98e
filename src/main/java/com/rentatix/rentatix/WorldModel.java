/*
 * Holds a world's id, revision, signature and serialized bytes, with an optional thumbnail,
 * location and heading. Instances come either from Jackson, through the @JsonCreator constructor
 * that Base64-decodes the model data and thumbnail, or from the byte-array constructors. The
 * byte-array constructors chain down to the four-argument one, which sets the final serialization
 * field.
 */
package com.rentatix.rentatix;

import android.util.Base64;

import com.rentatix.rentatix.interfaces.DbModel;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A world with its serialized model data, thumbnail and optional location and heading
 */
public class WorldModel extends DbModel {
	/**
	 * Copies only the id, revision and signature. Serialization is null, and thumbnail, location
	 * and heading stay at their defaults.
	 */
	public WorldModel(WorldModel world) {
		this(world.worldId, world.revisionId, world.dataSignature, null);
	}
	
	public WorldModel(String worldId, String revisionId) {
		this(worldId, revisionId, "", null);
	}
	
	@JsonCreator
	public WorldModel(@JsonProperty("uuid") String worldId, @JsonProperty("rev") String revisionId,
			@JsonProperty("signature") String dataSignature, @JsonProperty("modeldata") String serializationString,
			@JsonProperty("thumbnail") String thumbnailString, @JsonProperty("lat") Double latitude,
			@JsonProperty("long") Double longitude, @JsonProperty("heading") Heading heading) {
		this.worldId = worldId;
		this.revisionId = revisionId;
		this.dataSignature = dataSignature;
		serialization = (serializationString != null) ? Base64.decode(serializationString, Base64.DEFAULT) : null;
		if (thumbnailString != null) {
			thumbnail = Base64.decode(thumbnailString, Base64.DEFAULT);
		}
		// Both coordinates must be present; a latitude or longitude on its own leaves location
		// null.
		if ((latitude != null) && (longitude != null)) {
			location = new LatLong(latitude, longitude);
		}
		if (heading != null) {
			hasHeading = true;
			this.heading = (float) heading.heading;
		}
	}
	
	/**
	 * Every other constructor reaches either this one or the JSON one, because the final
	 * serialization field must be assigned on each path.
	 */
	public WorldModel(String worldId, String revisionId, String dataSignature, byte[] serialization) {
		this.worldId = worldId;
		this.revisionId = revisionId;
		this.dataSignature = dataSignature;
		this.serialization = serialization;
		hasHeading = false;
	}

	public WorldModel(String worldId, String revisionId, String dataSignature, byte[] serialization, byte[] thumbnail, LatLong location) {
		this(worldId, revisionId, dataSignature, serialization);
		this.location = location;
		this.thumbnail = thumbnail;
	}

	/**
	 * Marks the heading as present, which the other byte-array constructors leave as false.
	 */
	public WorldModel(String worldId, String revisionId, String dataSignature, byte[] serialization, byte[] thumbnail, LatLong location, float heading) {
		this(worldId, revisionId, dataSignature, serialization, thumbnail, location);
		this.hasHeading = true;
		this.heading = heading;
	}

	private String worldId;
	private String revisionId;
	private String dataSignature;
	/**
	 * These initializers run before any constructor body even though they appear after the
	 * constructors, so assignments in the constructors override them.
	 */
	private byte[] thumbnail = null;
	private LatLong location;
	private final byte[] serialization;
	private boolean hasHeading = false;
	private float heading = 0.0f;
	
	public final String getWorldId() {
		return worldId;
	}

	public final String getRevisionId() {
		return revisionId;
	}

	public final byte[] getThumbnail() {
		return thumbnail;
	}

	
	public final LatLong getLocation() {
		return location;
	}

	@Override
	public String toString() {
		return worldId + " at " + ((location == null) ? "anywhere" : location);
	}
}
