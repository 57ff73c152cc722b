/*
 * Serves spotlight stories as pages of a ViewPager, each page inflated from the layout id given at
 * construction and showing the story's image, title and short description. instantiateItem builds
 * a page, adds it to the container and returns the page view itself as the pager's key;
 * isViewFromObject then matches that key by reference, and destroyItem removes it. Tapping a page
 * opens SpotLightFullView with the story's long description rather than the short one.
 */
package com.news.tharangam.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.news.tharangam.Helpers.SpotLightHelper;
import com.news.tharangam.R;
import com.news.tharangam.SpotLightFullView;

import java.util.List;

public class SpotLightAdapter extends PagerAdapter {

    private List<SpotLightHelper> spotLightHelpers;
    private Context context;
    /**
     * Besides having a FrameLayout root, this layout must contain views with the ids
     * spotlight_image, spotlight_title, spotlight_short_desc and itemfullView, which
     * instantiateItem looks up on every page.
     */
    private int layout;

    /**
     * layout is a layout resource whose root must be a FrameLayout, because isViewFromObject and
     * destroyItem cast the page object to FrameLayout.
     */
    public SpotLightAdapter(List<SpotLightHelper> spotLightHelpers, Context context, int layout) {
        this.context = context;
        this.spotLightHelpers = spotLightHelpers;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return spotLightHelpers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, so the view can be added explicitly below and returned as
        // the page key.
        View itemView = mLayoutInflater.inflate(layout, container, false);

        ImageView spotlight_image = itemView.findViewById(R.id.spotlight_image);
        TextView spotlight_title = itemView.findViewById(R.id.spotlight_title);
        TextView spotlight_short_desc = itemView.findViewById(R.id.spotlight_short_desc);
        FrameLayout itemfullView = itemView.findViewById(R.id.itemfullView);

        // Image paths are relative and are joined to the admin-panel base address before Glide
        // loads them.
        Glide.with(context).load("http://newsportal.example/adminPanel/" + spotLightHelpers.get(position).getSpotImage()).into(spotlight_image);
        spotlight_title.setText(spotLightHelpers.get(position).getSpotTitle());
        spotlight_short_desc.setText(spotLightHelpers.get(position).getSpotShotDes());
        itemfullView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpotLightFullView.class);
                intent.putExtra("image", spotLightHelpers.get(position).getSpotImage());
                intent.putExtra("title", spotLightHelpers.get(position).getSpotTitle());
                intent.putExtra("fullNews", spotLightHelpers.get(position).getSpotLongDes());
                intent.putExtra("spot_light_id", spotLightHelpers.get(position).getSpotId());
                context.startActivity(intent);
            }
        });

        // PagerAdapter leaves adding the page to instantiateItem, so without this the returned
        // view would never be shown.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }
}
