package com.rentatix.rentatix.channellist;

import com.rentatix.rentatix.actions.ChannelDeleteTask;
import com.rentatix.rentatix.actions.ChannelSubscribeTask;
import com.rentatix.rentatix.actions.ChannelUnsubscribeTask;

/** The running tasks of a ChannelInfoActivity, handed to the next instance across a rotation. */
final class ActivityState {
	final ChannelSubscribeTask subscribeTask;
	final ChannelUnsubscribeTask unsubscribeTask;
	final ChannelDeleteTask deleteTask;

	ActivityState(ChannelSubscribeTask subscribeTask, ChannelUnsubscribeTask unsubscribeTask, ChannelDeleteTask deleteTask) {
		this.subscribeTask = subscribeTask;
		this.unsubscribeTask = unsubscribeTask;
		this.deleteTask = deleteTask;
	}
}
