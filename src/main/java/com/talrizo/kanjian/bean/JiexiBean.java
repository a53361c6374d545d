/*
 * Pairs a media type string with an int media id; the id reads 0 when unset, so 0 cannot mark a
 * real id.
 */
package com.talrizo.kanjian.bean;

/**
 * 推送透传内容
 */
public class JiexiBean {
    private String mediaType;
    private int mediaId;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }
}
