/*
 * Stores usage events in the "usages" table, keyed by eventId, and reads each row back as a
 * UsageEvent or an AugmentationUsageEvent according to its eventClass. Augmentation events are
 * counted per event type in memory: the first event of a type is inserted, and later ones only
 * raise the count. getErrors writes counts above one into the stored rows and then clears them.
 * The change hooks are empty, so no listeners are notified.
 */
package com.rentatix.rentatix.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.augmentationevents.AugmentationUsageEvent;
import com.rentatix.rentatix.interfaces.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public final class UsageDao extends SqliteEntityStore
{
  private static final Logger LOG2 = new Logger("UsageMan");
  /**
   * Per-type count since this instance was created; get returns 0 for a type that has never been
   * seen.
   */
  private final SparseIntArray usageCounts = new SparseIntArray();

  @Override
  protected final ChannelItem readRow(Cursor cursor)
  {
    // eventClass 1 reads as AugmentationUsageEvent, any other value as UsageEvent
    if (cursor.getInt(cursor.getColumnIndex("eventClass")) == 1)
      return new AugmentationUsageEvent(cursor);
    return new UsageEvent(cursor);
  }

  /**
   * Reads only rows with eventClass 0, newest first.
   */
  public final List<UsageEvent> getUsageEvents()
  {
    SQLiteDatabase db = this.helper.getReadableDatabase();
    String[] arrayOfString1 = UsageEvent.columnNames;
    String[] arrayOfString2 = new String[1];
    arrayOfString2[0] = Integer.toString(0);
    return readAll(query(db, arrayOfString1, "eventClass = ?", arrayOfString2, "eventTime DESC"));
  }

  @Override
  protected final void onDeleted(ChannelItem item)
  {
  }

  @Override
  protected final void onInserted(ChannelItem item)
  {
  }

  @Override
  protected final void onUpdated(ChannelItem item)
  {
  }

  /**
   * Each id is evicted from the base store's cache, and then every row is removed with a single IN
   * delete.
   */
  public final void deleteUsages(List<UsageEvent> usages)
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    ArrayList ids = new ArrayList();
    for (UsageEvent usage : usages)
    {
      String str2 = usage.getId();
      evict(str2);
      ids.add(str2);
    }
    db.delete("usages", "eventId IN (" + joinValues(ids) + ")", new String[0]);
  }

  /**
   * Reads the eventClass 1 rows, newest first, and writes pending repeat counts back in the same
   * transaction.
   */
  public final List<UsageEvent> getErrors()
  {
    SQLiteDatabase db = this.helper.getWritableDatabase();
    db.beginTransactionWithListener(new TransactionListener("getErrors"));
    String[] arrayOfString1 = UsageEvent.columnNames;
    String[] arrayOfString2 = new String[1];
    arrayOfString2[0] = Integer.toString(1);
    List<UsageEvent> events = readAll(query(db, arrayOfString1, "eventClass = ?", arrayOfString2, "eventTime DESC"));
    for (UsageEvent event : events)
    {
      int i = event.getEventType();
      int j = this.usageCounts.get(i);
      // store how often the event fired after it was first saved
      if (j > 1)
      {
        event.setRepeatCount(j);
        if (update(db, event))
          this.usageCounts.delete(i);
      }
    }
    if (db.inTransaction())
    {
      db.setTransactionSuccessful();
      db.endTransaction();
    }
    return events;
  }

  @Override
  protected final String getIdColumn()
  {
    return "eventId";
  }

  @Override
  protected final String getTableName()
  {
    return "usages";
  }

  /**
   * Example: the first event of type 7 sets the count to 1 and is inserted; a second one sets it
   * to 2, writes nothing and returns true; getErrors later stores 2 as the repeat count.
   */
  public final boolean recordEvent(AugmentationUsageEvent event)
  {
    int i = event.getEventType();
    int j = this.usageCounts.get(i);
    if (j <= 0)
    {
      this.usageCounts.append(i, 1);
      return saveUsage(event);
    }
    this.usageCounts.put(i, j + 1);
    return true;
  }

  public final boolean saveUsage(UsageEvent usageEvent)
  {
    return insert(this.helper.getWritableDatabase(), usageEvent);
  }

  public UsageDao(DatabaseHelper databaseHelper)
  {
    super(databaseHelper);
  }
}
