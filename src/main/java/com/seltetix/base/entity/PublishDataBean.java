package com.seltetix.base.entity;

import java.util.List;

/**
 * Reply to a media upload: data.mediaList holds the addresses of the stored files.
 */
public class PublishDataBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public List<String> mediaList;

        public List<String> getMediaList() {
            return mediaList;
        }

        public void setMediaList(List<String> mediaList) {
            this.mediaList = mediaList;
        }
    }
}
