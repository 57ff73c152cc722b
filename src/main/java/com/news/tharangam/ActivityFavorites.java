package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.news.tharangam.Adapters.FavoritesTabsAdapter;

/**
 * Favourites screen with two tabs, News and Spotlight, each page a favourites list of its kind.
 */
public class ActivityFavorites extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager favViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourites");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("News"));
        tabLayout.addTab(tabLayout.newTab().setText("Spotlight"));
        favViewPager = findViewById(R.id.favViewPager);
        // FavoritesTabsAdapter builds a fragment for positions 0 and 1 only.
        favViewPager.setAdapter(new FavoritesTabsAdapter(getSupportFragmentManager(), 2));
        // Swiping the pager moves the tab, and tapping a tab moves the pager.
        favViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(favViewPager));
    }
}
