/*
 * Runnable that loads an aura for each id in key through owner.auras and delivers the auras found
 * as a list. Any exception goes to DbManager.deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import com.rentatix.rentatix.Aura;
import java.util.ArrayList;
import java.util.List;

final class LoadStringListTask implements Runnable
{
	final DbManager owner;
	final Iterable<String> key;
	final RequestListener callback;

	LoadStringListTask(DbManager owner, Iterable<String> key, RequestListener callback)
	{
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			List<Aura> result = new ArrayList<Aura>();
			for (String id : key) {
				Aura aura = owner.auras.loadFromDatabase(id);
				// Ids with no stored aura are skipped, so the result can be shorter than the
				// input; e.g. ids {a, b, c} with b unknown give two auras.
				if (aura != null) {
					result.add(aura);
				}
			}
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
