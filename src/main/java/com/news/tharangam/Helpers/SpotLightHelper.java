/*
 * Holds one spotlight article as six strings: id, image, date, title, and short and long
 * description. The empty constructor leaves every field null. Each field is then filled through
 * its own setter and read back unchanged.
 */
package com.news.tharangam.Helpers;

public class SpotLightHelper {

    private String spotId;
    private String spotImage;
    private String spotDate;
    private String spotTitle;
    private String spotShotDes;
    private String spotLongDes;

    public SpotLightHelper() {

    }

    public String getSpotId() {
        return spotId;
    }

    public String getSpotImage() {
        return spotImage;
    }

    public String getSpotDate() {
        return spotDate;
    }

    public String getSpotTitle() {
        return spotTitle;
    }

    public String getSpotShotDes() {
        return spotShotDes;
    }

    public String getSpotLongDes() {
        return spotLongDes;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public void setSpotImage(String spotImage) {
        this.spotImage = spotImage;
    }

    public void setSpotDate(String spotDate) {
        this.spotDate = spotDate;
    }

    public void setSpotTitle(String spotTitle) {
        this.spotTitle = spotTitle;
    }

    public void setSpotShotDes(String spotShotDes) {
        this.spotShotDes = spotShotDes;
    }

    public void setSpotLongDes(String spotLongDes) {
        this.spotLongDes = spotLongDes;
    }
}
