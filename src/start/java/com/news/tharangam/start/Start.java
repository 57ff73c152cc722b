/*
 * Runs the home screen once outside a test suite. main starts the backend on loopback and puts its
 * URL in the tharangam.backend system property. It then runs HomeScreen through JUnitCore, stops
 * the backend and exits with the run's result. HomeScreen builds MainActivity under Robolectric
 * and idles the main looper until the news list gets an adapter. It then prints the side menu
 * labels, the tab names and the headlines it can lay out.
 */
package com.news.tharangam.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.news.tharangam.MainActivity;
import com.news.tharangam.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.NewsBackend;

/**
 * The start (no test): runs the backend stand-in on loopback, launches MainActivity under
 * Robolectric, the app's host here, with the backend setting pointed at it, waits until the home
 * screen has loaded and prints what it shows.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        NewsBackend backend = NewsBackend.start();
        // The property is set before the run so that the activity built inside the run reads this
        // backend's URL.
        System.setProperty("tharangam.backend", backend.mainUrl());
        Result result = JUnitCore.runClasses(HomeScreen.class);
        backend.stop();
        // Only failures are printed, and only after the backend has stopped; their traces go to
        // standard error.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 when every test passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class HomeScreen {
        @Test
        public void show() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            RecyclerView news = activity.findViewById(R.id.newsRecyclerview);
            // Each pass checks for the adapter, runs what is queued on the main looper, then
            // sleeps 20 ms. After 10 s with no adapter the run fails with this exception.
            for (long end = System.currentTimeMillis() + 10000; news.getAdapter() == null; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the home screen did not load");
                }
            }
            System.out.println("Side menu: " + labels((RecyclerView) activity.findViewById(R.id.sideMenuRecyclerview), R.id.sidemenu_item));
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // A selected tab gets a star, so two tabs with the first one selected print as
                // [*A, B].
                names.add((tabs.getTabAt(i).isSelected() ? "*" : "") + tabs.getTabAt(i).getText());
            }
            System.out.println("Tabs (* selected): " + names);
            System.out.println("Headlines:");
            for (String headline : labels(news, R.id.newsTitle2)) {
                System.out.println("  " + headline);
            }
        }

        private static List<String> labels(RecyclerView list, int textId) {
            // The list is measured and laid out at exactly 1080 by 20000 px so it creates child
            // views for the rows that fit. Only those children are read, and each one must hold a
            // TextView with textId.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                labels.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
            }
            return labels;
        }
    }
}
