/*
 * Joins several clips into one file with ffmpeg's concat protocol. The clips play in the order of
 * the videosLocation array, and CommandExecution.call runs the built array on execute or undo.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class MergeCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public MergeCommand(String[] videosLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        this.command = FFmpegCommandHelper.merge(videosLocation, locationTarget);
        // Undo is built from the very same arguments, so undo runs the same concatenation into
        // locationTarget again.
        this.undoCommand = FFmpegCommandHelper.merge(videosLocation, locationTarget);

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
