/*
 * Robolectric tests check the SpotLight pager and the SpotLightFullView article against spotlight
 * items read straight from the backend. spotlight() returns only after spotLightHelpers is
 * non-null. Every test here relies on that field being set once loading ends, including the empty
 * and unreadable cases. The article test then follows the favourite heart through add, remove and
 * an add the backend already holds, comparing each step with the backend's favourites list.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SpotLightTest extends AppTest {

    private SpotLight spotlight() throws Exception {
        final SpotLight activity = Robolectric.buildActivity(SpotLight.class).setup().get();
        // The pager is filled after an asynchronous fetch, so checks made before this wait would
        // see nothing.
        waitFor(() -> activity.spotLightHelpers != null);
        return activity;
    }

    private static String text(View page, int id) {
        // The page is read by id so the same helper can serve pager pages and the article's decor
        // view.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerShowsTheLanguagesItemsWithADotEachAndSkipCloses() throws Exception {
        // "TE" is assumed to be the language in effect, so these are the items the screen
        // requests.
        JSONArray items = get(Urls.spotLightUrl + "TE").getJSONArray("BreakingNews");
        SpotLight activity = spotlight();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Every page is laid out at once, so that each can be read.
        pager.setOffscreenPageLimit(items.length());
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.noNewsStatus).getVisibility());
        // There must be one page and one indicator dot per item.
        assertEquals(items.length(), pager.getAdapter().getCount());
        assertEquals(items.length(), ((CircleIndicator) activity.findViewById(R.id.indicator)).getChildCount());
        for (int i = 0; i < items.length(); i++) {
            assertEquals(items.getJSONObject(i).getString("spot_light_news_title"), text(pager.getChildAt(i), R.id.spotlight_title));
            assertEquals(items.getJSONObject(i).getString("spot_light_news_short_desc"), text(pager.getChildAt(i), R.id.spotlight_short_desc));
        }
        activity.findViewById(R.id.skipButton).performClick();
        // Skip only finishes the screen; no further screen is checked.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedCardOpensTheArticleWhoseHeartTogglesTheFavourite() throws Exception {
        // Item 1 is used so the test shows the tapped card's own data is handed on, not the first
        // item's.
        JSONObject item = get(Urls.spotLightUrl + "TE").getJSONArray("BreakingNews").getJSONObject(1);
        SpotLight activity = spotlight();
        ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.itemfullView).performClick();
        Intent intent = next(activity);
        assertEquals(SpotLightFullView.class.getName(), intent.getComponent().getClassName());
        // The article is built from the exact intent the pager started, so any extras it carries
        // are used.
        SpotLightFullView article = Robolectric.buildActivity(SpotLightFullView.class, intent).setup().get();
        assertEquals(item.getString("spot_light_news_title"), text(article.getWindow().getDecorView(), R.id.title));
        assertEquals(item.getString("spot_light_news_long_desc"), text(article.getWindow().getDecorView(), R.id.fullNews));

        final ImageView heart = article.findViewById(R.id.newsFav);
        String id = item.getString("spot_light_main_id");
        // This is this device's spotlight favourites list for TE, used to confirm the server state
        // after each tap.
        String favourites = Urls.viewSpotLightFav + appId + "&locale=TE";
        heart.performClick();
        // The heart's tag changes only after the backend answers, so it marks the request as
        // complete.
        waitFor(() -> "Liked".equals(heart.getTag()));
        assertEquals("News Added to Favourities", ShadowToast.getTextOfLatestToast());
        // The liked item must be first, which assumes this device had no TE spotlight favourites
        // before.
        assertEquals(id, get(favourites).getJSONArray("SpotLightFavouritesList").getJSONObject(0).getString("spot_light_main_id"));
        heart.performClick();
        waitFor(() -> "Not Liked".equals(heart.getTag()));
        // Once the last favourite is removed, the answer is a bare status with no list.
        assertTrue(get(favourites).has("status"));

        get(Urls.addFavSpotLight + id + "&deviceId=" + appId + "&locale=TE");
        // The item was added directly on the server while the heart still shows "Not Liked". A tap
        // then tries to add it, and the backend answers "Already Added".
        heart.performClick();
        waitFor(() -> "News Already Added to Favourities".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyListShowsNoNewsStatusAndAnUnreadableAnswerShowsNothing() throws Exception {
        // Language "XX" has no seed data, so the spotlight answer is an empty BreakingNews array.
        PrefManager.setLanguagePreference(RuntimeEnvironment.getApplication(), "language", "XX");
        assertEquals(0, get(Urls.spotLightUrl + "XX").getJSONArray("BreakingNews").length());
        SpotLight empty = spotlight();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noNewsStatus).getVisibility());
        // An empty list shows the status text in place of the pager.
        assertEquals(View.GONE, empty.findViewById(R.id.view_pager).getVisibility());

        String given = Urls.spotLightUrl;
        // With language "XX" appended, the request becomes the favourites view for locale XX. That
        // answers {"status":"no records"}, which has no BreakingNews key.
        Urls.spotLightUrl = Urls.viewSpotLightFav + appId + "&locale=";
        try {
            SpotLight unreadable = spotlight();
            assertEquals(View.GONE, unreadable.findViewById(R.id.noNewsStatus).getVisibility());
            assertEquals(View.GONE, unreadable.findViewById(R.id.view_pager).getVisibility());
            // An unreadable answer sets no adapter at all, and both views stay hidden.
            assertNull(((ViewPager) unreadable.findViewById(R.id.view_pager)).getAdapter());
        } finally {
            Urls.spotLightUrl = given;
        }
    }
}
