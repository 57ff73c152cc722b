/*
 * Builds the home screen from one request: the answer's "Categories" array gives one tab each, and
 * each category's "posts" array is kept as JSON text on its Tabs_Helper. onCreate saves a device
 * id if none exists, fills the drawer menu, registers the tab listener and then calls init. Once
 * the answer is read, init swaps tabsHelpers for the new list, rebuilds the tabs in the same order
 * and selects the first, which makes the listener call showPosts. Switching tabs only re-parses
 * stored posts and never calls init. Offline, a failed request and an unreadable answer each end
 * in showPanel, and the retry button reruns init.
 */
package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.RestaurantAdapter;
import com.news.tharangam.Adapters.SideMenuAdapter;
import com.news.tharangam.Helpers.RestaurantHelper;
import com.news.tharangam.Helpers.SideMenuHelper;
import com.news.tharangam.Helpers.Tabs_Helper;
import com.news.tharangam.Utils.CheckNetwork;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: a tab per news category in the saved language, the selected category's headlines,
 * and the side menu in a drawer. On its first start it stores this device's random appId.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that SideMenuAdapter can close the drawer after a tap.
     */
    public static DrawerLayout drawer;

    Toolbar toolbar;
    TabLayout tabLayout;
    RecyclerView newsRecyclerview, sideMenuRecyclerview;
    ProgressBar progressBar;
    /**
     * noInternetLayout, the two status texts and refreshLayout make up the status panel that
     * showPanel fills; it is used for every error, not only a lost connection.
     */
    LinearLayout noInternetLayout;
    Button refreshLayout;
    TextView netStatusTextTitle, netStatusText;

    /**
     * One entry per tab, in tab order, so a tab's position indexes its category here.
     */
    List<Tabs_Helper> tabsHelpers = new ArrayList<>();

    /**
     * The appId is saved before init runs because the first request already sends it, and the tab
     * listener is registered before init so that the select after loading reaches showPosts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The id is made once and kept, so every later request names the same device.
        if (PrefManager.getString(this, "appId") == null) {
            PrefManager.setString(this, "appId", UUID.randomUUID().toString());
        }

        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the start edge, the same edge onBackPressed checks and
                // closes.
                drawer.openDrawer(Gravity.START);
            }
        });

        // SideMenuAdapter opens a screen by matching these labels exactly.
        List<SideMenuHelper> sideMenuHelpers = new ArrayList<>();
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_today, "HOME"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_agenda, "Telugu Papers"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_month, "English Papers"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_camera, "Talent Spirit Videos"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_media_play, "Videos"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_slideshow, "Spotlight"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_recent_history, "Recently Viewed"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.btn_star_big_on, "Favourites"));
        sideMenuHelpers.add(new SideMenuHelper(android.R.drawable.ic_menu_preferences, "Settings"));
        sideMenuRecyclerview = findViewById(R.id.sideMenuRecyclerview);
        sideMenuRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sideMenuRecyclerview.setAdapter(new SideMenuAdapter(sideMenuHelpers, this));

        tabLayout = findViewById(R.id.tabLayout);
        newsRecyclerview = findViewById(R.id.newsRecyclerview);
        newsRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        progressBar = findViewById(R.id.progressBar);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        netStatusTextTitle = findViewById(R.id.netStatusTextTitle);
        netStatusText = findViewById(R.id.netStatusText);
        refreshLayout = findViewById(R.id.refreshLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's position indexes tabsHelpers, which matches because init builds the
                // tabs from that same list in the same order.
                showPosts(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected neither reloads nor re-renders its posts.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Retry reruns the whole load, starting again from the network check.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
            }
        });
        init();
    }

    /**
     * Loads the categories of the saved language. No request is sent when offline.
     */
    private void init() {
        if (CheckNetwork.isInternetAvailable(MainActivity.this)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // The request is Urls.homePageData + language + "&deviceId=" + appId; with no language
            // saved it becomes Urls.homePageData + "TE&deviceId=" + appId, because
            // getLanguagePreference falls back to "TE".
            client.get(Urls.homePageData + PrefManager.getLanguagePreference(this, "language") + "&deviceId=" + PrefManager.getString(this, "appId"), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Hiding the panel here clears an earlier error as soon as a retry starts, and
                    // the list stays hidden until the new tabs are in place.
                    noInternetLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    newsRecyclerview.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    try {
                        JSONArray categories = new JSONObject(result).getJSONArray("Categories");
                        // The whole answer is read before any tab changes, so an unreadable one
                        // leaves the old tabs as they were.
                        List<Tabs_Helper> helpers = new ArrayList<>();
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject object = categories.getJSONObject(i);
                            Tabs_Helper tabsHelper = new Tabs_Helper(object);
                            // A category without a "posts" array throws here, so the whole load
                            // fails into the somethingWrong panel instead of skipping that
                            // category.
                            tabsHelper.setPosts(object.getJSONArray("posts").toString());
                            helpers.add(tabsHelper);
                        }
                        tabsHelpers = helpers;
                        tabLayout.removeAllTabs();
                        for (Tabs_Helper tabsHelper : tabsHelpers) {
                            // Passing false adds each tab without selecting it, so the listener
                            // does not fire once per tab; the single select below shows the posts.
                            tabLayout.addTab(tabLayout.newTab().setText(tabsHelper.getCategory_name()), false);
                        }
                        // The list is shown before any tab is selected; with an empty "Categories"
                        // array no tab exists, nothing is selected and showPosts is never called.
                        progressBar.setVisibility(View.GONE);
                        newsRecyclerview.setVisibility(View.VISIBLE);
                        // Selecting the first tab shows its headlines through the tab listener.
                        if (tabLayout.getTabCount() > 0) {
                            tabLayout.getTabAt(0).select();
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or has no "Categories" array.
                        showPanel(R.string.somethingWrong, R.string.someThingTitle);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The library calls onFailure for transport errors and for non-2xx statuses
                    // alike, and both show the same texts as being offline.
                    showPanel(R.string.no_internet, R.string.you_are_not_connected_to_the_internet);
                }
            });
        } else {
            // Offline, no request is made and onStart never runs, so this call alone switches the
            // screen to the panel.
            showPanel(R.string.no_internet, R.string.you_are_not_connected_to_the_internet);
        }
    }

    /**
     * Hides the progress and the list and shows the status panel with the given texts.
     */
    private void showPanel(int title, int text) {
        // The three views are set together so that after an error only the panel is visible,
        // whatever state the request left.
        progressBar.setVisibility(View.GONE);
        newsRecyclerview.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
        netStatusTextTitle.setText(title);
        netStatusText.setText(text);
    }

    /**
     * Shows the headlines of the category at position, keyed by that category's uniq_key.
     */
    private void showPosts(int position) {
        try {
            // The position must be below tabsHelpers.size(), because only JSONException is caught
            // here.
            Tabs_Helper tabsHelper = tabsHelpers.get(position);
            // The posts are re-parsed from their stored text on every selection, so each visit
            // builds fresh rows.
            ArrayList<RestaurantHelper> rows = RestaurantHelper.fromPosts(new JSONArray(tabsHelper.getPosts()));
            // Each selection installs a new adapter in place of the previous tab's, with the type
            // "main".
            newsRecyclerview.setAdapter(new RestaurantAdapter(rows, MainActivity.this, tabsHelper.getUniq_key(), "main"));
        } catch (JSONException e) {
            // A bad posts string leaves the previous tab's rows on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so back closes it before it can leave the screen.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
