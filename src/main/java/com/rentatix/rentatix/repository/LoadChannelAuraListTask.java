/*
 * Filters the store's subscribed auras down to those of one channel, in the order the store
 * returns them. It delivers the list, which may be empty, to the callback; any exception delivers
 * an error instead.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.RequestListener;
import java.util.ArrayList;
import java.util.List;

/** Loads the subscribed auras of one channel. */
final class LoadChannelAuraListTask implements Runnable {
    final DbManager owner;
    final String channelId;
    final RequestListener callback;

    LoadChannelAuraListTask(DbManager owner, String channelId, RequestListener callback) {
        this.owner = owner;
        this.channelId = channelId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            List<Aura> result = new ArrayList<Aura>();
            for (Aura aura : owner.auras.getSubscribedAuras()) {
                // An aura with a null channel id is skipped, while a null channelId throws and is
                // reported as an error.
                if (channelId.equals(aura.getChannelId())) {
                    result.add(aura);
                }
            }
            DbManager.deliverResult(callback, result);
        } catch (Exception e) {
            DbManager.deliverError(callback);
        }
    }
}
