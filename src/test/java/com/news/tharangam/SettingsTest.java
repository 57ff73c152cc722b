/*
 * Robolectric tests drive SettingsActivity against the backend for the language dialog, the
 * push-notification switch, the share and rate intents and the privacy-policy dialog. settings()
 * builds a fully set-up screen, and push() reads this device's push status back from the backend,
 * so each switch check is compared with the server's stored state. Some tests swap a static Urls
 * field to force a refused or failed request. They restore it in a finally block because the field
 * is shared by every later test and screen.
 */
package com.news.tharangam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {
    /**
     * Rate Us must open exactly this link, while the share text only has to contain it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.news.tharangam";

    private SettingsActivity settings() {
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // and any load started in onCreate is already running.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String push() throws Exception {
        // appId is appended as the device id, so the result is this device's stored status, "on"
        // or "off".
        return get(Urls.pushNotificationStatus + appId).getString("status");
    }

    /** Opens the language dialog and checks that it preselects the saved language. */
    private static Dialog languageDialog(SettingsActivity activity, String saved) {
        activity.findViewById(R.id.changeLanguage).performClick();
        // getLatestDialog returns the most recently shown dialog, which is why the row is clicked
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For a saved value of "TE" or "EN", exactly one radio must be checked; any other saved
        // value expects neither.
        assertEquals(saved.equals("TE"), ((RadioButton) dialog.findViewById(R.id.telugu)).isChecked());
        assertEquals(saved.equals("EN"), ((RadioButton) dialog.findViewById(R.id.english)).isChecked());
        return dialog;
    }

    @Test
    public void languageDialogSavesTheChoiceOnConfirmAndKeepsTheOldOneOnClose() {
        SettingsActivity activity = settings();
        // The first half expects "TE", the language in effect when the test starts.
        Dialog dialog = languageDialog(activity, "TE");
        dialog.findViewById(R.id.english).performClick();
        // This id is looked up inside the dialog, so this clicks the dialog's confirm button, not
        // the settings row.
        dialog.findViewById(R.id.changeLanguage).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("EN", PrefManager.getLanguagePreference(activity, "language"));
        Intent intent = next(activity);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Confirming must restart MainActivity with CLEAR_TOP set; the bit test passes whatever
        // other flags are present.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh activity must preselect "EN", which proves the choice was stored and not just
        // kept in memory.
        activity = settings();
        dialog = languageDialog(activity, "EN");
        dialog.findViewById(R.id.telugu).performClick();
        dialog.findViewById(R.id.closeDialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("EN", PrefManager.getLanguagePreference(activity, "language"));
        // Closing the dialog starts no activity, so next returns null.
        assertNull(next(activity));
    }

    @Test
    public void pushSwitchShowsAndStoresTheBackendsStatusAndARefusedChangeGoesBack() throws Exception {
        SettingsActivity activity = settings();
        SwitchCompat push = activity.findViewById(R.id.switchButton);
        // The status arrives asynchronously; the switch turns on only after the backend answers
        // "on".
        waitFor(() -> push.isChecked());
        assertEquals("on", push());

        push.performClick();
        // The snackbar appears only after the change request is answered, so its presence marks
        // the round trip as done.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("PushNotifications Turned Off", snackbar.getText().toString());
        assertEquals("off", push());
        assertFalse(push.isChecked());

        // The status URL answers "off", not "success": the backend refuses the change.
        String given = Urls.pushNotificationOnOff;
        // After the step above the status answer is "off", so this click reads "off" where
        // "success" is expected.
        Urls.pushNotificationOnOff = Urls.pushNotificationStatus;
        try {
            push.performClick();
            waitFor(() -> !push.isChecked());
        } finally {
            // This is restored even if waitFor fails, so later tests reach the real on/off
            // address.
            Urls.pushNotificationOnOff = given;
        }
        // Putting the switch back sends nothing more.
        settle();
        assertFalse(push.isChecked());
        // The backend keeps "off", showing that the refused click changed nothing on the server.
        assertEquals("off", push());
    }

    @Test
    public void failedStatusReadLeavesTheSwitchSendingNothing() throws Exception {
        get(Urls.pushNotificationOnOff + appId + "&turnOnOff=0");
        String given = Urls.pushNotificationStatus;
        // Loopback port 1 is used so that the status read is expected to fail.
        Urls.pushNotificationStatus = "http://127.0.0.1:1/json/?deviceId=";
        SettingsActivity activity;
        try {
            activity = settings();
            // The failed read is allowed to finish before the address is restored, so it cannot
            // land on the real status URL.
            settle();
        } finally {
            Urls.pushNotificationStatus = given;
        }
        SwitchCompat push = activity.findViewById(R.id.switchButton);
        push.performClick();
        // The switch was left unchecked by the failed read, so a click checks it.
        assertTrue(push.isChecked());
        settle();
        // The stored status stays "off": after a failed read, toggling sends no change request.
        assertEquals("off", push());
    }

    @Test
    public void shareAndRateUsCarryTheStoreLink() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = next(activity);
        // The chooser carries the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        activity.findViewById(R.id.rateUs).performClick();
        // next gives the following started intent, here the one from Rate Us.
        Intent view = next(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
    }

    @Test
    public void privacyPolicyShowsEveryHeadingAndLineAndCloses() {
        SettingsActivity activity = settings();
        activity.findViewById(R.id.privacyPolicy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Handed over as a document, not as a data URL, which would end at the first '#' of a colour.
        String html = shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Thirteen headings come first, then 21 lines. For example, i = 14 gives "policy_line1"
        // and i = 34 gives "policy_line21".
        for (int i = 1; i <= 13 + 21; i++) {
            String name = i <= 13 ? "policy_heading" + i : "policy_line" + (i - 13);
            // A missing name gives 0, and getString(0) then throws, so a missing resource fails
            // the test.
            int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
            // Naming the resource in the assertion message shows which text is missing from the
            // page.
            assertTrue(name, html.contains(activity.getString(id)));
        }
        dialog.findViewById(R.id.closeDialog).performClick();
        assertFalse(dialog.isShowing());
    }
}
