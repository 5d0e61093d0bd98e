/*
 * Holds one video search result as Jackson fills it from JSON, plus a thumbnail bitmap kept in
 * memory. The JSON keys differ from the field names: "name" fills the title, "image" the thumbnail
 * URL and "url" the video URL, while "description" keeps its name. The bitmap has no JSON setter
 * and is set by code.
 */
package com.rentatix.rentatix.addaura;

import android.graphics.Bitmap;

import com.rentatix.rentatix.interfaces.DbModel;

import org.codehaus.jackson.annotate.JsonSetter;

public final class VideoResult extends DbModel {
    private String description;
    private String thumbnailUrl;
    /**
     * Not part of the JSON; stays null until setThumbnail is called.
     */
    private Bitmap thumbnail;
    private String title;
    private String videoUrl;

    public final String getDescription() {
        return this.description;
    }

    @JsonSetter("description")
    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * The JSON key "name" lands in title, so getTitle returns it.
     */
    @JsonSetter("name")
    public final void setName(String title) {
        this.title = title;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    @JsonSetter("image")
    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    @JsonSetter("url")
    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
