/*
 * Fills the navigation drawer's RecyclerView with icon-and-label rows and turns a tap on a row
 * into opening the matching screen. Each bind sets the icon and label from the helper, starts a
 * slide-in animation and attaches a click listener. The listener chooses the screen by comparing
 * the row's label text against fixed strings, then closes the drawer held in MainActivity's static
 * drawer field.
 */
package com.news.tharangam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.tharangam.ActivityFavorites;
import com.news.tharangam.EnglishPaperImages;
import com.news.tharangam.Helpers.SideMenuHelper;
import com.news.tharangam.ImagesActivity;
import com.news.tharangam.MainActivity;
import com.news.tharangam.R;
import com.news.tharangam.RecentlyViewed;
import com.news.tharangam.SettingsActivity;
import com.news.tharangam.SpotLight;
import com.news.tharangam.UserVideosList;
import com.news.tharangam.VideosActivity;

import java.util.Collections;
import java.util.List;

public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.MyViewHolder> {

    Context context;

    /**
     * The empty-list default is always overwritten by the constructor's argument.
     */
    private List<SideMenuHelper> sideMenuHelpers = Collections.emptyList();

    public SideMenuAdapter(List<SideMenuHelper> sideMenuHelpers, Context context) {
        this.sideMenuHelpers = sideMenuHelpers;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtview;

        LinearLayout sidemenuLinearlayout;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.sidemenu_image);
            txtview = view.findViewById(R.id.sidemenu_item);
            sidemenuLinearlayout = view.findViewById(R.id.sidemenuLinearlayout);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sidemenu_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // imageId must be a drawable resource id. The icon and label are read straight from the
        // helper's fields here, while the click handler goes through getTxt.
        holder.imageView.setImageResource(sideMenuHelpers.get(position).imageId);
        holder.txtview.setText(sideMenuHelpers.get(position).txt);

        // The animation runs on every bind, so rows scrolled back into view slide in again.
        setAnimation(holder.itemView, position);

        holder.sidemenuLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is exact and case-sensitive, so a label must equal one of these strings
                // character for character to open anything; the first match wins, and unmatched
                // labels only close the drawer.
                if (sideMenuHelpers.get(position).getTxt().equals("HOME")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // When MainActivity is already in the task, CLEAR_TOP finishes every activity
                    // above it rather than adding another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Telugu Papers")) {
                    Intent intent = new Intent(context, ImagesActivity.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("English Papers")) {
                    Intent intent = new Intent(context, EnglishPaperImages.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Talent Spirit Videos")) {
                    Intent intent = new Intent(context, UserVideosList.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Videos")) {
                    Intent intent = new Intent(context, VideosActivity.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Spotlight")) {
                    Intent intent = new Intent(context, SpotLight.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Recently Viewed")) {
                    Intent intent = new Intent(context, RecentlyViewed.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Favourites")) {
                    Intent intent = new Intent(context, ActivityFavorites.class);
                    context.startActivity(intent);
                } else if (sideMenuHelpers.get(position).getTxt().equals("Settings")) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    context.startActivity(intent);
                }
                // Runs after every tap, matched or not, and reads the static drawer field, so
                // MainActivity must have set it before the menu is used.
                MainActivity.drawer.closeDrawer(Gravity.START);
            }
        });
    }


    /**
     * Slides the row in from the left with a duration that grows by 100 ms per position: row 0
     * takes 500 ms and row 3 takes 800 ms, so lower rows finish later and the list unfolds top to
     * bottom.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        animation.setDuration(position * 100 + 500);
        viewToAnimate.startAnimation(animation);
    }


    @Override
    public int getItemCount() {
        return sideMenuHelpers.size();
    }


}
