/*
 * Converts video rows to models and back, field by field. Going in, the three Boolean flags become
 * plain true or false, a missing product list becomes an empty list, and the Double row type
 * becomes an Integer. Going out, the row type is widened back to a Double and the other fields are
 * copied as they are. A row with missing flags therefore comes back from a round trip with those
 * flags set to false.
 */
package com.ixretix.glossom.domain.dto;

import com.amazonaws.models.nosql.PublicVideosDO;
import com.ixretix.glossom.domain.models.VideosModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies videos between the PublicVideos table records and the app's models; a missing flag reads
 * as false.
 */
public class VideosDTO {

    public ArrayList<VideosModel> transfer(List<PublicVideosDO> videosDOs) {
        ArrayList<VideosModel> videos = new ArrayList<>();
        for (PublicVideosDO videoDO : videosDOs) {
            VideosModel video = new VideosModel();
            video.userId = videoDO.getUserId();
            video.id = videoDO.getId();
            video.description = videoDO.getDescription();
            // Boolean.TRUE.equals reads a null flag as false without unboxing, so rows that lack
            // the attribute do not throw.
            video.isFeatured = Boolean.TRUE.equals(videoDO.getIsFeatured());
            video.land = videoDO.getLand();
            video.language = videoDO.getLanguage();
            video.likes = videoDO.getLikes();
            // A model always has a product list of its own, empty when the row has none, so code
            // reading it need not check for null.
            video.products = videoDO.getProducts() == null ? new ArrayList<String>() : new ArrayList<>(videoDO.getProducts());
            video.thumbnail = videoDO.getThumbnail();
            video.title = videoDO.getTitle();
            video.url = videoDO.getUrl();
            video.urlKey = videoDO.getUrlKey();
            video.streamUrl = videoDO.getStreamUrl();
            video.gifThumbnail = videoDO.getGifThumbnail();
            video.createdAt = videoDO.getCreatedAt();
            video.views = videoDO.getViews();
            video.comments = videoDO.getComments();
            video.platform = videoDO.getPlatform();
            video.userName = videoDO.getUserName();
            // A row type of 2.0 becomes 2; a fractional value loses its fraction, and a missing
            // one stays null.
            video.rowType = videoDO.getRowType() == null ? null : videoDO.getRowType().intValue();
            video.isTranscoded = Boolean.TRUE.equals(videoDO.getIsTranscoded());
            video.isPublished = Boolean.TRUE.equals(videoDO.getIsPublished());
            videos.add(video);
        }
        return videos;
    }

    public PublicVideosDO reverse(VideosModel video) {
        PublicVideosDO videoDO = new PublicVideosDO();
        videoDO.setUserId(video.userId);
        videoDO.setId(video.id);
        videoDO.setDescription(video.description);
        videoDO.setIsFeatured(video.isFeatured);
        videoDO.setLand(video.land);
        videoDO.setLanguage(video.language);
        videoDO.setLikes(video.likes);
        videoDO.setProducts(video.products);
        videoDO.setThumbnail(video.thumbnail);
        videoDO.setTitle(video.title);
        videoDO.setUrl(video.url);
        videoDO.setUrlKey(video.urlKey);
        videoDO.setStreamUrl(video.streamUrl);
        videoDO.setGifThumbnail(video.gifThumbnail);
        videoDO.setCreatedAt(video.createdAt);
        videoDO.setViews(video.views);
        videoDO.setComments(video.comments);
        videoDO.setPlatform(video.platform);
        videoDO.setUserName(video.userName);
        // Widens back to the Double the row stores: 2 becomes 2.0.
        videoDO.setRowType(video.rowType == null ? null : video.rowType.doubleValue());
        videoDO.setIsTranscoded(video.isTranscoded);
        videoDO.setIsPublished(video.isPublished);
        return videoDO;
    }
}
