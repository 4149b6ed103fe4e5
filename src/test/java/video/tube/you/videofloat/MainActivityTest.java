/*
 * Robolectric tests for the home screen. They check that a plain launch opens page 0 of three,
 * with "Favorites" as the third tab title and a banner that has loaded an ad. They check that the
 * "pages" extra "dalali" selects page 2. They also check that the manifest routes the two Firebase
 * push actions to MessagingService and IDService.
 */
package video.tube.you.videofloat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void backend() throws Exception {
        // Starts the local server once and points the Firebase "url" value at it, because the
        // pages fetch from it while settling.
        TestBackend.start();
    }

    @Test
    public void startsOnTrendWithThreeTabsAndAnAd() throws Exception {
        // setup runs create, start and resume, so onCreate and the adapter have both run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();

        ViewPager pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Tab titles come from the pages string array, so this text follows that resource.
        assertEquals("Favorites", tabs.getTabAt(2).getText());
        // The banner reads "Ad" only after the activity has loaded a request into it.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adview1)).getText());
    }

    @Test
    public void pagesDalaliOpensFavorites() throws Exception {
        Intent intent = new Intent().putExtra("pages", "dalali");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestBackend.settle();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void pushServicesAreDeclared() {
        // Each pair gives a push action and the service class that must handle it.
        for (String[] service : new String[][]{
                {"com.google.firebase.MESSAGING_EVENT", MessagingService.class.getName()},
                {"com.google.firebase.INSTANCE_ID_EVENT", IDService.class.getName()}}) {
            Context app = RuntimeEnvironment.getApplication();
            // Resolves services in this package for the action; exactly one must match, and it
            // must be the named class.
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                    new Intent(service[0]).setPackage(app.getPackageName()), 0);
            assertEquals(1, found.size());
            assertEquals(service[1], found.get(0).serviceInfo.name);
        }
    }
}
