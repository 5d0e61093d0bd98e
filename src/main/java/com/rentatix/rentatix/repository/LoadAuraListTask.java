/*
 * Runnable that loads the subscribed auras from owner.auras and passes the list to
 * DbManager.deliverResult, or calls DbManager.deliverError if loading throws.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class LoadAuraListTask implements Runnable
{
	final DbManager owner;
	final RequestListener callback;

	LoadAuraListTask(DbManager owner, RequestListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// load auras
			List<Aura> result = owner.auras.getSubscribedAuras();
			// notify success with the auras
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
