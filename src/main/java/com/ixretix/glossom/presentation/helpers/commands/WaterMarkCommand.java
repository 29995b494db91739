/*
 * Overlays an image on a video as a Command, either at a given position or at a fixed corner. In
 * both cases undo only converts the unmarked source, and each array runs through
 * CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class WaterMarkCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public WaterMarkCommand(String videoLocation,String waterMarkLocation , double topPosition, double rightPosition, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // overlay=x:y places the image's top-left corner. topPosition fills the x slot and
        // rightPosition fills the y slot.
        this.command = FFmpegCommandHelper.waterMark(videoLocation, waterMarkLocation, topPosition, rightPosition, locationTarget);
        // Undo converts the original source to MPEG-TS into the same locationTarget, so the
        // overlay is not in the rewritten output.
        this.undoCommand = FFmpegCommandHelper.covertVideo(videoLocation, locationTarget);
    }

    public WaterMarkCommand(String videoLocation, String waterMarkLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // The fixed overlay keeps the image 80 pixels in from the right and bottom edges, whatever
        // the size of the main video.
        this.command = FFmpegCommandHelper.waterMark(videoLocation, waterMarkLocation, locationTarget);
        this.undoCommand = FFmpegCommandHelper.covertVideo(videoLocation, locationTarget);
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
