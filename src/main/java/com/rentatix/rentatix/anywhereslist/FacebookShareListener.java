package com.rentatix.rentatix.anywhereslist;

import android.app.Dialog;
import android.view.View;

/** Share dialog: sends the aura at the position by facebook (share type 4). */
final class FacebookShareListener implements View.OnClickListener {
	final MyAnywheresList list;
	final int position;
	final Dialog dialog;

	FacebookShareListener(MyAnywheresList list, int position, Dialog dialog) {
		this.list = list;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		MyAnywheresList.sendShareRequest(list, new ItemAction(position, 4));
	}
}
