/*
 * Swaps in a different request, toolbar title and row builder while VideosActivity keeps the
 * fetch, retry and status panels.
 */
package com.news.tharangam;

import android.support.v7.widget.RecyclerView;

import com.news.tharangam.Adapters.UserVideosAdapter;
import com.news.tharangam.Helpers.UserVideosHelper;
import com.news.tharangam.Utils.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the users' uploaded videos from Urls.userUploadedVideos. Everything else is VideosActivity.
 */
public class UserVideosList extends VideosActivity {

    @Override
    protected String url() {
        // VideosActivity.init asks for this on every fetch, including each retry.
        return Urls.userUploadedVideos;
    }

    @Override
    protected String screenTitle() {
        // Read once, from VideosActivity.onCreate, before the first fetch.
        return "Talent Spirit Videos";
    }

    /**
     * A row missing any field is skipped; a missing "UserUploads" array throws.
     */
    @Override
    protected RecyclerView.Adapter adapterFor(JSONObject answer) throws JSONException {
        List<UserVideosHelper> userVideosHelpers = new ArrayList<>();
        // The exception propagates to VideosActivity's onSuccess, which shows the somethingWrong
        // panel.
        JSONArray jsonArray = answer.getJSONArray("UserUploads");
        for (int i = 0; i < jsonArray.length(); i++) {
            // The try covers one row, so a row with a missing field is dropped and the remaining
            // rows keep their order.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                UserVideosHelper userVideosHelper = new UserVideosHelper();
                userVideosHelper.setupload_id(jsonObject.getString("upload_id"));
                userVideosHelper.setname(jsonObject.getString("name"));
                userVideosHelper.setvideo_path(jsonObject.getString("video_path"));
                userVideosHelper.setimage_path(jsonObject.getString("image_path"));
                userVideosHelper.setmessage(jsonObject.getString("message"));
                userVideosHelper.setupload_date_time(jsonObject.getString("upload_date_time"));
                userVideosHelper.setup_status(jsonObject.getString("up_status"));
                userVideosHelper.setmobile(jsonObject.getString("mobile"));
                userVideosHelpers.add(userVideosHelper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter gets this activity as its context.
        return new UserVideosAdapter(userVideosHelpers, this);
    }
}
