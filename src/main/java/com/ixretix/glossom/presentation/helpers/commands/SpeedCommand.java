/*
 * Changes playback speed as a Command. FFmpegCommandHelper.speed builds one array for the desired
 * speed and one for the current speed, and execute or undo hands the matching array to
 * CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class SpeedCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public SpeedCommand(double desiredSpeed, double currentSpeed, String videoLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // speed maps desiredSpeed to a factor through VideoUtils.videoSpeedValue1. setpts divides
        // the timestamps by that factor, so a factor of 2 halves the duration.
        this.command = FFmpegCommandHelper.speed(desiredSpeed, videoLocation, locationTarget);
        // Undo applies currentSpeed to the original videoLocation, not to the sped-up output, and
        // writes to the same locationTarget.
        this.undoCommand = FFmpegCommandHelper.speed(currentSpeed, videoLocation, locationTarget);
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
