/*
 * Maps each field one to one between CommentsDO rows and CommentsModel objects in both directions,
 * with no conversion. transfer builds a new list of models from a list of rows, and reverse builds
 * one row from one model.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.CommentsDO;
import com.ixretix.glossom.domain.models.CommentsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies comments between the Comments table records and the app's models.
 */
public class CommentsDTO {

    /**
     * Models keep the rows' order; an empty list gives an empty list, and a null list throws
     * NullPointerException in the loop.
     */
    public ArrayList<CommentsModel> transfer(List<CommentsDO> commentsDOs) {
        ArrayList<CommentsModel> comments = new ArrayList<>();
        for (CommentsDO commentsDO : commentsDOs) {
            CommentsModel comment = new CommentsModel();
            comment.id = commentsDO.getId();
            comment.comment = commentsDO.getComment();
            comment.date = commentsDO.getDate();
            comment.username = commentsDO.getUsername();
            comment.profileImage = commentsDO.getProfileImage();
            comment.userId = commentsDO.getUserId();
            comment.videoId = commentsDO.getVideoId();
            comment.videoOwnerId = commentsDO.getVideoOwnerId();
            comment.videoThumbnail = commentsDO.getVideoThumbnail();
            comments.add(comment);
        }
        return comments;
    }

    /**
     * Null fields are copied as they are; the row is built fresh, with nothing read from the
     * table.
     */
    public CommentsDO reverse(CommentsModel comment) {
        CommentsDO commentsDO = new CommentsDO();
        commentsDO.setId(comment.id);
        commentsDO.setComment(comment.comment);
        commentsDO.setDate(comment.date);
        commentsDO.setUsername(comment.username);
        commentsDO.setProfileImage(comment.profileImage);
        commentsDO.setUserId(comment.userId);
        commentsDO.setVideoId(comment.videoId);
        commentsDO.setVideoOwnerId(comment.videoOwnerId);
        commentsDO.setVideoThumbnail(comment.videoThumbnail);
        return commentsDO;
    }
}
