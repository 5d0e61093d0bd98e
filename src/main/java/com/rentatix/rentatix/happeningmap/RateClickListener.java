package com.rentatix.rentatix.happeningmap;

import android.os.Bundle;
import android.view.View;

import com.rentatix.rentatix.Aura;

/** The panel's rating button: the rating dialog (4) for the aura. */
final class RateClickListener implements View.OnClickListener {
	final HappeningMap map;
	final Aura aura;

	RateClickListener(HappeningMap map, Aura aura) {
		this.map = map;
		this.aura = aura;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		Bundle args = new Bundle();
		// the dialog's bundle key is "channelUuid"; what is rated is the aura
		args.putString("channelUuid", aura.getAuraId());
		map.showDialog(4, args);
	}
}
