/*
 * Marker contract for an email sign-up screen; it adds nothing to the common fragment contract.
 */
package com.ixretix.glossom.presentation.ui.wrappers.fragments;

public interface IEmailSignUpFragment extends IGlossomFragment{
}
