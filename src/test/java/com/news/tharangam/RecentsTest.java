/*
 * Tests the RecentlyViewed screen against the backend. Views recorded directly through the backend
 * are listed newest first, for this device and locale only. A left swipe sent straight to the
 * NewsFavTab in the fragment container deletes a row unless the backend no longer has it, and two
 * quick swipes must each remove their own row. A tapped row opens FullView with its article, and
 * the toolbar's up button closes it.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.news.tharangam.Fragments.NewsFavTab;
import com.news.tharangam.Utils.Urls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RecentsTest extends AppTest {

    private JSONObject post(String locale, int category, int i) throws Exception {
        return get(Urls.homePageData + locale + "&deviceId=" + appId).getJSONArray("Categories")
                .getJSONObject(category).getJSONArray("posts").getJSONObject(i);
    }

    /**
     * Records a view of the post for the given device, which need not be this one.
     */
    private static void view(String device, JSONObject post) throws Exception {
        get(Urls.addRecents + "&uniq_key=k&id=" + post.getString("id") + "&deviceId=" + device);
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.newsTitle2)).getText().toString();
    }

    private static RecyclerView recents(RecentlyViewed activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recentsRecyclerview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static void swipe(RecentlyViewed activity, RecyclerView list, int i) {
        ((NewsFavTab) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer))
                .onSwiped(list.findViewHolderForAdapterPosition(i), ItemTouchHelper.LEFT, i);
    }

    @Test
    public void recentsListNewestFirstAndASwipeDeletesUnlessTheBackendRefuses() throws Exception {
        // Three Telugu views for this device; the English view and the other device's view must
        // not be listed.
        JSONObject[] viewed = {post("TE", 0, 0), post("TE", 1, 2), post("TE", 0, 1)};
        for (JSONObject p : viewed) {
            view(appId, p);
        }
        view(appId, post("EN", 0, 0));
        view("another-device", post("TE", 1, 0));
        String recentsUrl = Urls.viewRecents + "TE&deviceId=" + appId;
        RecentlyViewed activity = Robolectric.buildActivity(RecentlyViewed.class).setup().get();
        final RecyclerView list = recents(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Newest first, so row 0 is viewed[2] and row 2 is viewed[0].
            assertEquals(viewed[2 - i].getString("post_title"), title(list, i));
        }

        swipe(activity, list, 0);
        // The swipe's delete reply leaves two rows, with viewed[1] now first. The backend list
        // must no longer hold viewed[2]'s id.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(viewed[1].getString("post_title"), title(list, 0));
        JSONArray left = get(recentsUrl).getJSONArray("RecentlyViewed");
        assertEquals(2, left.length());
        assertFalse(left.toString().contains("\"id\":\"" + viewed[2].getString("id") + "\""));

        // Another client deleted it already, so the backend answers "no record" to the swipe.
        get(Urls.deleteRecents + viewed[1].getString("id") + "&deviceId=" + appId);
        swipe(activity, list, 0);
        // The refused delete changes nothing, so settle only waits long enough for a reply, and
        // the row must still be there.
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(viewed[1].getString("post_title"), title(list, 0));
    }

    @Test
    public void twoQuickSwipesRemoveTheirOwnRowsAndARowBelowOpensItsOwnArticle() throws Exception {
        JSONObject[] viewed = {post("TE", 0, 0), post("TE", 0, 1), post("TE", 0, 2), post("TE", 1, 0)};
        for (JSONObject p : viewed) {
            view(appId, p);
        }
        String recentsUrl = Urls.viewRecents + "TE&deviceId=" + appId;
        // The backend's first row, the one swipe 0 deletes, is what dropped waits on.
        JSONObject first = get(recentsUrl).getJSONArray("RecentlyViewed").getJSONObject(0);
        RecentlyViewed activity = Robolectric.buildActivity(RecentlyViewed.class).setup().get();
        final RecyclerView list = recents(activity);
        // Newest first: rows 0 and 1 are the last two viewed; the second swipe comes before the first reply is taken.
        swipe(activity, list, 0);
        dropped(recentsUrl, first);
        swipe(activity, list, 1);
        // The row below is tapped as soon as the replies are taken, before the list is laid out again.
        stepUntil(() -> list.getAdapter().getItemCount() == 2);
        // The rows left are viewed[1] then viewed[0], so the holder at position 1 must open
        // viewed[0]'s article, checked by its title extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        assertEquals(viewed[0].getString("post_title"), next(activity).getStringExtra("title"));
        assertEquals(viewed[1].getString("post_title"), title(list, 0));
        assertEquals(viewed[0].getString("post_title"), title(list, 1));
    }

    @Test
    public void aTappedRecentOpensFullViewAndBackClosesIt() throws Exception {
        view(appId, post("TE", 1, 1));
        JSONObject shown = get(Urls.viewRecents + "TE&deviceId=" + appId).getJSONArray("RecentlyViewed").getJSONObject(0);
        RecentlyViewed activity = Robolectric.buildActivity(RecentlyViewed.class).setup().get();
        // Taps the only row.
        row(recents(activity), 0).findViewById(R.id.cardView).performClick();
        Intent intent = next(activity);
        assertEquals(FullView.class.getName(), intent.getComponent().getClassName());

        FullView full = Robolectric.buildActivity(FullView.class, intent).setup().get();
        assertEquals(shown.getString("post_title"), ((TextView) full.findViewById(R.id.title)).getText().toString());
        // Both title views show the post title, alongside its date and description from the
        // backend row.
        assertEquals(shown.getString("post_title"), ((TextView) full.findViewById(R.id.title2)).getText().toString());
        assertEquals(shown.getString("post_date"), ((TextView) full.findViewById(R.id.date)).getText().toString());
        assertEquals(shown.getString("post_description"), ((TextView) full.findViewById(R.id.fullNews)).getText().toString());

        Toolbar toolbar = full.findViewById(R.id.toolbar);
        // The toolbar's up button is its ImageButton child, and clicking it must finish FullView.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(full.isFinishing());
    }
}
