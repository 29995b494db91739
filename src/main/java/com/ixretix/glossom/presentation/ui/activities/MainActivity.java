/*
 * Builds a tabbed pager whose page count and tab labels come from the main_screens string array.
 * Each position maps to a fixed fragment. A floating create button starts CreateVideoActivity.
 * Activity results are routed through passSignInResult, which ProfileActivity also calls, so
 * Facebook login results reach the fragments that started the login.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.ui.fragments.DiscoverFragment;
import com.ixretix.glossom.presentation.ui.fragments.FavoritesProductsFragment;
import com.ixretix.glossom.presentation.ui.fragments.NotificationsFragment;
import com.ixretix.glossom.presentation.ui.fragments.ProfileFragment;
import com.facebook.FacebookSdk;

/**
 * The launcher: the app's main screens side by side in a pager, and the way into creating a video.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final because the anonymous adapter reads it. The array's length alone decides how many
        // pages exist.
        final String[] titles = getResources().getStringArray(R.array.main_screens);
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0–2 are fixed screens; every other position is the current user's
                // profile, with a null id. With a 4-entry array, page 3 is the profile. With 5
                // entries, pages 3 and 4 would both be profiles. With 2 entries, only Discover and
                // Notifications exist.
                switch (position) {
                    case 0:
                        return DiscoverFragment.newInstance();
                    case 1:
                        return NotificationsFragment.newInstance();
                    case 2:
                        return FavoritesProductsFragment.newInstance();
                    default:
                        return ProfileFragment.newInstance(null);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Must be called only with positions below titles.length. The pager and tabs keep
                // to that because getCount returns the same length.
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
        findViewById(R.id.main_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CreateVideoActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base call runs first. The Facebook result is then fanned out to the fragments as
        // well.
        passSignInResult(this, requestCode, resultCode, data);
    }

    /**
     * The Facebook SDK's login is started from the activity, so its result comes back here: it is
     * passed on to the screens, whose sign-in panel waits for it.
     */
    static void passSignInResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // The initialization check comes first, so the Facebook request-code test only runs on an
        // initialized SDK. Other request codes are left alone.
        if (FacebookSdk.isInitialized() && FacebookSdk.isFacebookRequestCode(requestCode)) {
            // Only fragments directly in the activity's manager get the result, not nested child
            // fragments. getFragments can hold null slots for removed fragments, hence the null
            // check.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
