/*
 * Runnable that loads two id lists from owner.auras, all link ids and all world ids, and delivers
 * them together. Any exception from either load goes to DbManager.deliverError, so no partial pair
 * is sent.
 */
package com.rentatix.rentatix.repository;

import android.util.Pair;

import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class LoadPairListTask implements Runnable
{
	final DbManager owner;
	final RequestListener callback;

	LoadPairListTask(DbManager owner, RequestListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// load both lists
			List firstKeyList = owner.auras.getAllLinkIds();
			List secondKeyList = owner.auras.getAllWorldIds();
			// The first element holds the link ids and the second the world ids; the receiver
			// reads them by this position.
			Pair<List, List> result = new Pair<List, List>(firstKeyList,
					secondKeyList);
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
