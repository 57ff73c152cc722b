/*
 * Shows the fullview layout and stores the ViewPager found in it in view_pager; the activity sets
 * up nothing else in onCreate.
 */
package com.news.tharangam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class FullViewActivity extends AppCompatActivity {
    ViewPager view_pager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullview);
        view_pager = findViewById(R.id.view_pager);
    }
}
