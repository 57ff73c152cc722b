package com.news.tharangam.Helpers;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so default serialization covers the whole object.
 */
public class    RestaurantHelper implements Serializable {


    private String id,post_date,post_tiltle;
    private String post_description,wishlist;
    private String post_image,postId,uniqKey;


    /**
     * Writes the same field as setid, so either setter may be used.
     */
    public void setId(String id){
        this.id=id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUniqKey() {
        return uniqKey;
    }

    public void setUniqKey(String uniqKey) {
        this.uniqKey = uniqKey;
    }

    public String getPost_image() {
        return post_image;
    }

    /**
     * The wishlist value is stored as a string and is not interpreted here.
     */
    public String getWishlist() {
        return wishlist;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public RestaurantHelper() {
    }


    public String getId() {
        return id;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getPost_tiltle() {
        return post_tiltle;
    }

    public void setPost_tiltle(String post_tiltle) {
        this.post_tiltle = post_tiltle;
    }

    public String getPost_description() {
        return post_description;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public void setid(String id) {
        this.id = id;
    }

    public void setwishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
