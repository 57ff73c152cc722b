/*
 * Pairs an int image id with its label text; both fields are public and are first set in the
 * constructor.
 */
package com.news.tharangam.Helpers;

public class SideMenuHelper {

    public int imageId;
    public String txt;

    public int getImageId() {
        return imageId;
    }

    public String getTxt() {
        return txt;
    }

    public SideMenuHelper(int imageId, String txt){
        super();
         this.imageId = imageId;
         this.txt = txt;
    }
}
