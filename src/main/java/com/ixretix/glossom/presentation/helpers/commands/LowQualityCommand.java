/*
 * Wraps FFmpegCommandHelper.lowQuality, a 320x240 libx264 re-encode, as a Command. Its array is
 * built in the constructor, and execute passes it to CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class LowQualityCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public LowQualityCommand(String videosLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        this.command = FFmpegCommandHelper.lowQuality(videosLocation, locationTarget);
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

    /**
     * setCommand swaps the array that execute passes on. getCommand returns that same array
     * reference, not a copy.
     */
    @Override
    public void setCommand(String[] command) {
            this.command = command;
    }
}
