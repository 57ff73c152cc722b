/*
 * Full-screen pager of spotlight stories for the stored language, closed by the skip button.
 * data() requests the list once on creation. The reply is parsed into SpotLightHelper items, which
 * are handed to SpotLightAdapter on the ViewPager and tied to the dot indicator; when the list is
 * empty, a no-news message shows instead.
 */
package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.SpotLightAdapter;
import com.news.tharangam.Helpers.SpotLightHelper;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpotLight extends AppCompatActivity {
    TextView noNewsStatus;


    /**
     * Rebuilt on each successful reply; holds the parsed items in the order the server sent them.
     */
    List<SpotLightHelper> spotLightHelpers;
    ViewPager view_pager;
    CircleIndicator indicator;
    Button skipButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_spotlight);

        view_pager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        skipButton = findViewById(R.id.skipButton);
        noNewsStatus = findViewById(R.id.noNewsStatus);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        data();
    }

    private void data() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The stored language code is appended to the list URL, so each language gets its own
        // list.
        client.get(Urls.spotLightUrl + PrefManager.getLanguagePreference(this, "language"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The pager and the message both stay hidden while loading; if the request fails,
                // nothing shows either view again.
                noNewsStatus.setVisibility(View.GONE);
                view_pager.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    spotLightHelpers = new ArrayList<>();
                    // Every item must carry all six keys. A missing key, or a missing BreakingNews
                    // array, throws JSONException, which drops the whole list and leaves both
                    // views hidden.
                    JSONArray jsonArray = jsonObject.getJSONArray("BreakingNews");
                    if (jsonArray.length()>0){
                        noNewsStatus.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            SpotLightHelper spotLightHelper = new SpotLightHelper();
                            spotLightHelper.setSpotId(jsonObject1.getString("spot_light_main_id"));
                            spotLightHelper.setSpotImage(jsonObject1.getString("spot_light_image"));
                            spotLightHelper.setSpotDate(jsonObject1.getString("post_date_of_spotlight"));
                            spotLightHelper.setSpotTitle(jsonObject1.getString("spot_light_news_title"));
                            spotLightHelper.setSpotShotDes(jsonObject1.getString("spot_light_news_short_desc"));
                            spotLightHelper.setSpotLongDes(jsonObject1.getString("spot_light_news_long_desc"));
                            spotLightHelpers.add(spotLightHelper);
                        }
                        SpotLightAdapter adapter = new SpotLightAdapter(spotLightHelpers, SpotLight.this, R.layout.spotlight);
                        view_pager.setAdapter(adapter);
                        // The indicator is bound only after the adapter is set, so it sees the new
                        // adapter's pages.
                        indicator.setViewPager(view_pager);
                        view_pager.setVisibility(View.VISIBLE);
                        noNewsStatus.setVisibility(View.GONE);
                    }else {
                        // An empty array shows only the no-news message.
                        noNewsStatus.setVisibility(View.VISIBLE);
                        view_pager.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    noNewsStatus.setVisibility(View.GONE);
                    view_pager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
