/*
 * Holds one video entry: id, title, URL, icon image, upload date and status, all as strings. The
 * empty constructor leaves every field null. The lower-case setters fill the fields one by one,
 * and the getters return them unchanged.
 */
package com.news.tharangam.Helpers;

public class VideosHelper {

    private String video_id, video_title, video_url,youtube_icon, upload_date, video_status;

    public VideosHelper() {
        super();
    }

    public String getYoutube_icon() {
        return youtube_icon;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getUpload_date() {
        return upload_date;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setvideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setvideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setvideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setupload_date(String upload_date) {
        this.upload_date = upload_date;
    }

    public void setvideo_status(String video_status) {
        this.video_status = video_status;
    }

    public void setyoutube_icon(String youtube_icon) {
        this.youtube_icon = youtube_icon;
    }
}
