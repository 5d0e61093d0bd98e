/*
 * Represents a channel record built from one of three sources: a database cursor row, a Parcel, or
 * a JSON server response. It is written back through toContentValues, toContentValuesWithId and
 * writeToParcel. The id and default flag are fixed at construction, while other fields change
 * through mergeFrom, update and the setters. The pending flag follows subscription: it starts
 * equal to subscribed from a cursor and false from JSON, and markSubscribed, markUnsubscribed and
 * resetPending move it. Writing and reading a Parcel must keep the same field order.
 */
package com.rentatix.rentatix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ChannelItem;
import com.rentatix.rentatix.interfaces.DbModel;
import com.rentatix.rentatix.ui.BitmapScaler;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class Channel extends DbModel implements ChannelItem, Parcelable {
	
	/**
	 * The subscription column holds these strings rather than an integer; the cursor constructor
	 * treats any other value, including null, as unsubscribed.
	 */
	public static final String subscribedTrueValue = "1";
	public static final String subscribedFalseValue = "0";

	public static final String uuidDbKey = "channelId";		
	public static final String revDbKey = "revId";
	public static final String captionDbKey = "name";
	public static final String descriptionDbKey = "description";
	public static final String iconDbKey = "iconImageData";		
	public static final String privacyDbKey = "privacy";

	public static final String subscribedDbKey = "isSubscribed";		
	public static final String ratingDbKey = "rating";
	public static final String auracountDbKey = "auraCount";
	public static final String ownerUsernameDbKey = "creatorName";
	public static final String latitudeDbKey = "latitude";
	public static final String longitudeDbKey = "longitude";		
	public static final String defaultChannelDbKey = "isDefaultChannel";
	public static final String rankRecommendedChannelDbKey = "rankRecommended";
	
	/**
	 * Names exactly the fourteen columns that the cursor constructor reads.
	 */
	public static final String[] constructorRequiredFields = {
				uuidDbKey,revDbKey,captionDbKey,descriptionDbKey,iconDbKey,latitudeDbKey,longitudeDbKey,
				privacyDbKey,subscribedDbKey,ratingDbKey,auracountDbKey,ownerUsernameDbKey,defaultChannelDbKey,
				rankRecommendedChannelDbKey	};

	private static final Logger keyFactory = new Logger("ch");
	
	public static final Creator<Channel> CREATOR = new ChannelCreator();


	/**
	 * Only the id and the default flag are final; each constructor sets them, and neither
	 * mergeFrom nor update touches them.
	 */
	private final String uuid;
	private final boolean defaultChannel;
	private String name;
	private String description;
	private String revision;
	private byte[] iconData;
	private ChannelPrivacy privacy;
	private float rating;
	private int auraCount;
	private String ownerUsername;
	private LatLong location;
	/**
	 * Kept apart from subscribed: markSubscribed sets both, markUnsubscribed clears both, and
	 * markPending, clearPending and update can change pending alone.
	 */
	private boolean pending;
	private boolean subscribed = false;
	private int rankRecommended;
	
	
	// Creates a channel from the current row of a database cursor
	public Channel(Cursor c) {

		uuid = c.getString(c.getColumnIndex(uuidDbKey));
		revision = c.getString(c.getColumnIndex(revDbKey));
		name = c.getString(c.getColumnIndex(captionDbKey));
		description = c.getString(c.getColumnIndex(descriptionDbKey));
		iconData = c.getBlob(c.getColumnIndex(iconDbKey));
		privacy = ChannelPrivacy.fromDbValue(c.getInt(c.getColumnIndex(privacyDbKey)));
		subscribed = subscribedTrueValue.equals((c.getString(c.getColumnIndex(subscribedDbKey))));
		// A stored subscription starts out pending, so a later resetPending restores this same
		// value.
		pending = subscribed;
		rating = c.getFloat(c.getColumnIndex(ratingDbKey));
		auraCount = c.getInt(c.getColumnIndex(auracountDbKey));
		ownerUsername = c.getString(c.getColumnIndex(ownerUsernameDbKey));
		// A null in either coordinate column leaves location null instead of building a point from
		// a missing value.
		if (c.isNull(c.getColumnIndex(latitudeDbKey)) || c.isNull(c.getColumnIndex(longitudeDbKey))) {
			location = null;
		}
		else {
			double latitude = c.getDouble(c.getColumnIndex(latitudeDbKey));
			double longitude = c.getDouble(c.getColumnIndex(longitudeDbKey));
			location = new LatLong(latitude, longitude);
		}
		// The default flag is stored as the integer 1 or 0, matching toContentValuesWithId.
		defaultChannel = c.getInt(c.getColumnIndex(defaultChannelDbKey)) == 1;
		rankRecommended = c.getInt(c.getColumnIndex(rankRecommendedChannelDbKey));
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them: five strings, four booleans,
	 * six ints, the icon bytes only when the stored length is positive, then the rating. The array
	 * sizes here must match the written arrays.
	 */
	public Channel(Parcel p) {
		
		String[] c = new String[5];
		p.readStringArray(c);
		uuid = c[0];
		revision = c[1];
		name = c[2];
		description = c[3];
		ownerUsername = c[4];

		boolean[] b = new boolean[4];
		p.readBooleanArray(b);
		pending = b[0];
		subscribed = b[1];
		defaultChannel = b[2];
		boolean locationActive = b[3];

		int[] n = new int[6];
		p.readIntArray(n);
		auraCount = n[0];
		privacy = ChannelPrivacy.fromDbValue(n[1]);
		int numIconBytes = n[2];
		if (locationActive) {
			// These ints are microdegrees, so the int constructor of LatLong is used and no
			// precision is lost; when the flag is false the zero placeholders are ignored and
			// location stays null.
			location = new LatLong(n[3],n[4]);
		}
		rankRecommended = n[5];
		
		// A length of zero covers both a null and an empty icon, so either comes back as null.
		if (numIconBytes > 0) {
			iconData = new byte[numIconBytes];
			p.readByteArray(iconData);
		}
		else {
			iconData = null;
		}
		rating = p.readFloat(); 
	}

    // website responses map to these attributes
	@JsonCreator
	public Channel(
		@JsonProperty("_id")String changedIdname,
		@JsonProperty("id")String id,
		@JsonProperty("_rev")String pChanged_rev,
		@JsonProperty("rev")String rev, 
		@JsonProperty("caption") String pName, 
		@JsonProperty("description") String pDescription,
		@JsonProperty("imageData") String pIconData,
		@JsonProperty("privacy") String pPrivacy,
		@JsonProperty("rating") float pRating,
		@JsonProperty("numLinks") int pAuraCount,
		@JsonProperty("ownerUsername") String pOwnerUsername,
		@JsonProperty("latitude") Double pLatitude, 
		@JsonProperty("longitude") Double pLongitude,
		@JsonProperty("defaultChannel") boolean pDefaultChannel,
		@JsonProperty("rankRecommended") Integer pRankRecommended) {

		// The id may arrive as _id or id, and _id wins when both are present; the revision follows
		// the same rule, with _rev preferred over rev.
		uuid = (changedIdname == null) ? id : changedIdname;
		revision = (pChanged_rev == null) ? rev : pChanged_rev;
		name = pName;
		description = pDescription;
		// The image arrives as Base64 text and is kept as raw bytes.
		iconData = (pIconData == null) ? null : Base64.decode(pIconData, Base64.DEFAULT);
		// Any value other than "private", including null, becomes public.
		privacy = ChannelPrivacy.fromServerValue(pPrivacy);
		// The response carries no subscription, so a channel built here starts unsubscribed and
		// not pending.
		pending = false;
		rating = pRating;
		auraCount = pAuraCount;
		ownerUsername = pOwnerUsername;
		location = (pLatitude == null || pLongitude == null) ? null : new LatLong(pLatitude,pLongitude);
		defaultChannel = pDefaultChannel;
		// A missing rank becomes 0.
		rankRecommended = (pRankRecommended == null) ? 0 : pRankRecommended;

	}
	


	/**
	 * Decode the bytes of the small-icon thumb.
	 */
	private Bitmap decodeIcon() {
		// Returns null when there is no icon, when the bytes cannot be decoded, or when decoding
		// runs out of memory.
		Bitmap icon = null;
		if (iconData != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			try {
				icon = BitmapFactory.decodeByteArray(iconData, 0,
						iconData.length, opts);
			} catch (OutOfMemoryError ignored) {
				// Don't crash out just because we can't decode channel icons.
			}
		}
		return icon;
	}

	/**
	 * Delegates to the data store's distanceTo; distanceLabel only calls this when location is
	 * non-null.
	 */
	public final double distanceMeters() {
		return DataManager.get().getDataStore().distanceTo(location);
	}
	
	/**
	 * Builds a label such as "42m away". It is empty when there is no location, when auraCount is
	 * 0, or when the distance is negative.
	 */
	public final String distanceLabel() {
		String result = "";
		if (location != null && auraCount != 0) {
			final int BELOW_TENTH_THOUSAND_METRES = 100000;
			final int TEN_METRES = 10;
			final int BELOW_HUNDRED_METRES = 100;
			final double MIN_DISTANCE = 0.0;
			final double KILOMETER = 1000.0;
			final double METRES_IN_KILOMETER = 1000.0;
			
			double distMeters = distanceMeters();
			StringBuilder sb = new StringBuilder();
			if (distMeters < MIN_DISTANCE) {
				return result;
			}
			else if (distMeters < TEN_METRES) {
				sb.append("<10m");
			}
			else if (distMeters > BELOW_TENTH_THOUSAND_METRES) {
				sb.append(">100km");
			}
			else if (distMeters < BELOW_HUNDRED_METRES) {
				sb.append(Math.round(distMeters)).append("m");
			}
			else if (distMeters < KILOMETER) {
				// Rounds to one decimal place. For 250 m, 2.5 rounds to 3, and 3 / 10 gives
				// "0.3km".
				sb.append((double)Math.round(distMeters* 10 / METRES_IN_KILOMETER)/(double)10).append("km");
			}
			else {
				// From 1 km up to 100 km, whole kilometres are shown: 4600 m becomes round(4.6) =
				// "5km".
				sb.append(Math.round(distMeters / METRES_IN_KILOMETER)).append("km");
			}
			// An auraCount of 1 gives " away"; larger counts give " to nearest", so five items
			// with the closest at 42 m read "42m to nearest".
			if (auraCount == 1) {
				sb.append(" away");
			}
			else {
				sb.append(" to nearest");
			}
			
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Create a small (100x75 scaled) drawable version of the channel's 
	 * icon.
	 */
	public final Drawable createSmallThumbnail(final Context context) {
		Drawable results = null;
		try {
			// The icon is decoded afresh on every call. An out-of-memory error while scaling
			// returns null instead of crashing.
			results = BitmapScaler.scale(context, decodeIcon(), 100, 75, true);
		} catch (OutOfMemoryError oom) {
			
		}
		return results;
	}


	public final Drawable createLargeThumbnail(final Context context) {
		Drawable results = null;
		try {
			// Same as the small thumbnail, at 200 by 150.
			results = BitmapScaler.scale(context, decodeIcon(), 200, 150, true);
		} catch (OutOfMemoryError oom) {
			
		}
		return results;
	}


	public final String getUuid() { return uuid;}

	public final byte[] getIconData() { return iconData;}

	public final String getRevision() { return revision; }
	public final LatLong getLocation() { return location;}
	public final String getName() {	return name;}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public final String getDescription() { return description;}
	
	public final float getRating() { return rating;}
	
	public final boolean isPending() { return pending;}

	public final void markPending() {
		pending = true;
	}

	public final void resetPending() {
		// Restores pending to the subscription state, undoing markPending or clearPending.
		pending = subscribed;
	}

	public final void clearPending() {
		pending = false;
	}


	public final boolean isDefaultChannel() {
		return defaultChannel;
	}
	
	public final boolean isSubscribed() {
		return subscribed;
	}
	
	@Override
	public final String getTableName() {
		return "channels";
	}	
	
	public final boolean syncSubscription() {
		// Passes the id and the local subscription flag to the repository and returns its boolean
		// result.
		return DataManager.get().getRepository().resolveSubscription(uuid, subscribed);
	}

	public final void markSubscribed() {
		pending=true;
		subscribed = true;
	}

	public final void markUnsubscribed() {
		pending=false;
		subscribed = false;
	}
	
	/**
	 * Nullable fields are copied only when the other channel has them, while privacy, rating,
	 * auraCount and rank are always taken. The id, default flag, subscribed and pending state are
	 * kept.
	 */
	public final void mergeFrom(Channel other) {
		if (other.iconData != null){ iconData = other.iconData;}
		if (other.revision != null){ revision = other.revision;}
		if (other.name != null){ name = other.name;}
		if (other.description != null) { description = other.description; }
		if (other.location != null) { location = other.location; }
		privacy = other.privacy;
		rating = other.rating;
		auraCount = other.auraCount;
		if (other.ownerUsername != null) { ownerUsername = other.ownerUsername; }
		rankRecommended = other.rankRecommended;
	}	
	
	// Update can be used to optionally preserve or set values;
	// null arguments leave the current value unchanged
	public final void update(String newRevision, String newName, String newDescription, byte[] newIcon,
			Boolean newPending, ChannelPrivacy newPrivacy, Float newRating, Integer auraCount,
			String newOwnerUsername) {

		if (newRevision != null) { revision = newRevision;}
		if (newName != null) { name = newName;}
		if (newDescription != null) { description = newDescription;}
		if (newIcon != null) { iconData = newIcon;}
		// Pending can be set here, but subscribed cannot; only markSubscribed and markUnsubscribed
		// change that.
		if (newPending != null) { pending = newPending;}
		if (newPrivacy != null) { privacy = newPrivacy;}
		if (newRating != null) { rating = newRating;}
		if (auraCount != null) { this.auraCount = auraCount;}
		if (newOwnerUsername != null) { ownerUsername = newOwnerUsername;}
	}
	

	
	@Override
	public final ContentValues toContentValues() {
		final ContentValues cv = new ContentValues();
		// Null or empty strings are left out rather than written as empty, so a database update
		// with these values keeps what the row already holds.
		if (revision != null && !"".equals(revision)) {
			cv.put(revDbKey, revision);
		}
		if (name != null && !"".equals(name)) {
			cv.put(captionDbKey,name);
		}
		if (description != null && !"".equals(description)) {
			cv.put(descriptionDbKey, description);
		}
		if (iconData != null) {
			cv.put(iconDbKey, iconData);
		}
		if (location != null) {
			cv.put(latitudeDbKey, location.getLatitude());
			cv.put(longitudeDbKey, location.getLongitude());
		}
		// Privacy must be non-null here. Every constructor sets it, and update skips a null
		// privacy.
		cv.put(privacyDbKey, privacy.getDbValue());
		cv.put(subscribedDbKey, subscribed ? subscribedTrueValue : subscribedFalseValue);
		cv.put(ratingDbKey, rating);
		cv.put(auracountDbKey, auraCount);
		if (ownerUsername != null && !"".equals(ownerUsername)) {			
			cv.put(ownerUsernameDbKey, ownerUsername);
		}
		cv.put(rankRecommendedChannelDbKey, rankRecommended);
		
		return cv;
	}

	public void setAuraCount(int hits) {
		auraCount = hits;
	}

	public final int getAuraCount() {
		return auraCount;
	}

	public final void incrementAuraCount() {
		++auraCount;
	}

	/**
	 * Will be null if unknown
	 */
	public final String getOwnerUsername() { return ownerUsername; }
	
	public void setName(String chName) { name = chName; }

	public void setOwnerUsername(String chOwnerUsername) { ownerUsername = chOwnerUsername; }
	
	public void setPrivacy(ChannelPrivacy chPrivacy) { privacy = chPrivacy; }
	
	public void setRevision(String rev) { revision = rev; }
	
	
	@Override
	public final String getIdColumn() {
		return uuidDbKey;
	}

    @Override
    public String toString() {
        return name;
    }

	@Override
	public final ContentValues toContentValuesWithId() {
		// Adds the id and the default flag, which toContentValues leaves out. The flag is written
		// as 1 or 0 to match the cursor constructor's comparison with 1.
		final ContentValues cv = toContentValues();
		cv.put(uuidDbKey, uuid);
		cv.put(defaultChannelDbKey, defaultChannel ? 1 : 0);
		return cv;
	}

	@Override
	public final String getId() {
		return uuid;
	}
	
	public final int getRankRecommended() {
		return rankRecommended;
	}
	
	public final ChannelPrivacy getPrivacy() { return privacy; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the contract the Parcel constructor reads back.
		String[] c = { uuid, revision, name, description, ownerUsername };
		dest.writeStringArray(c);

		boolean hasLocation = location != null;
		boolean[] b = { pending, subscribed, defaultChannel, hasLocation };
		dest.writeBooleanArray(b);

		// Location is written as microdegree ints, with zeros when absent; the boolean written
		// above tells the reader whether they are real.
		int[] n = {
				auraCount, 
				privacy.getDbValue(),
				iconData == null ? 0 : iconData.length,	
				hasLocation ? location.getLatitudeE6() : 0,
				hasLocation ? location.getLongitudeE6() : 0,
				rankRecommended };
		dest.writeIntArray(n);

		// Empty icons are not written, because the reader skips the byte array whenever the length
		// is 0.
		if (iconData != null && iconData.length > 0) {
			dest.writeByteArray(iconData);
		}
		dest.writeFloat(rating);
	}


	
}
