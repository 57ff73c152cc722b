/*
 * Shows news posts as cards in a RecyclerView, opens a post when its card is tapped, and deletes
 * posts from the server-backed recently-viewed or favourites lists. The type string picks the
 * behaviour: "main" opens a swipeable pager over the whole list, and every other type opens a
 * single full view. removeItem only acts for "Recently" and "Favourites". Removal is asynchronous:
 * removeItem sends a GET request, and the row leaves the list and the RecyclerView only after the
 * server answers with status "success".
 */
package com.news.tharangam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.FullView;
import com.news.tharangam.Helpers.RestaurantHelper;
import com.news.tharangam.R;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;
import com.news.tharangam.ViewPagerNews;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder> {

    private ArrayList<RestaurantHelper> restaurantHelpers;
    private Context context;
    /**
     * Sent to the pager only when type is "main"; for other types, each row's own uniq key is sent
     * instead.
     */
    private String uniq_key;

    private String type;

    public RestaurantAdapter(ArrayList<RestaurantHelper> restaurantHelpers, Context context, String uniq_key, String type) {
        this.restaurantHelpers = restaurantHelpers;
        this.context = context;
        this.uniq_key = uniq_key;
        this.type = type;
    }

    // Every row gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because no two positions share a type, a holder is never recycled into another position,
        // and onCreateViewHolder inflates a fresh tab2 card for each row.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab2, parent, false);
        ViewHolder cvh = new ViewHolder(v);
        return cvh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.newsTitle2.setText(restaurantHelpers.get(position).getPost_tiltle());
        holder.date2.setText(restaurantHelpers.get(position).getPost_date());
        // Post images are stored as paths relative to the admin panel and are joined to its base
        // address before loading.
        Glide.with(context).load("http://newsportal.example/adminPanel/" + restaurantHelpers.get(position).getPost_image()).into(holder.newsImage);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows above may have gone since this one was bound.
                int position = holder.getAdapterPosition();
                if (type.equals("main")) {
                    Intent intent = new Intent(context, ViewPagerNews.class);
                    intent.putExtra("uniq_key", uniq_key);
                    // The position goes as a string, and the full list travels through the
                    // Serializable overload of putExtra, so every RestaurantHelper in it must be
                    // serializable for the intent to start.
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("newsList", restaurantHelpers);
                    context.startActivity(intent);
                } else {
                    // The single-post view gets each field of the tapped post as its own extra,
                    // along with the adapter's type.
                    Intent intent = new Intent(context, FullView.class);
                    intent.putExtra("uniq_key", restaurantHelpers.get(position).getUniqKey());
                    intent.putExtra("image", restaurantHelpers.get(position).getPost_image());
                    intent.putExtra("title", restaurantHelpers.get(position).getPost_tiltle());
                    intent.putExtra("date", restaurantHelpers.get(position).getPost_date());
                    intent.putExtra("fullNews", restaurantHelpers.get(position).getPost_description());
                    intent.putExtra("newsId", restaurantHelpers.get(position).getId());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return restaurantHelpers.size();
    }

    /**
     * cardView and view_foreground are public, so code outside the adapter can reach a row's card
     * and its foreground layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView newsTitle2;
        TextView date2;
        ImageView newsImage;
        public CardView cardView;
        public RelativeLayout view_foreground;

        ViewHolder(View itemView) {
            super(itemView);
            newsTitle2 = itemView.findViewById(R.id.newsTitle2);
            date2 = itemView.findViewById(R.id.date2);
            newsImage = itemView.findViewById(R.id.newsImage);
            cardView = itemView.findViewById(R.id.cardView);
            view_foreground = itemView.findViewById(R.id.view_foreground);
        }
    }

    /**
     * Removes the post at the given adapter position from the server list that type names; for any
     * type other than "Recently" or "Favourites", nothing is sent and the list is unchanged. The
     * row stays visible until the request succeeds, and a failed request or a non-success status
     * leaves it in place.
     */
    public void removeItem(final int position) {
        // Kept so the response handler can look the post up again with indexOf instead of trusting
        // the old position.
        final RestaurantHelper item = restaurantHelpers.get(position);
        if (type.equals("Recently")) {
            AsyncHttpClient client = new AsyncHttpClient();
            // The recently-viewed delete call is keyed by post id and by the device id stored
            // under "appId" in PrefManager; a failure here is ignored without any feedback.
            client.get(Urls.deleteRecents + restaurantHelpers.get(position).getId() + "&deviceId=" + PrefManager.getString(context, "appId"), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responses = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responses);
                        // getString throws JSONException if the reply has no status field; that is
                        // caught below, and only the stack trace is printed.
                        String status = jsonObject.getString("status");
                        if (status.equals("success")) {
                            // Another removal may have moved the row since the swipe.
                            int position = restaurantHelpers.indexOf(item);
                            restaurantHelpers.remove(position);
                            notifyItemRemoved(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });
        } else if (type.equals("Favourites")) {

            AsyncHttpClient client = new AsyncHttpClient();
            // The favourites call carries the device id, the post id and the saved language
            // preference as the locale.
            client.get(Urls.removefromFav + PrefManager.getString(context, "appId") + "&id=" + restaurantHelpers.get(position).getId() + "&locale=" + PrefManager.getLanguagePreference(context, "language"), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String responses = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(responses);
                        String status = jsonObject.getString("status");
                        if (status.equals("success")) {
                            int position = restaurantHelpers.indexOf(item);
                            restaurantHelpers.remove(position);
                            notifyItemRemoved(position);
                            // Unlike the recently-viewed branch, this one reports every outcome
                            // with a toast: success here, a non-success status below, and a
                            // transport failure in onFailure.
                            Toast.makeText(context, "News Removed From Favourites", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
