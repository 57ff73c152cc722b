/*
 * Holds one magazine image record as four strings (status, magazine id, image value and image id).
 * Each field is filled through its own setter after the empty constructor and stays null until
 * set.
 */
package com.news.tharangam.Helpers;

public class ImagesFullViewHelper {

    private String magaStatus;
    private String magazineId;
    private String magazineImages;
    private String magazineImgId;

    public ImagesFullViewHelper() {

    }

    public String getMagazineImgId() {
        return magazineImgId;
    }

    public String getMagazineId() {
        return magazineId;
    }

    public String getMagazineImages() {
        return magazineImages;
    }

    public String getMagaStatus() {
        return magaStatus;
    }

    public void setMagazineImgId(String magazineImgId) {
        this.magazineImgId = magazineImgId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public void setMagazineImages(String magazineImages) {
        this.magazineImages = magazineImages;
    }

    public void setMagaStatus(String magaStatus) {
        this.magaStatus = magaStatus;
    }

}
