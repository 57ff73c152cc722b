/*
 * Tests the two tabs of ActivityFavorites: news favourites at pager position 0 and spotlight
 * favourites at position 1. Favourites are seeded by calling the backend directly, and the
 * backend's own list is the expected content. swipeTheFirstTwo removes rows 0 and 1, making the
 * second swipe while the first delete's reply is still queued. Afterwards the screen and the
 * backend must both hold only the third row.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.tharangam.Utils.SpotLightRecyclerviewTouchHelper;
import com.news.tharangam.Utils.Urls;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouritesTest extends AppTest {

    /** The page the pager holds at this position. */
    private static Fragment tab(ActivityFavorites activity, int position) {
        ViewPager pager = activity.findViewById(R.id.favViewPager);
        // The cast to Fragment assumes the pager's adapter hands out fragments. Callers read the
        // fragment's view, so this is used only after setup.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView list(Fragment tab) throws Exception {
        final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recentsRecyclerview);
        // The adapter is set once the tab's list request has been answered on the main looper.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Calls the tab's onSwiped directly with a left swipe instead of a touch gesture. The row at i
     * must already have a view holder.
     */
    private static void swipe(Fragment tab, RecyclerView list, int i) {
        ((SpotLightRecyclerviewTouchHelper.RecyclerItemTouchHelperListener) tab)
                .onSwiped(list.findViewHolderForAdapterPosition(i), ItemTouchHelper.LEFT, i);
    }

    /**
     * Checks that the tab lists the backend's three rows by their titles, then swipes the first two
     * away, the second before the first reply is taken.
     */
    private static RecyclerView swipeTheFirstTwo(Fragment tab, String url, JSONArray listed, String titleKey) throws Exception {
        RecyclerView list = list(tab);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(listed.getJSONObject(i).getString(titleKey), title(list, i));
        }
        swipe(tab, list, 0);
        // dropped never idles the looper, so the first delete's reply is still queued when the
        // second swipe comes. Row 1 is then still the second backend row, because the adapter has
        // not removed row 0 yet.
        dropped(url, listed.getJSONObject(0));
        swipe(tab, list, 1);
        return list;
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.newsTitle2)).getText().toString();
    }

    private void add(String device, String locale, int category, int i) throws Exception {
        // Finds the id of post i of the category in that locale's home data, then favourites it
        // for the given device, which need not be this one.
        String id = get(Urls.homePageData + locale + "&deviceId=" + appId).getJSONArray("Categories")
                .getJSONObject(category).getJSONArray("posts").getJSONObject(i).getString("id");
        get(Urls.addtoFav + device + "&locale=" + locale + "&uniq_key=k&id=" + id);
    }

    /** Whether a Snackbar in the view's tree shows the text. */
    private static boolean shows(View view, String text) {
        // Depth-first search through child views. A view matches only if its id is the Snackbar's
        // text id and its text equals the given text exactly.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return view.getId() == android.support.design.R.id.snackbar_text && text.equals(((TextView) view).getText().toString());
    }

    @Test
    public void newsFavouritesAreListedForThisDeviceAndLanguageAndASwipeRemovesOne() throws Exception {
        // Three favourites for this device in Telugu, one in English and one for another device;
        // only the first three should be listed.
        add(appId, "TE", 0, 2);
        add(appId, "TE", 1, 0);
        add(appId, "TE", 0, 1);
        add(appId, "EN", 0, 0);
        add("another-device", "TE", 0, 0);
        String favourites = Urls.viewfavourites + appId + "&locale=TE";
        JSONArray listed = get(favourites).getJSONArray("FavouritesList");

        ActivityFavorites activity = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        Fragment tab = tab(activity, 0);
        final RecyclerView list = swipeTheFirstTwo(tab, favourites, listed, "post_title");
        // Waits for both delete replies: one row is left, and it must be the third backend row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(listed.getJSONObject(2).getString("post_title"), title(list, 0));
        // Joining a one-element array with an empty separator gives that element's text, so the
        // backend now holds exactly the remaining row.
        assertEquals(listed.getJSONObject(2).toString(), get(favourites).getJSONArray("FavouritesList").join(""));
    }

    @Test
    public void noNewsFavouritesShowsNoArticlesFoundAndNoList() throws Exception {
        // With none the spotlight tab says the same; unreachable, it says nothing.
        String given = Urls.viewSpotLightFav;
        // The spotlight URL is a static field, so it is restored in finally for the tests that
        // follow in this JVM.
        Urls.viewSpotLightFav = "http://127.0.0.1:1/json/?deviceId=";
        try {
            final ActivityFavorites activity = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
            final View news = tab(activity, 0).getView();
            waitFor(() -> {
                // idleFor moves the looper's clock on by 100 ms per check, so tasks posted with a
                // delay also run before the window is searched.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shows(activity.getWindow().getDecorView(), "No articles found !");
            });
            assertEquals(View.GONE, news.findViewById(R.id.recentsRecyclerview).getVisibility());
        } finally {
            Urls.viewSpotLightFav = given;
        }
    }

    @Test
    public void spotlightFavouritesAreListedSwipesRemoveTheirOwnAndATapOpensTheItem() throws Exception {
        JSONArray spots = get(Urls.spotLightUrl + "TE").getJSONArray("BreakingNews");
        for (int i = 0; i < 3; i++) {
            get(Urls.addFavSpotLight + spots.getJSONObject(i).getString("spot_light_main_id") + "&deviceId=" + appId + "&locale=TE");
        }
        String favourites = Urls.viewSpotLightFav + appId + "&locale=TE";
        JSONArray listed = get(favourites).getJSONArray("SpotLightFavouritesList");
        ActivityFavorites activity = Robolectric.buildActivity(ActivityFavorites.class).setup().get();
        Fragment tab = tab(activity, 1);
        final RecyclerView list = swipeTheFirstTwo(tab, favourites, listed, "spot_light_news_title");
        // The last card is tapped as soon as the replies are taken, before the list is laid out again.
        stepUntil(() -> list.getAdapter().getItemCount() == 1);
        // The holder comes straight from the list, not through row, so no extra layout happens
        // before the click.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        JSONObject tapped = listed.getJSONObject(2);
        assertEquals(tapped.toString(), get(favourites).getJSONArray("SpotLightFavouritesList").join(""));
        Intent intent = next(activity);
        assertEquals(SpotLightFullView.class.getName(), intent.getComponent().getClassName());
        // The spotlight's main id travels in the spot_light_id extra. The full view built from
        // that intent must show the tapped item's title and long text.
        assertEquals(tapped.getString("spot_light_main_id"), intent.getStringExtra("spot_light_id"));
        View full = Robolectric.buildActivity(SpotLightFullView.class, intent).setup().get().getWindow().getDecorView();
        assertEquals(tapped.getString("spot_light_news_title"), ((TextView) full.findViewById(R.id.title)).getText().toString());
        assertEquals(tapped.getString("spot_light_news_long_desc"), ((TextView) full.findViewById(R.id.fullNews)).getText().toString());
    }
}
