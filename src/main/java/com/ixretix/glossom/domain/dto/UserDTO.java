/*
 * Converts a user between the UsersDO row and UserModel, copying each profile, count and image
 * field one to one in both directions. Unlike the list converters, transfer works on a single row
 * and turns a null row into a null model, so a user who was not found reaches callers as null.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.UsersDO;
import com.ixretix.glossom.domain.models.UserModel;

/**
 * Copies a user between the Users table record and the app's model; no record gives no model.
 */
public class UserDTO {

    /**
     * No model is built for a null row; callers must check the result before reading its fields.
     */
    public UserModel transfer(UsersDO usersDO) {
        if (usersDO == null) {
            return null;
        }
        UserModel user = new UserModel();
        user.userId = usersDO.getUserId();
        user.birthday = usersDO.getBirthday();
        user.email = usersDO.getEmail();
        user.platform = usersDO.getPlatform();
        user.followers = usersDO.getFollowers();
        user.following = usersDO.getFollowing();
        user.gender = usersDO.getGender();
        user.isVIP = usersDO.getIsVIP();
        user.likedProducts = usersDO.getLikedProducts();
        user.likedVideos = usersDO.getLikedVideos();
        user.publishedVideos = usersDO.getPublishedVideos();
        user.thumbnailUrl = usersDO.getThumbnailUrl();
        user.thumbnailUrlTiny = usersDO.getThumbnailUrlTiny();
        user.userDescription = usersDO.getUserDescription();
        user.userDisplayName = usersDO.getUserDisplayName();
        user.username = usersDO.getUsername();
        return user;
    }

    /**
     * The model must not be null, because its fields are read directly. Every field is copied,
     * nulls included, so a model with only some fields set gives a row with the rest null.
     */
    public UsersDO reverse(UserModel user) {
        UsersDO usersDO = new UsersDO();
        usersDO.setUserId(user.userId);
        usersDO.setBirthday(user.birthday);
        usersDO.setEmail(user.email);
        usersDO.setPlatform(user.platform);
        usersDO.setFollowers(user.followers);
        usersDO.setFollowing(user.following);
        usersDO.setGender(user.gender);
        usersDO.setIsVIP(user.isVIP);
        usersDO.setLikedProducts(user.likedProducts);
        usersDO.setLikedVideos(user.likedVideos);
        usersDO.setPublishedVideos(user.publishedVideos);
        usersDO.setThumbnailUrl(user.thumbnailUrl);
        usersDO.setThumbnailUrlTiny(user.thumbnailUrlTiny);
        usersDO.setUserDescription(user.userDescription);
        usersDO.setUserDisplayName(user.userDisplayName);
        usersDO.setUsername(user.username);
        return usersDO;
    }
}
