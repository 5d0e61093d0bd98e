package com.rentatix.rentatix.happeningmap;

/** The map that a subscription started from. */
final class SubscribeMapHolder {
	final HappeningMap map;

	SubscribeMapHolder(HappeningMap map) {
		this.map = map;
	}
}
