/*
 * Robolectric tests check two video lists that share one recycler id and one row layout,
 * VideosActivity for backend videos and UserVideosList for user uploads. list() waits for an
 * adapter. tapped() then compares every row with the backend's answer, taps row 1 and builds the
 * player that the tap starts, and content() picks out that player's root view. The last test
 * points the videos address at a closed port and expects the no-internet panel.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.news.tharangam.Utils.Urls;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideosTest extends AppTest {

    private static RecyclerView list(Class<? extends Activity> screen) throws Exception {
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        final RecyclerView list = activity.findViewById(R.id.imagesRecyclerview);
        // The adapter is set only once the asynchronous answer is in, so waiting for it means the
        // rows can be read.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Checks each row's title and date against the answer, taps row 1 and builds the screen it starts. */
    private static Activity tapped(RecyclerView list, JSONArray items, String title, String date,
            Class<? extends Activity> target) throws Exception {
        // There must be one row per item in the answer.
        assertEquals(items.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < items.length(); i++) {
            assertEquals(items.getJSONObject(i).getString(title), ((TextView) row(list, i).findViewById(R.id.magazine_title)).getText().toString());
            assertEquals(items.getJSONObject(i).getString(date), ((TextView) row(list, i).findViewById(R.id.magazine_date)).getText().toString());
        }
        // Row 1 is tapped so the player has to receive that row's own data.
        row(list, 1).findViewById(R.id.fullViewLayout).performClick();
        // The list was inflated by the activity, so its context is the activity whose started
        // intent is read.
        Intent intent = next((Activity) list.getContext());
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the view given to setContentView. The players
        // are expected to use the WebView or VideoView itself as that root, or the casts below
        // fail.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void videosListTheBackendsVideosAndATappedOneLoadsItsUrl() throws Exception {
        JSONArray videos = get(Urls.videosView).getJSONArray("Videos");
        Activity player = tapped(list(VideosActivity.class), videos, "video_title", "upload_date", YoutubeDialogActivity.class);
        // The WebView must load the tapped video's video_url unchanged.
        assertEquals(videos.getJSONObject(1).getString("video_url"), shadowOf((WebView) content(player)).getLastLoadedUrl());
    }

    @Test
    public void talentVideosListTheUploadsAndATappedOnePlaysItsPath() throws Exception {
        JSONArray uploads = get(Urls.userUploadedVideos).getJSONArray("UserUploads");
        Activity player = tapped(list(UserVideosList.class), uploads, "name", "upload_date_time", VideosFullViewActivity.class);
        // The player joins a fixed base address and the item's video_path. For example, a path
        // "v/a.mp4" must play ".../adminPanel/v/a.mp4".
        assertEquals("http://newsportal.example/adminPanel/" + uploads.getJSONObject(1).getString("video_path"),
                shadowOf((VideoView) content(player)).getVideoURIString());
    }

    @Test
    public void unreachableBackendShowsTheNoInternetPanel() throws Exception {
        String given = Urls.videosView;
        // Only the host and port change, to a loopback port where the fetch is expected to fail.
        Urls.videosView = "http://127.0.0.1:1/json/tn-videos-json.php?action=videos";
        try {
            final Activity activity = Robolectric.buildActivity(VideosActivity.class).setup().get();
            final View panel = activity.findViewById(R.id.noInternetLayout);
            // The panel is shown asynchronously after the failure, so the test waits for it.
            waitFor(() -> panel.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.no_internet), ((TextView) activity.findViewById(R.id.netStatusTextTitle)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.imagesRecyclerview).getVisibility());
            // On failure both the list and the spinner must be hidden, leaving only the panel.
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        } finally {
            Urls.videosView = given;
        }
    }
}
