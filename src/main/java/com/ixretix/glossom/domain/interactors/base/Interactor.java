/*
 * A unit of work started by a no-argument execute call.
 */
package com.ixretix.glossom.domain.interactors.base;

public interface Interactor {
	void execute();
}
