/*
 * Robolectric tests for the floating player. The first drives minim directly: one overlay window
 * appears and its WebView gets the "url" extra. Back then starts listview in a new task, and close
 * removes the window and stops the service. The second feeds the service intent from the favorites
 * "Play all" button into minimlist and checks that its window loads the list page address.
 */
package video.tube.you.videofloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class minimTest {

    /**
     * Reads the views held by Robolectric's window manager shadow, which shows which overlays the
     * service has added or removed.
     */
    static List<View> windows(minim service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(minim.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void floatingWindowPlaysGoesBackAndCloses() {
        // Robolectric's WebView records the loaded URL without fetching it, so any address will
        // do.
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/vid.php?x=id1").putExtra("search", "usa rap");
        // create and then one start run onStartCommand once, which adds the window.
        minim service = Robolectric.buildService(minim.class, intent).create().startCommand(0, 1).get();

        assertEquals(1, windows(service).size());
        View window = windows(service).get(0);
        assertEquals("http://127.0.0.1:1/vid.php?x=id1",
                shadowOf((WebView) window.findViewById(R.id.webview)).getLastLoadedUrl());

        window.findViewById(R.id.back).performClick();
        Intent back = shadowOf(service).getNextStartedActivity();
        assertEquals(listview.class.getName(), back.getComponent().getClassName());
        assertEquals("usa rap", back.getStringExtra("search"));
        // The flag is needed because the intent is started from a service.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        window.findViewById(R.id.close).performClick();
        // Close removes the only window and the service stops itself.
        assertEquals(0, windows(service).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void favoritesPlayAllFloatsTheListPage() throws Exception {
        String url = TestBackend.start();
        MainActivity activity = new FavoritesTest().favoritesPage();
        activity.findViewById(R.id.imageButton2).performClick();
        TestBackend.settle();

        // The intent from Play all goes straight to minimlist, which runs minim's onStartCommand.
        minim service = Robolectric.buildService(minimlist.class, shadowOf(activity).getNextStartedService())
                .create().startCommand(0, 1).get();
        List<View> windows = windows(service);
        // The newest window is the last view in the list.
        assertEquals(url + "/vid1.php?x=pQ2mJazz002,w1RapBattle,", shadowOf(
                (WebView) windows.get(windows.size() - 1).findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
