/*
 * Supplies the favourites pager with its tab fragments: position 0 gets a new NewsFavTab and
 * position 1 a new SpotLightFavTab, while the page count is whatever number the caller passed in.
 */
package com.news.tharangam.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.news.tharangam.Fragments.NewsFavTab;
import com.news.tharangam.Fragments.SpotLightFavTab;

public class FavoritesTabsAdapter extends FragmentStatePagerAdapter {

    private int TabCount;

    public FavoritesTabsAdapter(FragmentManager fm, int CountTabs) {
        super(fm);
        this.TabCount = CountTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 leaves f null, and that null is what gets returned.
        Fragment f = null;
        switch (position) {
            case 0:
                f = new NewsFavTab();
                break;
            case 1:
                f = new SpotLightFavTab();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
