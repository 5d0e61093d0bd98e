/*
 * Runnable that asks owner.channels whether any of the given items carries one of the given flags.
 * The boolean goes to DbManager.deliverResult, and any exception is reported through
 * DbManager.deliverError.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

final class HasAnyFlagTask implements Runnable
{
	final DbManager owner;
	final Iterable items;
	final ChannelManager.ChannelFlags flags;
	final RequestListener callback;

	HasAnyFlagTask(DbManager owner, Iterable items, ChannelManager.ChannelFlags flags)
	{
		this.owner = owner;
		this.items = items;
		this.flags = flags;
		// No listener is taken, so callback is null for every instance.
		this.callback = null;
	}

	@Override
	public final void run()
	{
		try
		{
			// check the items against the flags
			boolean result = owner.channels.hasAnyFlag(items, flags);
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
