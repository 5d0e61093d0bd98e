/*
 * Checks the home feed on the main screen against the stub server, through the device helpers that
 * launch, lay out and read the screen. The two carousel rows, the banner title, pull to refresh,
 * the error view with its retry, and the banner's channel are each checked. For refresh and retry,
 * the request count on the sections endpoint is read before the action, so each test shows exactly
 * one reload. The stub server is one shared instance, so the refusal one test sets is lifted after
 * every test.
 */
package cu.picta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cu.picta.android.ui.main.MainActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.PictaServer;
import stubserver.StubServers;

/** The home feed (carousels, banner, refresh, retry) and the banner's channel. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * Path prefix the stub server both counts requests on and can be told to refuse.
     */
    private static final String SECTIONS = "api/v2/seccion/";

    @After
    public void serveAgain() {
        // Runs after every test, even a failing one, so the refusal set in the retry test cannot
        // make later tests see errors.
        PictaServer.get().refuse(null);
    }

    @Test
    public void sectionsLoadAsCarouselsAndBannerAndPullToRefreshReloadsOnce() throws Exception {
        MainActivity activity = PictaDevice.launch();

        List<View> carousels = PictaDevice.rows(activity.findViewById(R.id.sections));
        assertEquals(2, carousels.size());
        // Lays out the nested carousel inside the second row so its items are bound before their
        // texts are read; the returned rows are not needed.
        PictaDevice.rows(PictaDevice.find(carousels.get(1), RecyclerView.class));
        List<String> carousel = PictaDevice.texts(carousels.get(1));
        assertTrue(carousel.toString(), carousel.contains("Deportes") && carousel.contains("Final del campeonato"));
        assertEquals("RESUMEN DE LA SEMANA", text(activity, R.id.banner_name));

        // Counted before the refresh so the later check measures only the reload the refresh
        // causes.
        int before = PictaServer.get().requests(SECTIONS);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_to_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        PictaDevice.settle();
        assertEquals(before + 1, PictaServer.get().requests(SECTIONS));
        assertEquals(2, PictaDevice.rows(activity.findViewById(R.id.sections)).size());
    }

    @Test
    public void serverErrorShowsTheRetryViewAndRetryReloadsOnce() throws Exception {
        // Starts the stub servers ahead of launch (which starts them too) so the refusal is in
        // place before the activity's first sections request.
        StubServers.startAll();
        PictaServer.get().refuse(SECTIONS);
        MainActivity activity = PictaDevice.launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errors).getVisibility());
        assertEquals(activity.getString(R.string.server_error_title), text(activity, R.id.error_title));

        // The refusal is lifted before the retry tap, or the retry would fail again and the error
        // view would stay.
        PictaServer.get().refuse(null);
        int before = PictaServer.get().requests(SECTIONS);
        activity.findViewById(R.id.btn_retry).performClick();
        PictaDevice.settle();
        assertEquals(before + 1, PictaServer.get().requests(SECTIONS));
        assertEquals(View.GONE, activity.findViewById(R.id.errors).getVisibility());
        assertEquals(2, PictaDevice.rows(activity.findViewById(R.id.sections)).size());
    }

    @Test
    public void bannerOpensItsChannel() throws Exception {
        MainActivity activity = PictaDevice.launch();

        // The banner's play button, after a settle, should open the channel pager for the banner's
        // channel.
        activity.findViewById(R.id.banner_play).performClick();
        PictaDevice.settle();

        View channel = activity.findViewById(R.id.channel_view_pager);
        assertTrue(PictaDevice.texts(channel).toString(), PictaDevice.texts(channel).contains("Noticias al día"));
    }

    /**
     * Assumes the id names a TextView; any other view fails the cast.
     */
    private static String text(MainActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
