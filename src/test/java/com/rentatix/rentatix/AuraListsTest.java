/*
 * Checks the two aura lists, the user's own and the super-channel's, against the test server's
 * data. Each list activity is built with Robolectric and counts as loaded once its large progress
 * view is no longer visible, polled for up to 100 settle rounds. A tap expands a row, and the
 * expanded row is drawn again through the adapter to read which buttons it shows. For an own aura,
 * the delete button and its confirm dialog remove the aura, and a freshly built list shows it gone
 * on the server too.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import com.rentatix.rentatix.anywhereslist.MyAnywheresList;
import com.rentatix.rentatix.anywhereslist.SuperListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My auras and the super-channel auras: lists from the server; a row expands; an own aura is deleted. */
@RunWith(RobolectricTestRunner.class)
public class AuraListsTest {

    @Before
    public void sdkRuns() throws Exception {
        RentatixDevice.prepare();
        RentatixDevice.runSplash(RentatixDevice.homeButtonIntent());
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    private static ListView loaded(android.app.ListActivity list) throws InterruptedException {
        // Stops as soon as the progress view leaves VISIBLE, or after 100 rounds, whichever comes
        // first.
        for (int i = 0; i < 100 && list.findViewById(R.id.rentatix_progress_large).getVisibility() == View.VISIBLE; i++) {
            RentatixDevice.settle();
        }
        return list.getListView();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Stops one short of getCount, so the list's last position is never read as an Aura.
        for (int position = 0; position < list.getCount() - 1; position++) {
            names.add(((Aura) list.getItemAtPosition(position)).getName());
        }
        return names;
    }

    @Test
    public void myAuraExpandsAndIsDeleted() throws Exception {
        // MyAnywheresList lists the signed-in user's auras, so the demo account is signed in
        // first.
        ChannelsTest.signInAsDemo();
        MyAnywheresList mine = Robolectric.buildActivity(MyAnywheresList.class).setup().get();
        ListView list = loaded(mine);
        assertTrue(names(list).contains("Postcard"));
        int postcard = names(list).indexOf("Postcard");

        list.performItemClick(null, postcard, postcard);
        // getView draws the row again with the expanded state that the click set.
        View expanded = list.getAdapter().getView(postcard, null, list);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.rentatix_share_aura_button_linear_layout).getVisibility());
        expanded.findViewById(R.id.rentatix_delete_aura_button).performClick();
        ChannelsTest.clickDialogButton(R.id.rentatix_okButton);
        // Names are read again on each round until the deletion shows in the list.
        for (int i = 0; i < 100 && names(list).contains("Postcard"); i++) {
            RentatixDevice.settle();
        }

        assertTrue(!names(list).contains("Postcard"));
        // A new activity loads its list from the server again, so the aura is gone there and not
        // just from this adapter.
        mine = Robolectric.buildActivity(MyAnywheresList.class).setup().get();
        assertTrue(!names(loaded(mine)).contains("Postcard"));
    }

    @Test
    public void superChannelAurasAreListedWithoutShareOrDelete() throws Exception {
        SuperListView superList = Robolectric.buildActivity(SuperListView.class).setup().get();
        ListView list = loaded(superList);
        assertEquals("Welcome aura", names(list).get(0));

        list.performItemClick(null, 0, 0);
        View expanded = list.getAdapter().getView(0, null, list);
        // Super-channel auras show neither the share nor the delete buttons.
        assertEquals(View.GONE, expanded.findViewById(R.id.rentatix_share_aura_button_linear_layout).getVisibility());
        assertEquals(View.GONE, expanded.findViewById(R.id.rentatix_delete_aura_button_linear_layout).getVisibility());
    }
}
