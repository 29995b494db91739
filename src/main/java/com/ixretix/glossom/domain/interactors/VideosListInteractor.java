/*
 * Callbacks delivering a list of VideosModel entries, or a Throwable when loading fails.
 */
package com.ixretix.glossom.domain.interactors;

import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;

public interface VideosListInteractor {
    void updateView(final ArrayList<VideosModel> videosModels);

    void error(final Throwable error);
}
