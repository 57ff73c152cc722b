/*
 * Tests MainActivity's home screen against the backend. Its tabs and headlines follow the home
 * data for the saved Telugu locale, and each side menu row opens its screen and closes the drawer.
 * A tapped headline opens ViewPagerNews at that post, where the view is recorded and the heart
 * adds and removes the favourite. An unreachable backend shows the no-internet panel with no tabs.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.tharangam.Utils.Urls;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    private MainActivity home() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // home returns only after the news list has an adapter, that is, once the home data reply
        // has been handled.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.newsRecyclerview)).getAdapter() != null);
        return activity;
    }

    private static String headline(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.newsTitle2)).getText().toString();
    }

    @Test
    public void homeShowsTheSavedLanguagesCategoriesAndEachTabsHeadlines() throws Exception {
        // The backend's home data for this device in Telugu is the expected content.
        JSONArray categories = get(Urls.homePageData + "TE&deviceId=" + appId).getJSONArray("Categories");
        MainActivity activity = home();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView news = activity.findViewById(R.id.newsRecyclerview);
        assertEquals(categories.length(), tabs.getTabCount());
        for (int c = 0; c < categories.length(); c++) {
            JSONObject category = categories.getJSONObject(c);
            assertEquals(category.getString("category_name"), tabs.getTabAt(c).getText());
            // The count is checked right after select with no wait, so the switch of posts must
            // not depend on another reply.
            tabs.getTabAt(c).select();
            JSONArray posts = category.getJSONArray("posts");
            assertEquals(posts.length(), news.getAdapter().getItemCount());
            assertEquals(posts.getJSONObject(0).getString("post_title"), headline(news, 0));
        }
    }

    /**
     * The tall screen qualifier gives the menu room to lay out its rows.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void sideMenuLabelsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity activity = home();
        RecyclerView menu = activity.findViewById(R.id.sideMenuRecyclerview);
        // Screens are listed in menu order, and the first row opens MainActivity itself. The array
        // length must match the menu's row count.
        Class<?>[] screens = {MainActivity.class, ImagesActivity.class, EnglishPaperImages.class, UserVideosList.class,
                VideosActivity.class, SpotLight.class, RecentlyViewed.class, ActivityFavorites.class, SettingsActivity.class};
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // The drawer is a static field of MainActivity. It is opened without animation so it
            // is open at once.
            MainActivity.drawer.openDrawer(Gravity.START, false);
            assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.START));
            row(menu, i).findViewById(R.id.sidemenuLinearlayout).performClick();
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
            // Robolectric draws no frames: let the close animation's time pass, then settle it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            MainActivity.drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void pagerRecordsTheViewAndTheHeartTogglesTheFavourite() throws Exception {
        MainActivity activity = home();
        // Taps the second headline of the first category.
        row((RecyclerView) activity.findViewById(R.id.newsRecyclerview), 1).findViewById(R.id.cardView).performClick();
        Intent intent = next(activity);
        assertEquals(ViewPagerNews.class.getName(), intent.getComponent().getClassName());
        ViewPagerNews pager = Robolectric.buildActivity(ViewPagerNews.class, intent).setup().get();
        final ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // The pager opens at the tapped position, 1.
        assertEquals(1, viewPager.getCurrentItem());
        // A ViewPager keeps neighbouring pages as children, so the page is picked by its title,
        // with child 0 as the fallback.
        View page = viewPager.getChildAt(0);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            TextView title = (TextView) viewPager.getChildAt(i).findViewById(R.id.title);
            if (title.getText().toString().equals(headline((RecyclerView) activity.findViewById(R.id.newsRecyclerview), 1))) {
                page = viewPager.getChildAt(i);
            }
        }
        String id = get(Urls.homePageData + "TE&deviceId=" + appId).getJSONArray("Categories").getJSONObject(0)
                .getJSONArray("posts").getJSONObject(1).getString("id");
        final String recents = Urls.viewRecents + "TE&deviceId=" + appId;
        // Showing the page records the view on the backend; this waits until the recents list
        // holds the post's id.
        waitFor(() -> get(recents).getJSONArray("RecentlyViewed").toString().contains("\"id\":\"" + id + "\""));

        final ImageView heart = page.findViewById(R.id.newsFav);
        String favourites = Urls.viewfavourites + appId + "&locale=TE";
        heart.performClick();
        // The heart's tag reports its state. It reads Liked after the add succeeds, along with a
        // toast and the post as the backend's first favourite.
        waitFor(() -> "Liked".equals(heart.getTag()));
        assertEquals("News Added to Favourities", ShadowToast.getTextOfLatestToast());
        assertEquals(id, get(favourites).getJSONArray("FavouritesList").getJSONObject(0).getString("id"));
        heart.performClick();
        waitFor(() -> "Not Liked".equals(heart.getTag()));
        // The second tap removes the favourite, and the backend's answer then has a status field.
        assertTrue(get(favourites).has("status"));

        get(Urls.addtoFav + appId + "&locale=TE&uniq_key=x&id=" + id);
        // The favourite was just added behind the screen's back while the heart shows Not Liked.
        // This tap therefore gets the backend's already-added answer as a toast.
        heart.performClick();
        waitFor(() -> "News Already Added to Favourities".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableBackendShowsTheNoInternetPanel() throws Exception {
        String given = Urls.homePageData;
        // Pointing the static home data URL at an unreachable address makes the request fail, and
        // finally restores it for later tests.
        Urls.homePageData = "http://127.0.0.1:1/json/tn-category-json.php?action=init&locale=";
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final View panel = activity.findViewById(R.id.noInternetLayout);
            waitFor(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.no_internet), ((TextView) activity.findViewById(R.id.netStatusTextTitle)).getText().toString());
            // The panel shows the no-internet text and no tabs were built.
            assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        } finally {
            Urls.homePageData = given;
        }
    }
}
