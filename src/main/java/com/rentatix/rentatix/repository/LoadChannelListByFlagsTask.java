/*
 * Runnable that fetches the channels matching a ChannelFlags value from owner.channels and
 * delivers the list to the callback through DbManager. Any exception during the lookup is
 * delivered as an error instead.
 */
package com.rentatix.rentatix.repository;

import com.rentatix.rentatix.Channel;
import com.rentatix.rentatix.a.RequestListener;

import java.util.List;

final class LoadChannelListByFlagsTask implements Runnable
{
	final DbManager owner;
	final ChannelManager.ChannelFlags flags;
	final RequestListener callback;

	LoadChannelListByFlagsTask(DbManager owner, ChannelManager.ChannelFlags flags, RequestListener callback)
	{
		this.owner = owner;
		this.flags = flags;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// load the channel list
			List<Channel> result = owner.channels.getChannels(flags);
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
