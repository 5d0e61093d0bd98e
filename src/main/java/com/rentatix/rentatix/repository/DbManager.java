/*
 * Front end for the app's SQLite stores. It owns a DatabaseHelper, the ChannelManager, AuraDao and
 * UsageDao built on it, and a background thread whose handler runs most queries and writes as
 * posted tasks, so those methods return at once. Listener registration and pending channel changes
 * go straight to the stores on the caller's thread. The constructor blocks until the background
 * thread has set the handler field, and shutdown quits that thread's looper before closing the
 * helper.
 */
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
import com.rentatix.rentatix.augmentationevents.AugmentationUsageEvent;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import com.rentatix.rentatix.interfaces.AuraChangeListener;
import com.rentatix.rentatix.interfaces.ChannelListener;
import com.rentatix.rentatix.a.RequestListener;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class DbManager
{
  static final Logger LOG = new Logger("DBManager");
  final ChannelManager channels;
  final AuraDao auras;
  final UsageDao usages;
  private final DatabaseHelper dbHelper;
  /**
   * Not final and not set by the constructor itself; the constructor polls it until the background
   * thread has filled it in.
   */
  Handler handler;

  /**
   * Static helper that passes a response to a RequestListener and does nothing when the listener
   * is null.
   */
  static void deliverResult(RequestListener listener, Object response)
  {
    if (listener != null)
      listener.onResponse(response);
  }

  // reports a database failure to the listener
  static void deliverError(RequestListener listener)
  {
    if (listener != null)
      listener.onProgress(R.string.rentatix_databaseError);
  }

  /**
   * Returns the channel store's pending-remove ids, read directly on the caller's thread.
   */
  public final Set<String> getAuraIds()
  {
    return this.channels.getPendingRemoveIds();
  }

  /**
   * Returns the channel store's pending-add ids, read directly on the caller's thread.
   */
  public final Set<String> getChannelIds()
  {
    return this.channels.getPendingAddIds();
  }

  /**
   * After this call, AuraDao leaves the aura out of its subscribed, nearby and by-creator queries.
   */
  public final void addActiveLink(String auraId)
  {
    this.auras.markActive(auraId);
  }

  /**
   * Returns at once; the task runs later on the database thread.
   */
  public final void queryAllChannels(RequestListener listener)
  {
    this.handler.post(new AllAurasTask(this, listener));
  }

  public final void recordEvent(UsageEvent usageEvent, RequestListener listener)
  {
    this.handler.post(new ContentSaveTask(this, usageEvent, listener));
  }

  public final void recordEvent(AugmentationUsageEvent augmentationEvent, RequestListener listener)
  {
    this.handler.post(new AugmentationEventSaveTask(this, augmentationEvent, listener));
  }

  public final boolean resolveSubscription(String channelUuid, boolean subscribed)
  {
    return this.channels.resolveSubscription(channelUuid, subscribed);
  }

  public final void updateChannelName(String oldName, String newName)
  {
    this.handler.post(new SaveKeyValueTask(this, oldName, newName));
  }

  public final void createChannel(String channelId, String name, ChannelPrivacy privacy)
  {
    this.handler.post(new CreateChannelTask(this, channelId, name, privacy));
  }

  public final void addItem(ChannelListener listener)
  {
    this.channels.addListener(listener);
  }

  /**
   * Same effect as addItem; both register the listener with the channel store.
   */
  public final void addChannelListener(ChannelListener listener)
  {
    addItem(listener);
  }

  public final void removeChannelListener(ChannelListener listener)
  {
    removeItem(listener);
  }

  /**
   * Same effect as addAuraListener, which registers the listener with AuraDao.
   */
  public final void addListener(AuraChangeListener listener)
  {
    addAuraListener(listener);
  }

  public final void removeListener(AuraChangeListener listener)
  {
    removeAuraListener(listener);
  }

  /**
   * the subscription is kept as a pending change of the channel store until the next sync
   */
  public final void subscribe(Channel channel)
  {
    this.channels.addPending(channel);
  }

  public final void unsubscribe(Channel channel)
  {
    this.channels.removePending(channel);
  }

  public final void removeItem(ChannelListener listener)
  {
    this.channels.removeListener(listener);
  }

  public final void queryByName(String creatorUsername, RequestListener listener)
  {
    this.handler.post(new AurasByNameTask(this, creatorUsername, listener));
  }

  public final void updateChannelFlags(Iterable<String> uuidList, ChannelManager.ChannelFlags channelType)
  {
    this.handler.post(new SaveListTask(this, uuidList, channelType));
  }

  /**
   * Same effect as subscribe: the channel is added to the pending changes.
   */
  public final void addChannel(Channel channel)
  {
    this.channels.addPending(channel);
  }

  public final void clearChannelFlags(Iterable<String> uuidList, ChannelManager.ChannelFlags channelType)
  {
    this.handler.post(new RemoveAllTask(this, uuidList, channelType));
  }

  public final void deleteChannel(String channelId)
  {
    this.handler.post(new HasChannelTask(this, channelId));
  }

  public final void queryAurasByChannel(String creatorUsername, RequestListener listener)
  {
    this.handler.post(new LoadMergedListTask(this, creatorUsername, listener));
  }

  public final void queryErrors(RequestListener listener)
  {
    this.handler.post(new FetchAllContentTask(this, listener));
  }

  public final void queryAllLinks(RequestListener listener)
  {
    this.handler.post(new FetchContentListTask(this, listener));
  }

  public final void queryLinksByAura(String auraId, RequestListener listener)
  {
    this.handler.post(new LoadFilteredStringsTask(this, auraId, listener));
  }

  public final void queryChannelAuras(String channelId, RequestListener listener)
  {
    this.handler.post(new LoadChannelAuraListTask(this, channelId, listener));
  }

  public final void queryAurasNear(LatLong location, double radius, RequestListener listener)
  {
    this.handler.post(new NearbyAurasTask(this, location, radius, listener));
  }

  public final void queryAuraByName(String linkId, RequestListener listener)
  {
    this.handler.post(new AuraByIdTask(this, linkId, listener));
  }

  public final void removeAuraListener(AuraChangeListener listener)
  {
    this.auras.removeListener(listener);
  }

  public final void addAuraListener(AuraChangeListener listener)
  {
    this.auras.addListener(listener);
  }

  public final void syncSnapshot(WorldSnapshot worldSnapshot, RequestListener listener)
  {
    this.handler.post(new LoadAuraListByChannelsTask(this, worldSnapshot, listener));
  }

  public final void runQuery(DatabaseQuery query, RequestListener listener)
  {
    this.handler.post(new DatabaseQueryTask(this, query, listener));
  }

  public final void queryAllAuras(RequestListener listener)
  {
    this.handler.post(new LoadAuraListTask(this, listener));
  }

  public final void removeChannel(String channelId)
  {
    this.handler.post(new RemoveChannelTask(this, channelId));
  }

  /**
   * Looper.quit drops any queued tasks that have not started yet, so work posted just before
   * shutdown may never run.
   */
  public final void shutdown()
  {
    this.handler.getLooper().quit();
    this.dbHelper.close();
  }

  public final void queryChannelList(List<Channel> channelList, RequestListener listener)
  {
    this.handler.post(new LoadChannelTask(this, channelList, listener));
  }

  public final void queryChannelByName(String creatorUsername, RequestListener listener)
  {
    this.handler.post(new LoadChannelByNameTask(this, creatorUsername, listener));
  }

  public final void queryUsages(RequestListener listener)
  {
    this.handler.post(new LoadPairListTask(this, listener));
  }

  public final void saveUsages(List<UsageEvent> events)
  {
    this.handler.post(new Clock(this, events));
  }

  public final void queryChannels(ChannelManager.ChannelFlags channelType, RequestListener listener)
  {
    this.handler.post(new LoadChannelListByFlagsTask(this, channelType, listener));
  }

  public final void updateIdPairs(Iterable<String> subscribed, Iterable<String> unsubscribed)
  {
    this.handler.post(new UpdateIdPairsTask(this, subscribed, unsubscribed));
  }

/**
 * Only queues the task when both ids are non-null and non-empty; otherwise nothing happens.
 */
public final void updateIfValid(String id1, String id2) {
	 if (id1 == null || "".equals(id1) || id2 == null || "".equals(id2)) {
		 return;
	 } else {
		 this.handler.post(new RemoveTask(this, id1, id2));
	 }
}

  public final void queryByIds(Iterable<String> linkIds, RequestListener listener)
  {
    this.handler.post(new LoadStringListTask(this, linkIds, listener));
  }

  /**
   * Same effect as subscribe and addChannel: the channel goes into the pending changes.
   */
  public final void updateChannel(Channel channel)
  {
    this.channels.addPending(channel);
  }

  public final void clearCache()
  {
    this.channels.clearPending();
  }

  /**
   * Runs synchronously on the caller's thread rather than through the handler;
   * IllegalArgumentException comes from refreshChannels.
   */
  public final void addChannels(Collection<Channel> channelCollection)
    throws IllegalArgumentException
  {
    this.channels.refreshChannels(channelCollection);
  }

  /**
   * callbackHandler only carries the stores' listener callbacks; database work runs on the handler
   * the background thread sets
   */
  public DbManager(Context context, SharedPreferences prefs, Handler callbackHandler)
    throws RentatixNumberedException
  {
    this.dbHelper = new DatabaseHelper(context, prefs);
    this.channels = new ChannelManager(this.dbHelper, callbackHandler);
    this.auras = new AuraDao(this.dbHelper, callbackHandler);
    this.usages = new UsageDao(this.dbHelper);
    // The thread receives this instance, and the wait below depends on it setting the handler
    // field.
    new DatabaseThread(this, "DatabaseBackgroundThread").start();
    // wait until the background thread has set up its handler
    while (this.handler == null)
      try
      {
        // Checks every 20 ms; an interrupt is swallowed, so the loop keeps waiting until the
        // handler is set.
        Thread.sleep(20L);
      }
      catch (InterruptedException ignored)
      {
      }
  }
}
