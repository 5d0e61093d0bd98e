package com.rentatix.rentatix.anywhereslist;

import android.view.View;

/** The share button of an expanded row: the share dialog for that row. */
final class ShareButtonListener implements View.OnClickListener {
	final AuraListAdapter adapter;
	final int position;

	ShareButtonListener(AuraListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listView.showShareDialog(position);
	}
}
