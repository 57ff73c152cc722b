/*
 * Shows one news item whose title, date, text and image path all arrive as intent extras, and
 * loads the image with Glide from a fixed server prefix. When the "type" extra is "main", it also
 * sends a request to the recents endpoint with the item's ids and the stored device id, and the
 * reply is ignored.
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

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

public class FullView extends AppCompatActivity {
    ImageView newsImage;
    TextView title2, title, date, fullNews;

    Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullview);

        toolbar = findViewById(R.id.toolbar);
        title2 = findViewById(R.id.title2);
        newsImage = findViewById(R.id.newsImage);
        title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        fullNews = findViewById(R.id.fullNews);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The "image" extra is a path appended to the server prefix, not a full URL.
        Glide.with(FullView.this).load("http://news.example/adminPanel/" + getIntent().getStringExtra("image")).into(newsImage);
        title.setText(getIntent().getStringExtra("title"));
        // The same title fills both title views.
        title2.setText(getIntent().getStringExtra("title"));
        date.setText(getIntent().getStringExtra("date"));
        fullNews.setText(getIntent().getStringExtra("fullNews"));
        // The "type" extra is required: calling equals on a missing one throws, so every launcher
        // must set it.
        if ((getIntent().getStringExtra("type")).equals("main")) {
            addRecents();
        }
    }

    private void addRecents() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Query values are appended as they are, without encoding, and all three callbacks are
        // empty, so success or failure leaves the screen unchanged.
        client.get(Urls.addRecents + "&uniq_key=" + getIntent().getStringExtra("uniq_key") + "&id=" + getIntent().getStringExtra("newsId") + "&deviceId=" + PrefManager.getString(this, "appId"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a "notificationType" extra, MainActivity is opened before finishing so back lands
        // on the main screen.
        if ((getIntent().getStringExtra("notificationType")) != null) {
            startActivity(new Intent(FullView.this, MainActivity.class));
        }
        finish();
    }

}
