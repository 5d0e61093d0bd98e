/*
 * Runnable that asks owner.auras for the link ids of the aura named by source and delivers that
 * string list through DbManager. A failure is delivered through deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class LoadFilteredStringsTask implements Runnable
{
	final DbManager owner;
	final String source;
	final RequestListener callback;

	LoadFilteredStringsTask(DbManager owner, String source, RequestListener callback)
	{
		this.owner = owner;
		this.source = source;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// get the string list
			List<String> result = owner.auras.getLinkIdsForAura(source);
			DbManager.deliverResult(callback, result);
		}
		catch (Exception e)
		{
			// notify of failure
			DbManager.deliverError(callback);
		}
	}
}
