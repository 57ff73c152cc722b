/*
 * Fetches one JSON answer, hands it to adapterFor, and shows either the resulting list or a status
 * panel. onCreate binds the views, sets the title from screenTitle and calls init; the retry
 * button calls init again, and each call asks url() afresh. The progress bar, list and panel are
 * switched together: onStart shows only progress, a readable answer shows only the list, and every
 * error path goes through showPanel.
 */
package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.VideosAdapter;
import com.news.tharangam.Helpers.VideosHelper;
import com.news.tharangam.Utils.CheckNetwork;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists videos from Urls.videosView on the activity_images layout. UserVideosList reuses it by
 * overriding url, screenTitle and adapterFor.
 */
public class VideosActivity extends AppCompatActivity {
    RecyclerView imagesRecyclerview;
    ProgressBar progressBar;
    /**
     * noInternetLayout, the status texts and refreshLayout form the panel used for every kind of
     * error.
     */
    LinearLayout noInternetLayout;
    Button refreshLayout;
    TextView netStatusTextTitle, netStatusText, toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        progressBar = findViewById(R.id.progressBar);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        netStatusTextTitle = findViewById(R.id.netStatusTextTitle);
        netStatusText = findViewById(R.id.netStatusText);
        refreshLayout = findViewById(R.id.refreshLayout);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        // screenTitle runs inside onCreate, so an override must not rely on state a subclass sets
        // after super.onCreate.
        toolbarTitle.setText(screenTitle());
        imagesRecyclerview = findViewById(R.id.imagesRecyclerview);
        imagesRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that adapter changes do not change its own size, so it can
        // skip a full relayout.
        imagesRecyclerview.setHasFixedSize(true);

        // Retry reruns the whole fetch, starting again from the network check.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
            }
        });
        init();
    }

    /**
     * Called by init on every fetch, including retries.
     */
    protected String url() {
        return Urls.videosView;
    }

    protected String screenTitle() {
        return "Videos";
    }

    /**
     * Builds the list's adapter from the answer. A row missing any field is skipped; a missing
     * "Videos" array throws, which shows the somethingWrong panel.
     */
    protected RecyclerView.Adapter adapterFor(JSONObject answer) throws JSONException {
        List<VideosHelper> videosHelpers = new ArrayList<>();
        // Also throws when "Videos" is present but not an array.
        JSONArray jsonArray = answer.getJSONArray("Videos");
        for (int i = 0; i < jsonArray.length(); i++) {
            // The try wraps one row, so a bad row is dropped and the others keep their order.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                VideosHelper videosHelper = new VideosHelper();
                videosHelper.setvideo_id(jsonObject.getString("video_id"));
                videosHelper.setvideo_title(jsonObject.getString("video_title"));
                videosHelper.setvideo_url(jsonObject.getString("video_url"));
                videosHelper.setyoutube_icon(jsonObject.getString("youtube_icon"));
                videosHelper.setupload_date(jsonObject.getString("upload_date"));
                videosHelper.setvideo_status(jsonObject.getString("video_status"));
                videosHelpers.add(videosHelper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new VideosAdapter(videosHelpers, this);
    }

    private void init() {
        // No request is sent when offline. The no-internet panel shows at once.
        if (CheckNetwork.isInternetAvailable(this)) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            // Created on the main thread, the handler delivers its callbacks there, which is why
            // they can change views directly.
            asyncHttpClient.get(url(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Hiding the panel clears an earlier error as soon as a retry starts.
                    noInternetLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    imagesRecyclerview.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    try {
                        // If new JSONObject or adapterFor throws, the adapter is not replaced and
                        // the catch shows the panel instead.
                        imagesRecyclerview.setAdapter(adapterFor(new JSONObject(result)));
                        progressBar.setVisibility(View.GONE);
                        imagesRecyclerview.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        // Reached for a body that is not a JSON object or an answer that
                        // adapterFor rejects.
                        showPanel(R.string.somethingWrong, R.string.someThingTitle);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The library calls this for transport errors and for non-2xx statuses, so a
                    // server error shows the same texts as being offline.
                    showPanel(R.string.no_internet, R.string.you_are_not_connected_to_the_internet);
                }
            });
        } else {
            showPanel(R.string.no_internet, R.string.you_are_not_connected_to_the_internet);
        }
    }

    /**
     * Hides the progress and the list and shows the status panel with the given texts.
     */
    private void showPanel(int title, int text) {
        // Setting all three together leaves only the panel visible, whatever state the fetch left
        // behind.
        progressBar.setVisibility(View.GONE);
        imagesRecyclerview.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        netStatusTextTitle.setText(title);
        netStatusText.setText(text);
    }
}
