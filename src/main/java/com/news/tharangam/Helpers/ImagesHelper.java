/*
 * Holds one magazine entry: id, title, date, status and cover image as strings, plus a JSONArray
 * of its images. The object is built empty and filled field by field through setters, so any
 * getter returns null until its setter has run.
 */
package com.news.tharangam.Helpers;

import org.json.JSONArray;

public class ImagesHelper {

    private String magazineId;
    private String magazineTitle;
    private String magazineDate;
    private String magazineStatus;
    private String magazineBookImg;
    private JSONArray imagesArray;

    public ImagesHelper() {

    }

    /**
     * Returns the same array object that setimagesArray stored, so changes made through one
     * reference show in the other.
     */
    public JSONArray getImagesArray() {
        return imagesArray;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineTitle() {
        return magazineTitle;
    }

    public void setMagazineTitle(String magazineTitle) {
        this.magazineTitle = magazineTitle;
    }

    public String getMagazineDate() {
        return magazineDate;
    }

    public void setMagazineDate(String magazineDate) {
        this.magazineDate = magazineDate;
    }

    public String getMagazineStatus() {
        return magazineStatus;
    }

    public void setMagazineStatus(String magazineStatus) {
        this.magazineStatus = magazineStatus;
    }

    public void setMagazineBookImg(String magazineBookImg) {
        this.magazineBookImg = magazineBookImg;
    }

    public String getMagazineBookImg() {
        return magazineBookImg;
    }

    public void setimagesArray(JSONArray imagesArray) {
        this.imagesArray = imagesArray;
    }
}
