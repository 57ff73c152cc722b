package com.news.tharangam.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Adapters.RestaurantAdapter;
import com.news.tharangam.Helpers.RestaurantHelper;
import com.news.tharangam.R;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.SpotLightRecyclerviewTouchHelper;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists this device's news favourites in the saved language, or, through its arguments, another
 * list of posts such as the recently viewed ones. A swipe left or right deletes a row.
 */
public class NewsFavTab extends Fragment implements SpotLightRecyclerviewTouchHelper.RecyclerItemTouchHelperListener {

    ProgressBar progressBar;
    FrameLayout coordinatorLayout;
    RecyclerView recentsRecyclerview;
    /**
     * Null until a list has loaded; rows cannot be swiped before then.
     */
    private RestaurantAdapter recyclerviewViewadapter;

    /**
     * url is the whole request, listKey the answer's array key, and type the RestaurantAdapter
     * type ("Favourites" or "Recently"), which decides how a swiped row is deleted.
     */
    public static NewsFavTab newInstance(String url, String listKey, String type) {
        NewsFavTab fragment = new NewsFavTab();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("listKey", listKey);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fav_tabs, container, false);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        recentsRecyclerview = view.findViewById(R.id.recentsRecyclerview);
        recentsRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recentsRecyclerview.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progressBar);

        // Drag directions are 0, so rows cannot be reordered; swipes go to onSwiped below.
        new ItemTouchHelper(new SpotLightRecyclerviewTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this)).attachToRecyclerView(recentsRecyclerview);
        init();
        return view;
    }

    /**
     * Without arguments this loads the news favourites: Urls.viewfavourites + appId + "&locale=" +
     * language, read from "FavouritesList".
     */
    private void init() {
        Bundle args = getArguments();
        String url = Urls.viewfavourites + PrefManager.getString(getActivity(), "appId") + "&locale=" + PrefManager.getLanguagePreference(getActivity(), "language");
        String listKey = "FavouritesList";
        String type = "Favourites";
        if (args != null) {
            url = args.getString("url", url);
            listKey = args.getString("listKey", listKey);
            type = args.getString("type", type);
        }
        final String key = listKey;
        final String adapterType = type;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
                recentsRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                recentsRecyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A "status" key means there are no rows. Its value is never read.
                    if (!jsonObject.has("status")) {
                        recyclerviewViewadapter = new RestaurantAdapter(RestaurantHelper.fromPosts(jsonObject.getJSONArray(key)), getActivity(), null, adapterType);
                        recentsRecyclerview.setAdapter(recyclerviewViewadapter);
                        recentsRecyclerview.setVisibility(View.VISIBLE);
                        showSnackbar("Please swipe Left or Right on articles to delete");
                    } else {
                        showSnackbar("No articles found !");
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    recentsRecyclerview.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }

    private void showSnackbar(String text) {
        // An empty action listener still shows the "OK" button; clicking it just dismisses it.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.parseColor("#9900CC"));
        snackbar.show();
    }

    /**
     * The row is found by its current adapter position. The adapter deletes it on the server and
     * drops it from the list only when the server agrees.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof RestaurantAdapter.ViewHolder) {
            recyclerviewViewadapter.removeItem(viewHolder.getAdapterPosition());
        }
    }
}
