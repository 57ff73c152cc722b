package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.news.tharangam.Fragments.NewsFavTab;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

/**
 * Lists the posts this device viewed in the saved language, through NewsFavTab with the
 * recently-viewed request. A swiped row is deleted from the recents.
 */
public class RecentlyViewed extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_viewed);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Recently Viewed");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        // A recreated activity gets its fragment back from the saved state, so it is added once.
        if (savedInstanceState == null) {
            String url = Urls.viewRecents + PrefManager.getLanguagePreference(this, "language") + "&deviceId=" + PrefManager.getString(this, "appId");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, NewsFavTab.newInstance(url, "RecentlyViewed", "Recently"))
                    .commit();
        }
    }
}
