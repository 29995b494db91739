/*
 * Holds one notification's type, username, item id, date and user image as strings, ordered newest
 * first by numeric date.
 */
package com.ixretix.glossom.domain.models;

public class NotificationsModel implements Comparable<NotificationsModel>{
    public String type;
    public String username;
    public String itemId;
    public String date;
    public String userImage;

    @Override
    public int compareTo(NotificationsModel notificationsModel) {
        int sortValue = 0;
        try{
            // Other minus this gives descending order: other 1500 against this 1000 gives 500, so
            // the later one sorts first. Any parse failure leaves the result at 0.
            sortValue = (int) (Double.parseDouble(notificationsModel.date) - Double.parseDouble(date));
        } catch(Exception ignored){
        }
        return sortValue;
    }
}
