/*
 * Serializable record of one video. It holds ids, texts, source, stream, key and thumbnail URLs,
 * boxed Double counters for likes, views and comments, a Double creation time, a list of product
 * strings, a boxed row type and three boolean flags.
 */
package com.ixretix.glossom.domain.models;

import java.io.Serializable;
import java.util.ArrayList;

public class VideosModel implements Serializable {
    public String userId;
    public String id;
    public String description;
    public boolean isFeatured;
    public String land;
    public String language;
    /**
     * Likes, views, comments and createdAt are boxed Doubles, so they can be null, while the
     * primitive boolean flags default to false.
     */
    public Double likes;
    /**
     * Product strings tied to the video; null until set.
     */
    public ArrayList<String> products;
    public String thumbnail;
    public String title;
    public String url;
    public String urlKey;
    public String streamUrl;
    public String gifThumbnail;
    public Double createdAt;
    public Double views;
    public Double comments;
    public String platform;
    public String userName;
    public Integer rowType;
    public boolean isTranscoded;
    public boolean isPublished;

    @Override
    public String toString() {
        // Lists only part of the fields: streamUrl, gifThumbnail, createdAt, comments, platform,
        // userName, rowType and the transcoded and published flags are left out.
        return "VideosModel{" +
                "userId='" + userId + '\'' +
                ", id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", isFeatured=" + isFeatured +
                ", land='" + land + '\'' +
                ", language='" + language + '\'' +
                ", likes='" + likes + '\'' +
                ", products='" + products + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", urlKey='" + urlKey + '\'' +
                ", views='" + views + '\'' +
                '}';
    }
}
