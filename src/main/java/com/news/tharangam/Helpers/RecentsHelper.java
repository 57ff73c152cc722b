/*
 * Holds one recent post as six strings: id, unique key, image, date, title and description. Each
 * string starts as null after the empty constructor and is filled through its own setter. Getters
 * return whatever was last set, with no checks or conversion.
 */
package com.news.tharangam.Helpers;

public class RecentsHelper {

    private String postId;
    private String uniqKey;
    private String postImage;
    private String postDate;
    private String postTitle;
    private String postDescription;

    public RecentsHelper() {
    }

    public String getPostId() {
        return postId;

    }

    public String getUniqKey() {
        return uniqKey;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUniqKey(String uniqKey) {
        this.uniqKey = uniqKey;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }
}
