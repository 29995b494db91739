/*
 * Collects the string keys, folder names and permission request codes that other classes share, so
 * a value written under a key is read back under the same constant. Each string key's text is
 * spelled like its constant's name, and no two keys share a value.
 */
package com.ixretix.glossom.presentation.utils;

public class Constants {

    /**
     * The code that writes a value and the code that reads it must both use the constant; a
     * literal copy of the text would stop matching if the value changed.
     */
    public static final String VIDEOS_LIST = "VIDEOS_LIST";

    public static final String USER_ID = "USER_ID";

    public static final String VIDEO_ID = "VIDEO_ID";

    public static final String VIDEO_PATH = "VIDEO_PATH";

    public static final String VIDEO_LOCATION = "VIDEO_LOCATION";

    public static final String KEY_SHARE_TYPE = "KEY_SHARE_TYPE";

    public static final String KEY_VIDEO_POSITION = "KEY_VIDEO_POSITION";

    public static final String KEY_PLAY_WHEN_READY = "KEY_PLAY_WHEN_READY";

    public static final String KEY_SHARE = "KEY_SHARE";

    public static final String KEY_FAILED = "KEY_FAILED";

    public static final String KEY_PROGRESS = "KEY_PROGRESS";

    public static final String KEY_UPLOAD_VIDEO_FAIL = "KEY_UPLOAD_VIDEO_FAIL";

    public static final String KEY_UPLOAD_VIDEO_SUCCESS = "KEY_UPLOAD_VIDEO_SUCCESS";

    public static final String KEY_UPLOAD_VIDEO_PROGRESS = "KEY_UPLOAD_VIDEO_PROGRESS";

    public static final String STOP_AT = "STOP_AT";

    public static final String VIDEO_MODEL = "VIDEO_MODEL";

    public static final String SAVE_USERNAME = "SAVE_USERNAME";

    public static final String SAVE_USER_ID = "SAVE_USER_ID";

    public static final String SAVE_USER_THUMBNAIL = "SAVE_USER_THUMBNAIL";

    public static final String FB = "FB";

    public static final String TWITTER = "TWITTER";

    public static final String LOGIN_CREDENTIAL = "LOGIN_CREDENTIAL";

    public static final String IS_LOGIN = "IS_LOGIN";

    public static final String RELOGIN = "RELOGIN";

    public static final String USER = "USER";

    /**
     * DirectoryUtils uses this as the folder name under external storage and as the name passed to
     * Context.getDir.
     */
    public static final String MAIN_DIRECTORY = "Glossom";

    /**
     * Also a folder name in DirectoryUtils; it contains a space, so every path built from it
     * contains one too, and getFilePath(Context) prefixes it with app_.
     */
    public static final String EDIT_VIDEO_DIRECTORY = "Glossom Edit";

    //Request code's
    public static final int REQUEST_CAMERA_PERMISSION = 2003;

    /**
     * It differs from the camera request code 2003, so a permission result can be matched to the
     * request that asked for it.
     */
    public static final int REQUEST_READ_PERMISSION = 1002;


    //Aws
    public static final String BUCKET_IMAGE = "YOUR_S3_BUCKET_NAME";

    public static final String PRODUCT = "PRODUCT";

    public static final String PRODUCT_FLAG = "PRODUCT_FLAG";

    public static final String FAVOURITES_CHANGED = "FAVOURITES_CHANGED";

    public static final String USER_PRODUCTS = "USER_PRODUCTS";

    public static final String USER_LIKES = "USER_LIKES";

    public static final String FAVOURITES_PRODUCTS = "FAVOURITES_PRODUCTS";

    public static final String PAGE_NUMBER = "PAGE_NUMBER";

    public static final String CURRENT_COUNT = "CURRENT_COUNT";
}
