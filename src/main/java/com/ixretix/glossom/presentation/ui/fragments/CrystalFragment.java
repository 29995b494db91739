package com.ixretix.glossom.presentation.ui.fragments;

/**
 * The upload screen under the name its own binding gives it: the same three controls and handlers
 * as UploadFragment.
 */
public class CrystalFragment extends UploadFragment {
}
