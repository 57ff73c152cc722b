/*
 * Lists videos using the shared images_list_item row layout. Each row shows the upload date, the
 * title and a thumbnail. The thumbnail is built by prefixing the fixed backend path to the item's
 * youtube_icon name. Tapping a row opens YoutubeDialogActivity with the item's video URL under
 * "videoLinkId", the same extra key UserVideosAdapter uses.
 */
package com.news.tharangam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.news.tharangam.Helpers.VideosHelper;
import com.news.tharangam.R;
import com.news.tharangam.YoutubeDialogActivity;

import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    /**
     * The caller's list is used directly. Changes to it show only after that code calls a notify
     * method.
     */
    private List<VideosHelper> videosHelpers;
    private Context context;



    public VideosAdapter(List<VideosHelper> videosHelpers, Context context) {
        this.videosHelpers = videosHelpers;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.images_list_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.magazine_date.setText(videosHelpers.get(position).getUpload_date());
            holder.magazine_title.setText(videosHelpers.get(position).getVideo_title());
            // youtube_icon must be a name relative to the backend path. It is loaded
            // asynchronously by Glide into the recycled ImageView.
            Glide.with(context).load("http://backend.example/adminPanel/"+videosHelpers.get(position).getYoutube_icon()).into(holder.magazine_book_img);

            // The listener captures the bind-time position and reads the video URL from the list
            // only when the row is tapped.
            holder.fullViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YoutubeDialogActivity.class);
                    intent.putExtra("videoLinkId",videosHelpers.get(position).getVideo_url());
                    context.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        return videosHelpers.size();
    }

    /**
     * The ids match images_list_item, the same layout that UserVideosAdapter binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
            TextView magazine_date;
            ImageView magazine_book_img;
            TextView magazine_title;

            RelativeLayout fullViewLayout;

        ViewHolder(View itemView) {
            super(itemView);

            magazine_date = itemView.findViewById(R.id.magazine_date);
            magazine_book_img = itemView.findViewById(R.id.magazine_book_img);
            magazine_title = itemView.findViewById(R.id.magazine_title);


            fullViewLayout = itemView.findViewById(R.id.fullViewLayout);

        }
    }
}
