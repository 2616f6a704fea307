/*
 * A plain data holder for one video: title, duration, size, file path and ID.
 */
package com.seltetix.mall.message.chat.tools.domain;

/**
 * 视频实体类
 */

public class VideoEntity {

    public String title;
    public int duration;
    public int size;
    public String filePath;
    public int ID;
}
