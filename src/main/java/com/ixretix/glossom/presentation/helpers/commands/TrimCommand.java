/*
 * Cuts a time range out of a video as a Command. Each constructor builds the desired cut and the
 * current cut from one of FFmpegCommandHelper's two trim overloads. execute and undo then pass the
 * chosen array to CommandExecution.call.
 */
package com.ixretix.glossom.presentation.helpers.commands;

import com.ixretix.glossom.presentation.helpers.CommandExecution;
import com.ixretix.glossom.presentation.helpers.FFmpegCommandHelper;

public class TrimCommand implements Command {

    String[] command;
    String[] undoCommand;
    CommandExecution commandExecution;


    /**
     * The double overload passes its end value as an end position (-to).
     */
    public TrimCommand(double desiredStart, double desiredEnd, double currentStart, double currentEnd,
                       String videoLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // Numbers become text through String.valueOf, so a desired range of 2.0 to 5.0 yields "-ss
        // 2.0 -to 5.0".
        this.command = FFmpegCommandHelper.trim(desiredStart, desiredEnd, videoLocation, locationTarget);
        // Undo cuts the same source with the current bounds into the same target. For example, a
        // current range of 0.0 to 10.0 restores the first ten seconds.
        this.undoCommand = FFmpegCommandHelper.trim(currentStart, currentEnd, videoLocation, locationTarget);
    }

    /**
     * The string overload treats end as an end position (-to) too, and stream-copies.
     */
    public TrimCommand(String desiredStart, String desiredEnd, String currentStart, String currentEnd,
                       String videoLocation, String locationTarget, CommandExecution commandExecution) {
        this.commandExecution = commandExecution;
        // The strings go to -ss and -to unchanged, so any time format ffmpeg reads, such as
        // "00:00:02", works here. This path stream-copies and drops -async.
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
