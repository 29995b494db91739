/*
 * Shows the verification layout as a fragment. onCreate remembers the host activity and reports
 * the screen to the tracker, and onCreateView inflates and binds the layout and creates a Cognito
 * caching credentials provider for the EU_WEST_1 region. onDestroy releases the bindings. Whenever
 * the fragment becomes visible to the user, it asks the activity for portrait orientation.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.presentation.utils.TrackerUtils;

public class VerifyFragment extends Fragment {

    /**
     * Set in onCreate and null until then, which is why setUserVisibleHint checks it.
     */
    Activity context;
    Unbinder unbinder;

    public static VerifyFragment newInstance() {
        return new VerifyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        TrackerUtils.getTracker((GlossomApp) context.getApplication(), "Sign Up Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.verify, container, false);

        // Kept so that onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);


        /*
        * Create a new Cognito Caching Credentials Provider, which retrieves
        * temporary/session tokens from Cognito Federated Identities. This
        * provider automatically caches the credentials of the most recent
        * identity that authenticated on the device using this provider.
        */
        new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(), "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.EU_WEST_1);

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // The visibility hint can be delivered before onCreate, while context is still null, so
        // the orientation is only requested once the activity is known.
        if (isVisibleToUser && context != null) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, since unbinder is only assigned there.
        unbinder.unbind();
    }

}
