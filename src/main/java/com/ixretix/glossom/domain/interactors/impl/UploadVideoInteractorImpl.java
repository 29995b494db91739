/*
 * Runs one of two jobs, chosen by which constructor built the object. Without a VideosModel, it
 * uploads a file to an S3 bucket through TransferUtility and reports state, progress and failure
 * to an OnUploadVideoListener. With a VideosModel, it derives an object key from the model's id
 * and the extension of videoName, points the model's URLs at that key and saves the model to
 * DynamoDB. Results of the save run, and errors from both runs, are posted to mMainThread for the
 * UploadVideoInteractor.
 */
package com.ixretix.glossom.domain.interactors.impl;

import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.ixretix.glossom.domain.dto.VideosDTO;
import com.ixretix.glossom.domain.interactors.OnUploadVideoListener;
import com.ixretix.glossom.domain.interactors.UploadVideoInteractor;
import com.ixretix.glossom.domain.interactors.base.AbstractInteractor;
import com.ixretix.glossom.domain.models.VideosModel;

import java.io.File;

public class UploadVideoInteractorImpl  extends AbstractInteractor{
    UploadVideoInteractor uploadVideoInteractor;
    TransferUtility transferUtility;
    File file;
    /**
     * The object key the metadata run makes; the upload run is given it as videoName.
     */
    String localPath="";
    OnUploadVideoListener listener;
    CognitoCachingCredentialsProvider credentialsProvider;
    VideosModel videosModel=null;
    boolean complete=false;

    String videoName="";

    /**
     * Metadata mode: a non-null videosModel makes run() take the save branch, and transferUtility,
     * file and listener stay unset, so that branch uses none of them.
     */
    public UploadVideoInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
                                    ,UploadVideoInteractor uploadVideoInteractor,VideosModel videosModel,String videoName
    ) {
        this.uploadVideoInteractor = uploadVideoInteractor;
        this.videosModel=videosModel;
        this.credentialsProvider=credentialsProvider;
        this.videoName=videoName;
    }


    /**
     * File-upload mode. videosModel stays null, so run() takes the upload branch, which puts the
     * file under the key videoName.
     */
    public UploadVideoInteractorImpl(CognitoCachingCredentialsProvider credentialsProvider
                                    ,UploadVideoInteractor uploadVideoInteractor,
                                     File file, TransferUtility transferUtility, String videoName, OnUploadVideoListener listener) {
        this.uploadVideoInteractor = uploadVideoInteractor;
        this.transferUtility = transferUtility;
        this.file = file;
        this.videoName=videoName;
        this.listener = listener;
        this.credentialsProvider=credentialsProvider;

        videosModel=null;

    }

    @Override
    public void run() {


        // The branch depends only on whether videosModel is null, so the constructor that built
        // the object decides which job runs.
        if (videosModel==null) {
            // The transfer proceeds in the background, and the listener callbacks below report on
            // it after run() has returned.
            TransferObserver observer = transferUtility.upload(
                    "glossom-video-upload-dev", /* The bucket to upload to */
                    videoName,
                    /* The key for the uploaded object */
                    file
            );
            observer.setTransferListener(new TransferListener() {


                @Override
                public void onStateChanged(int id, TransferState state) {
                    Log.d("upload",id+" "+state.toString());

                    // The public URL is built from the same region, bucket and key as the upload,
                    // so it points at the object once the transfer finishes.
                    String url = "https://s3-eu-central-1.amazonaws.com/glossom-video-upload-dev/" +videoName;
                    Log.d("upload url",url);

                    // The state is compared by its name, and only COMPLETED passes the URL on, so
                    // earlier states only log.
                    if(state.toString().equals("COMPLETED")){

                        listener.onSuccess(url);

                    }

                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    // Multiplying by 100.0 does the division in floating point before truncation:
                    // 1000 of 3000 bytes gives 33.33, cast to 33. With bytesTotal 0 and nothing
                    // sent, the result is NaN, which the cast turns into 0.
                    int percentage = (int) (bytesCurrent * 100.0 / bytesTotal);


                    if(percentage==100){


                        if(listener!=null)
                            if(!complete)
                            {
                                complete=true;
                            }

                    }

                    // Progress is forwarded on every callback, so the listener can receive the
                    // same percentage more than once.
                    if(listener!=null)
                        listener.onProgress(percentage);



                    Log.d("upload percentage", ""+percentage );
                    Log.d("upload percentage",bytesCurrent+" "+bytesTotal);

                    // return the percentage to user interface

                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.d("upload error",ex.toString());

                    // The interactor's error is posted to mMainThread, while listener.onFailed
                    // below is called directly from this callback without that posting.
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideoInteractor.error(ex);
                        }
                    });

                    listener.onFailed(ex);

                }

            });
        } else {

            Log.d("SAVE B2aa",videosModel.title);



            try{

                // The dot is escaped because a bare "." regex matches every character.
                // "clip.final.mp4" splits into three parts and the last, "mp4", is kept; a name
                // with no dot yields the whole name as the extension.
                String[] videoTypeArray = videoName.split("\\.");
                String extension = videoTypeArray[videoTypeArray.length - 1]; // mp4, avi

                // The key comes from the model id, not the file name: id 42 with "clip.mp4" gives
                // "42.mp4".
                localPath=videosModel.id+"."+extension;

                Log.d("PATH ",localPath);
                String url = "https://s3-eu-central-1.amazonaws.com/glossom-video-upload-dev/" +localPath;


                // url and streamUrl get the same full address, while urlKey keeps only the bare
                // key.
                videosModel.url = url;
                videosModel.streamUrl = url;
                videosModel.urlKey = localPath;

                // A new client and mapper are built on each run from the Cognito credentials and
                // set to EU_CENTRAL_1, the same region as in the URL.
                AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider);
                ddbClient.setRegion(Region.getRegion(Regions.EU_CENTRAL_1));


                DynamoDBMapper mapper = new DynamoDBMapper(ddbClient);
                VideosDTO videosDTO=new VideosDTO();
                // VideosDTO.reverse converts the model into its stored form, so the URL fields set
                // above are written with the record.
                mapper.save(videosDTO.reverse(videosModel));

                Log.d("HSAVE AHOO","");

                // The view is updated only after save returns without throwing.
                mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadVideoInteractor.updateView(videosModel);
                            }
                        });


                Log.d("SAVED MABROOK","");

            }catch (Exception e){

                Log.d("fashal",e.toString());
                // Any exception from the steps above lands here and is rewrapped as a Throwable
                // that holds only its text, so the original type and stack trace do not reach the
                // view.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadVideoInteractor.error(new Throwable(e.toString()));
                    }
                });
            }
        }

    }
}
