/*
 * Moves follow relations between FollowersDO rows and FollowersModel objects field by field in
 * both directions. Each side stores both people in the relation, the follower and the followee,
 * each with an id, image and username, plus an id and date for the relation itself.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.FollowersDO;
import com.ixretix.glossom.domain.models.FollowersModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies follow relations between the Followers table records and the app's models.
 */
public class FollowersDTO {

    /**
     * One model per row with the order kept; an empty list gives an empty list.
     */
    public ArrayList<FollowersModel> transfer(List<FollowersDO> followersDOs) {
        ArrayList<FollowersModel> followers = new ArrayList<>();
        for (FollowersDO followersDO : followersDOs) {
            FollowersModel follower = new FollowersModel();
            follower.id = followersDO.getId();
            follower.date = followersDO.getDate();
            follower.followee = followersDO.getFollowee();
            follower.followeeImage = followersDO.getFolloweeImage();
            follower.followeeUsername = followersDO.getFolloweeUsername();
            follower.follower = followersDO.getFollower();
            follower.followerImage = followersDO.getFollowerImage();
            follower.followerUsername = followersDO.getFollowerUsername();
            followers.add(follower);
        }
        return followers;
    }

    /**
     * Builds a new row from the model with every field copied as it is, null fields included.
     */
    public FollowersDO reverse(FollowersModel follower) {
        FollowersDO followersDO = new FollowersDO();
        followersDO.setId(follower.id);
        followersDO.setDate(follower.date);
        followersDO.setFollowee(follower.followee);
        followersDO.setFolloweeImage(follower.followeeImage);
        followersDO.setFolloweeUsername(follower.followeeUsername);
        followersDO.setFollower(follower.follower);
        followersDO.setFollowerImage(follower.followerImage);
        followersDO.setFollowerUsername(follower.followerUsername);
        return followersDO;
    }
}
