package com.rentatix.rentatix.anywhereslist;

/** A share asked for an aura of the list: its adapter position and how (1 SMS, 2 e-mail, 3 Twitter, 4 Facebook). */
final class ItemAction {
	private final int position;
	private final int shareType;

	ItemAction(int position, int shareType) {
		this.position = position;
		this.shareType = shareType;
	}

	final int getPosition() {
		return position;
	}

	final int getShareType() {
		return shareType;
	}
}
