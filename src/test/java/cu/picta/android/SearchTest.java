/*
 * Robolectric tests of the search tab, driven through the PictaDevice helpers. Each test launches
 * the main activity, switches the bottom navigation to search, sets queries on the SearchView and
 * lets the looper settle, so the stub server's answers reach the recent-searches and results
 * lists.
 */
package cu.picta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import cu.picta.android.ui.channel.home.ChannelHomeFragment;
import cu.picta.android.ui.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search with its recent searches, the server's results and a result's page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Selecting the navigation item changes the visible screen; settling first lets its SearchView
     * exist before it is looked up in the window's views.
     */
    private static SearchView openSearch(MainActivity activity) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        PictaDevice.settle();
        return PictaDevice.find(activity.getWindow().getDecorView(), SearchView.class);
    }

    /** Types the text, then submits it, as a user does. */
    private static void submit(SearchView search, String text) throws Exception {
        // Setting the text without submitting first lets text-change listeners run as they would
        // while typing; the second call, with true, submits the same text.
        search.setQuery(text, false);
        PictaDevice.settle();
        search.setQuery(text, true);
        PictaDevice.settle();
    }

    @Test
    public void submittedSearchIsRememberedAndShowsTheServersResultsWhichOpenTheirPage() throws Exception {
        MainActivity activity = PictaDevice.launch();
        SearchView search = openSearch(activity);

        submit(search, "vivo");
        RecyclerView results = activity.findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        List<String> found = PictaDevice.texts(results);
        assertTrue(found.toString(), found.contains("Deportes en vivo") && found.contains("Estadio en vivo"));

        // A prefix of an earlier query, not yet submitted, shows the recent searches list, which
        // must now hold the submitted "vivo".
        search.setQuery("vi", false);
        PictaDevice.settle();
        RecyclerView recent = activity.findViewById(R.id.recent_searches);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertTrue(PictaDevice.texts(recent).toString(), PictaDevice.texts(recent).contains("vivo"));

        // Typing brought the recent list back, so the query is submitted again to bring the
        // results list back before a row is clicked.
        submit(search, "vivo");
        // The click goes to the channel view inside the first result row, which opens that
        // channel's page.
        PictaDevice.rows(results).get(0).findViewById(R.id.channel).performClick();
        PictaDevice.settle();
        ChannelHomeFragment channel = PictaDevice.fragment(activity.getSupportFragmentManager(), ChannelHomeFragment.class);
        PictaDevice.rows(channel.requireView().findViewById(R.id.contents));
        assertTrue(PictaDevice.texts(channel.requireView()).toString(), PictaDevice.texts(channel.requireView()).contains("Deportes en vivo"));
    }

    @Test
    public void searchWithoutResultsShowsNone() throws Exception {
        MainActivity activity = PictaDevice.launch();

        submit(openSearch(activity), "zzz");

        // With no results, the recent list stays hidden while the empty results list stays
        // visible, and the message view shows the no-results text.
        assertEquals(View.GONE, activity.findViewById(R.id.recent_searches).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result).getVisibility());
        assertEquals(0, PictaDevice.rows(activity.findViewById(R.id.search_result)).size());
        TextView none = activity.findViewById(R.id.other_errors);
        assertTrue(none.isShown());
        assertEquals(activity.getString(R.string.search_no_results), none.getText().toString());
    }
}
