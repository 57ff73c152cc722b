/*
 * Fetches the Telugu paper issues from the viewMagzines URL, turns each entry of the "Books" array
 * into an ImagesHelper and lists them in a vertical RecyclerView below a banner ad. init keeps the
 * screen in one of three states by toggling the progress bar, the list and the no-internet panel.
 * The states are loading when the request starts, the list after a successful parse, and the panel
 * with a message after bad JSON, a failed request or a failed connectivity check. Tapping refresh
 * repeats the whole of init.
 */
package com.news.tharangam;

import android.content.Intent;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.ImagessAdapter;
import com.news.tharangam.Helpers.ImagesHelper;
import com.news.tharangam.Utils.CheckNetwork;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagesActivity extends AppCompatActivity {
    RecyclerView imagesRecyclerview;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced with a new list on each successful response, so results never accumulate across
     * refreshes.
     */
    List<ImagesHelper> imagesHelpers;
    RecyclerView.Adapter recyclerviewViewadapter;

    ProgressBar progressBar;
    LinearLayout noInternetLayout;
    Button refreshLayout;
    TextView netStatusTextTitle, netStatusText, toolbarTitle;

    Toolbar toolbar;

    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with default settings and sent once per onCreate, independent of
        // the paper fetch.
        mAdView.loadAd(adRequest);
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
        toolbarTitle.setText("Telugu Papers");
        imagesRecyclerview = findViewById(R.id.imagesRecyclerview);
        // Vertical, non-reversed layout: issues appear in the order the server lists them.
        layoutManager = new LinearLayoutManager(ImagesActivity.this, LinearLayout.VERTICAL, false);
        imagesRecyclerview.setLayoutManager(layoutManager);
        imagesRecyclerview.setHasFixedSize(true);

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
            }
        });
        init();
    }

    private void init() {
        // When no connection is detected, no request is made: the panel shows the no-internet text
        // and the spinner is hidden.
        if (CheckNetwork.isInternetAvailable(ImagesActivity.this)) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(Urls.viewMagzines, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // onStart puts the screen in its loading state and hides any panel left over
                    // from a previous failure.
                    noInternetLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    imagesRecyclerview.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        imagesHelpers = new ArrayList<>();
                        // Only the "Books" array of the top-level object is read; if it is absent
                        // or the body is not JSON, control drops to the outer catch.
                        JSONArray jsonArray = jsonObject.getJSONArray("Books");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                ImagesHelper imagesHelper = new ImagesHelper();
                                // Here the issue id comes from the "magazine_id" key.
                                imagesHelper.setMagazineId(jsonObject1.getString("magazine_id"));
                                imagesHelper.setMagazineTitle(jsonObject1.getString("magazine_title"));
                                imagesHelper.setMagazineDate(jsonObject1.getString("magazine_date"));
                                imagesHelper.setMagazineStatus(jsonObject1.getString("magazine_status"));
                                imagesHelper.setMagazineBookImg(jsonObject1.getString("magazine_book_img"));
                                // The page records stay as a raw JSONArray on the helper; this
                                // activity does not read them.
                                JSONArray jsonArray1 = jsonObject1.getJSONArray("Images");
                                imagesHelper.setimagesArray(jsonArray1);
                                imagesHelpers.add(imagesHelper);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Each successful load builds a new adapter with the "TeluguPaper" tag and
                        // swaps it in.
                        recyclerviewViewadapter = new ImagessAdapter(imagesHelpers, ImagesActivity.this, "TeluguPaper");
                        imagesRecyclerview.setAdapter(recyclerviewViewadapter);

                        progressBar.setVisibility(View.GONE);
                        imagesRecyclerview.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        imagesRecyclerview.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.VISIBLE);
                        netStatusTextTitle.setText(R.string.somethingWrong);
                        netStatusText.setText(R.string.someThingTitle);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressBar.setVisibility(View.GONE);
                    imagesRecyclerview.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    netStatusTextTitle.setText(R.string.no_internet);
                    netStatusText.setText(R.string.you_are_not_connected_to_the_internet);
                }
            });
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            netStatusTextTitle.setText(R.string.no_internet);
            netStatusText.setText(R.string.you_are_not_connected_to_the_internet);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A "notificationType" extra on the launching intent starts MainActivity first, so leaving
        // this screen returns to the main screen.
        if ((getIntent().getStringExtra("notificationType")) != null) {
            startActivity(new Intent(ImagesActivity.this, MainActivity.class));
        }
        finish();
    }

}
