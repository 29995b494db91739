package com.ixretix.glossom.presentation.helpers;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixretix.glossom.presentation.helpers.commands.Command;
import com.ixretix.glossom.presentation.helpers.commands.ConverVideoTypeCommand;
import com.ixretix.glossom.presentation.helpers.commands.LowQualityCommand;
import com.ixretix.glossom.presentation.helpers.commands.MergeCommand;
import com.ixretix.glossom.presentation.helpers.commands.SpeedCommand;
import com.ixretix.glossom.presentation.helpers.commands.TrimCommand;
import com.ixretix.glossom.presentation.helpers.commands.VideoResolutionCommand;
import com.ixretix.glossom.presentation.helpers.commands.VolumeCommand;
import com.ixretix.glossom.presentation.helpers.commands.WaterMarkCommand;
import com.ixretix.glossom.presentation.utils.DirectoryUtils;
import com.ixretix.glossom.presentation.utils.observables.CommandsController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * Keeps edit commands on a stack with a parallel stack of output extensions; index i of extenstion
 * belongs to index i of commands.
 */
public class CommandManager<H> implements IFFmpegHelper {
    Stack<Command> commands;
    WeakReference<Context> contex;
    Command command;
    CommandExecution commandExecution;
    String convertStr;
    Stack<String> extenstion;
    Queue<Command> commandQueue;
    private ProgressDialog mProgressDialog;
    IFFmpegHelper ifFmpegHelper;
    static boolean isPreview;
    VideoCompostion videoCompostion;
    String lastName;
    boolean failed;

    public CommandManager(Context contex) {
        commands = new Stack<>();
        this.contex = new WeakReference<>(contex);
        commandExecution = new CommandExecution(contex, this);
        extenstion = new Stack<>();
        videoCompostion = new VideoCompostion();
    }

    public void setCommands(Command command) {
        this.commands.push(command);
    }

    public void undoCommand() {
        if (commands.size() != 0) {
            command = commands.pop();
            // Pops extenstion together with commands to keep the two stacks aligned.
            extenstion.pop();
        }
    }

    public void changeSpeedCommand(double desiredSpeed, double currentSpeed, String str, String str2) {
        command = new SpeedCommand(desiredSpeed, currentSpeed, str, str2, commandExecution);
        setCommands(command);
        extenstion.push(".mov");
        videoCompostion.videoSpeedLevel=desiredSpeed;
    }

    public void trimCommand(String stardBoundaries, String endBoundaries, String currentStart, String currentEnd, String str, String str2) {
        videoCompostion.startBoundaries=Integer.parseInt(stardBoundaries);
        videoCompostion.endBoundaries=Integer.parseInt(endBoundaries);
        command = new TrimCommand(getValue(videoCompostion.startBoundaries), getValue(videoCompostion.endBoundaries), currentStart, currentEnd, str, str2, commandExecution);
        setCommands(command);
        extenstion.push(".ts");
    }

    public void volumeCommand(double volmueBoundaries, double maxVolume, String str, String str2) {
        command = new VolumeCommand(volmueBoundaries, maxVolume, str, str2, commandExecution);
        setCommands(command);
        extenstion.push(".mov");
        videoCompostion.speedSoundLevel=volmueBoundaries;
    }
    public void waterMarkCommand(String waterMarkImage,String str,String str2){
        command = new WaterMarkCommand(waterMarkImage,str, str2, commandExecution);
        setCommands(command);
        extenstion.push(".mp4");
    }
    public void convertVideoTypeFormat(String str, String str2){
        command = new ConverVideoTypeCommand(String.valueOf(this.commands.size()),".mov",".mp4",str, str2, commandExecution);
        setCommands(command);
        extenstion.push(".mov");
    }
   public void convertTsFormat(String fileName,String str, String str2){
        command = new ConverVideoTypeCommand(fileName,".ts",".mp4",str, str2, commandExecution);
        setCommands(command);
        // commandQueue is created only in execute, so calling this before execute throws
        // NullPointerException.
        commandQueue.add(command);
       // This file becomes the final output; later steps chain from lastName.
       setLastName(DirectoryUtils.getFileFromOriginalPath() + "/" + fileName + ".ts");
        extenstion.push(".ts");
    }
    public void convertToLowQuality(String str){
        // Runs immediately and is not pushed, so undo and execute never see it.
        command = new LowQualityCommand(str,DirectoryUtils.getFilePath()+"/0.ts",commandExecution);
        command.execute();
    }
    public void changeResolutionCommand(int maxWidth, int maxHeight, int videoSelectedWidth, int videoSelectedHeight, String str, String str2) {
        // The output path gets the current stack size, e.g. 3 commands gives str2 + "3.ts".
        command = new VideoResolutionCommand(maxWidth, maxHeight, videoSelectedWidth, videoSelectedHeight, str, str2 + String.valueOf(commands.size()) + ".ts", commandExecution);
        setCommands(command);
        extenstion.push(".ts");
    }

    public int getCommandsSize() {
        // Stack size is never negative; this simply returns size().
        return commands.size() < 0 ? 0 : commands.size();
    }

    public void mergeCommand(String[] strArray, String str) {
        command = new MergeCommand(strArray,str,commandExecution);
        // Executes right away and is pushed afterwards with the extension of its .ts output.
        command.execute();
        setCommands(command);
        extenstion.push(".ts");
    }

    /**
     * Builds a pipeline from the newest trim, speed and volume commands, in that order. Each step
     * reads the previous step's output through lastName and writes files 0, 1 and 2 with its own
     * extension. The result is then converted to mp4 named by the current time in milliseconds.
     */
    public void execute(String url) {
        ArrayList<String> execute = new ArrayList<>();
        commandQueue = new LinkedList<>();
        Queue<String>  commandQueueExtenstion = new LinkedList<>();

        // Walks from the top of the stack so only the most recent command of each type is used.
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            if (commands.get(i) instanceof TrimCommand) {
                this.command = commands.get(i);
                ArrayList<String> st = new ArrayList<String>(Arrays.asList(commands.get(i).getCommand()));
                st.set(st.size() - 1, DirectoryUtils.getFilePath() + "/" + commandQueue.size() + extenstion.get(i));
                execute.addAll(st);
                String s = DirectoryUtils.getFilePath() + "/" + commandQueue.size() + extenstion.get(i);
                /** change command */
                String[] commandStr = command.getCommand();
                // Rewrites the final argument, the output path, so the trim result is always file
                // 0.
                commandStr[commandStr.length - 1] = DirectoryUtils.getFilePath() + "/0" + extenstion.get(i);
                command.setCommand(commandStr);
                commandQueue.add(commands.get(i));
                setLastName(DirectoryUtils.getFilePath() + "/0" + extenstion.get(i));
                break;
            }
        }
        execute.add("&&");
        execute.add("ffmpeg");
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            if (commands.get(i) instanceof SpeedCommand) {
                this.command = commands.get(i);
                String[] commandStr = this.command.getCommand();
                String s = DirectoryUtils.getFilePath() + "/" + commandQueue.size() + extenstion.get(i);
                // Replaces the input argument at index 1 with the previous output only when an
                // earlier step exists; otherwise the original input is kept.
                if (commandQueue.size() > 0)
                    commandStr[1] = getLastName();
                commandStr[commandStr.length-1] = DirectoryUtils.getFilePath() + "/1"+extenstion.get(i);
                setLastName(DirectoryUtils.getFilePath() + "/1"+extenstion.get(i));
                this.command.setCommand(commandStr);
                commandQueue.add(commands.get(i));
                commandQueueExtenstion.add(extenstion.get(i));
                break;
            }
        }
        execute.add("&&");
        execute.add("ffmpeg");
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            if (commands.get(i) instanceof VolumeCommand) {
                this.command = commands.get(i);
                String s = DirectoryUtils.getFilePath() + "/" + commandQueue.size() + extenstion.get(i);
                String[] commandStr = this.command.getCommand();
                if (commandQueue.size() > 0)
                    commandStr[1] =getLastName();
                commandStr[commandStr.length-1] = DirectoryUtils.getFilePath() + "/2"+extenstion.get(i);
                setLastName(DirectoryUtils.getFilePath() + "/2"+extenstion.get(i));
                this.command.setCommand(commandStr);
                commandQueue.add(commands.get(i));
                break;
            }
        }
        convertStr=String.valueOf(System.currentTimeMillis());
        // With no edits the source url is converted directly; otherwise the last intermediate file
        // is.
        if(commandQueue.size()==0)
            convertTsFormat(convertStr,url, DirectoryUtils.getFileFromOriginalPath());
        else
            convertTsFormat(convertStr, getLastName(), DirectoryUtils.getFileFromOriginalPath());
        // Starts the first step only; onFinish then polls and runs each following step.
        command=commandQueue.poll();
        command.execute();
    }

    @Override
    public void onStart() {
        failed = false;
        showProgressDialog();

    }

    @Override
    public void onProgress(String message) {
        CommandsController.getInstance().notifyObserver(0, message);
    }

    @Override
    public void onFailure(String message) {
        // The command that failed is dropped with its extension, and the steps queued after it are
        // not run: no completion follows a failure.
        int failedAt = commands.indexOf(command);
        if (failedAt >= 0) {
            commands.remove(failedAt);
            extenstion.remove(failedAt);
        }
        commandQueue = null;
        failed = true;
        CommandsController.getInstance().notifyObserver(1, message);
        hideProgressDialog();
    }

    @Override
    public void onSuccess(String message) {
        CommandsController.getInstance().notifyObserver(2, message);

    }

    @Override
    public void onFinish() {
        // Chains steps: each finish starts the next queued command until the queue is empty, then
        // reports completion with code 3, unless a step failed.
        if (commandQueue != null && commandQueue.size() > 0) {
            command = commandQueue.poll();
            command.execute();
        } else if (!failed) {
            CommandsController.getInstance().notifyObserver(3, null);
            hideProgressDialog();
        }
    }
    public String getExtenstion(){
        String current;
        // Defaults to .ts when nothing is stacked.
        if(extenstion.size()<=0)
            current=".ts";
        else
        current=extenstion.get(extenstion.size() - 1);
        return current;
    }

    protected void showProgressDialog() {
        try {

            if (mProgressDialog == null) {
                // Created once as indeterminate and not cancelable; the context is weak, so this
                // fails and is printed once the context is gone.
                mProgressDialog = ProgressDialog.show(contex.get(), "Loading", "Please wait it may take more than 1 minute", true, false);
            }
            mProgressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void hideProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats seconds as a time string, e.g. 75 gives "00:1:15" and 5 gives "00:00:5". Parts are
     * not zero-padded.
     */
    private String getValue(int i) {
        String str = "00:";
        if (i < 60)
            return (str += "00:" + i);
        else
            return (str += (i / 60) + ":" + (i % 60));

    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
