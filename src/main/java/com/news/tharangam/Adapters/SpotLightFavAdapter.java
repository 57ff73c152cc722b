/*
 * Shows a list of favourite spotlight items as cards and lets a row be deleted from the
 * server-side favourites. onBindViewHolder fills each card with title, date and image from the
 * list. Tapping a card opens SpotLightFullView with that item's title, long text, image and id as
 * extras. removeItem sends a delete request keyed by the stored appId, language preference and
 * item id. The row leaves the list, and the screen, only after the server answers with status
 * "success".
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
import com.news.tharangam.Helpers.SpotLightFavHelper;
import com.news.tharangam.R;
import com.news.tharangam.SpotLightFullView;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotLightFavAdapter extends RecyclerView.Adapter<SpotLightFavAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy, so removals made by removeItem are visible to
     * whoever passed it in.
     */
    private List<SpotLightFavHelper> spotLightFavHelpers;
    private Context context;
    private String uniq_key;
    private String type;

    public SpotLightFavAdapter(List<SpotLightFavHelper> spotLightFavHelpers, Context context) {
        this.spotLightFavHelpers = spotLightFavHelpers;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.newsTitle2.setText(spotLightFavHelpers.get(position).getSpotLightNewsTitle());
        holder.date2.setText(spotLightFavHelpers.get(position).getSpotLightDate());
        // The item stores only an image name, which is appended to a fixed backend path. A name
        // that is already a full address would produce a broken URL.
        Glide.with(context).load("http://backend.example/adminPanel/"+spotLightFavHelpers.get(position).getSpotLightImage()).into(holder.newsImage);
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SpotLightFullView.class);
                // The extras are read from the list when the card is clicked, at the card's
                // position then, since cards above may have gone since it was bound.
                int position = holder.getAdapterPosition();
                intent.putExtra("title",spotLightFavHelpers.get(position).getSpotLightNewsTitle());
                intent.putExtra("fullNews",spotLightFavHelpers.get(position).getSpotLightLongDec());
                intent.putExtra("image",spotLightFavHelpers.get(position).getSpotLightImage());
                intent.putExtra("spot_light_id",spotLightFavHelpers.get(position).getSpotLightId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return spotLightFavHelpers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * cardView and view_foreground are public so code outside the adapter can reach them; this
     * class itself uses only cardView.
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
     * The position must lie in 0..size-1, or get throws IndexOutOfBoundsException before any
     * request is sent. The item is captured so the response handler can find it again by indexOf.
     */
    public void removeItem(final int position) {
        final SpotLightFavHelper item = spotLightFavHelpers.get(position);

        AsyncHttpClient restClient = new AsyncHttpClient();
        // Parameters are concatenated as they are, so Urls.deleteFavSpotLight must end exactly
        // where the appId value belongs.
        restClient.get(Urls.deleteFavSpotLight + PrefManager.getString(context, "appId") + "&locale="+PrefManager.getLanguagePreference(context, "language")+"&spot_light_main_id=" + spotLightFavHelpers.get(position).getSpotLightId(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The bytes are decoded with the platform's default charset.
                String s = new String(response);
                try {
                    // A status other than "success" keeps the row and shows a retry toast. A body
                    // that is not JSON, or has no "status" key, throws JSONException; that is only
                    // printed, so the user sees no message.
                    if (new JSONObject(s).getString("status").equals("success")) {
                        // The item is removed from the list before notifyItemRemoved, so
                        // getItemCount already matches when RecyclerView queries it. Another
                        // removal may have moved it since the swipe.
                        int position = spotLightFavHelpers.indexOf(item);
                        spotLightFavHelpers.remove(position);
                        notifyItemRemoved(position);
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
                // Network errors and non-2xx replies end here, and the list is left unchanged.
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
