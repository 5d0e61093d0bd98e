package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.DataManager;

/**
 * The capture view of layout rentatix_takepictureforanywhereview2: the trigger picture of a new aura, an
 * anywhere one or a happening at the place it is taken.
 */
public final class TakePictureForAnywhereView extends TakePictureView {

	public TakePictureForAnywhereView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The picture has been taken: the chosen type is remembered with the place; a happening without a
	 * known location may not go on (the no-location dialog says so).
	 */
	@Override
	protected boolean takePicture() {
		saveAuraType(this);
		SelectionState.getInstance().setLocation(DataManager.get().getDataStore().getLastLatLong());
		if (!SelectionState.getInstance().isAnywhere() && !DataManager.get().getDataStore().hasLocation()) {
			showNoLocationDialog(this);
			return false;
		}
		return true;
	}
}
