/*
 * Pairs a VideosModel with a flag that marks it as audio; both are set once in the constructor and
 * nothing here reads them.
 */
package com.ixretix.glossom.presentation.video.data;

import com.ixretix.glossom.domain.models.VideosModel;

public class MediaItem {

    private VideosModel sample;
    boolean isAudio;

    public MediaItem(VideosModel sample, boolean isAudio) {
        this.sample = sample;
        this.isAudio = isAudio;
    }
}
