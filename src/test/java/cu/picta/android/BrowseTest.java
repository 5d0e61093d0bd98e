/*
 * Runs the browsing screens of the main activity against the app's services. A chosen category
 * clears the home feed's banner, a channel page lists its details and videos, live TV lists and
 * plays its publications, and the subscriptions screen depends on a saved session. Each test
 * launches a fresh main activity through PictaDevice and settles after each step that loads data.
 * It then reads the screen back as rows and texts.
 */
package cu.picta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import cu.picta.android.api.response.Session;
import cu.picta.android.api.services.BaseServices;
import cu.picta.android.di.module.RestModule;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.ui.categories.CategoriesFragment;
import cu.picta.android.ui.channel.container.ChannelContainerFragment;
import cu.picta.android.ui.channel.videos.ChannelVideosFragment;
import cu.picta.android.ui.home.HomeFragment;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import cu.picta.android.ui.subscriptions.SubscriptionsFragment;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Categories, a channel's pages, live TV and the subscribed channels. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void chosenCategoryMakesTheHomeFeedPickItsBannerAgain() throws Exception {
        MainActivity activity = PictaDevice.launch();
        HomeFragment home = PictaDevice.fragment(activity.getSupportFragmentManager(), HomeFragment.class);
        // The banner lives in a private field, so it is read by reflection; it is set once the
        // home feed has loaded.
        Field banner = HomeFragment.class.getDeclaredField("bannerPublication");
        banner.setAccessible(true);
        assertNotNull(banner.get(home));

        // The home fragment found above stays referenced, so its banner field can still be read
        // after the category click.
        activity.loadRootFragment(R.id.second_container, CategoriesFragment.Companion.newInstance("Inicio"));
        PictaDevice.settle();
        List<View> categories = PictaDevice.rows(activity.findViewById(R.id.categories));
        assertEquals(3, categories.size());
        assertEquals("Deportes", PictaDevice.texts(categories.get(2)).get(0));
        categories.get(2).findViewById(R.id.category).performClick();

        // After the category click the home feed has dropped its banner, so it will pick one
        // again.
        assertNull(banner.get(home));
    }

    @Test
    public void channelPageShowsItsDetailsAndItsVideos() throws Exception {
        MainActivity activity = PictaDevice.launch();
        HomeFragment home = PictaDevice.fragment(activity.getSupportFragmentManager(), HomeFragment.class);

        // Opens channel 2 from home; the name passed here is what the channel pager must show.
        home.start(ChannelContainerFragment.Companion.newInstance(2, "Deportes en vivo"));
        PictaDevice.settle();

        ChannelVideosFragment videos = PictaDevice.fragment(activity.getSupportFragmentManager(), ChannelVideosFragment.class);
        // Rows are gathered from the video list before its texts are read; the result of this call
        // is not kept.
        PictaDevice.rows(videos.requireView().findViewById(R.id.contents));
        List<String> titles = PictaDevice.texts(videos.requireView());
        assertTrue(titles.toString(), titles.contains("Final del campeonato"));
        View channel = activity.findViewById(R.id.channel_view_pager);
        assertTrue(PictaDevice.texts(channel).toString(), PictaDevice.texts(channel).contains("Deportes en vivo"));
    }

    @Test
    public void liveTvListsTheLivePublicationsAndAClickPlaysIt() throws Exception {
        MainActivity activity = PictaDevice.launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_live_tv);
        PictaDevice.settle();

        List<View> live = PictaDevice.rows(activity.findViewById(R.id.tv));
        assertEquals(2, live.size());
        // The two live publications may come in either order, so the first row may be either one.
        assertTrue(PictaDevice.texts(live.get(0)).toString(), PictaDevice.texts(live.get(0)).contains("Noticiero en vivo")
                || PictaDevice.texts(live.get(0)).contains("Estadio en vivo"));
        live.get(0).findViewById(R.id.channel_avatar).performClick();
        PictaDevice.settle();

        // Tapping the avatar of a live row opens the player, whose description fragment is then
        // found on the activity.
        assertNotNull(activity.findFragment(VideoDescriptionFragment.class));
    }

    @Test
    public void subscribedChannelsShowForASignedInUserAndNotSignedInAsksToSignIn() throws Exception {
        MainActivity activity = PictaDevice.launch();
        activity.loadRootFragment(R.id.second_container, SubscriptionsFragment.Companion.newInstance());
        PictaDevice.settle();
        // Without a saved session, the subscriptions screen shows its sign-in button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_in_btn).getVisibility());

        // Builds the same Retrofit service chain the app's module provides and signs in the
        // server's seeded user with the password grant. blockingGet waits for the session.
        RestModule rest = new RestModule();
        BaseServices services = rest.providerServices(rest.providerBaseRetrofit(
                rest.providerRetrofitBuilder(), rest.providerOkHttpBuilder(), rest.providerBaseUrl()));
        Session session = services.signIn(rest.providerClientId(), "password", "+5351234567", "secreto123").blockingGet();
        new Preferences(RuntimeEnvironment.getApplication()).saveSession(session);
        // A new activity is launched so the subscriptions screen is built with the saved session
        // in the preferences.
        activity = PictaDevice.launch();
        activity.loadRootFragment(R.id.second_container, SubscriptionsFragment.Companion.newInstance());
        PictaDevice.settle();

        RecyclerView channels = activity.findViewById(R.id.subscriptions);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        PictaDevice.rows(channels);
        List<String> texts = PictaDevice.texts(channels);
        // A prefix match is used, so a row text that begins with the channel name passes.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("Noticias al día")));
    }
}
