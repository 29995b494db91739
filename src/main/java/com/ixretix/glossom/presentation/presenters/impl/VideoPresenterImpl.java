/*
 * Relays callbacks from the report, like and comment interactors to a VideoPresenter or a
 * CommentsPresenter. Each public action builds one interactor with this object as its callback
 * target and executes it. Each constructor sets only one of the two presenters. Like callbacks and
 * getReport need the first constructor, comment callbacks need the second, and saveReport checks
 * both for null. Report records share one shape: a random 20-character id, a prefixed item id, a
 * type and a millisecond time string.
 */
package com.ixretix.glossom.presentation.presenters.impl;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.models.nosql.ReportsDO;
import com.ixretix.glossom.domain.interactors.VideoInteractor;
import com.ixretix.glossom.domain.interactors.impl.CommentsInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.LikedVideosInteractorImpl;
import com.ixretix.glossom.domain.interactors.impl.ReportVideoInteractorImpl;
import com.ixretix.glossom.domain.models.CommentsModel;
import com.ixretix.glossom.domain.models.LikedVideosModel;
import com.ixretix.glossom.domain.models.VideosModel;
import com.ixretix.glossom.presentation.presenters.CommentsPresenter;
import com.ixretix.glossom.presentation.presenters.VideoPresenter;
import com.ixretix.glossom.presentation.presenters.base.MainPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class VideoPresenterImpl implements MainPresenter, VideoInteractor {

    VideoPresenter videoPresenter;
    CommentsPresenter commentsPresenter;
    VideosModel video;
    /**
     * Compared with each liker's userId in onLikedVideosRetrieved. When it is null, the user never
     * counts as having liked.
     */
    String userId ;


    public VideoPresenterImpl( VideoPresenter videoPresenter,VideosModel video, String UserId){
        this.videoPresenter = videoPresenter;
        this.video=video;
        userId = UserId;
    }

    public VideoPresenterImpl(CommentsPresenter commentsPresenter){
        this.commentsPresenter = commentsPresenter;
    }

    @Override
    public void onStart() { }

    @Override
    public void onCreate() { }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }

    @Override
    public void error(Throwable e) { }

    public void reportVideo(CognitoCachingCredentialsProvider credentialsProvider, String type) {
        ReportVideoInteractorImpl reportVideoInteractor = new ReportVideoInteractorImpl(credentialsProvider, getReport(type),this);
        reportVideoInteractor.execute();
    }

    public ReportsDO getReport(String type){
        ReportsDO reportsDO = new ReportsDO();
        String hash = VideoPresenterImpl.generateHash(20);
        reportsDO.setId(hash);
        // The prefix marks the item as a video, so video id 42 gives VI-42, while reportComment
        // uses CO- instead.
        reportsDO.setItemId("VI-"+video.id);
        reportsDO.setType(type);
        reportsDO.setDate(VideoPresenterImpl.getCurrentTimeStamp());
        return reportsDO;
    }
    public static String getCurrentTimeStamp() {
        // Converting to double and formatting with the pattern # gives plain digits with no
        // grouping or exponent, so 1234567 ms gives "1234567". A double holds whole millisecond
        // counts exactly up to 2^53.
        double longTime = System.currentTimeMillis();

        DecimalFormat df = new DecimalFormat("#");
        df.setMaximumFractionDigits(350);
        return df.format(longTime);
    }

    /**
     * Draws hashLength characters uniformly from 62 letters and digits, with one Random draw per
     * character. A length of 0 or less gives an empty string.
     */
    public static String generateHash(int hashLength) {
        String lettersInRandomTask = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        String hash = "";
        Random randomGenerator = new Random();
        for (int i = 0; i < hashLength; i++) {
            int randomInt = randomGenerator.nextInt(lettersInRandomTask.length());
            hash += lettersInRandomTask.charAt(randomInt);
        }
        return hash;
    }

    public void getLikedVideos(CognitoCachingCredentialsProvider credentialsProvider, String videoId) {
        // Runs in QUERY mode for videoId, with this object as the receiver of the interactor's
        // callbacks.
        LikedVideosInteractorImpl likedVideosInteractor = new LikedVideosInteractorImpl(credentialsProvider,this,videoId, LikedVideosInteractorImpl.Operation.QUERY);
        likedVideosInteractor.execute();
    }

    public void updateLikedVideos(CognitoCachingCredentialsProvider credentialsProvider, LikedVideosModel likedVideosModel,
                                  boolean like, int count) {
        LikedVideosInteractorImpl likedVideosInteractor = new LikedVideosInteractorImpl(credentialsProvider,this,likedVideosModel,
                LikedVideosInteractorImpl.Operation.SAVE, like, count);
        likedVideosInteractor.execute();
    }

    public void getComments(CognitoCachingCredentialsProvider credentialsProvider, String videoId) {
        // The int argument selects the interactor's mode: it is 0 here with a video id and 2 in
        // deleteComment, and saveComment uses the form without it.
        CommentsInteractorImpl commentsInteractor = new CommentsInteractorImpl(credentialsProvider,this,videoId, 0);
        commentsInteractor.execute();
    }

    public void saveComment(CognitoCachingCredentialsProvider credentialsProvider,CommentsModel commentsModel) {
        CommentsInteractorImpl commentsInteractor = new CommentsInteractorImpl(credentialsProvider,this,commentsModel);
        commentsInteractor.execute();
    }

    public void deleteComment(CognitoCachingCredentialsProvider credentialsProvider, CommentsModel commentsModel) {
        CommentsInteractorImpl commentsInteractor = new CommentsInteractorImpl(credentialsProvider,this,commentsModel, 2);
        commentsInteractor.execute();
    }

    /**
     * Builds a report like getReport does, but with a CO- prefix and the fixed type Comment. It
     * never reads video, so it also works on an instance made with only a CommentsPresenter.
     */
    public void reportComment(CognitoCachingCredentialsProvider credentialsProvider, String commentId) {
        ReportsDO reportsDO = new ReportsDO();
        String hash = VideoPresenterImpl.generateHash(20);
        reportsDO.setId(hash);
        reportsDO.setItemId("CO-"+commentId);
        reportsDO.setDate(VideoPresenterImpl.getCurrentTimeStamp());
        reportsDO.setType("Comment");
        ReportVideoInteractorImpl reportVideoInteractor = new ReportVideoInteractorImpl(credentialsProvider, reportsDO,this);
        reportVideoInteractor.execute();
    }

    @Override
    public void saveReport() {
        // Either presenter may be null, depending on which constructor made this instance.
        if(videoPresenter!=null)
            videoPresenter.saveReport();
        if(commentsPresenter!=null)
            commentsPresenter.saveReport();
    }
    @Override
    public void onLikedVideosRetrieved(ArrayList<LikedVideosModel> data) {
        // The raw list goes to videoPresenter first and the summarized like state follows. data
        // must not be null, because the loop iterates it.
        videoPresenter.onLikedVideosRetrieved(data);

        boolean hasLiked = false;
        for(LikedVideosModel model: data){
            // A null entry, a null id or a null userId each counts as not liked, and the loop
            // stops at the first match.
            if(userId!=null && model!=null && model.userId!=null && model.userId.equals(userId)){
                hasLiked=true;
                break;
            }
        }
        // The count is the whole list size with nulls included, so three entries with one matching
        // userId give (true, 3).
        onLikedVideosUpdated(hasLiked,data.size());
    }

    @Override
    public void onLikedVideosUpdated(boolean like, int count) {
        videoPresenter.onLikedVideosUpdated(like,count);
    }

    @Override
    public void onCommentsRetrieved(ArrayList<CommentsModel> comments) {
        // Comment callbacks need commentsPresenter, which only the second constructor sets.
        commentsPresenter.onCommentsRetrieved(comments);
    }

    @Override
    public void onPostComment(CommentsModel commentsModel) {
        commentsPresenter.onPostComment(commentsModel);
    }

    @Override
    public void onCommentDeleted(String commentId) {
        commentsPresenter.onCommentDeleted(commentId);
    }
}
