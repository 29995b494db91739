/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.ixretix.glossom.presentation.presenters;

public interface SaveNewVideoPresenter {
}
