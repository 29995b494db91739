/*
 * Adds a single email and password sign-in call that takes the user pool sign-in provider to use.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;

public interface IEmailLoginPresenter extends IPresenter{

    void signIn(String email, String password, CognitoUserPoolsSignInProvider provider);
}
