package com.seltetix.base.video.local;

/**
 * A video file on the device, as an AbstructProvider lists it.
 */
public class Video {
    private String title;
    private String path;
    private long duration;

    public Video(String title, String path, long duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }
}
