/*
 * Lets the signed-in user edit username, display name, description and profile picture. A
 * UserModel passed in the arguments fills the fields in onCreateView. Tapping the picture runs a
 * read permission check, opens the gallery, compresses the chosen image and uploads it to S3; the
 * returned URL is kept in imageUrl. The save menu item copies the fields into the model, converts
 * it to a UsersDO and hands it to the presenter, whose updateView closes the activity with
 * RESULT_OK or restores the fields. A sign-in results handler is registered too, and on success it
 * finishes the activity the same way.
 */
package com.ixretix.glossom.presentation.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.user.IdentityManager;
import com.amazonaws.mobile.user.IdentityProvider;
import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;
import com.amazonaws.mobile.user.signin.SignInManager;
import com.amazonaws.mobile.util.MediaSelectorUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.models.nosql.UsersDO;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ixretix.glossom.GlossomApp;
import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.dto.UserDTO;
import com.ixretix.glossom.domain.interactors.impl.OnUploadImageListener;
import com.ixretix.glossom.domain.models.UserModel;
import com.ixretix.glossom.presentation.presenters.EditProfilePresenter;
import com.ixretix.glossom.presentation.presenters.impl.EditProfilePresenterImpl;
import com.ixretix.glossom.presentation.utils.Constants;
import com.ixretix.glossom.presentation.utils.TrackerUtils;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class EditProfileFragment extends Fragment implements EditProfilePresenter, ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.profile_edit_edit_text_username)
    EditText userNameEditText;
    @BindView(R.id.profile_edit_edit_text_fullname)
    EditText fullNameEditText;
    @BindView(R.id.profile_edit_edit_text_description)
    EditText descriptionEditText;
    @BindView(R.id.profile_edit_frame_layout_profile_pic_container)
    FrameLayout profilePicContainerFrameLayout;
    @BindView(R.id.profile_edit_img_profile_pic)
    ImageView profilePicImgView;

    private static final String TAG = EditProfileFragment.class.getName();

    private static final int REQUEST_CODE_START = 10608;
    /**
     * Request code that lets onActivityResult recognise the result of the gallery picker.
     */
    private static final int PICK_PHOTO_REQUEST = 1001;
    private static final int UPDATE_USER_INFO = 10654;
    private SignInManager signInManager;
    Activity activity;
    Unbinder unbinder;
    EditProfilePresenterImpl editProfilePresenter;
    SharedPreferences sharedPreferences;
    CognitoCachingCredentialsProvider credentialsProvider;
    private View rootView;
    /**
     * Id read from the SAVE_USER_ID preference in onCreate, so it is null if none was saved. A
     * successful sign-in replaces it with the cached identity id. It is passed to saveImage for
     * uploads.
     */
    private String userId;
    /**
     * URL of the current profile picture. It starts as the model's thumbnailUrl, changes only
     * after a successful upload, and saveInfo writes it into both thumbnail fields.
     */
    String imageUrl;
    CognitoUserPoolsSignInProvider cognitoUserPoolsSignInProvider;
    UserModel userModel;

    /**
     * The model is stored under "USER", the key onCreateView checks before filling the fields.
     */
    public static EditProfileFragment newInstance(UserModel user) {

        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable("USER", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Obtain the shared Tracker instance.
        GlossomApp application = (GlossomApp) getActivity().getApplication();
        TrackerUtils.getTracker(application, "Edit Profile Screen");
        setHasOptionsMenu(true); // enable the options menu in the fragment
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Defaults to null when no id has been stored.
        userId = sharedPreferences.getString("SAVE_USER_ID", null);

        // Keeps the soft keyboard hidden when the screen opens; the mode applies to the whole
        // activity window.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);

        credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),    // get the context for the application
                "eu-west-1:00000000-0000-0000-0000-000000000000",    // your identity pool id
                Regions.EU_WEST_1);    // Region of your identity pool
        // Fields are prefilled only when a USER argument is present; otherwise userModel stays
        // null.
        if ((getArguments() != null) && getArguments().containsKey("USER")) {
            userModel = getArguments().getParcelable("USER");
            setInitialValues();
        }

        signInManager = SignInManager.getInstance(getActivity());
        // Sign-in results for this activity go to UpdateResultsHandler.
        signInManager.setResultsHandler(getActivity(), new UpdateResultsHandler());


        cognitoUserPoolsSignInProvider = signInManager.getCognitoUserPoolsSignInProvider();
        signInManager.initializeSignInButton(CognitoUserPoolsSignInProvider.class, null);
        // The presenter shares the credentials created above; saveInfo and onActivityResult both
        // depend on it.
        editProfilePresenter = new EditProfilePresenterImpl(this, credentialsProvider);
        return rootView;
    }


    public void setInitialValues() {
        // substring(1) drops the first character, the "@" that saveInfo adds: "@abc" shows as
        // "abc".
        userNameEditText.setText(userModel.username.substring(1));
        fullNameEditText.setText(userModel.userDisplayName);
        descriptionEditText.setText(userModel.userDescription);
        // The same dark colour fills the image while loading and when loading fails.
        Picasso.with(activity)
                .load(userModel.thumbnailUrl)
                .placeholder(R.color.cardview_dark_background)
                .error(R.color.cardview_dark_background)
                .into(profilePicImgView);
        imageUrl = userModel.thumbnailUrl;
    }

    public void saveInfo() {

        // Adds "@" back so the stored username keeps the format that setInitialValues trims.
        userModel.username = "@" + userNameEditText.getText().toString();
        // The id comes from preferences, not from the userId field that sign-in may have changed.
        userModel.userId = sharedPreferences.getString("SAVE_USER_ID", null);
        userModel.userDisplayName = fullNameEditText.getText().toString();
        userModel.userDescription = descriptionEditText.getText().toString();
        userModel.thumbnailUrl = imageUrl;
        // The full-size and tiny thumbnails both point to the same uploaded image.
        userModel.thumbnailUrlTiny = imageUrl;

        UserDTO userDTO = new UserDTO();

        // The model is converted to the storage object type the presenter saves.
        UsersDO usersDo = userDTO.reverse(userModel);

        editProfilePresenter.saveUserInfo(usersDo);
    }


    @OnClick(R.id.profile_edit_img_profile_pic)
    public void onChangeProfilePictureClicked() {

        // Runtime permission checks apply only from API 23; on older versions the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // We do not have this permission. Let's ask the user
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        Constants.REQUEST_READ_PERMISSION);
            } else {
                openGallery();
            }
        } else {
            openGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == Constants.REQUEST_READ_PERMISSION) {
            // An empty result array means the request was interrupted. If the permission is
            // denied, the gallery simply does not open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
        }
    }

    private void openGallery() {
        Intent getIntent = MediaSelectorUtils.getImageSelectionIntent();
        startActivityForResult(getIntent, PICK_PHOTO_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; a cancelled pick or any other request code
        // does nothing beyond the superclass call.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO_REQUEST) {
            // Loading image from gallery
            Uri imageUri = data.getData();
            // Shows the chosen image immediately, before the upload finishes.
            Picasso.with(activity)
                    .load(imageUri)
                    .noPlaceholder()
                    .centerCrop()
                    .fit()
                    .into(profilePicImgView);

            // Resolves the content URI to a file path, which the compressor and the upload both
            // need.
            final String sourcePath = MediaSelectorUtils.getFilePathFromUri(activity, imageUri);
            File imageFile = new File(sourcePath);

            AmazonS3 s3 = new AmazonS3Client(credentialsProvider);
            // The S3 client uses EU_CENTRAL_1, separate from the EU_WEST_1 region of the identity
            // pool.
            s3.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));


            TransferUtility transferUtility;
            transferUtility = new TransferUtility(s3, activity.getApplication());
            // The dialog stays open until one of the listener callbacks dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Uploading...");


            // The compressed copy is uploaded instead of the original file, which stays when it
            // can't be compressed.
            try {
                imageFile = new Compressor(activity).compressToFile(imageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            editProfilePresenter.saveImage(imageFile, transferUtility, userId, new OnUploadImageListener() {
                @Override
                public void onSuccess(String thumbnailUrl) {
                    // The new URL reaches the stored profile only when the user later chooses
                    // Save.
                    imageUrl = thumbnailUrl;
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Exception ex) {
                    // A failed upload keeps the previous picture's URL.
                    progressDialog.dismiss();
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true marks the save item as handled; every other item goes to the superclass.
        boolean rtnVal = true;

        switch (item.getItemId()) {

            case R.id.menu_profile_edit_save:
                saveInfo();
                break;
            default:
                rtnVal = super.onOptionsItemSelected(item);
                break;
        }

        return rtnVal;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Handles results from the sign-in flow.
     */
    private class UpdateResultsHandler implements IdentityManager.SignInResultsHandler {


        @Override
        public void onSuccess(final IdentityProvider provider) {
            // Disposes of the sign-in manager before reading the signed-in identity.
            SignInManager.dispose();
            // Replaces the preference-based userId with the id cached by the identity manager.
            userId = AWSMobileClient.defaultMobileClient().getIdentityManager().getCachedUserID();
            AWSMobileClient.defaultMobileClient().getIdentityManager().loadUserInfoAndImage(provider, new Runnable() {

                @Override
                public void run() {
                    //save result as ok
                    activity.setResult(Activity.RESULT_OK);
                    // Closes the hosting activity only after user info and image have loaded.
                    activity.finish();
                }
            });
        }

        @Override
        public void onCancel(final IdentityProvider provider) {
            // The message names the provider the user backed out of.
            Toast.makeText(getActivity(),
                    String.format("Sign-in with %s canceled.", provider.getDisplayName()),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(final IdentityProvider provider, final Exception exception) {
            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateView(UserModel userModel) {
        // A non-null result means the save worked, so the activity closes with RESULT_OK. A null
        // one means it failed: the screen stays with what the user typed.
        if(userModel != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, "Error saving your profile", Toast.LENGTH_SHORT).show();
            // The null parameter shadows the field, so setInitialValues reads the field. saveInfo
            // has already written the edits into it, so the fields show the edited values again.
            setInitialValues();
        }
    }
}
