/*
 * Builds and prepares the folders the app works in: a main folder and an edit folder under
 * external storage, plus a private folder from Context.getDir. Each createEditVideoDirectory call
 * empties the edit folder's files before ensuring it exists, and the path helpers only build
 * strings without checking that the folders exist.
 */
package com.ixretix.glossom.presentation.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DirectoryUtils {

    public static void createMainDirectory(Context context){
        // getDir already creates the folder when it is missing, so this check only guards.
        File dir = context.getDir(Constants.MAIN_DIRECTORY,Context.MODE_PRIVATE);
        if (!dir.exists())
            dir.mkdirs();
    }

    public static void createMainDirectory(){
        File file = new File(Environment.getExternalStorageDirectory()+"/"+Constants.MAIN_DIRECTORY);
        if (!file.exists()){
            file.mkdirs();
        }
    }

    public static String getFilePath(Context context) {
        String path = context.getFilesDir().getAbsoluteFile().getParent();
        // Example: with a files dir of /data/data/pkg/files, the parent is /data/data/pkg and the
        // result is /data/data/pkg/app_Glossom Edit.
        return path + "/app_" + Constants.EDIT_VIDEO_DIRECTORY;
    }

    public static void createEditVideoDirectory(){
        File file = new File(Environment.getExternalStorageDirectory()+"/"+Constants.EDIT_VIDEO_DIRECTORY);
        if (file.exists()){
            // Only files directly inside are deleted and the folder itself stays, so mkdir below
            // finds it already present.
            deleteDirectory(file);
        }
        file.mkdir();

        //Create main directory;
        createMainDirectory();
    }

    public static void deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                // Subfolders are not recursed into, and delete fails on one that is not empty,
                // leaving it in place.
                for (int i = 0; i < children.length; i++)
                    new File(dir, children[i]).delete();
            }
        }
    }

    public static String getFilePath(){
        return Environment.getExternalStorageDirectory()+"/"+Constants.EDIT_VIDEO_DIRECTORY;
    }

    public static String getFileFromOriginalPath(){
        return Environment.getExternalStorageDirectory()+"/"+Constants.MAIN_DIRECTORY;
    }

    public static boolean deleteFile(String path){
        // The path is taken relative to the edit folder; the result is false when nothing was
        // deleted.
        File file = new File(getFilePath()+"/"+path);
        return file.delete();
    }

}
