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

/**
 * stores auras in the "auras" table keyed by auraId, with their link ids in "auraLinks"; change
 * events reach listeners through the handler given to the constructor
 */
public final class AuraDao extends SqliteEntityStore
{
  private static final Logger LOG = new Logger("happ");
  private final ListenerDispatcher<AuraChangeListener> callbackQueue;
  /**
   * ids are only added through markActive and only removed when removeLinkById deletes an aura;
   * auras whose id is in this set are left out of getSubscribedAuras, getAurasNear and
   * getAurasByCreator
   */
  private final Set<String> activeLinkIds;

  @Override
  protected final ChannelItem readRow(Cursor cursor)
  {
    return new Aura(cursor);
  }

  /**
   * every linkId in auraLinks, in cursor order; an empty table gives an empty list
   */
  public final List<String> getAllLinkIds()
  {
    Cursor localCursor = this.helper.getWritableDatabase().query("auraLinks", new String[] { "linkId" }, null, null, null, null, null);
    int i = localCursor.getCount();
    ArrayList localArrayList = new ArrayList(i);
    try
    {
      localCursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        localArrayList.add(localCursor.getString(0));
        localCursor.moveToNext();
      }
    }
    finally
    {
      localCursor.close();
    }
    return localArrayList;
  }

  private void postDeleteAura(Aura aura)
  {
    this.callbackQueue.dispatchToAll(new DeleteAuraTask(this, aura));
  }

  @Override
  protected final void onInserted(ChannelItem item)
  {
    Aura localAura = (Aura)item;
    this.callbackQueue.dispatchToAll(new AddAuraTask(this, localAura));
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
    Aura localAura = (Aura)item;
    this.callbackQueue.dispatchToAll(new UpdateAuraTask(this, localAura));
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
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    Aura localAura = (Aura)getById(auraId);
    if (localAura != null)
    {
      localAura.updateFields(null, null, null, channelId, null, null, null, null, null);
      update(localSQLiteDatabase, localAura);
    }
  }

  /**
   * only auras that have both coordinates and join to a row in channels
   */
  public final List<Aura> getSubscribedAuras()
  {
    String str = String.format("(%1$s IS NOT NULL) AND (%2$s IS NOT NULL)", new Object[] { "auras.latitude", "auras.longitude" });
    Cursor localCursor = this.helper.getReadableDatabase().query("auras inner join channels using(channelId)", Aura.subscribedChannelRequiredFields, str, new String[0], null, null, null);
    int i = localCursor.getCount();
    ArrayList localArrayList = new ArrayList(i);
    localCursor.moveToFirst();
    for (int j = 0; j < i; j++)
    {
      Aura localAura = new Aura(localCursor);
      if (!this.activeLinkIds.contains(localAura.getAuraId()))
        localArrayList.add(localAura);
      localCursor.moveToNext();
    }
    localCursor.close();
    return localArrayList;
  }

  /**
   * only super-channel auras with no coordinates; the flag is compared as the text '1'
   */
  public final List<Aura> getSuperChannelAuras()
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase();
    String str = String.format("(%1$s = '1') AND %2$s IS NULL AND %3$s IS NULL", new Object[] { "superChannel", "latitude", "longitude" });
    return readAll(query(localSQLiteDatabase, Aura.dbAuraRequiredFields, str, new String[0], null));
  }

  /**
   * the eighth updateFields argument is the creator username; only auras returned by
   * getAurasByCreator are rewritten, so ones with coordinates or with an id in activeLinkIds keep
   * the old name
   */
  public final void updateCreator(String oldName, String newName)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    Iterator localIterator = getAurasByCreator(oldName).iterator();
    while (localIterator.hasNext())
    {
      Aura localAura = (Aura)localIterator.next();
      localAura.updateFields(null, null, null, null, null, null, null, newName, null);
      update(localSQLiteDatabase, localAura);
    }
  }

  /**
   * the aura is read first so listeners still get the object after its rows are gone; an unknown
   * id returns false with nothing deleted
   */
  @Override
  public final boolean deleteById(String auraId)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    Aura localAura = (Aura)getById(auraId);
    if (localAura == null)
      return false;
    // the aura row goes first, then all its links; false is returned as soon as either delete
    // reports false, before evict and the listener call
    if (!deleteWhere(localSQLiteDatabase, "auras", "auraId = (?)", new String[] { auraId }))
      return false;
    if (!deleteWhere(localSQLiteDatabase, "auraLinks", "auraId = (?)", new String[] { auraId }))
      return false;
    evict(auraId);
    postDeleteAura(localAura);
    return true;
  }

  /**
   * the first aura joined to this linkId, or null when the link is unknown; the cursor is closed
   * even on the early return
   */
  public final Aura loadFromDatabase(String linkId)
  {
    Aura localAura = null;
    Cursor localCursor = this.helper.getWritableDatabase().query("auras inner join auraLinks using(auraId)", null, "linkId = ?", new String[] { linkId }, null, null, null);
    try
    {
      if (0 == localCursor.getCount())
        return localAura;
      localCursor.moveToFirst();
      if (!localCursor.isAfterLast())
        localAura = new Aura(localCursor);
    }
    finally
    {
      localCursor.close();
    }
    return localAura;
  }

  /**
   * box of radius degrees on each side of the point on both axes, e.g. latitude 10 with 0.5
   * matches 9.5 to 10.5
   */
  public final List<Aura> getAurasNear(LatLong location, double radius)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase();
    StringBuilder localStringBuilder1 = new StringBuilder();
    StringBuilder localStringBuilder2 = new StringBuilder();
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
    // a null Locale means no localization, so %f always prints a dot and six decimals that SQLite
    // can parse
    localStringBuilder1.append(String.format(null, "(%3$s <= %1$f AND %3$s >= %2$f)", arrayOfObject1));
    // a box crossing a pole or the date line also matches the wrapped range
    if (d5 < -90.0D)
    {
      Object[] arrayOfObject2 = new Object[2];
      // e.g. latitude -89.5 with 1 gives a low edge of -90.5 and adds latitude >= 89.5
      arrayOfObject2[0] = Double.valueOf(180.0D + d5);
      arrayOfObject2[1] = "latitude";
      localStringBuilder1.append(String.format(null, "OR %2$s >= %1$f", arrayOfObject2));
    }
    else if (d3 > 90.0D)
    {
      Object[] arrayOfObject4 = new Object[2];
      // e.g. latitude 89.5 with 1 gives a high edge of 90.5 and adds latitude <= -89.5
      arrayOfObject4[0] = Double.valueOf(d3 - 180.0D);
      arrayOfObject4[1] = "latitude";
      localStringBuilder1.append(String.format(null, "OR %2$s <= %1$f", arrayOfObject4));
    }
    Object[] arrayOfObject3 = new Object[3];
    arrayOfObject3[0] = Double.valueOf(d4);
    arrayOfObject3[1] = Double.valueOf(d6);
    arrayOfObject3[2] = "longitude";
    localStringBuilder2.append(String.format(null, "(%3$s <= %1$f AND %3$s >= %2$f)", arrayOfObject3));
    if (d6 < -180.0D)
    {
      Object[] arrayOfObject5 = new Object[2];
      // e.g. longitude -179.5 with 1 gives -180.5 and adds longitude >= 179.5
      arrayOfObject5[0] = Double.valueOf(360.0D + d6);
      arrayOfObject5[1] = "longitude";
      localStringBuilder2.append(String.format(null, "OR %2$s >= %1$f", arrayOfObject5));
    }
    else if (d4 > 180.0D)
    {
      Object[] arrayOfObject7 = new Object[2];
      // e.g. longitude 179.5 with 1 gives 180.5 and adds longitude <= -179.5
      arrayOfObject7[0] = Double.valueOf(d4 - 360.0D);
      arrayOfObject7[1] = "longitude";
      localStringBuilder2.append(String.format(null, "OR %2$s <= %1$f", arrayOfObject7));
    }
    Object[] arrayOfObject6 = new Object[4];
    arrayOfObject6[0] = localStringBuilder1.toString();
    arrayOfObject6[1] = localStringBuilder2.toString();
    arrayOfObject6[2] = "latitude";
    arrayOfObject6[3] = "longitude";
    // each axis string is wrapped in its own parentheses so its OR stays inside that axis and
    // cannot bypass the NULL checks or the other axis
    String str = String.format("(%3$s IS NOT NULL) AND (%4$s IS NOT NULL) AND (%1$s) AND (%2$s)", arrayOfObject6);
    // auras whose id is in activeLinkIds are dropped from the result
    return removeInactive(readAll(query(localSQLiteDatabase, Aura.dbAuraRequiredFields, str, new String[0], null)));
  }

  public final List<String> getAllWorldIds()
  {
    Cursor localCursor = this.helper.getWritableDatabase().query("auras", new String[] { "worldId" }, null, null, null, null, null);
    int i = localCursor.getCount();
    ArrayList localArrayList = new ArrayList(i);
    try
    {
      localCursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        localArrayList.add(localCursor.getString(0));
        localCursor.moveToNext();
      }
    }
    finally
    {
      localCursor.close();
    }
    return localArrayList;
  }

  public final List<String> getLinkIdsForAura(String auraId)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    Cursor localCursor = localSQLiteDatabase.query("auraLinks", new String[] { "linkId" }, "auraId = ?", new String[] { auraId }, null, null, null);
    int i = localCursor.getCount();
    ArrayList localArrayList = new ArrayList(i);
    try
    {
      localCursor.moveToFirst();
      for (int j = 0; j < i; j++)
      {
        String str = localCursor.getString(0);
        localArrayList.add(str);
        localCursor.moveToNext();
      }
    }
    finally
    {
      localCursor.close();
    }
    return localArrayList;
  }

  public final List<Aura> getAurasByCreator(String creatorUsername)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase();
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = "creatorUsername";
    arrayOfObject[1] = "latitude";
    arrayOfObject[2] = "longitude";
    String str = String.format("(%1$s = ?) AND %2$s IS NULL AND %3$s IS NULL", arrayOfObject);
    // a null name is bound as the text "null", so it matches no real creator
    return removeInactive(readAll(query(localSQLiteDatabase, Aura.dbAuraRequiredFields, str, new String[] { String.valueOf(creatorUsername) }, null)));
  }

  /**
   * returns null, not an empty list, when no aura has this worldId; callers test both
   */
  private List<Aura> getAurasByWorld(String worldId)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    Cursor localCursor = localSQLiteDatabase.query("auras", null, "worldId = ?", new String[] { worldId }, null, null, null);
    try
    {
      localCursor.moveToFirst();
      if (localCursor.isAfterLast())
        return null;
      return readAll(localCursor);
    }
    finally
    {
      localCursor.close();
    }
  }

  /**
   * only non-super-channel auras by other creators with no coordinates; super-channel is compared
   * as the text '0'
   */
  public final List<Aura> getAurasExcludingCreator(String creatorUsername)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getReadableDatabase();
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = "creatorUsername";
    arrayOfObject[1] = "superChannel";
    arrayOfObject[2] = "latitude";
    arrayOfObject[3] = "longitude";
    String str = String.format("(%1$s != ?) AND (%2$s = '0') AND %3$s IS NULL AND %4$s IS NULL", arrayOfObject);
    return readAll(query(localSQLiteDatabase, Aura.dbAuraRequiredFields, str, new String[] { String.valueOf(creatorUsername) }, null));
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
   * everything runs in one transaction; an SQLException from insertLink skips
   * setTransactionSuccessful, so endTransaction rolls back every change made so far
   */
  public final ArrayList<Aura> syncSnapshot(WorldSnapshot worldSnapshot)
  {
    HashMap localHashMap = new HashMap();
    ArrayList<Aura> localArrayList = new ArrayList<Aura>();
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    localSQLiteDatabase.beginTransactionWithListener(new TransactionListener("insertOrUpdateHappening"));
    try
    {
      for (WorldModel localWorldModel : worldSnapshot.allModels)
      {
        // worlds are indexed by id so the second loop can build auras for augmentations whose
        // world came in this snapshot
        localHashMap.put(localWorldModel.getWorldId(), localWorldModel);
        List<Aura> localList = getAurasByWorld(localWorldModel.getWorldId());
        if ((localList != null) && (localList.size() != 0))
        {
          for (Aura localAura2 : localList)
          {
            // a temporary aura stops the update of this world's auras
            if (localAura2.getAuraId().startsWith("TEMP_"))
              break;
            // stored auras of this world take its coordinates, id and revision
            localAura2.updateFields(null, null, localWorldModel.getLocation(), null, localWorldModel.getWorldId(), localWorldModel.getRevisionId(), null, null, null);
            saveAura(localSQLiteDatabase, localAura2);
            localArrayList.add(localAura2);
          }
        }
      }
      for (Augmentation localAugmentation : worldSnapshot.allAugmentations)
      {
        WorldModel localWorldModel = (WorldModel)localHashMap.get(localAugmentation.getWorldId());
        Aura localAura1;
        if (localWorldModel != null)
        {
          // a world from this snapshot gives a new aura built from the augmentation
          localAura1 = new Aura(localAugmentation, localWorldModel);
        }
        else
        {
          List<Aura> localList = getAurasByWorld(localAugmentation.getWorldId());
          // an augmentation whose world is unknown is skipped
          if ((localList == null) || (localList.size() == 0))
            continue;
          // otherwise the first stored aura of that world is reused and takes the augmentation's
          // fields
          localAura1 = localList.get(0);
          localAura1.updateFields(null, null, null, localAugmentation.getChannel(), localAugmentation.getWorldId(), null, localAugmentation.getName(), localAugmentation.getCreatorUsername(), Boolean.valueOf(localAugmentation.isSuperChannel()));
        }
        saveAura(localSQLiteDatabase, localAura1);
        String str = localAugmentation.getLinkId();
        // an unknown link is added; a link held by another aura is moved to this one; a link
        // already on this aura is left as is
        Aura localAura3 = loadFromDatabase(str);
        if (localAura3 == null)
        {
          insertLink(localAura1, str, localSQLiteDatabase);
        }
        else if (!localAura3.getAuraId().equals(localAura1.getAuraId()))
        {
          // if this was the other aura's last link, that aura is deleted as well
          removeLinkById(str, localSQLiteDatabase);
          insertLink(localAura1, str, localSQLiteDatabase);
        }
        localArrayList.add(localAura1);
      }
      if (localSQLiteDatabase.inTransaction())
        localSQLiteDatabase.setTransactionSuccessful();
    }
    finally
    {
      if (localSQLiteDatabase.inTransaction())
        localSQLiteDatabase.endTransaction();
    }
    return localArrayList;
  }

  /**
   * all removals share one transaction and commit together
   */
  public final void removeLinksByIds(Iterable<String> linkIds)
  {
    SQLiteDatabase localSQLiteDatabase = this.helper.getWritableDatabase();
    localSQLiteDatabase.beginTransactionWithListener(new TransactionListener("removeLinksByIds"));
    for (String str : linkIds)
      removeLinkById(str, localSQLiteDatabase);
    if (localSQLiteDatabase.inTransaction())
    {
      localSQLiteDatabase.setTransactionSuccessful();
      localSQLiteDatabase.endTransaction();
    }
  }

  /**
   * updates when exists2 finds the row and inserts otherwise; false when the chosen write fails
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
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("linkId", linkId);
    localContentValues.put("auraId", aura.getAuraId());
    // insertOrThrow raises SQLException on failure instead of returning -1
    db.insertOrThrow("auraLinks", null, localContentValues);
  }

  private void removeLinkById(String linkId, SQLiteDatabase db)
  {
    Aura localAura = loadFromDatabase(linkId);
    if (localAura == null)
      return;
    String str = localAura.getAuraId();
    // the last link of an aura takes the aura with it
    if (getLinkIdsForAura(str).size() <= 1)
    {
      // the id leaves activeLinkIds only when the aura was actually deleted
      if (deleteById(str))
        this.activeLinkIds.remove(str);
    }
    else
    {
      // the aura keeps its other links
      deleteWhere(db, "auraLinks", "linkId = (?)", new String[] { linkId });
    }
  }

  /**
   * drops every aura whose id is in activeLinkIds; the given list is changed in place and returned
   */
  private List<Aura> removeInactive(List<Aura> auras)
  {
    Iterator localIterator = auras.listIterator();
    while (localIterator.hasNext())
      if (this.activeLinkIds.contains(((Aura)localIterator.next()).getAuraId()))
        localIterator.remove();
    return auras;
  }

  public AuraDao(DatabaseHelper databaseHelper, Handler handler)
  {
    super(databaseHelper);
    // listener callbacks are posted through handler, not run on the calling thread
    this.callbackQueue = new ListenerDispatcher(handler);
    this.activeLinkIds = new HashSet();
  }
}
