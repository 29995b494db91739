/*
 * Wraps FFmpegCommandHelper.covertVideo as a Command. Both argument arrays are built once in the
 * constructor, and execute or undo hands one of them to CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class ConverVideoTypeCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;

    public ConverVideoTypeCommand(String fileName, String desiredFormat, String currentFormat, String videoLocation
            , String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // The output path is locationTarget + "/" + fileName + desiredFormat, so "out", "clip" and
        // ".ts" give "out/clip.ts". The -f mpegts in covertVideo fixes the container, whatever the
        // extension.
        this.command = FFmpegCommandHelper.covertVideo(videoLocation, locationTarget + "/" + fileName + desiredFormat);
        // Undo converts the same source again and names the output with currentFormat, so it
        // writes a second file next to the first.
        this.undoCommand = FFmpegCommandHelper.covertVideo(videoLocation, locationTarget + "/" + fileName + currentFormat);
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
