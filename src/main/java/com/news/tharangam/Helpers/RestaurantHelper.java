/*
 * Holds one post row with id, date, title, description, image, wishlist, post id and unique key
 * strings, and it can be written with Java serialization. fromPosts turns a JSON array of posts
 * into a list of these rows. Each row is filled through setters, and fromPosts never sets postId,
 * so that field stays null for rows it builds.
 */
package com.news.tharangam.Helpers;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class    RestaurantHelper implements Serializable {


    private String id,post_date,post_tiltle;
    private String post_description,wishlist;
    private String post_image,postId,uniqKey;


    /**
     * Writes the same field as setid; either name may be used.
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

    /**
     * The field name is spelled post_tiltle, while fromPosts reads it from the JSON key
     * "post_title".
     */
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

    /**
     * Builds one row per post. A post missing any of its seven keys is skipped, and the rest
     * still load.
     */
    public static ArrayList<RestaurantHelper> fromPosts(JSONArray posts) {
        // The result is never null; an empty array gives an empty list.
        ArrayList<RestaurantHelper> rows = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            try {
                JSONObject post = posts.getJSONObject(i);
                RestaurantHelper row = new RestaurantHelper();
                row.setid(post.getString("id"));
                row.setPost_tiltle(post.getString("post_title"));
                row.setPost_date(post.getString("post_date"));
                row.setPost_description(post.getString("post_description"));
                row.setPost_image(post.getString("post_image"));
                row.setUniqKey(post.getString("uniq_key"));
                row.setwishlist(post.getString("wishlist"));
                // A row is added only after all seven reads succeed, so no partly filled row
                // enters the list.
                rows.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rows;
    }
}
