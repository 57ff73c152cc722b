/*
 * Binds a list of paper issues to a RecyclerView, showing each issue's date, title and cover
 * image, and opens a full-page viewer when a row is tapped. The type string given at construction
 * picks the viewer: "TeluguPaper" goes to ImagesFullView and any other value goes to
 * EnglishImagesFullView. Both viewers receive the issue's image array as a single string extra.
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
import com.news.tharangam.EnglishImagesFullView;
import com.news.tharangam.Helpers.ImagesHelper;
import com.news.tharangam.ImagesFullView;
import com.news.tharangam.R;

import java.util.List;

public class ImagessAdapter extends RecyclerView.Adapter<ImagessAdapter.ViewHolder> {

    private List<ImagesHelper> imagesHelpers;
    private Context context;
    /**
     * Checked with equals against "TeluguPaper" on each tap, so it must not be null; every other
     * value selects the English viewer.
     */
    String type;

    public ImagessAdapter(List<ImagesHelper> imagesHelpers, Context context, String type) {
        this.imagesHelpers = imagesHelpers;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_list_item, parent, false);
        ViewHolder cvh = new ViewHolder(v);
        return cvh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.magazine_date.setText(imagesHelpers.get(position).getMagazineDate());
        holder.magazine_title.setText(imagesHelpers.get(position).getMagazineTitle());
        // The helper holds a relative image path, which is appended to the fixed admin-panel base
        // address before Glide loads it into the cover view.
        Glide.with(context).load("http://newsportal.example/adminPanel/" + imagesHelpers.get(position).getMagazineBookImg()).into(holder.magazine_book_img);

        holder.fullViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("TeluguPaper")) {
                    Intent intent = new Intent(context, ImagesFullView.class);
                    // The array is sent as its toString text, one string extra under the key
                    // "images".
                    intent.putExtra("images", imagesHelpers.get(position).getImagesArray().toString());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, EnglishImagesFullView.class);
                    intent.putExtra("images", imagesHelpers.get(position).getImagesArray().toString());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagesHelpers.size();
    }


    /**
     * Looks up the row's views once per inflated item, so binding only has to set the text, the
     * image and the tap listener.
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
