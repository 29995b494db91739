package com.ixretix.glossom.domain.interactors.impl;

/**
 * Gets the public URL once an image upload has completed, or the error that stopped it.
 */
public interface OnUploadImageListener {
    void onSuccess(String url);

    void onError(Exception ex);
}
