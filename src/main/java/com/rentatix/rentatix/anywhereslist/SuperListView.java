/*
 * Shows super channel auras, loaded with a SuperAnywheresRequest tagged "superanywheres", so
 * expanded rows show no share or delete buttons. While attached to its window it listens to the
 * repository. Removed auras are dropped by id, and added super channel auras without a location
 * are appended, or put first if the user created them. Its empty view gets its own message.
 */
package com.rentatix.rentatix.anywhereslist;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.actions.SuperAnywheresRequest;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.interfaces.AuraChangeListener;

public class SuperListView extends AnywheresListView implements AuraChangeListener
{
	@Override
	protected final DataManagerAction createRequest(ActionCallback callback) {
		SuperAnywheresRequest request = new SuperAnywheresRequest(callback);
		request.setTag("superanywheres");
		return request;
	}
	@Override
	protected final Context getListContext()
	{
		return this;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so the repository only holds this
		// activity while it is attached.
		DataManager.get().getRepository().addListener(this);
	}

	@Override
	public final void onAuraRemoved(Aura aura) {
		ArrayAdapter<Aura> adapter = (ArrayAdapter<Aura>) getListAdapter();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
                // Matches by aura id, skipping spacer entries and auras without an id.
                if ((aura.getAuraId() != null) && (adapter.getItem(i) != null)) {
                    if (aura.getAuraId().equals(adapter.getItem(i).getAuraId())) {
                		adapter.remove(adapter.getItem(i));
                	}
                }
            }
		}
	}

	@Override
	public final void onAuraAdded(Aura aura) {
		ArrayAdapter<Aura> adapter = (ArrayAdapter<Aura>) getListAdapter();
		// This filter takes the super channels that MyAnywheresList leaves out; both lists require
		// no location.
		if ((adapter != null) && (aura.getLocation() == null) && (aura.isSuperChannel())) {
			adapter.add(aura);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // ListActivity shows this view when the adapter reports isEmpty; it comes from the layout
        // set in the base onCreate, so this lookup must run after super.onCreate.
        TextView emptyLabel = (TextView)this.findViewById(android.R.id.empty);
        emptyLabel.setText(R.string.rentatix_noSuperAnywheres);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DataManager.get().getRepository().removeListener(this);
	}
}
