/*
 * Turns a JSON array of page records, passed as the "images" string extra, into a list of
 * ImagesFullViewHelper objects and pages through them in a ViewPager with a flip transition.
 * onCreate must look up view_pager before init runs, because init attaches the adapter to it.
 */
package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.news.tharangam.Adapters.ImagesFullViewAdapter;
import com.news.tharangam.Helpers.ImagesFullViewHelper;
import com.news.tharangam.Utils.FlipPageViewTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishImagesFullView extends AppCompatActivity {
    ViewPager view_pager;
    List<ImagesFullViewHelper> imagesFullViewHelpers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_full_view);
        view_pager = findViewById(R.id.view_pager);
        init(getIntent().getStringExtra("images"));
    }

    private void init(String imagesArray) {
        try {
            JSONArray jsonArray = new JSONArray(imagesArray);
            imagesFullViewHelpers = new ArrayList<>();
            // A record missing any of the four keys throws inside the inner try, is logged and
            // skipped, and the pager still shows the remaining pages; e.g. 5 records with one bad
            // gives 4 pages.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ImagesFullViewHelper imagesFullViewHelper = new ImagesFullViewHelper();
                    imagesFullViewHelper.setMagazineImgId(jsonObject.getString("magazine_img_id"));
                    // The English id key is read here into the helper's magazine-id field.
                    imagesFullViewHelper.setMagazineId(jsonObject.getString("magazine_eng_id"));
                    imagesFullViewHelper.setMagazineImages(jsonObject.getString("magazine_images"));
                    imagesFullViewHelper.setMagaStatus(jsonObject.getString("maga_status"));
                    imagesFullViewHelpers.add(imagesFullViewHelper);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ImagesFullViewAdapter imagesFullViewAdapter = new ImagesFullViewAdapter(imagesFullViewHelpers, this, R.layout.images_full_view);
            view_pager.setAdapter(imagesFullViewAdapter);
            view_pager.setPageTransformer(false, new FlipPageViewTransformer());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
