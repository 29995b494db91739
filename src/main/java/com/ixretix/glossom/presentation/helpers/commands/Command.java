/*
 * A reversible operation that can run, undo itself and expose or replace its argument array.
 */
package com.ixretix.glossom.presentation.helpers.commands;

public interface Command {
    void execute();
    void undo();
    String[] getCommand();
    void setCommand(String[] command);
}
