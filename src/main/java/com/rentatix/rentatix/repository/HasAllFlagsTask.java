/*
 * Runnable that asks owner.channels whether the given items carry all of the given flags. The
 * boolean goes to DbManager.deliverResult, and any exception goes to DbManager.deliverError
 * instead.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.a.RequestListener;

final class HasAllFlagsTask implements Runnable
{
	final DbManager owner;
	final Iterable items;
	final ChannelManager.ChannelFlags flags;
	final RequestListener callback;

	HasAllFlagsTask(DbManager owner, Iterable items, ChannelManager.ChannelFlags flags)
	{
		this.owner = owner;
		this.items = items;
		this.flags = flags;
		// The constructor takes no listener, so callback is null for every instance of this task.
		this.callback = null;
	}

	@Override
	public final void run()
	{
		try
		{
			// check the items against the flags
			boolean result = owner.channels.hasAllFlags(items, flags);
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
