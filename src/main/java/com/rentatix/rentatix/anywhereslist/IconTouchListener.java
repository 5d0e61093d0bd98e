package com.rentatix.rentatix.anywhereslist;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a row's picture is left to the row, which expands or collapses. */
final class IconTouchListener implements View.OnTouchListener {
	final AuraListAdapter adapter;

	IconTouchListener(AuraListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
