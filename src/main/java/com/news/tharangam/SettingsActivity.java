/*
 * Settings screen that wires toolbar back navigation, a store link, a share chooser, a privacy
 * policy dialog, a language picker dialog and a push notification switch. On creation it asks the
 * server for this device's push state by the stored appId. The reply sets the switch, and only
 * after that does it open the checkPushStatus gate, so the switch listener sends on/off requests
 * only once the server state is known. The language picker writes the language preference and
 * restarts MainActivity, while the policy dialog renders string resources as HTML in a WebView.
 * Each network call is asynchronous and reports back through its handler's callbacks.
 */
package com.news.tharangam;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.news.tharangam.Utils.PrefManager;
import com.news.tharangam.Utils.Urls;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {
    SwitchCompat switchButton;
    Toolbar toolbar;
    LinearLayout changeLanguage, privacyPolicy, rateUs, share;
    /**
     * dialog holds the language picker and dialog1 the policy popup; each is rebuilt on every
     * open, and its close listener dismisses whichever instance the field holds at that moment.
     */
    Dialog dialog, dialog1;
    /**
     * Gate for the switch listener. It stays false until the status fetch succeeds, so switch
     * changes made before then, or after a failed fetch or an unreadable reply, send no request.
     */
    Boolean checkPushStatus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        switchButton = findViewById(R.id.switchButton);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation arrow runs onBackPressed, which by default finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        changeLanguage = findViewById(R.id.changeLanguage);
        share = findViewById(R.id.share);
        privacyPolicy = findViewById(R.id.privacyPolicy);
        rateUs = findViewById(R.id.rateUs);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store listing page in whatever app handles ACTION_VIEW for that
                // link.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.news.tharangam"));
                startActivity(viewIntent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a plain-text message with a subject and the store link through a chooser;
                // any exception, such as no app being able to take the intent, is caught and the
                // tap does nothing.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Tarangam News");
                    String sAux = "\nFresh News,Youtube Videos,Beauty Tips,Talent Spirit Videos ...\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.news.tharangam \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {

                }
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyPolicy();
            }
        });
        // The fetch starts before the listener below is attached, but its reply comes later
        // through a callback, so the listener is already in place when the reply moves the switch;
        // the gate is still false at that moment, so that move sends no request.
        checkPushNotificationStatus();
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
                // Example: the server reports on, the switch is checked while the gate is false,
                // and then the gate opens; a user tap to off then sends status "0" with isChecked
                // false.
                if (checkPushStatus) {
                    if (isChecked) {
                        changePushNotificationStatus("1", compoundButton, true);
                    } else {
                        changePushNotificationStatus("0", compoundButton, false);
                    }
                }
            }
        });

        changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeLanguageData();
            }
        });
    }

    private void changeLanguageData() {
        // One-element array so the anonymous click handlers can change the chosen code; it starts
        // from the stored preference and is saved only when the confirm button is pressed.
        final String[] language = new String[1];
        dialog = new Dialog(SettingsActivity.this, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog.getWindow().getAttributes().windowAnimations = R.style.detailDialogAnimation;
        dialog.setContentView(R.layout.change_language_popup);
        final RadioButton telugu = dialog.findViewById(R.id.telugu);
        final RadioButton english = dialog.findViewById(R.id.english);
        Button changeLanguage = dialog.findViewById(R.id.changeLanguage);

        // Any stored value other than "TE" preselects English and starts the choice as "EN".
        if (PrefManager.getLanguagePreference(SettingsActivity.this, "language").equals("TE")) {
            telugu.setChecked(true);
            language[0] = "TE";
        } else {
            english.setChecked(true);
            language[0] = "EN";
        }

        ImageView closeDialog = dialog.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Both handlers set the two buttons by hand so exactly one stays checked, and they keep
        // language[0] in step with it.
        telugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telugu.setChecked(true);
                english.setChecked(false);
                language[0] = "TE";
            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                telugu.setChecked(false);
                english.setChecked(true);
                language[0] = "EN";
            }
        });

        changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is saved first and MainActivity started after.
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
                // in the task, this one included, and without a single-top flag MainActivity
                // itself is recreated, so it reads the new language.
                PrefManager.setLanguagePreference(SettingsActivity.this, "language", language[0]);
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the on/off push state for this device's stored appId. A status of "on" checks the
     * switch and any other status unchecks it. The gate opens only after that, so the programmatic
     * change is not sent back to the server. A JSON error or a failed request leaves the gate
     * closed.
     */
    private void checkPushNotificationStatus() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.pushNotificationStatus + PrefManager.getString(this, "appId"), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("on")) {
                        switchButton.setChecked(true);
                    } else {
                        switchButton.setChecked(false);
                    }
                    checkPushStatus = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    checkPushStatus = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                checkPushStatus = false;
            }
        });
    }

    /**
     * Sends the new state for the stored appId, "1" for on or "0" for off. A "success" reply shows
     * a snackbar anchored to the toggled switch; any other status puts the switch back. isChecked
     * chooses both the message and the direction of the revert.
     */
    private void changePushNotificationStatus(String status, final CompoundButton compoundButton, final Boolean isChecked) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.pushNotificationOnOff + PrefManager.getString(this, "appId") + "&turnOnOff=" + status, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("success")) {
                        if (isChecked) {
                            Snackbar.make(compoundButton, "PushNotifications Turned On", Snackbar.LENGTH_LONG).setAction("ACTION", null).show();
                        } else {
                            Snackbar.make(compoundButton, "PushNotifications Turned Off", Snackbar.LENGTH_LONG).setAction("ACTION", null).show();
                        }
                    } else {
                        // The gate is closed while the switch is put back, so that sends no request.
                        checkPushStatus = false;
                        // A refused turn-on unchecks the switch again, and a refused turn-off
                        // checks it again.
                        if (isChecked) {
                            switchButton.setChecked(false);
                        } else {
                            switchButton.setChecked(true);
                        }
                        checkPushStatus = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void privacyPolicy() {
        // Builds the policy popup fresh on each call, with the same theme and window animation as
        // the language dialog.
        dialog1 = new Dialog(SettingsActivity.this, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog1.getWindow().getAttributes().windowAnimations = R.style.detailDialogAnimation;
        dialog1.setContentView(R.layout.privacy_policy_popup);
        WebView webView = (WebView) dialog1.findViewById(R.id.webview);
        ImageView closeDialog1 = (ImageView) dialog1.findViewById(R.id.closeDialog);
        closeDialog1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // Headings are rendered at font size 4 in the heading colour and body lines at size 3, all
        // justified. Each text comes from a string resource, so changing the wording needs only
        // the resources, not this markup.
        String text = "<html><body>" + "<p style=\"color:#0078d7;\" align=\"justify\">" + "<p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line1) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line2) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line3) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line4) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading1) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line5) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line6) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line7) + "</font></p>" +
                " <p  style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading2) + "</font></p>" +
                " <p  style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading3) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line8) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading4) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line9) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line10) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading5) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line11) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line12) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line13) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line14) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line15) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line16) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading6) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line17) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading7) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line18) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading8) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line19) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading9) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line20) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading10) + "</font></p>" + " <p align=\"justify\"><font size=" + "\"3\"" + ">" + getString(R.string.policy_line21) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading11) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading12) + "</font></p>" +
                " <p style=\"color:#9900CC;\" align=\"justify\"><font size=" + "\"4\"" + ">" + getString(R.string.policy_heading13) + "</font></p>" +
                " </body></html>";
        // Given as a document, since loadData would read the text as a URL that ends at the first '#'.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        dialog1.show();
    }
}
