/*
 * Shows a list of users in a fragment under a title. The title text is the launching intent's
 * action string. The id list from the "list" extra goes to FollowingFollowersFragment, which fills
 * the container.
 */
package com.ixretix.glossom.presentation.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.ui.fragments.FollowingFollowersFragment;

/**
 * The users whose ids are under "list"; the action, Following or Followers, is the title.
 */
public class FollowingFollowersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_followers);
        ((TextView) findViewById(R.id.following_followers_title)).setText(getIntent().getAction());
        // The fragment is added only on first creation. After a re-creation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy. The title is
        // still set on every creation, because views are rebuilt.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.following_followers_container,
                            FollowingFollowersFragment.newInstance(getIntent().getStringArrayListExtra("list")))
                    .commit();
        }
    }
}
