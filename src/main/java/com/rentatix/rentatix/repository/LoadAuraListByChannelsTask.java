/*
 * Runnable that applies a WorldSnapshot to the aura store and reports the resulting aura list. It
 * removes the snapshot's deleted and inactive links, then has owner.auras sync the snapshot, and
 * hands the list to DbManager.deliverResult; any exception goes to deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;

final class LoadAuraListByChannelsTask implements Runnable
{
	final DbManager owner;
	final WorldSnapshot query;
	final RequestListener callback;

	LoadAuraListByChannelsTask(DbManager owner, WorldSnapshot query, RequestListener callback)
	{
		this.owner = owner;
		this.query = query;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// remove deleted and inactive auras
			owner.auras.removeLinksByIds(Arrays.asList(query.deleted.links));
			// Both removals run before syncSnapshot, so the list it returns is built after deleted
			// and inactive links are gone; if either call throws, no sync happens.
			owner.auras.removeLinksByIds(Arrays.asList(query.inactive.links));
			// load the updated aura list
			ArrayList<Aura> result = owner.auras.syncSnapshot(query);
			// notify of new value
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
