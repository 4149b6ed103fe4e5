/*
 * Builds the home screen from a ViewPager and a TabLayout bound to it. The pager's adapter makes
 * one of three fragment pages for each position and takes each tab title from a string array. Once
 * the adapter and tabs are set, the intent that launched the activity may move the pager to its
 * last page.
 */
package video.tube.you.videofloat;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import video.tube.you.videofloat.fragment.favorite;
import video.tube.you.videofloat.fragment.search;
import video.tube.you.videofloat.fragment.trend;

/**
 * Shows the trend, search and favorite pages with tabs. The "pages" extra "dalali" opens the
 * favorites page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives trend and 1 gives search; any other position, which with a
                // count of 3 is only 2, gives favorite.
                return position == 0 ? new trend() : position == 1 ? new search() : new favorite();
            }

            @Override
            public int getCount() {
                // This count must match the three branches above and the length of the pages
                // array, since getPageTitle indexes that array by position.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.pages)[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        // getStringExtra gives null when the extra is absent, so equals is called on the literal
        // to keep that case false.
        if ("dalali".equals(getIntent().getStringExtra("pages"))) {
            // Index 2 is the favorite page in getItem.
            pager.setCurrentItem(2);
        }
    }
}
