/*
 * Builds one full-article page for each RestaurantHelper in the list, inflating the layout
 * resource given to the constructor. A page shows the image, title, date, description and a
 * toolbar title; the back arrow finishes the hosting Activity. Creating a page also sends a
 * request that records the post as recently viewed, and its reply is ignored. The heart icon's tag
 * ("Liked" or "Not Liked") starts from the item's wishlist field. The tag picks an add or a remove
 * request, and both tag and icon change only on a matching server status. The page view itself is
 * the key that instantiateItem returns and destroyItem removes.
 */
package com.news.tharangam.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Helpers.RestaurantHelper;
import com.news.tharangam.R;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<RestaurantHelper> newsList;
    /**
     * This is a layout resource id. It must contain newsImage, newsFav, collapsing_toolbar, title,
     * date, fullNews and toolbar, and its root must be a FrameLayout because of the casts below.
     */
    private int layout;
    /**
     * Sent with the recents and add-favourite requests, but not with the remove request.
     */
    private String uniq_key;


    public ViewPagerAdapter(List<RestaurantHelper> newsList, String uniq_key, Context context, int layout) {

        this.context = context;
        this.newsList = newsList;
        this.layout = layout;
        this.uniq_key = uniq_key;


    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    /**
     * instantiateItem returns the inflated view as the page object, so an identity check is
     * enough. A root that is not a FrameLayout makes this cast throw ClassCastException.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (FrameLayout) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Java checks assert only when assertions are enabled, so otherwise a null inflater fails
        // on the next line.
        assert layoutInflater != null;
        View view = layoutInflater.inflate(layout, container, false);
        ImageView image = view.findViewById(R.id.newsImage);
        final ImageView newsFav = view.findViewById(R.id.newsFav);
        TextView collapsing_toolbar = view.findViewById(R.id.collapsing_toolbar);
        TextView title = view.findViewById(R.id.title);
        TextView date = view.findViewById(R.id.date);
        TextView fullNews = view.findViewById(R.id.fullNews);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The context must be an Activity, or this cast throws ClassCastException when the arrow
        // is tapped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        // Same convention as the list adapters: a stored image name appended to the fixed backend
        // path.
        Glide.with(context).load("http://backend.example/adminPanel/"+newsList.get(position).getPost_image()).into(image);
        title.setText(newsList.get(position).getPost_tiltle());
        date.setText(newsList.get(position).getPost_date());
        fullNews.setText(newsList.get(position).getPost_description());

        // Only the exact string "false" counts as not liked; any other value, such as "true",
        // shows the filled heart. A null wishlist throws NullPointerException.
        if(newsList.get(position).getWishlist().equals("false")){
            newsFav.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_fav_border));
            newsFav.setTag("Not Liked");
        } else {
            newsFav.setTag("Liked");
            newsFav.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_fav_fill));
        }
        collapsing_toolbar.setText(newsList.get(position).getPost_tiltle());

        // Record this post as recently viewed
        AsyncHttpClient restClient = new AsyncHttpClient();
        // Runs every time the pager instantiates this page. That includes recreating it after
        // destroyItem, so one post can be recorded more than once.
        restClient.get(Urls.addRecents + "&uniq_key=" + uniq_key + "&id=" + newsList.get(position).getId() +"&deviceId="+ PrefManager.getString(context, "appId"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });

        newsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag decides between add and remove. It changes only after a "success" or
                // "already inserted record" reply, so a tap while a request is still pending sends
                // the same request again.
                if(newsFav.getTag().equals("Not Liked")){
                    AsyncHttpClient client1 = new AsyncHttpClient();
                    // The appId and locale are read from PrefManager at tap time, not when the
                    // page was built.
                    client1.get(Urls.addtoFav + PrefManager.getString(context, "appId") + "&locale=" + PrefManager.getLanguagePreference(context, "language") +"&uniq_key="+ uniq_key +"&id=" + newsList.get(position).getId(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            // called before request is started
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            String s = new String(response);
                            try {
                                if (new JSONObject(s).getString("status").equals("success")) {
                                    newsFav.setTag("Liked");
                                    newsFav.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_fav_fill));
                                    Toast.makeText(context, "News Added to Favourities", Toast.LENGTH_SHORT).show();
                                } else if (new JSONObject(s).getString("status").equals("already inserted record")) {
                                    newsFav.setTag("Liked");
                                    newsFav.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_fav_fill));
                                    Toast.makeText(context, "News Already Added to Favourities", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    AsyncHttpClient client1 = new AsyncHttpClient();
                    // The remove request identifies the favourite by appId, post id and locale
                    // only.
                    client1.get(Urls.removefromFav + PrefManager.getString(context, "appId") + "&id=" + newsList.get(position).getId() + "&locale=" + PrefManager.getLanguagePreference(context, "language"), new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            // called before request is started
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            String s = new String(response);
                            try {
                                if (new JSONObject(s).getString("status").equals("success")) {
                                    newsFav.setTag("Not Liked");
                                    newsFav.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_fav_border));
                                    Toast.makeText(context, "News Removed From Favourites", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // PagerAdapter expects instantiateItem to add its page to the container itself; the
        // returned view then serves as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        // This uses the same FrameLayout cast as isViewFromObject, so the page root must be a
        // FrameLayout here too.
        container.removeView((FrameLayout) object);
    }
}
