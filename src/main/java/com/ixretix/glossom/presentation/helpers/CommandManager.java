/*
 * Builds a stack of FFmpeg video edits (trim, speed, volume, resolution, watermark, format
 * conversion, merge) and pushes each one together with the file extension of its output. The edits
 * run through a CommandExecution that reports back to this object. execute picks the newest trim,
 * speed and volume commands, rewrites their paths so each reads the previous step's file, appends
 * a .ts-to-.mp4 conversion and starts the first step; onFinish then starts each next queued step.
 * Events go to CommandsController observers while a progress dialog shows. The commands and
 * extenstion stacks stay the same length, index for index.
 */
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
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class CommandManager<H> implements IFFmpegHelper {
    /**
     * Edits in the order they were added; index i here matches index i of extenstion.
     */
    Stack<Command> commands;
    /**
     * Held weakly so this manager does not keep the context alive; contex.get() returns null once
     * the context has been collected.
     */
    WeakReference<Context> contex;
    /**
     * The command most recently built, popped or started; onFailure uses it to find the step to
     * drop.
     */
    Command command;
    CommandExecution commandExecution;
    String convertStr;
    /**
     * Output extension pushed alongside each command, read by execute to name intermediate files
     * and by getExtenstion for the newest one.
     */
    Stack<String> extenstion;
    /**
     * Created by execute and drained by onFinish; null before the first execute and after a
     * failure. convertTsFormat adds to it, so execute must have created it first.
     */
    Queue<Command> commandQueue;
    private ProgressDialog mProgressDialog;
    IFFmpegHelper ifFmpegHelper;
    static boolean isPreview;
    /**
     * Records the latest speed, volume and trim values chosen.
     */
    VideoCompostion videoCompostion;
    /**
     * Path of the newest output in the pipeline, which the next step reads as its input.
     */
    String lastName;
    /**
     * Set by onFailure and cleared by onStart; it stops onFinish from reporting FINISH after a
     * failed step.
     */
    boolean failed;

    public CommandManager(Context contex) {
        commands = new Stack<>();
        this.contex = new WeakReference<>(contex);
        // Passes itself as the helper, so the FFmpeg events of every command built here come back
        // to this manager's callbacks.
        commandExecution = new CommandExecution(contex, this);
        extenstion = new Stack<>();
        videoCompostion = new VideoCompostion();
    }

    public void setCommands(Command command) {
        this.commands.push(command);
    }

    /**
     * Pops the newest command together with its extension and does nothing on an empty stack. The
     * popped command is only left in command; it is not run.
     */
    public void undoCommand() {
        if (commands.size() != 0) {
            command = commands.pop();
            extenstion.pop();
        }
    }

    public void changeSpeedCommand(double desiredSpeed, double currentSpeed, String videoLocation, String locationTarget) {
        command = new SpeedCommand(desiredSpeed, currentSpeed, videoLocation, locationTarget, commandExecution);
        setCommands(command);
        // .mov becomes this step's output extension when execute renames intermediate files.
        extenstion.push(".mov");
        videoCompostion.videoSpeedLevel=desiredSpeed;
    }

    public void trimCommand(String stardBoundaries, String endBoundaries, String currentStart, String currentEnd, String videoLocation, String locationTarget) {
        // Both bounds must be whole seconds given as text; Integer.parseInt throws
        // NumberFormatException otherwise.
        videoCompostion.startBoundaries=Integer.parseInt(stardBoundaries);
        videoCompostion.endBoundaries=Integer.parseInt(endBoundaries);
        command = new TrimCommand(getValue(videoCompostion.startBoundaries), getValue(videoCompostion.endBoundaries), currentStart, currentEnd, videoLocation, locationTarget, commandExecution);
        setCommands(command);
        extenstion.push(".ts");
    }

    public void volumeCommand(double volmueBoundaries, double maxVolume, String videoLocation, String locationTarget) {
        command = new VolumeCommand(volmueBoundaries, maxVolume, videoLocation, locationTarget, commandExecution);
        setCommands(command);
        extenstion.push(".mov");
        videoCompostion.speedSoundLevel=volmueBoundaries;
    }
    public void waterMarkCommand(String waterMarkImage,String videoLocation,String locationTarget){
        command = new WaterMarkCommand(waterMarkImage,videoLocation, locationTarget, commandExecution);
        setCommands(command);
        extenstion.push(".mp4");
    }
    public void convertVideoTypeFormat(String videoLocation, String locationTarget){
        // The current stack size becomes the file name, so with 2 commands stacked the name is
        // "2".
        command = new ConverVideoTypeCommand(String.valueOf(this.commands.size()),".mov",".mp4",videoLocation, locationTarget, commandExecution);
        setCommands(command);
        extenstion.push(".mov");
    }
   public void convertTsFormat(String fileName,String videoLocation, String locationTarget){
        command = new ConverVideoTypeCommand(fileName,".ts",".mp4",videoLocation, locationTarget, commandExecution);
        setCommands(command);
        // Unlike the other builders it also joins commandQueue, which makes it the last step that
        // execute runs.
        commandQueue.add(command);
       // The final output path is the timestamp name plus .ts under the original-file directory.
       setLastName(DirectoryUtils.getFileFromOriginalPath() + "/" + fileName + ".ts");
        extenstion.push(".ts");
    }
    public void convertToLowQuality(String videoLocation){
        // Runs at once, writing 0.ts in the working directory, and is neither stacked nor queued,
        // so undo and execute never see it.
        command = new LowQualityCommand(videoLocation,DirectoryUtils.getFilePath()+"/0.ts",commandExecution);
        command.execute();
    }
    public void changeResolutionCommand(int maxWidth, int maxHeight, int videoSelectedWidth, int videoSelectedHeight, String videoLocation, String locationTarget) {
        // The output path gets the current stack size, e.g. 3 commands gives locationTarget + "3.ts".
        command = new VideoResolutionCommand(maxWidth, maxHeight, videoSelectedWidth, videoSelectedHeight, videoLocation, locationTarget + String.valueOf(commands.size()) + ".ts", commandExecution);
        setCommands(command);
        extenstion.push(".ts");
    }

    public int getCommandsSize() {
        // Returns the stack size, which is zero for an empty stack.
        return commands.size() < 0 ? 0 : commands.size();
    }

    public void mergeCommand(String[] videoLocations, String locationTarget) {
        command = new MergeCommand(videoLocations,locationTarget,commandExecution);
        // Executes right away and is pushed afterwards with the extension of its .ts output.
        command.execute();
        setCommands(command);
        extenstion.push(".ts");
    }

    public void execute(String url) {
        // A fresh queue for each run, so steps left from an earlier run are dropped.
        commandQueue = new LinkedList<>();

        // Only trim, speed and volume commands are queued, in that fixed order whatever order they
        // were added in; other stacked commands are not run here. Scanning from the top picks the
        // newest trim.
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            if (commands.get(i) instanceof TrimCommand) {
                this.command = commands.get(i);
                /** change command */
                String[] commandStr = command.getCommand();
                // The last array element is taken as the output path, which becomes 0 plus the
                // stacked extension, for example 0.ts in the working directory.
                commandStr[commandStr.length - 1] = DirectoryUtils.getFilePath() + "/0" + extenstion.get(i);
                command.setCommand(commandStr);
                commandQueue.add(commands.get(i));
                setLastName(DirectoryUtils.getFilePath() + "/0" + extenstion.get(i));
                break;
            }
        }
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            // Newest speed command: when an earlier step is queued, element 1 is replaced by that
            // step's output, and its own output becomes 1 plus its extension, for example 1.mov.
            if (commands.get(i) instanceof SpeedCommand) {
                this.command = commands.get(i);
                String[] commandStr = this.command.getCommand();
                if (commandQueue.size() > 0)
                    commandStr[1] = getLastName();
                commandStr[commandStr.length-1] = DirectoryUtils.getFilePath() + "/1"+extenstion.get(i);
                setLastName(DirectoryUtils.getFilePath() + "/1"+extenstion.get(i));
                this.command.setCommand(commandStr);
                commandQueue.add(commands.get(i));
                break;
            }
        }
        for (int i = this.commands.size() - 1; i >= 0; i--) {
            // Same rewrite for the newest volume command, with output 2 plus its extension. For
            // example, trim then volume with no speed reads 0.ts and writes 2.mov.
            if (commands.get(i) instanceof VolumeCommand) {
                this.command = commands.get(i);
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
        // The current milliseconds name the final file, so each run writes to a new name.
        convertStr=String.valueOf(System.currentTimeMillis());
        // With nothing queued, the source url itself is converted; otherwise the newest step's
        // output is.
        if(commandQueue.size()==0)
            convertTsFormat(convertStr,url, DirectoryUtils.getFileFromOriginalPath());
        else
            convertTsFormat(convertStr, getLastName(), DirectoryUtils.getFileFromOriginalPath());
        // The queue is never empty here, because convertTsFormat has just added to it; the
        // remaining steps start from onFinish one at a time.
        command=commandQueue.poll();
        command.execute();
    }

    @Override
    public void onStart() {
        // Fires once per step, so failed is cleared for each step and the same dialog is shown
        // again.
        failed = false;
        showProgressDialog();

    }

    @Override
    public void onProgress(String message) {
        // Forwards each raw FFmpeg progress line to the observers.
        CommandsController.getInstance().notifyObserver(CommandsController.PROGRESS, message);
    }

    @Override
    public void onFailure(String message) {
        // The command that failed is dropped with its extension, and the steps queued after it are
        // not run: no completion follows a failure.
        int failedAt = commands.indexOf(command);
        // indexOf gives -1 when command is not on the stack, as for convertToLowQuality, and then
        // nothing is removed.
        if (failedAt >= 0) {
            commands.remove(failedAt);
            extenstion.remove(failedAt);
        }
        // Nulling the queue makes the onFinish that follows skip the remaining steps.
        commandQueue = null;
        failed = true;
        CommandsController.getInstance().notifyObserver(CommandsController.FAILURE, message);
        hideProgressDialog();
    }

    @Override
    public void onSuccess(String message) {
        // Reports the success of a single step; completion of the whole run is signalled only by
        // FINISH in onFinish.
        CommandsController.getInstance().notifyObserver(CommandsController.SUCCESS, message);

    }

    @Override
    public void onFinish() {
        // Chains steps: each finish starts the next queued command until the queue is empty, then
        // reports completion with FINISH, unless a step failed.
        if (commandQueue != null && commandQueue.size() > 0) {
            command = commandQueue.poll();
            command.execute();
        } else if (!failed) {
            CommandsController.getInstance().notifyObserver(CommandsController.FINISH, null);
            hideProgressDialog();
        }
    }
    /**
     * Extension of the newest stacked command, or .ts when the stack is empty.
     */
    public String getExtenstion(){
        String current;
        if(extenstion.size()<=0)
            current=".ts";
        else
        current=extenstion.get(extenstion.size() - 1);
        return current;
    }

    protected void showProgressDialog() {
        try {

            if (mProgressDialog == null) {
                // Created once as an indeterminate, non-cancelable dialog and then reused; if the
                // context is gone, the exception is caught and only printed.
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
                // Dismisses only a dialog that is showing, so repeated calls are harmless.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Formats whole seconds as text with unpadded parts: 45 gives "00:00:45", 5 gives "00:00:5"
     * and 75 gives "00:1:15".
     */
    private String getValue(int i) {
        String str = "00:";
        if (i < 60)
            return (str += "00:" + i);
        else
            return (str += (i / 60) + ":" + (i % 60));

    }

    /**
     * Path of the newest pipeline output, or null before any step has set it.
     */
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
