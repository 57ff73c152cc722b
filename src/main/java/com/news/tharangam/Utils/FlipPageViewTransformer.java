package com.news.tharangam.Utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Turns each page as a flip about its vertical axis. Pages are stacked in place, and a page is
 * hidden once it has turned past its edge (|position| >= 0.5).
 */
public class FlipPageViewTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000 * page.getResources().getDisplayMetrics().density);
        page.setRotationY(180 * position);
        if (Math.abs(position) < 0.5f) {
            page.setVisibility(View.VISIBLE);
            page.setAlpha(1f);
        } else {
            page.setVisibility(View.INVISIBLE);
            page.setAlpha(0f);
        }
    }
}
