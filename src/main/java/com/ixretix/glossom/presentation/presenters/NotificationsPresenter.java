/*
 * Single callback through which a retrieved list of notifications reaches its receiver.
 */
package com.ixretix.glossom.presentation.presenters;

import com.ixretix.glossom.domain.models.NotificationsModel;

import java.util.ArrayList;

public interface NotificationsPresenter {
    void onNotificationsRetrieved(ArrayList<NotificationsModel> notificationsModels);
}
