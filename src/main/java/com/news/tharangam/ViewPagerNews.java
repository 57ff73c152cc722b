package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.news.tharangam.Adapters.ViewPagerAdapter;
import com.news.tharangam.Helpers.RestaurantHelper;

import java.util.ArrayList;

/**
 * Swipeable pager over one category's posts, opened at the tapped post. It reads the extras that
 * RestaurantAdapter sends: "newsList", "uniq_key" and "position" (a String).
 */
public class ViewPagerNews extends FullViewActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<RestaurantHelper> newsList = (ArrayList<RestaurantHelper>) getIntent().getSerializableExtra("newsList");
        String uniq_key = getIntent().getStringExtra("uniq_key");
        int position = Integer.parseInt(getIntent().getStringExtra("position"));
        view_pager.setAdapter(new ViewPagerAdapter(newsList, uniq_key, this, R.layout.news_page));
        view_pager.setCurrentItem(position);
    }
}
