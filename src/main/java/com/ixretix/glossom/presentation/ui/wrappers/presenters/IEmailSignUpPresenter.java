/*
 * Declares sign-up with name, email and password, then confirmation by verification code,
 * resending that code, and saving user info for an identity provider and user id.
 */
package com.ixretix.glossom.presentation.ui.wrappers.presenters;

import com.amazonaws.mobile.user.IdentityProvider;
import com.amazonaws.mobile.user.signin.CognitoUserPoolsSignInProvider;

public interface IEmailSignUpPresenter extends IPresenter{

    void signUp(String fullName,String email, String password, CognitoUserPoolsSignInProvider provider);

    void confirmation(String verificationCode);

    void resendCode();

    void saveUserInfo(IdentityProvider identityProvider, String userId);

}
