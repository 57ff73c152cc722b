/*
 * Builds a category tab record from a JSON object, reading uniq_key, category_name and
 * locale_type. The posts field is never read from the JSON and can only be filled through
 * setPosts.
 */
package com.news.tharangam.Helpers;

import org.json.JSONException;
import org.json.JSONObject;

public class Tabs_Helper {

    private String uniq_key,category_name,locale_type,posts;

    public Tabs_Helper(JSONObject object){
        // The keys are read in order, and a missing one stops the rest; for example, without
        // "category_name", uniq_key is set but category_name and locale_type stay null.
        try {
            uniq_key=object.getString("uniq_key");
            category_name=object.getString("category_name");
            locale_type=object.getString("locale_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUniq_key() {
        return uniq_key;
    }

    public void setUniq_key(String uniq_key) {
        this.uniq_key = uniq_key;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getLocale_type() {
        return locale_type;
    }

    public void setLocale_type(String locale_type) {
        this.locale_type = locale_type;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }
}
