/*
 * Fills a ViewPager with one image per ImagesFullViewHelper, loading each page's picture through
 * Glide from the admin panel base URL joined to that item's relative path. Pages are built on
 * demand by instantiateItem and taken down by destroyItem, and the list is only read.
 */
package com.news.tharangam.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.news.tharangam.Helpers.ImagesFullViewHelper;
import com.news.tharangam.R;

import java.util.List;

/**
 * Pager of one paper's page images. Each page is the inflated view itself, which is used as the
 * page's key object.
 */
public class ImagesFullViewAdapter extends PagerAdapter {

    private List<ImagesFullViewHelper> imagesFullViewHelpers;
    private Context context;
    private int layout;

    /**
     * layout must have a FrameLayout root, because isViewFromObject and destroyItem cast the page
     * object to FrameLayout.
     */
    public ImagesFullViewAdapter(List<ImagesFullViewHelper> imagesFullViewHelpers, Context context, int layout) {
        // The caller's list is kept as given, so if its size changes, notifyDataSetChanged must be
        // called before the pager next reads getCount.
        this.imagesFullViewHelpers = imagesFullViewHelpers;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return imagesFullViewHelpers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so inflate returns the page's own root, which is added to the
        // container by hand below.
        View itemView = mLayoutInflater.inflate(layout, container, false);
        ImageView magazineImage = itemView.findViewById(R.id.magazineImage);
        // A value of "images/p1.jpg" becomes ".../adminPanel/images/p1.jpg", because the path is
        // appended exactly as stored.
        Glide.with(context).load("http://newsportal.example/adminPanel/" + imagesFullViewHelpers.get(position).getMagazineImages()).into(magazineImage);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }
}
