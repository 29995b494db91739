package com.ixretix.glossom.domain.controllers.communicator;

/**
 * Implemented by a screen whose toolbar changes when its content is empty.
 */
public interface ToolbarChanges {
    /**
     * Takes no arguments; the implementer alone decides how its toolbar changes.
     */
    void onToolbarChanged();
}
