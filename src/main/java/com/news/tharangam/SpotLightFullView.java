/*
 * Detail screen for one spotlight story, filled from intent extras: image path, title, full text
 * and spot id. A heart button adds the story to, or removes it from, this device's favourites on
 * the server. The button's tag holds the local state: each tap sends the add or remove request
 * that matches the tag, and only a matching server reply flips the tag and the icon. When the
 * screen was opened from a notification, back navigation opens the SpotLight list first.
 */
package com.news.tharangam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotLightFullView extends AppCompatActivity {
    ImageView newsImage, newsFav;
    TextView title, fullNews;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spotlight_fullview);
        newsFav = findViewById(R.id.newsFav);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        title = findViewById(R.id.title);
        fullNews = findViewById(R.id.fullNews);
        newsImage = findViewById(R.id.newsImage);
        // The image extra is a relative path joined to a fixed base URL before Glide loads it into
        // the view.
        Glide.with(this).load("http://news-admin.example/adminPanel/" + getIntent().getStringExtra("image")).into(newsImage);
        title.setText(getIntent().getStringExtra("title"));
        fullNews.setText(getIntent().getStringExtra("fullNews"));

        // The tag holds the favourite state for this screen. It starts as "Not Liked" on every
        // open, whatever the server holds. Only a "success" or "Already Added" reply changes it
        // and swaps the icon.
        newsFav.setTag("Not Liked");
        newsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of "Not Liked" makes the tap an add request; any other tag makes it a
                // remove request.
                if (newsFav.getTag().equals("Not Liked")) {

                    AsyncHttpClient client = new AsyncHttpClient();
                    // The add request carries the spot id, the stored appId as deviceId and the
                    // language code as locale.
                    client.get(Urls.addFavSpotLight + getIntent().getStringExtra("spot_light_id") + "&deviceId=" + PrefManager.getString(SpotLightFullView.this, "appId") + "&locale=" + PrefManager.getLanguagePreference(SpotLightFullView.this, "language"), new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String s = new String(responseBody);
                            try {
                                // A "success" reply and an "Already Added" reply both end in the
                                // liked state, so tapping a story that is already a favourite on
                                // the server still corrects the icon. Any other status leaves the
                                // tag as it was.
                                if (new JSONObject(s).getString("status").equals("success")) {
                                    newsFav.setTag("Liked");
                                    newsFav.setBackgroundResource(R.mipmap.ic_fav_fill);
                                    Toast.makeText(getApplicationContext(), "News Added to Favourities", Toast.LENGTH_SHORT).show();
                                } else if (new JSONObject(s).getString("status").equals("Already Added")) {
                                    newsFav.setTag("Liked");
                                    newsFav.setBackgroundResource(R.mipmap.ic_fav_fill);
                                    Toast.makeText(getApplicationContext(), "News Already Added to Favourities", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failed request shows a toast and leaves the tag and icon
                            // unchanged, so the next tap repeats the same action.
                            Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    AsyncHttpClient client = new AsyncHttpClient();
                    // The remove request is keyed by the stored appId, the language code and the
                    // spot id from the intent.
                    client.get(Urls.deleteFavSpotLight + PrefManager.getString(SpotLightFullView.this, "appId") + "&locale=" + PrefManager.getLanguagePreference(SpotLightFullView.this, "language") + "&spot_light_main_id=" + getIntent().getStringExtra("spot_light_id"), new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String s = new String(responseBody);
                            try {
                                // Only "success" clears the liked state and restores the outline
                                // icon; other replies keep the story liked on this screen.
                                if (new JSONObject(s).getString("status").equals("success")) {
                                    newsFav.setTag("Not Liked");
                                    newsFav.setBackgroundResource(R.mipmap.ic_fav_border);
                                    Toast.makeText(getApplicationContext(), "News Removed From Favourites", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A notificationType extra marks an open from a notification. The SpotLight list is
        // started before this screen finishes, so back leads to that list.
        if (getIntent().getStringExtra("notificationType") != null) {
            startActivity(new Intent(this, SpotLight.class));
        }
        finish();
    }
}
