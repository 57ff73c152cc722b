/*
 * Holds one user-uploaded video record: upload id, name, video path, image path, message, upload
 * time, status and mobile number, all as strings. The empty constructor leaves every field null.
 * The setters use lower-case names, and each one writes only the field it names.
 */
package com.news.tharangam.Helpers;

public class UserVideosHelper {

    private String upload_id, name, video_path, image_path, message,upload_date_time, up_status, mobile;

    public UserVideosHelper() {
        super();
    }

    public String getUpload_id() {
        return upload_id;
    }

    public String getName() {
        return name;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getMessage() {
        return message;
    }

    public String getUpload_date_time() {
        return upload_date_time;
    }

    public String getUp_status() {
        return up_status;
    }

    public void setupload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public void setname(String name) {
        this.name = name;
    }

    public void setvideo_path(String video_path) {
        this.video_path = video_path;
    }

    public void setimage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setmessage(String message) {
        this.message = message;
    }

    public void setupload_date_time(String upload_date_time) {
        this.upload_date_time = upload_date_time;
    }

    public void setup_status(String up_status) {
        this.up_status = up_status;
    }

    public void setmobile(String mobile) {
        this.mobile = mobile;
    }
}
