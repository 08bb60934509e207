package com.velridex.client.module.community;

/**
 * A picked video: its file, pixel size (as the metadata gives it, in text), length in ms and size.
 */
public class VideoBean {
    public String url;
    public int width;
    public int height;
    public long duration;
    public String fileSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width == null ? 0 : Integer.parseInt(width);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height == null ? 0 : Integer.parseInt(height);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
