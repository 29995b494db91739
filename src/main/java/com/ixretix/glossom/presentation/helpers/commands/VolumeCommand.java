/*
 * Sets the audio level as a Command. The desired and current levels become two volume filter
 * arrays, and execute or undo hands one of them to CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class VolumeCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    /**
     * The volume values are percentages for ffmpeg's volume filter; only the video stream is
     * copied, so the audio is re-encoded.
     */
    public VolumeCommand(double desiredVolume, double currentVolume, String videoLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // volume divides by 100, so 150 becomes volume=1.5, 50 becomes volume=0.5, and 0 silences
        // the track.
        this.command = FFmpegCommandHelper.volume(desiredVolume, videoLocation, locationTarget);
        // Undo applies currentVolume to the original source, not to the adjusted output, and
        // writes to the same target.
        this.undoCommand = FFmpegCommandHelper.volume(currentVolume, videoLocation, locationTarget);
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
