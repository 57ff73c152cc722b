/*
 * Lists a user's uploaded videos using the shared images_list_item row layout. Each row shows the
 * upload time and name and the same generic video icon. Tapping a row opens VideosFullViewActivity
 * with the item's video path under the extra "videoLinkId".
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
import com.news.tharangam.Helpers.UserVideosHelper;
import com.news.tharangam.R;
import com.news.tharangam.VideosFullViewActivity;

import java.util.List;

public class UserVideosAdapter extends RecyclerView.Adapter<UserVideosAdapter.ViewHolder> {

    /**
     * The caller's list is used directly. Changes to it show only after that code calls a notify
     * method.
     */
    private List<UserVideosHelper> videosHelpers;
    private Context context;



    public UserVideosAdapter(List<UserVideosHelper> videosHelpers, Context context) {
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

            holder.magazine_date.setText(videosHelpers.get(position).getUpload_date_time());
            holder.magazine_title.setText(videosHelpers.get(position).getName());
            // The thumbnail does not depend on the item. Every row loads one fixed remote icon
            // through Glide.
            Glide.with(context).load("https://cohesive.net/wp-content/uploads/2016/05/video-icon.png").into(holder.magazine_book_img);

            // The listener captures the position given at bind time and reads the item from the
            // list only when the row is tapped.
            holder.fullViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VideosFullViewActivity.class);
                    intent.putExtra("videoLinkId",videosHelpers.get(position).getVideo_path());
                    context.startActivity(intent);
                }
            });
    }

    @Override
    public int getItemCount() {
        return videosHelpers.size();
    }

    /**
     * The field names follow the ids in images_list_item, which VideosAdapter inflates as well.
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
