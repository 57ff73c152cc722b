/*
 * Shows the user's saved spotlight articles in a vertical list and lets a left or right swipe
 * remove one. onCreateView inflates the layout, shows a swipe hint, attaches two swipe callbacks
 * to the list and then calls init. init fetches the list over HTTP using the stored app id and
 * language preference. A reply without a "status" key becomes SpotLightFavHelper rows handed to a
 * new SpotLightFavAdapter, while a reply with one only shows a "No articles found" bar. onSwiped,
 * given to the first touch helper as its listener, asks that adapter to drop the swiped row, so it
 * relies on init having built the adapter first.
 */
package com.news.tharangam.Fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.SpotLightFavAdapter;
import com.news.tharangam.Helpers.SpotLightFavHelper;
import com.news.tharangam.R;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.SpotLightRecyclerviewTouchHelper;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class is responsible for demonstrating Spot Light Bookmarks.
 * It Demonstrate's SpotLight Bookmarks based on the user preferred language
 *
 */

public class SpotLightFavTab extends Fragment implements SpotLightRecyclerviewTouchHelper.RecyclerItemTouchHelperListener {
    Toolbar toolbar;

    TextView toolbarTitle;

    ProgressBar progressBar;

    FrameLayout coordinatorLayout;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful load without a "status" key. The adapter that onSwiped calls
     * removes rows from this same list, so swipes assume a load has completed.
     */
    List<SpotLightFavHelper> spotLightFavHelpers;
    /**
     * Assigned only in the success path of init, and onSwiped calls through it, so it stays null
     * until a list has loaded.
     */
    private SpotLightFavAdapter recyclerviewViewadapter;
    RecyclerView recentsRecyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_fav_tabs, container, false);
        toolbarTitle = view.findViewById(R.id.toolbarTitle);

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        // This hint appears on every view creation, before any data arrives; the empty listener
        // leaves the OK button only to dismiss the bar.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, "Please swipe Left or Right on articles to delete", Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();

        recentsRecyclerview = view.findViewById(R.id.recentsRecyclerview);
        // Vertical and not reversed, so the first JSON item sits at the top.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recentsRecyclerview.setLayoutManager(layoutManager);
        // Row additions and removals do not resize the RecyclerView itself.
        recentsRecyclerview.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progressBar);

        // Drag flags of 0 turn off reordering; a left or right swipe is routed to this fragment's
        // onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new SpotLightRecyclerviewTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recentsRecyclerview);

        // A second callback on the same list also accepts swipes up, left or right, but its
        // onSwiped does nothing and its drawing is the default row offset.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback1 = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // callback for move
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback1).attachToRecyclerView(recentsRecyclerview);
        // Runs after every view it touches has been found, because the response handlers use
        // progressBar, recentsRecyclerview and coordinatorLayout.
        init();
        return view;

    }


    private void init() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The base from Urls is followed directly by the app id, then a locale parameter with the
        // saved language, so the base must end where the app id value belongs.
        client.get(Urls.viewSpotLightFav + PrefManager.getString(getActivity(), "appId") + "&locale=" + PrefManager.getLanguagePreference(getActivity(), "language"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
                // The list stays hidden while loading; only the success branch that builds rows
                // shows it again.
                recentsRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request hides both views and shows no message, leaving the tab blank.
                progressBar.setVisibility(View.GONE);
                recentsRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset.
                String s = new String(responseBody);
                try {
                    final JSONObject jsonObject = new JSONObject(s);

                    // Any "status" key, whatever its value, is treated as the empty case.
                    if (!jsonObject.has("status")) {

                        spotLightFavHelpers = new ArrayList<>();
                        // A missing or non-array "SpotLightFavouritesList" throws here and lands
                        // in the outer catch, which hides the list.
                        JSONArray SpotLightArray = jsonObject.getJSONArray("SpotLightFavouritesList");

                        for (int i = 0; i < SpotLightArray.length(); i++) {
                            // The per-item try skips an item missing any of its seven keys and
                            // keeps the rest; for example, with three items where the second lacks
                            // "spot_light_image", two rows are shown.
                            try {

                                JSONObject postJSONObject = SpotLightArray.getJSONObject(i);
                                SpotLightFavHelper favHelper = new SpotLightFavHelper();
                                favHelper.setSpotLightId(postJSONObject.getString("spot_light_main_id"));
                                favHelper.setSpotLightFavId(postJSONObject.getString("spotlight_favourite_id"));
                                favHelper.setSpotLightImage(postJSONObject.getString("spot_light_image"));
                                favHelper.setSpotLightDate(postJSONObject.getString("post_date_of_spotlight"));
                                favHelper.setSpotLightNewsTitle(postJSONObject.getString("spot_light_news_title"));
                                favHelper.setSpotLightShotDec(postJSONObject.getString("spot_light_news_short_desc"));
                                favHelper.setSpotLightLongDec(postJSONObject.getString("spot_light_news_long_desc"));

                               spotLightFavHelpers.add(favHelper);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A fresh adapter is built on each load and wraps the same list object
                        // that removeItem later shrinks.
                        recyclerviewViewadapter = new SpotLightFavAdapter(spotLightFavHelpers, getActivity());
                        recentsRecyclerview.setAdapter(recyclerviewViewadapter);
                        recentsRecyclerview.setVisibility(View.VISIBLE);

                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "Please swipe Left or Right on articles to delete", Snackbar.LENGTH_LONG)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                        // The action text is purple here, unlike the yellow used for the first
                        // hint.
                        snackbar.setActionTextColor(Color.parseColor("#9900CC"));
                        snackbar.show();
                    } else {
                        Snackbar snackbar = Snackbar
                                .make(coordinatorLayout, "No articles found !", Snackbar.LENGTH_LONG)
                                .setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                        // Visibility is not changed in this branch, so the list stays hidden from
                        // onStart.
                        snackbar.setActionTextColor(Color.parseColor("#9900CC"));
                        snackbar.show();
                    }

                    // Reached by both branches, so the spinner never stays up after a parsed
                    // reply.
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A body that is not a JSON object also ends here, hiding the spinner and the
                    // list.
                    progressBar.setVisibility(View.GONE);
                    recentsRecyclerview.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof SpotLightFavAdapter.ViewHolder) {
            // Uses the holder's current adapter position rather than the position argument.
            recyclerviewViewadapter.removeItem(viewHolder.getAdapterPosition());
        }
    }
}
