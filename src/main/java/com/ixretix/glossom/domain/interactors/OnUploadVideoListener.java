/*
 * Reports upload progress as an int, success with a file name, or failure.
 */
package com.ixretix.glossom.domain.interactors;

public interface OnUploadVideoListener {
    void onProgress(final int value);
    void onSuccess(final String fileName);
    void onFailed(final Exception e);
}
