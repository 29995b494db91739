/*
 * Receives a user's name and profile image value as separate callbacks.
 */
package com.ixretix.glossom.presentation.presenters;

public interface UserPresenter {
    void userName(String userName);
    void profileImage(String profileImage);
}
