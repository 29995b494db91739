/*
 * Rescales a video as a Command. The desired and current sizes become two scale filter arrays, and
 * execute or undo passes one of them to CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class VideoResolutionCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public VideoResolutionCommand(int scaleWidth, int scaleHeight, int currentWidth, int currentHeight, String videoLocation
                                    , String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // The arguments go straight into scale=W:H, so 1280 and 720 give scale=1280:720. Undo
        // scales the same source to currentWidth by currentHeight.
        this.command = FFmpegCommandHelper.resolution(scaleWidth, scaleHeight, videoLocation, locationTarget);
        this.undoCommand = FFmpegCommandHelper.resolution(currentWidth, currentHeight, videoLocation, locationTarget);
    }

    /**
     * This overload builds trim arrays, not scale arrays. Its arguments and results are the same
     * as those of TrimCommand's string constructor.
     */
    public VideoResolutionCommand(String desiredStart, String desiredEnd, String currentStart, String currentEnd,
                       String videoLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        this.command = FFmpegCommandHelper.trim(desiredStart, desiredEnd, videoLocation, locationTarget);
        this.undoCommand = FFmpegCommandHelper.trim(currentStart, currentEnd, videoLocation, locationTarget);
    }

    @Override
    public void execute() {
        commandExecution.call(command);
    }

    @Override
    public void undo() {
        commandExecution.call(undoCommand);
    }

    @Override
    public String[] getCommand() {
        return command;
    }

    @Override
    public void setCommand(String[] command) {
         this.command = command;
    }
}
