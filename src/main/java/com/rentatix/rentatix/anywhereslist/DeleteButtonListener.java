package com.rentatix.rentatix.anywhereslist;

import android.view.View;

import com.rentatix.rentatix.Aura;

/** The delete button of an expanded row: asks for confirmation. */
final class DeleteButtonListener implements View.OnClickListener {
	final AuraListAdapter adapter;
	final Aura aura;

	DeleteButtonListener(AuraListAdapter adapter, Aura aura) {
		this.adapter = adapter;
		this.aura = aura;
	}

	@Override
	public void onClick(View view) {
		adapter.listView.confirmDelete(aura);
	}
}
