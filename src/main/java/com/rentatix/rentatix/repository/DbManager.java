package com.rentatix.rentatix.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.LatLong;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.UsageEvent;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.augmentationevents.AugmentationEvent2;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.a.RequestListener;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * front for the channel, aura and usage stores; most calls post a task to the background thread's
 * handler, so they return at once and run in the order posted
 */
public final class DbManager
{
  static final Logger LOG = new Logger("DBManager");
  final ChannelManager channels;
  final AuraDao auras;
  final UsageDao usages;
  private final DatabaseHelper dbHelper;
  Handler handler;

  /**
   * a null listener gets no result
   */
  static void deliverResult(RequestListener paramRequestListener, Object paramObject)
  {
    if (paramRequestListener != null)
      paramRequestListener.onResponse(paramObject);
  }

  // reports a database failure to the listener
  static void deliverError(RequestListener paramRequestListener)
  {
    if (paramRequestListener != null)
      paramRequestListener.onProgress(R.string.rentatix_databaseError);
  }

  public final Set<String> getAuraIds()
  {
    return this.channels.getPendingRemoveIds();
  }

  public final Set<String> getChannelIds()
  {
    return this.channels.getPendingAddIds();
  }

  public final void addActiveLink(String paramString)
  {
    this.auras.markActive(paramString);
  }

  public final void queryAllChannels(RequestListener paramRequestListener)
  {
    this.handler.post(new AllAurasTask(this, paramRequestListener));
  }

  public final void recordEvent(UsageEvent paramUsageEvent, RequestListener paramRequestListener)
  {
    this.handler.post(new ContentSaveTask(this, paramUsageEvent, paramRequestListener));
  }

  public final void recordEvent(AugmentationEvent2 paramAugmentationEvent2, RequestListener paramRequestListener)
  {
    this.handler.post(new AugmentationEventSaveTask(this, paramAugmentationEvent2, paramRequestListener));
  }

  /**
   * runs on the caller's thread, like the listener, pending-channel and addActiveLink calls
   */
  public final boolean setChannelFlag(String paramString, boolean paramBoolean)
  {
    return this.channels.resolveSubscription(paramString, paramBoolean);
  }

  public final void updateChannelName(String paramString1, String paramString2)
  {
    this.handler.post(new SaveKeyValueTask(this, paramString1, paramString2));
  }

  public final void createChannel(String paramString1, String paramString2, ChannelPrivacy paramChannelPrivacy)
  {
    this.handler.post(new CreateChannelTask(this, paramString1, paramString2, paramChannelPrivacy));
  }

  public final void addItem(ChannelListener paramChannelListener)
  {
    this.channels.addListener(paramChannelListener);
  }

  public final void addChannelListener(ChannelListener paramChannelListener)
  {
    addItem(paramChannelListener);
  }

  public final void removeChannelListener(ChannelListener paramChannelListener)
  {
    removeItem(paramChannelListener);
  }

  public final void addListener(AuraChangeListener paramAuraChangeListener)
  {
    addAuraListener(paramAuraChangeListener);
  }

  public final void removeListener(AuraChangeListener paramAuraChangeListener)
  {
    removeAuraListener(paramAuraChangeListener);
  }

  /**
   * the subscription is kept as a pending change of the channel store until the next sync
   */
  public final void subscribe(Channel paramChannel)
  {
    this.channels.addPending(paramChannel);
  }

  public final void unsubscribe(Channel paramChannel)
  {
    this.channels.removePending(paramChannel);
  }

  public final void removeItem(ChannelListener paramChannelListener)
  {
    this.channels.removeListener(paramChannelListener);
  }

  public final void queryByName(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new AurasByNameTask(this, paramString, paramRequestListener));
  }

  public final void updateChannelFlags(Iterable<String> paramIterable, ChannelManager.ChannelFlags paramChannelFlags)
  {
    this.handler.post(new SaveListTask(this, paramIterable, paramChannelFlags));
  }

  public final void addChannel(Channel paramChannel)
  {
    this.channels.addPending(paramChannel);
  }

  public final void clearChannelFlags(Iterable<String> paramIterable, ChannelManager.ChannelFlags paramChannelFlags)
  {
    this.handler.post(new RemoveAllTask(this, paramIterable, paramChannelFlags));
  }

  public final void deleteChannel(String paramString)
  {
    this.handler.post(new HasChannelTask(this, paramString));
  }

  public final void queryAurasByChannel(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadMergedListTask(this, paramString, paramRequestListener));
  }

  public final void queryErrors(RequestListener paramRequestListener)
  {
    this.handler.post(new FetchAllContentTask(this, paramRequestListener));
  }

  public final void queryAllLinks(RequestListener paramRequestListener)
  {
    this.handler.post(new FetchContentListTask(this, paramRequestListener));
  }

  public final void queryLinksByAura(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadFilteredStringsTask(this, paramString, paramRequestListener));
  }

  public final void queryChannelAuras(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadChannelAuraListTask(this, paramString, paramRequestListener));
  }

  public final void queryAurasNear(LatLong paramLatLong, double paramDouble, RequestListener paramRequestListener)
  {
    this.handler.post(new NearbyAurasTask(this, paramLatLong, paramDouble, paramRequestListener));
  }

  public final void queryAuraByName(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new AuraByIdTask(this, paramString, paramRequestListener));
  }

  public final void removeAuraListener(AuraChangeListener paramAuraChangeListener)
  {
    this.auras.removeListener(paramAuraChangeListener);
  }

  public final void addAuraListener(AuraChangeListener paramAuraChangeListener)
  {
    this.auras.addListener(paramAuraChangeListener);
  }

  public final void syncSnapshot(WorldSnapshot paramWorldSnapshot, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadAuraListByChannelsTask(this, paramWorldSnapshot, paramRequestListener));
  }

  public final void runQuery(DatabaseQuery paramDatabaseQuery, RequestListener paramRequestListener)
  {
    this.handler.post(new DatabaseQueryTask(this, paramDatabaseQuery, paramRequestListener));
  }

  public final void queryAllAuras(RequestListener paramRequestListener)
  {
    this.handler.post(new LoadAuraListTask(this, paramRequestListener));
  }

  public final void removeChannel(String paramString)
  {
    this.handler.post(new RemoveChannelTask(this, paramString));
  }

  /**
   * Looper.quit drops tasks still queued, then the database is closed; tasks posted after this
   * never run
   */
  public final void shutdown()
  {
    this.handler.getLooper().quit();
    this.dbHelper.close();
  }

  public final void queryChannelList(List<Channel> paramList, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadChannelTask(this, paramList, paramRequestListener));
  }

  public final void queryChannelByName(String paramString, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadChannelByNameTask(this, paramString, paramRequestListener));
  }

  public final void queryUsages(RequestListener paramRequestListener)
  {
    this.handler.post(new LoadPairListTask(this, paramRequestListener));
  }

  public final void saveUsages(List<UsageEvent> paramList)
  {
    this.handler.post(new Clock(this, paramList));
  }

  public final void queryChannels(ChannelManager.ChannelFlags paramChannelFlags, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadChannelListByFlagsTask(this, paramChannelFlags, paramRequestListener));
  }

  public final void updateIdPairs(Iterable<String> paramIterable1, Iterable<String> paramIterable2)
  {
    this.handler.post(new UpdateIdPairsTask(this, paramIterable1, paramIterable2));
  }

public final void updateIfValid(String id1, String id2) {
	 // a null or empty id on either side posts nothing
	 if (id1 == null || "".equals(id1) || id2 == null || "".equals(id2)) {
		 return;
	 } else {
		 this.handler.post(new RemoveTask(this, id1, id2));
	 }
}

  public final void queryByIds(Iterable<String> paramIterable, RequestListener paramRequestListener)
  {
    this.handler.post(new LoadStringListTask(this, paramIterable, paramRequestListener));
  }

  public final void updateChannel(Channel paramChannel)
  {
    this.channels.addPending(paramChannel);
  }

  public final void clearCache()
  {
    this.channels.clearPending();
  }

  public final void addChannels(Collection<Channel> paramCollection)
    throws IllegalArgumentException
  {
    this.channels.refreshChannels(paramCollection);
  }

  /**
   * paramHandler only carries the stores' listener callbacks; database work runs on the handler
   * the background thread sets
   */
  public DbManager(Context paramContext, SharedPreferences paramSharedPreferences, Handler paramHandler)
    throws RentatixNumberedException
  {
    this.dbHelper = new DatabaseHelper(paramContext, paramSharedPreferences);
    this.channels = new ChannelManager(this.dbHelper, paramHandler);
    this.auras = new AuraDao(this.dbHelper, paramHandler);
    this.usages = new UsageDao(this.dbHelper);
    // the thread starts only after all three stores exist
    new DatabaseThread(this, "DatabaseBackgroundThread").start();
    // wait until the background thread has set up its handler
    while (this.handler == null)
      try
      {
        // the constructor blocks, polling every 20 ms; an interrupt is ignored and polling goes on
        Thread.sleep(20L);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
  }
}
