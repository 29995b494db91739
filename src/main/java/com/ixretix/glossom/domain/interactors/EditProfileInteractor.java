/*
 * Callbacks giving a UserModel to show, or a Throwable on failure.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.UserModel;

public interface EditProfileInteractor {
    void updateView(final UserModel userModel);

    void error(final Throwable error);
}
