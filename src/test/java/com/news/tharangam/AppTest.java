package com.news.tharangam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.news.tharangam.Utils.PrefManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.NewsBackend;

/**
 * Base of the app's tests: starts the backend stand-in on loopback once per JVM, points the
 * backend setting at it, and gives every test a device id of its own and the Telugu locale.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String BACKEND = startBackend();

    protected String appId;

    private static String startBackend() {
        if (System.getProperty("tharangam.backend") == null) {
            try {
                System.setProperty("tharangam.backend", NewsBackend.start().mainUrl());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return System.getProperty("tharangam.backend");
    }

    @Before
    public void newDevice() {
        appId = UUID.randomUUID().toString();
        PrefManager.setString(RuntimeEnvironment.getApplication(), "appId", appId);
        PrefManager.setLanguagePreference(RuntimeEnvironment.getApplication(), "language", "TE");
    }

    /** Idles the main looper, where AsyncHttpClient answers, until the condition holds (5 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
    }

    /** Takes the main looper's tasks one at a time until the condition holds (5 s at most). */
    protected static void stepUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
    }

    /** Idles the main looper for half a second, long enough for a loopback answer that should not come. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Waits, answering nothing on the main looper, until the backend's list at url no longer holds
     * the row, then gives its reply the time to reach the looper's queue.
     */
    protected static void dropped(String url, JSONObject row) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; get(url).toString().contains(row.toString()); Thread.sleep(20)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
        }
        Thread.sleep(100);
    }

    /** Asks the backend stand-in directly, as a second client would. */
    protected static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The next activity that the given one started. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view of row i, laying the list out tall enough where the screen has not shown it. */
    protected static View row(RecyclerView list, int i) {
        if (list.findViewHolderForAdapterPosition(i) != null) {
            return list.findViewHolderForAdapterPosition(i).itemView;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
