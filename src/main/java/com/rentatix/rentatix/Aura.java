/*
 * Represents an aura as a row of the auras table, as an Android Parcelable and as a ChannelItem.
 * Instances are built from a database cursor (optionally joined with channels), a Parcel, an
 * Augmentation with its WorldModel, or JSON, and each source fills a different subset of fields.
 * Ownership is computed from the session username held by DataManager, and subscription is
 * answered through its repository. toContentValues writes back under the same column keys the
 * cursor constructor reads. writeToParcel and the Parcel constructor must keep the same order and
 * array lengths.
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
import com.rentatix.rentatix.interfaces.ChannelItem;
import com.rentatix.rentatix.interfaces.DbModel;
import com.rentatix.rentatix.ui.BitmapScaler;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class Aura extends DbModel implements Parcelable, ChannelItem
{
  /**
   * Projection for queries on the auras table alone; each name matches a key the cursor
   * constructor reads, and the channel columns are absent.
   */
  public static final String[] dbAuraRequiredFields = { "auraId", "revId", "iconImageData", "latitude", "longitude", "channelId", "worldId", "worldRev", "name", "creatorUsername", "superChannel" };
  public static final String AURA_TABLE_NAME = "auras";
  public static final String NAME_DB_KEY = "name";
  public static final String SUPER_CHANNEL_DB_KEY = "superChannel";
  public static final String ICON_DB_KEY = "iconImageData";
  public static final String LATITUDE_DB_KEY = "latitude";
  public static final String LONGITUDE_DB_KEY = "longitude";
  public static final String CHANNEL_ID_DB_KEY = "channelId";
  public static final String WORLD_ID_DB_KEY = "worldId";
  public static final String WORLD_REV_DB_KEY = "worldRev";
  public static final String CREATOR_NAME_DB_KEY = "creatorUsername";
  public static final String AURA_REV_DB_KEY = "revId";
  public static final String AURA_ID_DB_KEY = "auraId";
  /**
   * The qualified channels.name column appears in the cursor under the alias channelName;
   * channels.isSubscribed appears as isSubscribed in the same way.
   */
  public static final String CHANNEL_NAME_DB_KEY = "channels.name";
  public static final String CHANNEL_NAME_AS_KEY = "channelName";
  public static final String CHANNEL_SUBSCRIBED_DB_KEY = "channels.isSubscribed";
  public static final String CHANNEL_SUBSCRIBED_DB_CURSOR_KEY = "isSubscribed";
  /**
   * Subscription is stored as text; the cursor constructor treats only "1" as subscribed.
   */
  public static final String subscribedTrueValue = "1";
  public static final String subscribedFalseValue = "0";
  private final String auraId;
  private String revId;
  private String channelId;
  private String worldId;
  private String worldRev;
  private byte[] iconImage;
  private LatLong location;
  private String channelName;
  private String name;
  private String creatorUsername;
  private boolean superChannel;
  private boolean owned;
  private boolean subscribed;
  /**
   * Set only by the Parcel constructor and otherwise 0. writeToParcel falls back to it when no
   * icon bitmap can be decoded.
   */
  private double aspectRatio;
  /**
   * Projection for the join with channels; the AS alias gives the channel name the column name
   * that the cursor constructor looks up.
   */
  public static final String[] subscribedChannelRequiredFields = { "auras.auraId", "auras.revId", "auras.iconImageData", "auras.latitude", "auras.longitude", "auras.channelId", "auras.worldId", "auras.worldRev", "auras.name", "auras.creatorUsername", "auras.superChannel", "channels.name AS channelName", "channels.isSubscribed" };
  public static final Parcelable.Creator<Aura> CREATOR = new AuraCreator();
  
  /**
   * Reads the cursor's current row by column name. The core aura columns are expected in the
   * projection; only channelName and isSubscribed are checked for absence.
   */
  public Aura(Cursor cursor)
  {
    int auraIdIndex = cursor.getColumnIndex("auraId");
    int revIdIndex = cursor.getColumnIndex("revId");
    int iconIndex = cursor.getColumnIndex("iconImageData");
    int latitudeIndex = cursor.getColumnIndex("latitude");
    int longitudeIndex = cursor.getColumnIndex("longitude");
    int channelIdIndex = cursor.getColumnIndex("channelId");
    int worldIdIndex = cursor.getColumnIndex("worldId");
    int worldRevIndex = cursor.getColumnIndex("worldRev");
    int nameIndex = cursor.getColumnIndex("name");
    int creatorIndex = cursor.getColumnIndex("creatorUsername");
    int channelNameIndex = cursor.getColumnIndex("channelName");
    int subscribedIndex = cursor.getColumnIndex("isSubscribed");
    int superChannelIndex = cursor.getColumnIndex("superChannel");
    this.auraId = cursor.getString(auraIdIndex);
    this.revId = cursor.getString(revIdIndex);
    this.name = cursor.getString(nameIndex);
    this.worldId = cursor.getString(worldIdIndex);
    this.worldRev = cursor.getString(worldRevIndex);
    
    if (!cursor.isNull(iconIndex))
    {
      this.iconImage = cursor.getBlob(iconIndex);
    }
    else
    {
      this.iconImage = null;
    }
    
    // A location is built only when both coordinates are non-null; one missing coordinate leaves
    // no location at all.
    if ((!cursor.isNull(latitudeIndex)) && (!cursor.isNull(longitudeIndex)))
    {
      double latitude = cursor.getDouble(latitudeIndex);
      double longitude = cursor.getDouble(longitudeIndex);
      this.location = new LatLong(latitude, longitude);
    }
    else
    {
      this.location = null;
    }
    
    this.channelId = cursor.getString(channelIdIndex);
    this.creatorUsername = cursor.getString(creatorIndex);
    
    // Stored as an integer; any non-zero value counts as true, which matches the 1 or 0 that
    // toContentValues writes.
    this.superChannel = (cursor.getInt(superChannelIndex) != 0);
    
    // equals is called on the session username, so a null creator gives false, but the session
    // username itself must be non-null.
    this.owned = DataManager.get().getSessionManager().getUsername().equals(this.creatorUsername);
    
    // Channel columns are only present when the query joins the channels table
    if (channelNameIndex != -1) {
      this.channelName = cursor.getString(channelNameIndex);
    }
    
    if (subscribedIndex != -1)
    {
      this.subscribed = "1".equals(cursor.getString(subscribedIndex));
    }
    else
    {
      // A projection without the channels join, such as dbAuraRequiredFields, leaves the aura
      // counted as subscribed.
      this.subscribed = true;
    }
  }
  
  /**
   * Reads in exactly the order writeToParcel writes: seven strings, three flags, two ints and one
   * double. worldRev, superChannel and the icon are not in the parcel, so they come back as null,
   * false and null.
   */
  public Aura(Parcel parcel)
  {
    // The array sizes must equal the lengths writeToParcel used, or the Parcel read fails.
    String[] strings = new String[7];
    parcel.readStringArray(strings);
    this.auraId = strings[0];
    this.revId = strings[1];
    this.name = strings[2];
    this.worldId = strings[3];
    this.channelId = strings[4];
    this.channelName = strings[5];
    this.creatorUsername = strings[6];
    boolean[] flags = new boolean[3];
    parcel.readBooleanArray(flags);
    boolean hasLocation = flags[0];
    this.owned = flags[1];
    this.subscribed = flags[2];
    
    int[] coordinates = new int[2];
    parcel.readIntArray(coordinates);
    // The coordinates arrive as the E6 integers that writeToParcel wrote. When hasLocation is
    // false the zeros are ignored and the location stays null.
    this.location = (hasLocation ? new LatLong(coordinates[0], coordinates[1]) : null);
    // Keeps the icon's proportions even though the icon bytes themselves are not parcelled.
    this.aspectRatio = parcel.readDouble();
    this.iconImage = null;
  }
  
  /**
   * Identity, name, creator and the super-channel flag come from the augmentation; thumbnail,
   * location and world revision come from the world. channelName stays null and the aura is
   * treated as subscribed.
   */
  public Aura(Augmentation augmentation, WorldModel worldModel)
  {
    this.auraId = augmentation.getAuraId();
    this.revId = augmentation.getRevisionId();
    this.iconImage = worldModel.getThumbnail();
    this.location = worldModel.getLocation();
    this.channelId = augmentation.getChannel();
    this.worldId = worldModel.getWorldId();
    this.worldRev = worldModel.getRevisionId();
    this.name = augmentation.getName();
    this.creatorUsername = augmentation.getCreatorUsername();
    this.superChannel = augmentation.isSuperChannel();
    this.subscribed = true;
    
    // Null-safe on the creator, so an augmentation without a creator gives owned false.
    this.owned = ((this.creatorUsername != null) && (this.creatorUsername.equals(DataManager.get().getSessionManager().getUsername())));
  }
  
  /**
   * JSON key "auraRev" fills revId. owned and subscribed are taken from the payload instead of
   * being computed. worldRev and superChannel are not read and keep null and false.
   */
  @JsonCreator
  public Aura(@JsonProperty("auraId") String auraId, @JsonProperty("auraRev") String revId, @JsonProperty("worldId") String worldId, @JsonProperty("name") String name, @JsonProperty("thumbnail") String thumbnail, @JsonProperty("latitude") Double latitude, @JsonProperty("longitude") Double longitude, @JsonProperty("channelId") String channelId, @JsonProperty("channelName") String channelName, @JsonProperty("creatorUsername") String creatorUsername, @JsonProperty("owned") boolean owned, @JsonProperty("subscribed") boolean subscribed)
  {
    this.auraId = auraId;
    this.revId = revId;
    this.worldId = worldId;
    this.name = name;
    
    if (thumbnail != null) {
      // The thumbnail is Base64 text, decoded with default flags into the raw icon bytes.
      this.iconImage = Base64.decode(thumbnail, 0);
    }
    
    if ((latitude != null) && (longitude != null)) {
      this.location = new LatLong(latitude.doubleValue(), longitude.doubleValue());
    }
    this.channelId = channelId;
    this.channelName = channelName;
    this.creatorUsername = creatorUsername;
    this.owned = owned;
    this.subscribed = subscribed;
  }
  
  /**
   * Writes an explicit NULL rather than leaving the key out, so a stored row has that column
   * cleared instead of keeping its old value.
   */
  private static void putNullableString(ContentValues values, String key, String value)
  {
    if (value != null) {
      values.put(key, value);
    } else {
      values.putNull(key);
    }
  }
  
  /**
   * Scales the decoded icon to 100 by 75 through BitmapScaler. An OutOfMemoryError during scaling
   * is swallowed and null is returned.
   */
  public final Drawable getThumbnail(Context context)
  {
    Drawable drawable = null;
    try
    {
      drawable = BitmapScaler.scale(context, getIconBitmap(), 100, 75, true);
    }
    catch (OutOfMemoryError e) {}
    
    return drawable;
  }
  
  /**
   * Same as the fixed-size overload, with a caller-chosen width and height.
   */
  public final Drawable getThumbnail(Context context, int width, int height)
  {
    Drawable drawable = null;
    try
    {
      drawable = BitmapScaler.scale(context, getIconBitmap(), width, height, true);
    }
    catch (OutOfMemoryError e) {}
    
    return drawable;
  }
  
  public final String getAuraId()
  {
    return this.auraId;
  }
  
  /**
   * Replaces the channel details and the creator with the channel's values and recomputes owned
   * against the channel owner. The session username must be non-null.
   */
  public final void updateFromChannel(Channel channel)
  {
    this.channelId = channel.getUuid();
    this.channelName = channel.getName();
    this.creatorUsername = channel.getOwnerUsername();
    this.owned = DataManager.get().getSessionManager().getUsername().equals(channel.getOwnerUsername());
    this.subscribed = channel.isSubscribed();
  }
  
  /**
   * Partial update in which each null argument leaves its field unchanged, so this method cannot
   * clear a field. superChannel is boxed so that null means no change. For example, a call with
   * only revId "5" set changes revId alone. auraId is final and never changes.
   */
  public final void updateFields(String revId, byte[] iconImage, LatLong location, String channelId, String worldId, String worldRev, String name, String creatorUsername, Boolean superChannel)
  {
    if (revId != null) {
      this.revId = revId;
    }
    if (iconImage != null) {
      this.iconImage = iconImage;
    }
    if (location != null) {
      this.location = location;
    }
    if (channelId != null) {
      this.channelId = channelId;
    }
    if (worldId != null) {
      this.worldId = worldId;
    }
    if (worldRev != null) {
      this.worldRev = worldRev;
    }
    if (name != null) {
      this.name = name;
    }
    if (creatorUsername != null) {
      this.creatorUsername = creatorUsername;
    }
    if (superChannel != null) {
      this.superChannel = superChannel.booleanValue();
    }
  }
  
  public final String getRevId()
  {
    return this.revId;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final String getWorldId()
  {
    return this.worldId;
  }
  
  @Override
  public int describeContents()
  {
    // 0 declares that the parcel carries no file descriptors.
    return 0;
  }
  
  public final boolean isOwned()
  {
    return this.owned;
  }
  
  /**
   * what a share of this aura names: its channel, which ShareIntents turns into the subscribe link
   */
  public final String getShareUrl()
  {
    return this.channelId;
  }

  public final String getChannelId()
  {
    return this.channelId;
  }
  
  public final boolean isChannelSubscribed()
  {
    // The answer comes from the repository, which is given the channel id and the locally stored
    // flag.
    return DataManager.get().getRepository().resolveSubscription(this.channelId, this.subscribed);
  }
  
  public final boolean isSuperChannel()
  {
    return this.superChannel;
  }
  
  public final double getAspectRatio()
  {
    return this.aspectRatio;
  }
  
  /**
   * Formats the distance in metres from the data store. No location or a negative distance gives
   * an empty string. Examples: 5 gives "<10m away", 57.4 gives "57m away" and 150000 gives ">100km
   * away".
   */
  public final String getDistanceText()
  {
    String str = "";
    if (this.location == null) {
      return "";
    }
    double distance = DataManager.get().getDataStore().distanceTo(this.location);
    StringBuilder builder = new StringBuilder();
    
    if (distance < 0.0D) {
      return str;
    }
    if (distance < 10.0D) {
      builder.append("<10m");
    } else if (distance > 100000.0D) {
      builder.append(">100km");
    } else if (distance < 100.0D) {
      builder.append(Math.round(distance)).append("m");
    } else if (distance < 1000.0D) {
      // One decimal place below 1 km: 456 gives round(4.56) = 5, so "0.5km"; 950 gives round(9.5)
      // = 10, so "1.0km".
      builder.append(Math.round(distance * 10.0D / 1000.0D) / 10.0D).append("km");
    } else {
      // Whole kilometres: 2345 gives round(2.345) = 2, so "2km away".
      builder.append(Math.round(distance / 1000.0D)).append("km");
    }
    return builder.append(" away").toString();
  }
  
  public final LatLong getLocation()
  {
    return this.location;
  }
  
  public final String getChannelName()
  {
    return this.channelName;
  }
  
  public final String getCreatorUsername()
  {
    return this.creatorUsername;
  }
  
  public final boolean hasIconImage()
  {
    return this.iconImage != null;
  }
  
  public final byte[] getIconImage()
  {
    return this.iconImage;
  }
  
  /**
   * Decodes the icon bytes into a new Bitmap on every call. It returns null when there is no icon,
   * when the bytes cannot be decoded, or when memory runs out. inPurgeable asks the platform to be
   * allowed to reclaim the pixel memory.
   */
  public final Bitmap getIconBitmap()
  {
    Bitmap bitmap = null;
    if (this.iconImage != null)
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      
      options.inPurgeable = true;
      try
      {
        bitmap = BitmapFactory.decodeByteArray(this.iconImage, 0, this.iconImage.length, options);
      }
      catch (OutOfMemoryError e) {}
    }
    return bitmap;
  }
  
  @Override
  public final String getTableName()
  {
    return "auras";
  }
  
  @Override
  public final ContentValues toContentValuesWithId()
  {
    // toContentValues leaves auraId out. This variant adds it under the same key that getIdColumn
    // returns.
    ContentValues values = toContentValues();
    values.put("auraId", this.auraId);
    return values;
  }
  
  @Override
  public final ContentValues toContentValues()
  {
    // Every column except auraId is always present, with explicit NULLs for missing values.
    // Channel name and subscription are not part of the auras row.
    ContentValues values = new ContentValues();
    values.put("revId", this.revId);
    if (this.iconImage != null) {
      values.put("iconImageData", this.iconImage);
    } else {
      values.putNull("iconImageData");
    }
    putNullableString(values, "channelId", this.channelId);
    putNullableString(values, "worldId", this.worldId);
    putNullableString(values, "worldRev", this.worldRev);
    if (this.location != null)
    {
      values.put("latitude", Double.valueOf(this.location.getLatitude()));
      values.put("longitude", Double.valueOf(this.location.getLongitude()));
    }
    else
    {
      values.putNull("latitude");
      values.putNull("longitude");
    }
    putNullableString(values, "name", this.name);
    putNullableString(values, "creatorUsername", this.creatorUsername);
    // Stored as 1 or 0, which the cursor constructor reads back with a non-zero test.
    values.put("superChannel", Integer.valueOf(this.superChannel ? 1 : 0));
    return values;
  }
  
  public void setSubscription(boolean subscribed)
  {
    // Changes only the in-memory flag; toContentValues does not include it.
    this.subscribed = subscribed;
  }
  
  @Override
  public final String getIdColumn()
  {
    return "auraId";
  }
  
  @Override
  public final String getId()
  {
    return this.auraId;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Order and lengths here must match the Parcel constructor: strings, then flags, then E6
    // coordinates (zeros when there is no location), then the aspect ratio.
    parcel.writeStringArray(new String[] { this.auraId, this.revId, this.name, this.worldId, this.channelId, this.channelName, this.creatorUsername });
    
    boolean hasLocation = this.location != null;
    parcel.writeBooleanArray(new boolean[] { hasLocation, this.owned, this.subscribed });
    
    parcel.writeIntArray(new int[] { hasLocation ? this.location.getLatitudeE6() : 0, hasLocation ? this.location.getLongitudeE6() : 0 });
    

    Bitmap bitmap = getIconBitmap();
    double aspect;
    double height;
    
    // Aspect ratio of the icon, else the preserved ratio, else a widescreen default
    if ((bitmap != null) && (bitmap.getHeight() != 0))
    {
      // For example, a 200 by 100 icon gives 2.0. The bitmap was decoded only to measure it, so it
      // is recycled straight away.
      aspect = bitmap.getWidth();
      height = bitmap.getHeight();
      aspect /= height;
      bitmap.recycle();
    }
    else
    {
      aspect = (this.aspectRatio != 0.0D) ? this.aspectRatio : 1.77D;
    }
    parcel.writeDouble(aspect);
  }
}
