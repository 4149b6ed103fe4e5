/*
 * Robolectric tests for finding videos through the local server. They cover the trending grid, the
 * search page's button and its blank-input toast, and how results are filtered. They check that an
 * empty or late "url" value does no harm, and that the results menu searches again, opens its
 * addresses and shares. results and title are shared helpers; FavoritesTest also calls results.
 * Each fetch becomes visible only after TestBackend.settle.
 */
package video.tube.you.videofloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Opens listview for the words and settles so that results and thumbnails are loaded before
     * returning.
     */
    static listview results(String words) throws Exception {
        listview activity = Robolectric.buildActivity(listview.class,
                new Intent().putExtra("search", words)).setup().get();
        TestBackend.settle();
        return activity;
    }

    /**
     * Makes a row from the adapter without layout and reads one TextView's text.
     */
    static String title(android.widget.AdapterView<?> list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void trendingRowsShowOnceFetched() throws Exception {
        // The controller is kept so that the activity can be destroyed later in this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle();

        GridView grid = controller.get().findViewById(R.id.grid);
        // The trending request returns the server's first page, which holds five videos.
        assertEquals(5, grid.getCount());
        assertEquals("USA Rap Cypher Live", title(grid, 0, R.id.titleid1));
        assertEquals("3:25", title(grid, 0, R.id.textView21));

        // A later value of "url" reaches no destroyed page.
        controller.destroy();
        TestBackend.changeUrl();
        // The count is unchanged because the destroyed page ignores the new value.
        assertEquals(5, grid.getCount());
    }

    @Test
    public void blankWordsToastAndOtherWordsOpenResults() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestBackend.settle();
        EditText text = activity.findViewById(R.id.editText);

        // Blank means whitespace only here: no activity starts and a toast asks for a word.
        text.setText("   ");
        activity.findViewById(R.id.button).performClick();
        assertEquals("Please write a word \n to search for it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        text.setText("usa rap");
        activity.findViewById(R.id.button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The button opens listview with the words as typed.
        assertEquals(listview.class.getName(), started.getComponent().getClassName());
        assertEquals("usa rap", started.getStringExtra("search"));
    }

    @Test
    public void resultsHoldEveryWord() throws Exception {
        ListView list = results("usa rap").findViewById(R.id.listviewid);
        // Only titles that hold both "usa" and "rap" match, and case does not matter.
        assertEquals(2, list.getCount());
        assertEquals("USA Rap Cypher Live", title(list, 0, R.id.titleid));
        assertEquals("Best of USA Rap 2018", title(list, 1, R.id.titleid));
        assertEquals("3:59", title(list, 1, R.id.textView2));

        // A word that no title holds gives an empty list.
        assertEquals(0, ((ListView) results("nothing").findViewById(R.id.listviewid)).getCount());
        // The server splits the raw query on "&", so "r&b" finds this title only if the app
        // encodes it when building the request.
        assertEquals("Best R&B Slow Jams", title(results("r&b").findViewById(R.id.listviewid), 0, R.id.titleid));
    }

    @Test
    public void searchWithoutResultsOrDestroyedStaysSafe() throws Exception {
        // An empty "url" fetches nothing; a new search still starts.
        System.setProperty("firebase.url", "");
        listview unfilled = results("usa rap");
        // Restores the server address so the later steps fetch normally.
        System.setProperty("firebase.url", TestBackend.url);
        // MenuBuilder lets onCreateOptionsMenu inflate the menu without an action bar.
        Menu menu = new MenuBuilder(unfilled);
        unfilled.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("jazz", true);
        // Submitting the search view still opens new results even though this screen loaded
        // nothing.
        assertEquals("jazz", shadowOf(unfilled).getNextStartedActivity().getStringExtra("search"));

        // A later value of "url" starts no fetch on a destroyed screen.
        ActivityController<listview> controller = Robolectric.buildActivity(listview.class,
                new Intent().putExtra("search", "usa rap")).setup();
        TestBackend.settle();
        // If a later "url" value started a fetch, mProgressDialog would probably point to a new
        // dialog; the same instance means no fetch began.
        ProgressDialog shown = controller.get().mProgressDialog;
        controller.destroy();
        TestBackend.changeUrl();
        assertSame(shown, controller.get().mProgressDialog);
    }

    @Test
    public void menuSearchesAgainAndOpensItsAddresses() throws Exception {
        listview activity = results("usa rap");
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery("jazz", true);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(listview.class.getName(), again.getComponent().getClassName());
        assertEquals("jazz", again.getStringExtra("search"));
        // The old results screen finishes after handing off the new search.
        assertTrue(activity.isFinishing());

        // Settings and help each start a view intent whose data is the expected address.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        assertEquals("https://app-info.example/home", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_help));
        assertEquals("market://details?id=video.tube.you.videofloat",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_share));
        // The started activity is a chooser, and its EXTRA_INTENT holds the share intent with the
        // listing address in its text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=video.tube.you.videofloat"));

        // Back from results returns to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
