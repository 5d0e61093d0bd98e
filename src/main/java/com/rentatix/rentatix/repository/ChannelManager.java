package com.rentatix.rentatix.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.ChannelPrivacy;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.e.ListenerDispatcher;
import com.rentatix.rentatix.interfaces.ChannelItem;
import com.rentatix.rentatix.interfaces.ChannelListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A channel manager stores channel information and channel rankings in the
 * database and keeps track of pending subscription changes.
 */
public final class ChannelManager extends SqliteEntityStore {
    /** The channel lists (rankings); stored by ordinal, so the order is fixed. */
    public enum ChannelFlags {
        POPULAR,
        RECENT,
        RECOMMENDED,
        SUBSCRIBED,
        NEARBY,
        MY
    }


    /**
     * Logger.
     */
    private static final Logger logger = new Logger("chm");

    /**
     * The channel listeners.
     */
    private final ListenerDispatcher<ChannelListener> listeners;

    /**
     * Channels that need adding.
     */
    private final Map<String, Channel> pendingAdds;

    /**
     * Channels that need removing.
     */
    private final Map<String, Channel> pendingRemoves;

    /**
     * Creates the manager on top of the given database helper.
     * 
     * @param databaseHelper The database helper.
     * @param applyChannelChangeHandler The handler on which listeners are notified.
     */
    public ChannelManager(DatabaseHelper databaseHelper, Handler applyChannelChangeHandler) {
        // Listener callbacks are posted through the given handler. A channel uuid enters only one
        // of the pending maps through addPending and removePending, because each call cancels an
        // opposite entry rather than recording both.
        super(databaseHelper);
        listeners = new ListenerDispatcher<ChannelListener>(applyChannelChangeHandler);
        pendingAdds = new HashMap<String, Channel>();
        pendingRemoves = new HashMap<String, Channel>();
    }

    /**
     * Build a comma separated string of question marks for use in a list of
     * SQL placeholders.
     */
    private static String buildPlaceholders(int count) {
        // Three gives "?,?,?"; zero gives an empty string.
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < count; index++) {
            if (index == 0) {
                builder.append("?");
            } else {
                builder.append(",?");
            }
        }
        return builder.toString();
    }

    /**
     * A helper method that parses a json string turning it into a list of
     * Channel objects.
     * 
     * @param aJSONString The string to be parsed.
     * @return The parsed string as list of Channel objects.
     */
    public static List<Channel> parseChannels(String aJSONString, ObjectMapper aMapper) {
        // All three Jackson failures are logged and rethrown as one unchecked
        // IllegalArgumentException.
        try {
            return aMapper.readValue(aJSONString, new ChannelListTypeReference());
        } catch (JsonParseException e) {
            logger.error("Bad JSON parsing channel list.", e);
            throw new IllegalArgumentException(e);
        } catch (JsonMappingException e) {
            logger.error("Bad JSON mapping channel list", e);
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            logger.error("Can't read channel list", e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Unsubscribe all channels in the list
     */
    private void markUnsubscribed(SQLiteDatabase db, Iterable<String> channelIds) {
        ContentValues cv = new ContentValues();
        // After the rows are updated, cached Channel objects are updated too, so in-memory copies
        // match the table. Channels that are not cached are left to be read fresh.
        cv.put("isSubscribed", "0");
        // channels table: make isSubscribed false.
        db.update("channels", cv, "channelId IN (" + joinValues(channelIds) + ")", new String[] {});
        for (String channelId : channelIds) {
            Channel channel = (Channel) getCached(channelId);
            if (channel != null) {
                channel.markUnsubscribed();
            }
        }
    }

    /**
     * Save a list of channel UUIDs with ranking data, if the list is present.
     * 
     * @param idList the channel UUIDs in ranking order.
     * @param flag what kind of channel list
     */
    private static boolean insertRankings(SQLiteDatabase db, Iterable<String> idList, ChannelManager.ChannelFlags flag) {
        // A null list writes nothing. After deleteStaleRankings has emptied the table, that kind
        // then has no rows.
        if (idList != null) {
            ContentValues values = new ContentValues();
            boolean inTransaction = db.inTransaction();
            try {
                // Save each ranking.
                int rank = 0;
                for (String channelId : idList) {
                    values.clear();
                    values.put("channelId", channelId);
                    // The kind is stored as the enum ordinal, so reordering
                    // ChannelManager.ChannelFlags constants changes the meaning of stored rows.
                    // Ranks follow list order from 0: [a,b,c] becomes 0,1,2.
                    values.put("kind", flag.ordinal());
                    values.put("rank", rank);
                    // A failed insert throws and aborts the enclosing transaction. The finally
                    // block only logs if the transaction state changed.
                    db.insertOrThrow("rankings", null, values);
                    ++rank;
                }
            } finally {
                if (db.inTransaction() != inTransaction) {
                    logger.error("transaction insertRanking not complete belly {}", Boolean.toString(inTransaction));
                }
            }
        }
        return true;
    }

    /**
     * Delete all unused rankings in one go.
     * 
     * @param db the database object.
     * @param namesToKeep the ids of the channels that are not deleted.
     */
    private static boolean deleteStaleRankings(SQLiteDatabase db, Collection<String> namesToKeep) {
        // and the rankings table...
        ContentValues values = new ContentValues();
        boolean inTransaction = db.inTransaction();
        try {
            // Removes channel rows that have at least one ranking and are not in the update;
            // unranked channels stay. This must run before all rankings are cleared, because the
            // subquery reads them. Once cleared, every list is rebuilt by the inserts that follow.
            deleteWhere(db, "channels", "exists(select 1 from " + "rankings" + " where "
                    + "rankings.channelId" + "=channels.channelId and channels.channelId not in ("
                    + buildPlaceholders(namesToKeep.size()) + "))",
                    namesToKeep.toArray(new String[namesToKeep.size()]));
            deleteWhere(db, "rankings", "1", null);
        } finally {
            if (db.inTransaction() != inTransaction) {
                logger.error("transaction deleteRankings not complete belly {}", Boolean.toString(inTransaction));
            }
        }
        return true;
    }

    /**
     * Builds a comma separated list of quoted SQL string literals.
     * 
     * @param channelUuids the values to quote.
     * @return the quoted list.
     */
    private static String quotedIdList(Iterable<String> channelUuids) {
        StringBuilder list = new StringBuilder();
        int index = 0;

        for (String uuid : channelUuids) {
            // Single quotes are doubled for SQL literals: ["a","o'k"] gives 'a','o''k'.
            String escaped = uuid.replace("'", "''");
            if (index++ == 0) {
                list.append("'").append(escaped).append("'");
            } else {
                list.append(",'").append(escaped).append("'");
            }
        }

        return list.toString();
    }

    /**
     * Marks the channels of the update as subscribed or unsubscribed.
     * 
     * @param update The channel update.
     */
    private void applySubscriptionState(ChannelUpdate update) {
        // Callers pass an update whose subscribed list is non-null. The user's own channels also
        // count as subscribed.
        List<String> subbedIdList = new ArrayList<String>(update.subscribed);

        if (update.my != null) {
            subbedIdList.addAll(update.my); // allow users to also be subscribed to their own channels.
        }

        List<String> subscribedIds = new ArrayList<String>();
        List<String> unsubedIdList = new ArrayList<String>();
        // Each channel in the update lands in exactly one of the two lists. Channels outside the
        // update keep their flag.
        for (Channel ch : update.channels.values()) {
            String chId = ch.getUuid();
            if (subbedIdList.contains(chId)) {
                subscribedIds.add(chId);
            } else {
                unsubedIdList.add(chId);
            }
        }

        subscribeChannels(subscribedIds, unsubedIdList); // gets list of subbed and unsubbed ids
    }

    /**
     * Save a list of channel UUIDs with ranking data.
     * 
     * @param channelUuids the channel UUIDs in ranking order.
     * @param flag what kind of channel list
     */
    private static boolean insertRankingRows(SQLiteDatabase db, Iterable<String> channelUuids, ChannelManager.ChannelFlags flag) {
        ContentValues values = new ContentValues();
        boolean inTransaction = db.inTransaction();
        try {
            // Save each ranking.
            int rank = 0;
            for (String channelId : channelUuids) {
                values.clear();
                values.put("channelId", channelId);
                values.put("kind", flag.ordinal());
                values.put("rank", rank);
                db.insertOrThrow("rankings", null, values);
                ++rank;
            }
        } finally {
            if (db.inTransaction() != inTransaction) {
                logger.error("transaction insertRanking not complete belly {}", Boolean.toString(inTransaction));
            }
        }
        return true;
    }

    /**
     * Returns a Channel object parsed from the current row of the provided cursor.
     * 
     * @param cursor The cursor that points to the row to parse the channel from.
     * @return The newly created channel.
     */
    private static Channel channelFromCursor(Cursor cursor) {
        return new Channel(cursor);
    }

    /**
     * Delete the rankings of the given channels for one ranking type.
     * 
     * @param db the database object.
     * @param uuidList the channels whose rankings are deleted.
     * @param flag the ranking type.
     */
    private static boolean deleteRankings(SQLiteDatabase db, Iterable<String> uuidList, ChannelManager.ChannelFlags flag) {
        boolean inTransaction = db.inTransaction();
        try {
            // The kind is bound as a parameter. The ids are inlined as quoted literals.
            return deleteWhere(db, "rankings", "kind = (?) AND " + "channelId" + " IN (" + quotedIdList(uuidList) + ")",
                    new String[] { String.format("%1$d", flag.ordinal()) });
        } finally {
            if (db.inTransaction() != inTransaction) {
                logger.error("transaction deleteRankings not complete belly {}", Boolean.toString(inTransaction));
            }
        }
    }

    public final List<Channel> getChannels(ChannelManager.ChannelFlags listType) {
        // Returns the channels ranked for the kind in ascending rank order.
        String channelsByListTypeQuery = "SELECT " + "channels" + ".* FROM " + "channels"
                + " INNER JOIN " + "rankings" + " ON " + "channels" + "."
                + "channelId" + "=" + "rankings" + "." + "channelId"
                + " WHERE " + "rankings" + ".kind = ? ORDER BY " + "rankings" + ".rank" + " ASC";
        SQLiteDatabase db = helper.getReadableDatabase();
        List<Channel> ranked = readAll(db.rawQuery(channelsByListTypeQuery,
                new String[] { Integer.toString(listType.ordinal()) }));
        refreshChannels(ranked);

        // If the list type is SUBSCRIBED, we need to add any pendingAdds who are missing, and remove
        // any pendingRemoves who are there.
        if (listType == ChannelManager.ChannelFlags.SUBSCRIBED) {
            // Construct a map from uuid to channel.
            Map<String, Channel> channelMap = new HashMap<String, Channel>();
            for (Channel channel : ranked) {
                channelMap.put(channel.getUuid(), channel);
            }

            // Ensure that any pendingAdds who are missing get added.
            Iterator<String> addIterator = pendingAdds.keySet().iterator();
            while (addIterator.hasNext()) {
                String uuid = addIterator.next();
                Channel channel = pendingAdds.get(uuid);
                // A pending add the stored list already contains is dropped from pendingAdds.
                // Missing ones are appended after the ranked channels.
                if (!channelMap.containsKey(channel.getUuid())) {
                    ranked.add(channel);
                } else {
                    addIterator.remove();
                }
            }

            // Ensure that any pendingRemoves who are there get removed.
            for (String uuid : pendingRemoves.keySet()) {
                if (channelMap.containsKey(uuid)) {
                    // The instance in channelMap is the one held in ranked, so it is removed.
                    // pendingRemoves is not pruned here.
                    ranked.remove(channelMap.get(uuid));
                }
            }
        }

        return ranked;
    }

    public final List<String> syncChannels(ChannelUpdate newData) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean inTransaction = db.inTransaction();
        String channelTag = "updateAllChannelStuff";
        // The outer transaction covers the whole sync. Any exception skips
        // setTransactionSuccessful, so the endTransaction in finally rolls everything back.
        // channelTag only names transactions in log messages.
        db.beginTransactionWithListener(new TransactionListener(channelTag));
        List<String> changedChannelUuids;
        try {
            channelTag = "channel man: internalUpdateChannelRankings";
            // The inner transaction is committed explicitly below, before the outer one is marked
            // successful.
            db.beginTransactionWithListener(new TransactionListener(channelTag));
            // Channels are written before the rankings that join to them by channelId.
            changedChannelUuids = upsertChannels(db, new ArrayList<Channel>(newData.channels.values()));

            deleteStaleRankings(db, newData.channels.keySet());

            insertRankings(db, newData.popular, ChannelManager.ChannelFlags.POPULAR);
            insertRankings(db, newData.recent, ChannelManager.ChannelFlags.RECENT);
            insertRankings(db, newData.recommended, ChannelManager.ChannelFlags.RECOMMENDED);
            insertRankings(db, newData.subscribed, ChannelManager.ChannelFlags.SUBSCRIBED);
            insertRankings(db, newData.nearby, ChannelManager.ChannelFlags.NEARBY);
            insertRankings(db, newData.my, ChannelManager.ChannelFlags.MY);

            // Subscription flags change only when the update carries a subscribed list.
            if (newData.subscribed != null) {
                applySubscriptionState(newData);
            }

            // Commit the inner transaction.
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
            } else {
                logger.error("transaction custom: " + channelTag + " not complete slow hand");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (db.inTransaction() != inTransaction) {
                logger.error("transaction updateAllChannelStuff not complete belly {}", Boolean.toString(inTransaction));
            }
        }

        return changedChannelUuids;
    }

    public final void addPending(Channel channel) {
        // Adding a channel with a pending remove cancels that remove instead of recording an add.
        // The channel is marked pending either way.
        if (!isPendingAdd(channel)) { // if not in adding
            if (isPendingRemove(channel)) { // removing
                pendingRemoves.remove(channel.getUuid());
            } else {
                pendingAdds.put(channel.getUuid(), channel);
            }
        }
        channel.markPending();
    }

    /**
     * Adds a ChannelListener to the list of channel listeners.
     * 
     * @param listener The listener to be added. Must not be null.
     */
    public final void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    @Override
    protected final void onInserted(ChannelItem item) {
        final Channel channelInQuestion = (Channel) item;
        listeners.dispatchToAll(new ChannelAddedNotification(this, channelInQuestion));
    }

    public final void subscribeChannels(Iterable<String> subbedIdList, Iterable<String> unsubedIdList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isSubscribed", "1");
        db.update("channels", cv, "channelId IN (" + joinValues(subbedIdList) + ")", new String[] {});

        for (String id : subbedIdList) {
            // set field in cached channel
            Channel channel = (Channel) getCached(id);

            if (channel != null) {
                channel.markSubscribed();
            }
        }

        markUnsubscribed(db, unsubedIdList);
    }

    public final void renameCreator(String oldName, String newName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Channel> owned = readAll(query(db, null,
                String.format("(%1$s = ?)", "creatorName"), new String[] { oldName }, null));
        for (Channel channelField : owned) {
            // Every occurrence of the old creator name in a default channel's name is replaced:
            // "x1 channel" becomes "x2 channel".
            if (channelField.isDefaultChannel()) {
                channelField.setName(channelField.getName().replace(oldName, newName));
            }
            channelField.setOwnerUsername(newName);
            // A failed row update is logged and the loop goes on.
            if (!update(db, channelField)) {
                logger.error("renamecreatorname failed for{}", channelField.getUuid());
            }
        }
    }

    public final void setChannelPrivacy(String uuid, String channelName, ChannelPrivacy privacy) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Channel channel = (Channel) getById(uuid);
        if (channel != null) {
            channel.update(channelName, null, null, null, null, privacy, null, null, null);
            update(db, channel);
        }
    }

    public final void refreshChannels(Collection<Channel> channels) {
        for (Channel channel : channels) {
            // Pending add wins over pending remove; a channel in neither map has its pending state
            // reset.
            if (isPendingAdd(channel)) {
                channel.markPending();
            } else if (isPendingRemove(channel)) {
                channel.clearPending();
            } else {
                channel.resetPending();
            }
        }
    }

    public final void insertChannels(List<Channel> chanList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Commits only if the transaction is still open, otherwise logs.
        db.beginTransactionWithListener(new TransactionListener("channel man: insertResultList"));
        upsertChannels(db, chanList);
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        } else {
            logger.error("transaction insertResultList " + "not complete belly");
        }
    }

    /**
     * Save a single ranking. (E.g. used for pop/recent etc.)
     * 
     * @param uuidList the list of channels to write rows for.
     * @param channelType the type of rankings.
     */
    public final boolean saveRankings(Iterable<String> uuidList, ChannelManager.ChannelFlags channelType) {
        return insertRankingRows(helper.getWritableDatabase(), uuidList, channelType);
    }

    /**
     * A pending change overrides the given value only when exactly one of the maps holds the uuid.
     * Both or neither return the value unchanged.
     */
    public final boolean resolveSubscription(String channelUuid, boolean subscribed) {
        // check overrides to see if there are any that are resolved by them.
        if (pendingAdds.containsKey(channelUuid) && !pendingRemoves.containsKey(channelUuid)) {
            subscribed = true;
        } else if (!pendingAdds.containsKey(channelUuid) && pendingRemoves.containsKey(channelUuid)) {
            subscribed = false;
        } // else - contradiction or no result, use original value

        return subscribed;
    }

    @Override
    protected final String getIdColumn() {
        return "channelId";
    }

    public final void removePending(Channel aChannel) {
        if (!isPendingRemove(aChannel)) {
            // Mirror of addPending: removing a pending add cancels it instead of recording a
            // remove.
            if (isPendingAdd(aChannel)) {
                pendingAdds.remove(aChannel.getUuid());
            } else {
                pendingRemoves.put(aChannel.getUuid(), aChannel);
            }
        }
        // We're removing (removePending)
        aChannel.clearPending();
    }

    /**
     * Removes a ChannelListener from the list of channel listeners.
     * 
     * @param listener The listener to be removed. Should be in list.
     */
    public final void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected final void onUpdated(ChannelItem item) {
        final Channel channelInQuestion = (Channel) item;
        listeners.dispatchToAll(new ChannelUpdatedNotification(this, channelInQuestion));
    }

    /**
     * Deletes the rankings of the given channels for the specified channel
     * list type.
     * 
     * @param ranks the channels whose rankings are deleted.
     * @param channelType the type of rankings to be deleted.
     */
    public final boolean updateRankings(Iterable<String> ranks, ChannelManager.ChannelFlags channelType) {
        // if the list type is subscribed, update the pending state of the cached channels.
        for (String uuid : ranks) {
            // Only for SUBSCRIBED, and only cached channels, lose their pending state. Rows of
            // that kind are then deleted.
            Channel channel = (Channel) getCached(uuid);
            if (channelType == ChannelManager.ChannelFlags.SUBSCRIBED && channel != null) {
                channel.clearPending();
            }
        }

        boolean changed = deleteRankings(helper.getWritableDatabase(), ranks, channelType);
        return changed;
    }

    /**
     * Returns all the UUIDs of channels awaiting to be removed from the subscribed set.
     * 
     * @return A set of the UUIDs of channels to be removed.
     */
    public final Set<String> getPendingRemoveIds() {
        // Returns a copy, so callers can iterate while the pending maps change.
        return new HashSet<String>(pendingRemoves.keySet());
    }

    @Override
    protected final void onDeleted(ChannelItem item) {
        final Channel channelInQuestion = (Channel) item;
        listeners.dispatchToAll(new ChannelRemovedNotification(this, channelInQuestion));
    }

    /**
     * Returns all the UUIDs of channels awaiting to be added from the subscribed set.
     * 
     * @return A set of the UUIDs of channels to be added.
     */
    public final Set<String> getPendingAddIds() {
        // Returns a copy, so callers can iterate while the pending maps change.
        return new HashSet<String>(pendingAdds.keySet());
    }

    public final Channel loadFromDatabase(String creatorUserName) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String query = String.format(
                "(%1$s = ?)" + " AND " + "%2$s" + " = 1", "creatorName",
                "isDefaultChannel");
        Cursor c = query(db, Channel.constructorRequiredFields, query, new String[] { creatorUserName }, null);

        // Only the first matching default channel is used. Returns null when the creator has none.
        try {
            c.moveToFirst();
            if (c.getCount() > 0) {
                Channel creatorOwned = channelFromCursor(c);
                return creatorOwned;

            }

            return null;
        } finally {
            c.close();
        }
    }

    public final void clearPending() {
        pendingAdds.clear();
        pendingRemoves.clear();
    }

    public final void touchChannel(String cid) {
        // An unknown id is ignored. Otherwise the aura count rises by one and the row is
        // rewritten.
        Channel channel = (Channel) getById(cid);
        if (channel != null) {
            channel.incrementAuraCount();
            SQLiteDatabase db = helper.getWritableDatabase();
            update(db, channel);
        }

    }

    private boolean isPendingAdd(Channel channel) {
        return pendingAdds.containsKey(channel.getUuid());
    }

    private boolean isPendingRemove(Channel channel) {
        return pendingRemoves.containsKey(channel.getUuid());
    }

    @Override
    protected final ChannelItem readRow(Cursor c) {
        return channelFromCursor(c);
    }

    @Override
    protected final String getTableName() {
        return "channels";
    }

    /**
     * Inserts new channels and merges fresh data into already known ones.
     * 
     * @return the UUIDs of the channels that are new or changed.
     */
    private List<String> upsertChannels(SQLiteDatabase db, List<Channel> channels) {
        int inserted = 0;
        int replaced = 0;
        List<String> changedChannelUuids = new ArrayList<String>();
        for (ListIterator<Channel> iterator = channels.listIterator(); iterator.hasNext();)
        {
            Channel freshChannel = iterator.next();
            String channelUuid = freshChannel.getUuid();
            Channel existingChannel = (Channel) getById(channelUuid);

            if (existingChannel == null) {
                changedChannelUuids.add(channelUuid);
                boolean wasInserted = insert(db, freshChannel);
                if (!wasInserted) {
                    logger.error("db channel sync fail : {}", channelUuid);
                } else {
                    inserted++;
                }
            } else {
                // A changed revision marks the channel changed, as does a matching revision where
                // neither copy has icon data.
                if (!freshChannel.getRevision().equals(existingChannel.getRevision())) {
                    changedChannelUuids.add(channelUuid);
                } else if (freshChannel.getIconData() == null && existingChannel.getIconData() == null) {
                    changedChannelUuids.add(channelUuid);
                }

                existingChannel.mergeFrom(freshChannel);
                // The caller's list now holds the merged existing instance in place of the fresh
                // object.
                iterator.set(existingChannel);
                boolean didUpdate = update(db, existingChannel);

                if (didUpdate != true) {
                    // A failed update is left out of the replaced count, but its uuid may already
                    // be in the changed list.
                    logger.error("db remove this error as only first time set up suffers it but c3-30 does not nice sqlite always succeeds"
                            + channelUuid);
                    continue;
                }

                replaced++;
            }
        }
        logger.debug("Channels: inserted: {}, updated: {}, changed: {}", inserted, replaced, changedChannelUuids.size());
        return changedChannelUuids;
    }
}
