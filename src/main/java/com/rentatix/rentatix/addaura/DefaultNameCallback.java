/*
 * Proposes a default title for a new aura by joining a base name with a counter and checking each
 * candidate against the auras the action returned. The base is the localized standard title in a
 * guest session and the username otherwise.
 */
package com.rentatix.rentatix.addaura;

import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.SessionManager;

import java.util.List;

final class DefaultNameCallback implements ActionCallback {
    final AddNameAndChannelView view;

    DefaultNameCallback(AddNameAndChannelView addNameAndChannelView) {
        this.view = addNameAndChannelView;
    }

    // Fills in the first numbered title not yet used by an existing aura
    @Override
    public final void onFinished(DataManagerAction action, Object result) {
        List<Aura> worldAuras = (List) result;
        SessionManager sessionManager = DataManager.get().getSessionManager();
        String username = sessionManager.getUsername();
        // When SelectionState is limited, only the counters 1 through 20 are tried; if all twenty
        // are taken, the title field is left unchanged.
        int max = SelectionState.getInstance().isLimited() ? 20 : Integer.MAX_VALUE;
        for (int i = 1; i <= max; i++) {
            // Example: for username "u" the candidates are "u 1", "u 2" and so on, stopping at the
            // first that no aura uses.
            String name = new StringBuilder()
                    .append(sessionManager.isGuest() ? this.view.getResources().getString(R.string.rentatix_standardAnywehereTitle) : username)
                    .append(" ").append(i).toString();
            boolean isDuplicate = false;
            for (Aura a : worldAuras) {
                // The comparison is exact and case-sensitive, so an aura named "U 1" does not
                // block "u 1".
                if (a.getName().equals(name)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                ((TextView) this.view.findViewById(R.id.rentatix_newAuraTitle)).setText(name);
                return;
            }
        }
    }

    @Override
    public final void onFailed(DataManagerAction action, ActionError error) {
    }
}
