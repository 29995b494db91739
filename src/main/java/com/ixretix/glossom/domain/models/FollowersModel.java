/*
 * Carries one follow relation as strings (an id, a date, and the id, image and username of both
 * the followee and the follower) and lets it travel in an Android Parcel. writeToParcel writes the
 * eight fields in a fixed order. CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads them back in that same order.
 */
package com.ixretix.glossom.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowersModel implements Parcelable {
    /**
     * Android finds this static field by name to unparcel the class; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<FollowersModel> CREATOR = new Creator<FollowersModel>() {
        @Override
        public FollowersModel createFromParcel(Parcel in) {
            return new FollowersModel(in);
        }

        @Override
        public FollowersModel[] newArray(int size) {
            return new FollowersModel[size];
        }
    };
    public String id;
    public String date;
    public String followee;
    public String followeeImage;
    public String followeeUsername;
    public String follower;
    public String followerImage;
    public String followerUsername;

    public FollowersModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: a Parcel stores no field names, so swapping
     * two reads would silently swap the values.
     */
    private FollowersModel(Parcel in) {
        id = in.readString();
        date = in.readString();
        followee = in.readString();
        followeeImage = in.readString();
        followeeUsername = in.readString();
        follower = in.readString();
        followerImage = in.readString();
        followerUsername = in.readString();
    }

    @Override
    public String toString() {
        return "LikedVideosModel{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", followee='" + followee + '\'' +
                ", followeeImage='" + followeeImage + '\'' +
                ", followeeUsername='" + followeeUsername + '\'' +
                ", follower='" + follower + '\'' +
                ", followerImage='" + followerImage + '\'' +
                ", followerUsername='" + followerUsername + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because every field is a plain string and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field has to be written here and read at the same position in the Parcel
        // constructor.
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeString(followee);
        parcel.writeString(followeeImage);
        parcel.writeString(followeeUsername);
        parcel.writeString(follower);
        parcel.writeString(followerImage);
        parcel.writeString(followerUsername);

    }
}
