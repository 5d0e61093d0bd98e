/*
 * Keeps auras in the "auras" table and their link ids in "auraLinks", on top of the
 * SqliteEntityStore base. The base store's onInserted, onUpdated and onDeleted hooks, plus
 * deleteById, queue add, update and delete tasks to registered AuraChangeListeners through a
 * ListenerDispatcher. Most queries build their SQL selection with String.format, and several then
 * drop auras whose id was passed to markActive. syncSnapshot merges a WorldSnapshot into both
 * tables inside one transaction: each aura is saved by update-or-insert, and links whose aura
 * changed are moved. Removing the last link of an aura deletes the aura row as well.
 */
package com.rentatix.rentatix.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.WorldModel;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.e.ListenerDispatcher;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AuraDao extends SqliteEntityStore
{
  private static final Logger LOG = new Logger("happ");
  /**
   * Runs listener tasks through the handler given to the constructor rather than on the thread
   * that changed the data.
   */
  private final ListenerDispatcher<AuraChangeListener> callbackQueue;
  /**
   * Holds the aura ids passed to markActive; getSubscribedAuras, getAurasNear and
   * getAurasByCreator leave out auras whose id is in it, and removeLinkById takes an id out only
   * after it deletes that aura.
   */
  private final Set<String> activeLinkIds;

  @Override
  protected final ChannelItem readRow(Cursor cursor)
  {
    return new Aura(cursor);
  }

  /**
   * Reads every linkId row from auraLinks in the order the cursor returns them; the finally block
   * closes the cursor even if reading throws.
   */
  public final List<String> getAllLinkIds()
  {
    Cursor cursor = this.helper.getWritableDatabase().query("auraLinks", new String[] { "linkId" }, null, null, null, null, null);
    int i = cursor.getCount();
    ArrayList linkIds = new ArrayList(i);
    try
    {
      cursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        linkIds.add(cursor.getString(0));
        cursor.moveToNext();
      }
    }
    finally
    {
      cursor.close();
    }
    return linkIds;
  }

  /**
   * Shared by onDeleted and deleteById, so listeners hear of a deletion by either path.
   */
  private void postDeleteAura(Aura aura)
  {
    this.callbackQueue.dispatchToAll(new DeleteAuraTask(this, aura));
  }

  @Override
  protected final void onInserted(ChannelItem item)
  {
    Aura aura = (Aura)item;
    this.callbackQueue.dispatchToAll(new AddAuraTask(this, aura));
  }

  public final void addListener(AuraChangeListener listener)
  {
    this.callbackQueue.add(listener);
  }

  @Override
  protected final void onDeleted(ChannelItem item)
  {
    postDeleteAura((Aura)item);
  }

  @Override
  protected final void onUpdated(ChannelItem item)
  {
    Aura aura = (Aura)item;
    this.callbackQueue.dispatchToAll(new UpdateAuraTask(this, aura));
  }

  public final void removeListener(AuraChangeListener listener)
  {
    this.callbackQueue.remove(listener);
  }

  /**
   * a missing aura is a no-op; the channel id goes in updateFields' channel position
   */
  public final void updateChannel(String auraId, String channelId)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // A null from getById means the id is unknown, and nothing is written or dispatched.
    Aura aura = (Aura)getById(auraId);
    if (aura != null)
    {
      aura.updateFields(null, null, null, channelId, null, null, null, null, null);
      update(db, aura);
    }
  }

  /**
   * The inner join with channels on channelId keeps only auras whose channel row exists, and the
   * selection also requires both coordinates; active ids are skipped while the cursor is walked.
   */
  public final List<Aura> getSubscribedAuras()
  {
    // Coordinates are qualified with the auras table so the selection reads the aura's own columns
    // in the joined result.
    String str = String.format("(%1$s IS NOT NULL) AND (%2$s IS NOT NULL)", new Object[] { "auras.latitude", "auras.longitude" });
    Cursor cursor = this.helper.getReadableDatabase().query("auras inner join channels using(channelId)", Aura.subscribedChannelRequiredFields, str, new String[0], null, null, null);
    int i = cursor.getCount();
    ArrayList auras = new ArrayList(i);
    cursor.moveToFirst();
    for (int j = 0; j < i; j++)
    {
      Aura aura = new Aura(cursor);
      if (!this.activeLinkIds.contains(aura.getAuraId()))
        auras.add(aura);
      cursor.moveToNext();
    }
    cursor.close();
    return auras;
  }

  /**
   * Super-channel auras are stored with the text '1' and have no coordinates; unlike the other
   * listing queries, this one does not drop active ids.
   */
  public final List<Aura> getSuperChannelAuras()
  {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    String str = String.format("(%1$s = '1') AND %2$s IS NULL AND %3$s IS NULL", new Object[] { "superChannel", "latitude", "longitude" });
    return readAll(query(db, Aura.dbAuraRequiredFields, str, new String[0], null));
  }

  /**
   * Uses getAurasByCreator, so only auras with no coordinates and no active id are renamed; the
   * new name goes in the eighth slot of updateFields.
   */
  public final void updateCreator(String oldName, String newName)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    Iterator iterator = getAurasByCreator(oldName).iterator();
    while (iterator.hasNext())
    {
      Aura aura = (Aura)iterator.next();
      aura.updateFields(null, null, null, null, null, null, null, newName, null);
      update(db, aura);
    }
  }

  /**
   * Deletes the aura row and then its link rows, evicts the id from the base store and notifies
   * listeners. It returns false for an unknown id, or as soon as either deleteWhere returns false,
   * and in that case the evict and the listener task are skipped.
   */
  @Override
  public final boolean deleteById(String auraId)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    Aura aura = (Aura)getById(auraId);
    if (aura == null)
      return false;
    if (!deleteWhere(db, "auras", "auraId = (?)", new String[] { auraId }))
      return false;
    if (!deleteWhere(db, "auraLinks", "auraId = (?)", new String[] { auraId }))
      return false;
    evict(auraId);
    postDeleteAura(aura);
    return true;
  }

  /**
   * The join on auraId turns a link id into the aura it points to; the result is null when no row
   * matches, and only the first row is used if several match.
   */
  public final Aura loadFromDatabase(String linkId)
  {
    Aura aura = null;
    Cursor cursor = this.helper.getWritableDatabase().query("auras inner join auraLinks using(auraId)", null, "linkId = ?", new String[] { linkId }, null, null, null);
    try
    {
      if (0 == cursor.getCount())
        return aura;
      cursor.moveToFirst();
      if (!cursor.isAfterLast())
        aura = new Aura(cursor);
    }
    finally
    {
      cursor.close();
    }
    return aura;
  }

  /**
   * box of radius degrees on each side of the point on both axes, e.g. latitude 10 with 0.5
   * matches 9.5 to 10.5
   */
  public final List<Aura> getAurasNear(LatLong location, double radius)
  {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    StringBuilder latitudeClause = new StringBuilder();
    StringBuilder longitudeClause = new StringBuilder();
    double d1 = location.getLatitude();
    double d2 = location.getLongitude();
    double d3 = d1 + radius;
    double d4 = d2 + radius;
    double d5 = d1 - radius;
    double d6 = d2 - radius;
    Object[] arrayOfObject1 = new Object[3];
    arrayOfObject1[0] = Double.valueOf(d3);
    arrayOfObject1[1] = Double.valueOf(d5);
    arrayOfObject1[2] = "latitude";
    // A null Locale means String.format applies no localisation, so %f always writes a '.' decimal
    // point, as SQL needs; %f keeps six decimals.
    latitudeClause.append(String.format(null, "(%3$s <= %1$f AND %3$s >= %2$f)", arrayOfObject1));
    // a box crossing a pole or the date line also matches the wrapped range
    if (d5 < -90.0D)
    {
      Object[] arrayOfObject2 = new Object[2];
      arrayOfObject2[0] = Double.valueOf(180.0D + d5);
      arrayOfObject2[1] = "latitude";
      latitudeClause.append(String.format(null, "OR %2$s >= %1$f", arrayOfObject2));
    }
    else if (d3 > 90.0D)
    {
      Object[] arrayOfObject4 = new Object[2];
      arrayOfObject4[0] = Double.valueOf(d3 - 180.0D);
      arrayOfObject4[1] = "latitude";
      latitudeClause.append(String.format(null, "OR %2$s <= %1$f", arrayOfObject4));
    }
    Object[] arrayOfObject3 = new Object[3];
    arrayOfObject3[0] = Double.valueOf(d4);
    arrayOfObject3[1] = Double.valueOf(d6);
    arrayOfObject3[2] = "longitude";
    longitudeClause.append(String.format(null, "(%3$s <= %1$f AND %3$s >= %2$f)", arrayOfObject3));
    // Example: longitude 179.8 with radius 0.5 gives d4 = 180.3, and the clause becomes 179.3 to
    // 180.3 "OR longitude <= -179.7".
    if (d6 < -180.0D)
    {
      Object[] arrayOfObject5 = new Object[2];
      arrayOfObject5[0] = Double.valueOf(360.0D + d6);
      arrayOfObject5[1] = "longitude";
      longitudeClause.append(String.format(null, "OR %2$s >= %1$f", arrayOfObject5));
    }
    else if (d4 > 180.0D)
    {
      Object[] arrayOfObject7 = new Object[2];
      arrayOfObject7[0] = Double.valueOf(d4 - 360.0D);
      arrayOfObject7[1] = "longitude";
      longitudeClause.append(String.format(null, "OR %2$s <= %1$f", arrayOfObject7));
    }
    Object[] arrayOfObject6 = new Object[4];
    arrayOfObject6[0] = latitudeClause.toString();
    arrayOfObject6[1] = longitudeClause.toString();
    arrayOfObject6[2] = "latitude";
    arrayOfObject6[3] = "longitude";
    // Each clause is wrapped in its own parentheses because an appended OR would otherwise bind
    // with the surrounding ANDs.
    String str = String.format("(%3$s IS NOT NULL) AND (%4$s IS NOT NULL) AND (%1$s) AND (%2$s)", arrayOfObject6);
    return removeInactive(readAll(query(db, Aura.dbAuraRequiredFields, str, new String[0], null)));
  }

  /**
   * Returns one entry per aura row, so a world with several auras repeats, and a NULL worldId
   * comes back as a null entry.
   */
  public final List<String> getAllWorldIds()
  {
    Cursor cursor = this.helper.getWritableDatabase().query("auras", new String[] { "worldId" }, null, null, null, null, null);
    int i = cursor.getCount();
    ArrayList worldIds = new ArrayList(i);
    try
    {
      cursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        worldIds.add(cursor.getString(0));
        cursor.moveToNext();
      }
    }
    finally
    {
      cursor.close();
    }
    return worldIds;
  }

  /**
   * removeLinkById calls this to count an aura's links before it decides whether to delete the
   * aura itself.
   */
  public final List<String> getLinkIdsForAura(String auraId)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    Cursor cursor = db.query("auraLinks", new String[] { "linkId" }, "auraId = ?", new String[] { auraId }, null, null, null);
    int i = cursor.getCount();
    ArrayList linkIds = new ArrayList(i);
    try
    {
      cursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        String str = cursor.getString(0);
        linkIds.add(str);
        cursor.moveToNext();
      }
    }
    finally
    {
      cursor.close();
    }
    return linkIds;
  }

  public final List<Aura> getAurasByCreator(String creatorUsername)
  {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = "creatorUsername";
    arrayOfObject[1] = "latitude";
    arrayOfObject[2] = "longitude";
    String str = String.format("(%1$s = ?) AND %2$s IS NULL AND %3$s IS NULL", arrayOfObject);
    // String.valueOf turns a null creator into the text "null", so the query still binds a value.
    return removeInactive(readAll(query(db, Aura.dbAuraRequiredFields, str, new String[] { String.valueOf(creatorUsername) }, null)));
  }

  /**
   * Returns null, not an empty list, when the world has no stored auras; callers check for both.
   */
  private List<Aura> getAurasByWorld(String worldId)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    Cursor cursor = db.query("auras", null, "worldId = ?", new String[] { worldId }, null, null, null);
    try
    {
      cursor.moveToFirst();
      if (cursor.isAfterLast())
        return null;
      return readAll(cursor);
    }
    finally
    {
      cursor.close();
    }
  }

  /**
   * Keeps only non-super-channel auras ('0') with no coordinates; a row whose creatorUsername is
   * NULL never matches "!=" in SQL, and active ids are not filtered here.
   */
  public final List<Aura> getAurasExcludingCreator(String creatorUsername)
  {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = "creatorUsername";
    arrayOfObject[1] = "superChannel";
    arrayOfObject[2] = "latitude";
    arrayOfObject[3] = "longitude";
    String str = String.format("(%1$s != ?) AND (%2$s = '0') AND %3$s IS NULL AND %4$s IS NULL", arrayOfObject);
    return readAll(query(db, Aura.dbAuraRequiredFields, str, new String[] { String.valueOf(creatorUsername) }, null));
  }

  @Override
  protected final String getIdColumn()
  {
    return "auraId";
  }

  @Override
  protected final String getTableName()
  {
    return "auras";
  }

  public final void markActive(String auraId)
  {
    this.activeLinkIds.add(auraId);
  }

  /**
   * Runs in two passes. First, each world's stored auras get the world's location, id and
   * revision. Then each augmentation becomes an aura, and its link is pointed at that aura. The
   * returned list holds every aura saved in either pass.
   */
  public final ArrayList<Aura> syncSnapshot(WorldSnapshot worldSnapshot)
  {
    HashMap worldsById = new HashMap();
    ArrayList<Aura> savedAuras = new ArrayList<Aura>();
    SQLiteDatabase db = this.helper.getWritableDatabase();
    // The transaction is marked successful only after both loops finish; if anything throws,
    // endTransaction runs without that mark and SQLite rolls back all the writes.
    db.beginTransactionWithListener(new TransactionListener("insertOrUpdateHappening"));
    try
    {
      for (WorldModel world : worldSnapshot.allModels)
      {
        // Filled during the first pass so that the second pass can find each augmentation's world
        // from the snapshot.
        worldsById.put(world.getWorldId(), world);
        List<Aura> worldAuras = getAurasByWorld(world.getWorldId());
        if ((worldAuras != null) && (worldAuras.size() != 0))
        {
          for (Aura storedAura : worldAuras)
          {
            // a temporary aura stops the update of this world's auras
            if (storedAura.getAuraId().startsWith("TEMP_"))
              break;
            // stored auras of this world take its coordinates, id and revision
            storedAura.updateFields(null, null, world.getLocation(), null, world.getWorldId(), world.getRevisionId(), null, null, null);
            saveAura(db, storedAura);
            savedAuras.add(storedAura);
          }
        }
      }
      for (Augmentation augmentation : worldSnapshot.allAugmentations)
      {
        WorldModel world = (WorldModel)worldsById.get(augmentation.getWorldId());
        Aura aura;
        if (world != null)
        {
          // When the world is in the snapshot, the aura is built fresh from the augmentation and
          // that world.
          aura = new Aura(augmentation, world);
        }
        else
        {
          List<Aura> worldAuras = getAurasByWorld(augmentation.getWorldId());
          // an augmentation whose world is unknown is skipped
          if ((worldAuras == null) || (worldAuras.size() == 0))
            continue;
          // When the world is not in the snapshot, the first stored aura of that world is reused
          // and takes the augmentation's channel, world id, name, creator and super-channel flag.
          aura = worldAuras.get(0);
          aura.updateFields(null, null, null, augmentation.getChannel(), augmentation.getWorldId(), null, augmentation.getName(), augmentation.getCreatorUsername(), Boolean.valueOf(augmentation.isSuperChannel()));
        }
        saveAura(db, aura);
        String str = augmentation.getLinkId();
        // If the link is absent it is inserted; if it points to another aura it is moved; if it
        // already points to this aura nothing changes. Moving can delete the old aura when this
        // was its last link.
        Aura linkedAura = loadFromDatabase(str);
        if (linkedAura == null)
        {
          insertLink(aura, str, db);
        }
        else if (!linkedAura.getAuraId().equals(aura.getAuraId()))
        {
          removeLinkById(str, db);
          insertLink(aura, str, db);
        }
        savedAuras.add(aura);
      }
      // Both checks on inTransaction guard against a transaction that has already been closed.
      if (db.inTransaction())
        db.setTransactionSuccessful();
    }
    finally
    {
      if (db.inTransaction())
        db.endTransaction();
    }
    return savedAuras;
  }

  /**
   * All removals share one transaction, which is committed only when it is still open after the
   * loop.
   */
  public final void removeLinksByIds(Iterable<String> linkIds)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    db.beginTransactionWithListener(new TransactionListener("removeLinksByIds"));
    for (String str : linkIds)
      removeLinkById(str, db);
    if (db.inTransaction())
    {
      db.setTransactionSuccessful();
      db.endTransaction();
    }
  }

  /**
   * exists decides between update and insert, and the result is false only when the chosen write
   * returns false.
   */
  private boolean saveAura(SQLiteDatabase db, Aura aura)
  {
    if (exists(db, aura))
    {
      if (!update(db, aura))
        return false;
    }
    else if (!insert(db, aura))
    {
      return false;
    }
    return true;
  }

  private static void insertLink(Aura aura, String linkId, SQLiteDatabase db)
    throws SQLException
  {
    ContentValues values = new ContentValues();
    values.put("linkId", linkId);
    values.put("auraId", aura.getAuraId());
    // insertOrThrow raises SQLException on failure; inside syncSnapshot this leaves the loop and
    // rolls back the whole merge.
    db.insertOrThrow("auraLinks", null, values);
  }

  /**
   * An unknown link id does nothing.
   */
  private void removeLinkById(String linkId, SQLiteDatabase db)
  {
    Aura aura = loadFromDatabase(linkId);
    if (aura == null)
      return;
    String str = aura.getAuraId();
    // the last link of an aura takes the aura with it
    if (getLinkIdsForAura(str).size() <= 1)
    {
      // deleteById also removes every auraLinks row of that aura, including this link; the id
      // leaves the active set only if that delete succeeds.
      if (deleteById(str))
        this.activeLinkIds.remove(str);
    }
    else
    {
      // The aura keeps its other links, so only this link's row is deleted.
      deleteWhere(db, "auraLinks", "linkId = (?)", new String[] { linkId });
    }
  }

  /**
   * Removes, in place, the auras whose id is in activeLinkIds, and returns the same list object.
   */
  private List<Aura> removeInactive(List<Aura> auras)
  {
    Iterator iterator = auras.listIterator();
    while (iterator.hasNext())
      if (this.activeLinkIds.contains(((Aura)iterator.next()).getAuraId()))
        iterator.remove();
    return auras;
  }

  public AuraDao(DatabaseHelper databaseHelper, Handler handler)
  {
    super(databaseHelper);
    // listener callbacks are posted through handler, not run on the calling thread
    this.callbackQueue = new ListenerDispatcher(handler);
    // Held in memory only, so each new AuraDao starts with no active ids.
    this.activeLinkIds = new HashSet();
  }
}
