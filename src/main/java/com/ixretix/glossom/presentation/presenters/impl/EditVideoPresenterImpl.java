/*
 * Presents video editing. Each edit (convert, speed, trim, volume, low quality) is queued on a
 * CommandManager, which writes count-numbered intermediate files into the edit directory, and done
 * runs the queue under a chosen name. Command events come through CommandsController, which this
 * presenter registers with on resume and leaves on pause. When a finish event follows done, the
 * last output path is appended to the JSON list stored under VIDEOS_LIST in the view's shared
 * preferences and the view is told it is done. Thumbnail bitmaps come from an
 * EditVideoInteractoreImpl that destroy unsubscribes.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixretix.glossom.R;
import com.ixretix.glossom.domain.interactors.IEditVideoInteractor;
import com.ixretix.glossom.domain.interactors.impl.EditVideoInteractoreImpl;
import com.ixretix.glossom.presentation.helpers.CommandManager;
import com.ixretix.glossom.presentation.presenters.base.BasePresenter;
import com.ixretix.glossom.presentation.ui.wrappers.fragments.IEditVideoFragment;
import com.ixretix.glossom.presentation.ui.wrappers.presenters.IEditVideoPresenter;
import com.ixretix.glossom.presentation.utils.DirectoryUtils;
import com.ixretix.glossom.presentation.utils.observables.CommandsController;
import com.ixretix.glossom.presentation.utils.observables.CommandsObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class EditVideoPresenterImpl extends BasePresenter<IEditVideoFragment> implements IEditVideoPresenter,CommandsObserver {
    Gson gson;
    CommandManager commandManager;
    EditVideoInteractoreImpl editVideoInteractore;
    /**
     * Both bitmaps are decoded from the same drawable and handed to the thumbnail interactor in
     * getImagesFromVideo.
     */
    private final Bitmap thumbImage;
    private final Bitmap scaleImage;
    /**
     * isDone is set only by done(), so onFinish acts on finish events only once the final run has
     * been started.
     */
    boolean isPreview,isDone;
    String convertedFilePath;
    String addedFileName;
    SharedPreferences.Editor editor;
    /**
     * onFinish reloads this list from preferences before appending, so the stored list, not this
     * initial empty one, is what gets extended.
     */
    ArrayList<String> videosList;
    String videoListStr;

    @Override
    public void pause() {
        // Detaches from command events before the base pause runs; resume registers again before
        // the base resume.
        CommandsController.getInstance().unRegisterObserver(this);
        super.pause();
    }

    @Override
    public void resume() {
        CommandsController.getInstance().registerObserver(this);
        super.resume();
    }

    public EditVideoPresenterImpl(IEditVideoFragment view, Bundle bundle) {
        super(view, bundle);
        // init needs getView() already set by the super constructor, since it builds the
        // CommandManager from the view's activity.
        init();
        thumbImage = BitmapFactory.decodeResource(view.getActivity().getResources(), R.drawable.range_seek_left);
        scaleImage = BitmapFactory.decodeResource(view.getActivity().getResources(), R.drawable.range_seek_left);
        videosList = new ArrayList<>();
    }

    private void init() {
        commandManager = new CommandManager<>(getView().getActivity());
        // Ensures the edit directory exists before any command writes its numbered output into it.
        DirectoryUtils.createEditVideoDirectory();
    }

    @Override
    public void convertVideo(String desiredName, String extension) {
        commandManager.convertTsFormat(desiredName,extension,DirectoryUtils.getFileFromOriginalPath());
    }

    @Override
    public void changeSpeed(double desiredSpeed,double currentSpeed,String fileLocation) {
        // The output is named after the current command count, e.g. with two commands queued the
        // result goes to the edit directory as 2.mov, so each edit gets a fresh file.
        commandManager.changeSpeedCommand(desiredSpeed,currentSpeed,fileLocation,DirectoryUtils.getFilePath()+"/"+ commandManager.getCommandsSize()+".mov");
    }

    @Override
    public void undo() {
        // With no commands queued there is nothing to undo. Otherwise the file is deleted before
        // undoCommand, while the count still includes the last command: with 3 commands, 3 - 1 = 2
        // is joined to the extension to name that command's file.
        if (commandManager.getCommandsSize() > 0) {
            DirectoryUtils.deleteFile(commandManager.getCommandsSize()-1 + commandManager.getExtenstion());
            commandManager.undoCommand();
        }
    }

    @Override
    public void done(String desiredName) {
        // The flag must be set before execute so the finish event of this run is handled; gson is
        // created only here, and onFinish uses it only when isDone is true.
        isDone = true;
        gson = new Gson();
        commandManager.execute(desiredName);
    }

    @Override
    public void lowQuality(String desiredName) {
        commandManager.convertToLowQuality(desiredName);
    }

    @Override
    public void trim(String desiredStart, String desiredEnd, String currentStart, String currentEnd, String fileLocation) {
        // Trim writes a .ts file, unlike speed and volume, which write .mov; the count-based
        // naming is the same.
        commandManager.trimCommand(desiredStart,desiredEnd,currentStart,currentEnd,fileLocation,DirectoryUtils.getFilePath()+"/"+ commandManager.getCommandsSize()+".ts");
    }

    @Override
    public void volume(double desiredVolume, double currentVolume,String fileLocation) {
        commandManager.volumeCommand(desiredVolume,currentVolume,fileLocation,DirectoryUtils.getFilePath()+"/"+ commandManager.getCommandsSize()+".mov");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String progress) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onSuccess(String message) {

    }
    //when finish the converting
    @Override
    public void onFinish() {
        if (isDone) {
            // The stored list is read fresh each time, so earlier entries are kept. A missing key
            // gives null from getString, Gson turns null into null, and an empty list replaces it,
            // e.g. a stored one-element list becomes two elements.
            convertedFilePath = commandManager.getLastName();
            videoListStr = getView().getSharedPreferences()
                                .getString("VIDEOS_LIST",null);
            videosList = gson.fromJson(videoListStr,new TypeToken<ArrayList<String>>(){}.getType());
            if (videosList == null) {
                videosList = new ArrayList<>();
            }
            videosList.add(convertedFilePath);
            videoListStr = gson.toJson(videosList);
            editor = getView().getSharedPreferences().edit();
            Log.d("test",videoListStr );
            editor.putString("VIDEOS_LIST"
                    ,videoListStr);
            // apply writes in the background, so the view's done callback can run before the write
            // reaches disk.
            editor.apply();
            getView().done();
        }
    }

    @Override
    public void getImagesFromVideo(String converted) {
        // The interactor is kept so destroy can unsubscribe it; a second call replaces the
        // reference, and only the latest one is unsubscribed.
        editVideoInteractore = new EditVideoInteractoreImpl(converted,thumbImage,scaleImage, getView().getActivity(),iEditVideoInteractor);
    }
    /**
     * Thumbnails go straight to the view, and interactor errors produce no reaction.
     */
    IEditVideoInteractor iEditVideoInteractor = new IEditVideoInteractor() {
        @Override
        public void getThumbnails(ArrayList<Bitmap> bitmaps) {
            getView().getThumbnails(bitmaps);
        }

        @Override
        public void error(Throwable throwable) {

        }
    };
    @Override
    public void updateObserver(int func, @Nullable String message) {
        // Maps controller event codes onto the local handlers; only FINISH leads to work, since
        // the progress, failure and success handlers are empty.
        Log.d("CALL", "EDIT " + func);
        // Other codes are ignored.
        switch (func) {
            case CommandsController.PROGRESS:
                onProgress(message);
                break;
            case CommandsController.FAILURE:
                onFailure(message);
                break;
            case CommandsController.SUCCESS:
                onSuccess(message);
                break;
            case CommandsController.FINISH:
                onFinish();
                break;
        }
    }
    @Override
    public void destroy() {
        // Stays null when getImagesFromVideo was never called, hence the check.
        if (editVideoInteractore != null) {
            editVideoInteractore.unsubscribe();
        }
    }
}
