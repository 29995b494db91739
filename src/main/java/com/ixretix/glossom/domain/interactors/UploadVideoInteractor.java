/*
 * Callbacks giving one VideosModel to show, or a Throwable on failure.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.VideosModel;

public interface UploadVideoInteractor {
	void updateView(final VideosModel videosModel);

	void error(final Throwable error);
}
