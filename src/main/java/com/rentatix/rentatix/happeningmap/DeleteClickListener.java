package com.rentatix.rentatix.happeningmap;

import android.os.Bundle;
import android.view.View;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.application.DataManager;

/** The panel's trash button: asks to sign in first if signed out, else asks to confirm (dialog 5). */
final class DeleteClickListener implements View.OnClickListener {
	final HappeningMap map;
	final Aura aura;

	DeleteClickListener(HappeningMap map, Aura aura) {
		this.map = map;
		this.aura = aura;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		if (!DataManager.get().getSessionManager().isLoggedIn()) {
			HappeningMap.requestLogin(map);
			return;
		}
		for (int i = 0; i < map.markerOverlay.size(); i++) {
			if (map.markerOverlay.getItem(i).getAura() == aura) {
				Bundle args = new Bundle();
				args.putInt("overlayIndex", i);
				map.showDialog(5, args);
				return;
			}
		}
	}
}
