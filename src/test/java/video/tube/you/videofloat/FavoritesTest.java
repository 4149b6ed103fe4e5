/*
 * Robolectric tests for saving and playing favorites, run against the local HTTP server that the
 * Firebase "url" value points to. They cover a video opened from search results being saved once,
 * floated and left with back. They also cover the favorites grid playing one or all rows, opening
 * a row, deleting a row, and insert refusing a duplicate url. The db field and favoritesPage seed
 * rows that the activities then read, so each check depends on that order of two inserts.
 */
package video.tube.you.videofloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The server's base address, set before each test; expected page addresses are built from it.
     */
    String url;
    /**
     * Built on the application context, so rows written here are the rows the favorites page
     * lists, as the count of 2 below shows.
     */
    SQLiteActivity db = new SQLiteActivity(RuntimeEnvironment.getApplication());

    @Before
    public void backend() throws Exception {
        url = TestBackend.start();
    }

    /**
     * Inserts jazz and then rap, so jazz is row 0, then opens MainActivity on favorites. settle
     * lets queued loading finish before rows are read. minimTest reuses this method.
     */
    MainActivity favoritesPage() throws Exception {
        db.Write();
        db.insert("Smooth Jazz Evening", "pQ2mJazz002", "jazz");
        db.insert("Rap Battle Finals", "w1RapBattle", "rap");
        db.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pages", "dalali")).setup().get();
        TestBackend.settle();
        return activity;
    }

    /**
     * Makes a row view straight from the grid's adapter with no recycled view, so a row's buttons
     * can be clicked without a layout pass.
     */
    View row(MainActivity activity, int position) {
        GridView list = activity.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void webFromAResultSavesOnceFloatsAndGoesBack() throws Exception {
        // Row 1 of the "usa rap" results is "Best of USA Rap 2018", which lasts 3:59.
        listview results = SearchTest.results("usa rap");
        ListView list = results.findViewById(R.id.listviewid);
        list.getAdapter().getView(1, null, list).performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals("3:59", open.getStringExtra("duree"));

        // Starts web with exactly the intent that the result row sent.
        web video = Robolectric.buildActivity(web.class, open).setup().get();
        TestBackend.settle();
        // The page address is the fetched base, then /vid.php?x=, then the id taken from the
        // extra.
        assertEquals(url + "/vid.php?x=r8UsaRap007",
                shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
        video.findViewById(R.id.save).performClick();
        // The second click finds the url already stored and inserts nothing, so one row remains.
        video.findViewById(R.id.save).performClick();
        // getAll joins each row's title, id and search with the RDAIT marker and ends the row with
        // a newline.
        assertEquals("Best of USA Rap 2018 RDAIT r8UsaRap007 RDAIT usa rap\n", db.Read().getAll());
        db.close();

        // The floating button sends the service the full page address rather than the bare id.
        video.findViewById(R.id.floating).performClick();
        Intent floating = shadowOf(video).getNextStartedService();
        assertEquals(url + "/vid.php?x=r8UsaRap007", floating.getStringExtra("url"));
        assertEquals("usa rap", floating.getStringExtra("search"));

        video.onBackPressed();
        assertEquals("usa rap", shadowOf(video).getNextStartedActivity().getStringExtra("search"));
    }

    @Test
    public void favoritesAreListedAndPlayed() throws Exception {
        MainActivity activity = favoritesPage();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Switches to page 0 and back to 2 without animation before the rows are counted.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        assertEquals(2, ((GridView) activity.findViewById(R.id.list)).getCount());

        // imageButton3 on row 1 plays that favorite alone. It starts minim with w1RapBattle and
        // search "rap" once the "url" value arrives during settle.
        row(activity, 1).findViewById(R.id.imageButton3).performClick();
        TestBackend.settle();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(minim.class.getName(), play.getComponent().getClassName());
        assertEquals(url + "/vid.php?x=w1RapBattle", play.getStringExtra("url"));
        assertEquals("rap", play.getStringExtra("search"));
        // A later value of "url" does not play it again.
        TestBackend.changeUrl();
        assertNull(shadowOf(activity).getNextStartedService());

        // imageButton2 plays every favorite in minimlist. The ids follow in row order, each ended
        // by a comma, which gives the trailing comma.
        activity.findViewById(R.id.imageButton2).performClick();
        TestBackend.settle();
        Intent all = shadowOf(activity).getNextStartedService();
        assertEquals(minimlist.class.getName(), all.getComponent().getClassName());
        assertEquals(url + "/vid1.php?x=pQ2mJazz002,w1RapBattle,", all.getStringExtra("url"));

        // A plain row click opens web with the bare id and its search.
        row(activity, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(web.class.getName(), open.getComponent().getClassName());
        assertEquals("pQ2mJazz002", open.getStringExtra("url"));
        assertEquals("jazz", open.getStringExtra("search"));
    }

    @Test
    public void deleteRemovesTheRowAndReopensFavorites() throws Exception {
        MainActivity activity = favoritesPage();

        // imageButton4 on row 0 deletes the jazz row, so getList holds only the rap id followed by
        // a comma.
        row(activity, 0).findViewById(R.id.imageButton4).performClick();
        assertEquals("w1RapBattle,", db.Read().getList());
        db.close();
        // The page refreshes by starting MainActivity on favorites again and finishing itself.
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("dalali", reopen.getStringExtra("pages"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUrlIsSavedOnce() {
        db.Write();
        // An empty table lists as the empty string.
        assertEquals("", db.getList());
        // insert gives a positive row id on success and -1 when the url is already stored.
        assertTrue(db.insert("a", "id1", "s") > 0);
        assertEquals(-1, db.insert("b", "id1", "s"));
        assertTrue(db.IsAlreadyExist("id1"));
        db.deleteRow("id1");
        assertFalse(db.IsAlreadyExist("id1"));
        db.close();
    }
}
