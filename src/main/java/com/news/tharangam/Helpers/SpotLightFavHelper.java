/*
 * Holds one saved spotlight article as filled by SpotLightFavTab from its JSON reply: article id,
 * favourite id, image, date, title, and short and long text. Every field is a string that stays
 * null until its setter runs. The tab sets all seven fields before adding a row, so rows it builds
 * have no null fields unless the JSON value itself was null.
 */
package com.news.tharangam.Helpers;

public class SpotLightFavHelper {

    private String spotLightId;
    /**
     * Filled from "spotlight_favourite_id", kept separate from the article id read from
     * "spot_light_main_id".
     */
    private String spotLightFavId;
    private String spotLightImage;
    private String spotLightDate;
    private String spotLightNewsTitle;
    private String spotLightShotDec;
    private String spotLightLongDec;

    public SpotLightFavHelper(){

    }

    public void setSpotLightId(String spotLightId) {
        this.spotLightId = spotLightId;
    }

    public void setSpotLightFavId(String spotLightFavId) {
        this.spotLightFavId = spotLightFavId;
    }

    public String getSpotLightId() {
        return spotLightId;
    }

    public String getSpotLightFavId() {
        return spotLightFavId;
    }

    public String getSpotLightImage() {
        return spotLightImage;
    }

    public String getSpotLightDate() {
        return spotLightDate;
    }

    public String getSpotLightNewsTitle() {
        return spotLightNewsTitle;
    }

    public String getSpotLightShotDec() {
        return spotLightShotDec;
    }

    public String getSpotLightLongDec() {
        return spotLightLongDec;
    }

    public void setSpotLightImage(String spotLightImage) {
        this.spotLightImage = spotLightImage;
    }

    public void setSpotLightDate(String spotLightDate) {
        this.spotLightDate = spotLightDate;
    }

    public void setSpotLightNewsTitle(String spotLightNewsTitle) {
        this.spotLightNewsTitle = spotLightNewsTitle;
    }

    public void setSpotLightShotDec(String spotLightShotDec) {
        this.spotLightShotDec = spotLightShotDec;
    }

    public void setSpotLightLongDec(String spotLightLongDec) {
        this.spotLightLongDec = spotLightLongDec;
    }
}
