/*
 * Tests the two newspaper screens, ImagesActivity and EnglishPaperImages. Each lists the backend's
 * books by title, and a tapped book opens its full view with one pager page per image. With no
 * active network, ImagesActivity shows its panel and makes no request until refresh is tapped once
 * a network is back. An answer it cannot read shows the something-wrong panel with the list
 * hidden.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.news.tharangam.Utils.Urls;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class PapersTest extends AppTest {

    private static RecyclerView list(Activity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.imagesRecyclerview);
        // Returns once the list has an adapter, which follows the answer reaching the main looper.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String panelTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.netStatusTextTitle)).getText().toString();
    }

    /** The screen lists the backend's books; each tapped book opens the full view with a page per image. */
    private static void listsBooksAndOpensTheirPages(Class<? extends Activity> screen, String url,
            Class<? extends Activity> fullView) throws Exception {
        // The backend's Books array is the expected list, in order.
        JSONArray books = get(url).getJSONArray("Books");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = list(activity);
        assertEquals(books.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < books.length(); i++) {
            // row lays the list out tall enough, so books beyond the first screen are reached too.
            View row = row(list, i);
            assertEquals(books.getJSONObject(i).getString("magazine_title"),
                    ((TextView) row.findViewById(R.id.magazine_title)).getText().toString());
            row.findViewById(R.id.fullViewLayout).performClick();
            Intent intent = next(activity);
            assertEquals(fullView.getName(), intent.getComponent().getClassName());
            // The full view is built from the intent the tap sent, so its page count checks what
            // the tap passed on.
            Activity pages = Robolectric.buildActivity(fullView, intent).setup().get();
            assertEquals(books.getJSONObject(i).getJSONArray("Images").length(),
                    ((ViewPager) pages.findViewById(R.id.view_pager)).getAdapter().getCount());
        }
    }

    @Test
    public void teluguPapersListTheBooksAndOpenAPagePerImage() throws Exception {
        listsBooksAndOpensTheirPages(ImagesActivity.class, Urls.viewMagzines, ImagesFullView.class);
    }

    @Test
    public void englishPapersListTheBooksAndOpenAPagePerImage() throws Exception {
        listsBooksAndOpensTheirPages(EnglishPaperImages.class, Urls.englishPaperUrl, EnglishImagesFullView.class);
    }

    @Test
    public void noNetworkShowsThePanelWithoutARequestAndRefreshLoadsOnceBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen's check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ImagesActivity activity = Robolectric.buildActivity(ImagesActivity.class).setup().get();
        View panel = activity.findViewById(R.id.noInternetLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.no_internet), panelTitle(activity));
        // A request would reach the loopback backend at once and hide the panel or set the list.
        settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // No adapter after half a second shows that no request was made.
        assertNull(((RecyclerView) activity.findViewById(R.id.imagesRecyclerview)).getAdapter());

        // A connected Wi-Fi network is put back before refresh.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Refresh must now load the books: the list fills, the panel hides and the list shows.
        activity.findViewById(R.id.refreshLayout).performClick();
        RecyclerView list = list(activity);
        assertEquals(get(Urls.viewMagzines).getJSONArray("Books").length(), list.getAdapter().getItemCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void unreadableAnswerShowsTheSomethingWrongPanel() throws Exception {
        String given = Urls.viewMagzines;
        // The videos URL gives an answer that the books screen cannot read. The static field is
        // restored in finally.
        Urls.viewMagzines = Urls.videosView;
        try {
            final ImagesActivity activity = Robolectric.buildActivity(ImagesActivity.class).setup().get();
            // Waits until the panel title switches to the something-wrong text.
            waitFor(() -> activity.getString(R.string.somethingWrong).equals(panelTitle(activity)));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetLayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.imagesRecyclerview).getVisibility());
        } finally {
            Urls.viewMagzines = given;
        }
    }
}
