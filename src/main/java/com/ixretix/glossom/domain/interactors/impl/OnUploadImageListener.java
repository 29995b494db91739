package com.ixretix.glossom.domain.interactors.impl;

/**
 * Gets the public URL once an image upload reaches 100 percent.
 */
public interface OnUploadImageListener {
    void onSuccess(String url);
}
