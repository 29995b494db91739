/*
 * Receives the user model to show, or null when EditProfilePresenterImpl's load or save fails.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.UserModel;

public interface EditProfilePresenter {
    void updateView(UserModel userModel);
}
