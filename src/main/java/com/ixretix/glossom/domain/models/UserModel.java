/*
 * Carries a user's profile and lets it travel in an Android Parcel. The profile holds identity,
 * contact and birthday strings, follower, following, liked and published string lists, image URLs,
 * a description and a VIP flag. writeToParcel and the protected Parcel constructor, reached
 * through CREATOR, handle all sixteen fields in one shared order: string lists go through the list
 * calls and isVIP goes through writeValue/readValue. A new field must be written and read at the
 * same position in both methods, or every later value shifts.
 */
package com.ixretix.glossom.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserModel implements Parcelable {
    public String userId;
    public String birthday;
    public String email;
    public String platform;
    public List<String> followers;
    public List<String> following;
    public String gender;
    /**
     * Boxed, so it can hold null as well as true or false; that is why it is parcelled as a value
     * rather than as a primitive.
     */
    public Boolean isVIP;
    public List<String> likedProducts;
    public List<String> likedVideos;
    public List<String> publishedVideos;
    public String thumbnailUrl;
    public String thumbnailUrlTiny;
    public String userDescription;
    public String userDisplayName;
    public String username;

    public UserModel() {
    }

    /**
     * Read order mirrors writeToParcel.
     */
    protected UserModel(Parcel in) {
        userId = in.readString();
        birthday = in.readString();
        email = in.readString();
        // createStringArrayList builds a new ArrayList from the parcel data, so the rebuilt object
        // does not share list instances with the one that was written.
        followers = in.createStringArrayList();
        following = in.createStringArrayList();
        gender = in.readString();
        likedProducts = in.createStringArrayList();
        likedVideos = in.createStringArrayList();
        publishedVideos = in.createStringArrayList();
        thumbnailUrl = in.readString();
        thumbnailUrlTiny = in.readString();
        userDescription = in.readString();
        userDisplayName = in.readString();
        username = in.readString();
        // platform is read second to last, matching its place in writeToParcel even though it is
        // declared fourth. Reading it at its declared position would shift every value after it.
        platform = in.readString();
        // readValue needs a class loader to resolve the stored type; the cast back to Boolean
        // matches the boxed value written by writeValue.
        isVIP = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android locates this static field by name when unparcelling; newArray returns an array of
     * null slots.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public String toString() {
        return "UserModel{" +
                "userId='" + userId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", followers=" + followers +
                ", following='" + following + '\'' +
                ", gender='" + gender + '\'' +
                ", isVIP='" + isVIP + '\'' +
                ", likedProducts='" + likedProducts + '\'' +
                ", likedVideos='" + likedVideos + '\'' +
                ", publishedVideos='" + publishedVideos + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", thumbnailUrlTiny='" + thumbnailUrlTiny + '\'' +
                ", userDescription='" + userDescription + '\'' +
                ", userDisplayName='" + userDisplayName + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(birthday);
        dest.writeString(email);
        // Each string list takes one slot in the sequence, in the same order that
        // createStringArrayList reads them back.
        dest.writeStringList(followers);
        dest.writeStringList(following);
        dest.writeString(gender);
        dest.writeStringList(likedProducts);
        dest.writeStringList(likedVideos);
        dest.writeStringList(publishedVideos);
        dest.writeString(thumbnailUrl);
        dest.writeString(thumbnailUrlTiny);
        dest.writeString(userDescription);
        dest.writeString(userDisplayName);
        dest.writeString(username);
        dest.writeString(platform);
        // writeValue stores a type tag with the value, which lets readValue restore true, false or
        // null.
        dest.writeValue(isVIP);
    }
}
