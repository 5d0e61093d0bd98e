/*
 * Opens the same Base64-wrapped subscribe link twice through the splash, first under the rentatix
 * scheme and then as an http link to the local server, and reads the latest toast each time. The
 * second toast shows that the subscription made by the first run is kept.
 */
package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shared-channel link opened on the splash subscribes the session to the channel. */
@RunWith(RobolectricTestRunner.class)
public class SharedChannelLinkTest {

    @Before
    public void device() throws Exception {
        RentatixDevice.prepare();
    }

    @After
    public void reset() throws Exception {
        RentatixDevice.reset();
    }

    @Test
    public void linkSubscribesThenTellsItIsAlreadySubscribed() throws Exception {
        // NO_WRAP keeps the encoding on one line, so no newline breaks the URI it is appended to.
        String shared = Base64.encodeToString("rentatix://?channelid=ch-museum&action=subscribe".getBytes(), Base64.NO_WRAP);

        Intent rentatixLink = RentatixDevice.homeButtonIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("rentatix://" + shared));
        RentatixDevice.runSplash(rentatixLink);
        assertEquals("You are now subscribed to City Museum.", ShadowToast.getTextOfLatestToast());

        Intent httpLink = RentatixDevice.homeButtonIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("http://127.0.0.1:18081/" + shared));
        RentatixDevice.runSplash(httpLink);
        assertEquals("You are already subscribed to City Museum.", ShadowToast.getTextOfLatestToast());
    }
}
