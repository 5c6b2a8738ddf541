/*
 * Runs the home screen, whose three tiles open the TV, radio and movie screens; onCreate does a
 * batch of startup work that shares the "Pref" preferences and their single editor. That work
 * starts the ads SDK, queues a settings request when online, rearranges the tiles when "myVersion"
 * is set, subscribes to a messaging topic and fetches a version text on a background thread. It
 * also copies old favorites into the channel database once, records the screen size once and shows
 * an info dialog at selected launch counts. onPause saves the ad counter, and onResume swaps the
 * tile images for any language other than "fa".
 */
package app.zaldero.com;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DialogButtonListener;
import unnamed.SocialLinkListener;

import core.AppHelper;
import unnamed.ChannelDatabase;
import core.SettingsCallback;
import core.SettingsErrorListener;
import core.SettingsRequest;
import core.SettingsResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {
    /**
     * launchCount is read from "times" and decides whether the info dialog shows; adCheckTime is
     * read from "checkTimeForAdShowing", counts up in onCreate and is saved by onPause only while
     * below 10.
     */
    public int launchCount, adCheckTime;
    public ImageView channelsImage, radioImage, moviesImage;
    public SharedPreferences prefs;
    /**
     * A single editor is shared by onCreate, the background fetch and onPause; each batch of
     * writes ends with apply(), which writes to disk in the background.
     */
    public SharedPreferences.Editor prefsEditor;
    public boolean isReady = false;
    public String language;
    public boolean isMyVersion = false;
    public ChannelDatabase favoriteManager;
    public AppHelper appHelper;
    private RequestQueue requestQueue;
    /**
     * The topic name passed to SettingsRequest together with its listeners.
     */
    public final String settingsTopic = "new_settings";
    public static final int DEFAULT_FLAG = 0;
    /**
     * versionUrl starts as this base and is volatile, so a reassignment on another thread is seen
     * by the background fetch; the fetch appends "api/check_version.txt", so any base must end
     * with a slash.
     */
    public static final String DEFAULT_VERSION_URL = "https://www.app-backend.example/";
    /** The host of the version text (api/check_version.txt); tests point it at a local stand-in. */
    public static volatile String versionUrl = DEFAULT_VERSION_URL;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NoOpAdListener noOpAdListener = new NoOpAdListener();
        // Starts the Mobile Ads SDK once; the no-op listener is told when it has finished.
        MobileAds.initialize(this, status -> noOpAdListener.a());
        // This private preferences file holds every key this screen reads and writes: language,
        // counters, favorite flags, screen size and the fetched version text.
        prefs = getSharedPreferences("Pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to false, so the full three-tile layout shows unless "myVersion" was stored as
        // true.
        isMyVersion = prefs.getBoolean("myVersion", false);
        appHelper = new AppHelper(MainActivity.this);
        boolean checkInternet = appHelper.isNetworkAvailable(this);
        if (checkInternet) {
            // An empty anonymous SettingsCallback that adds no overrides of its own.
            SettingsCallback callback = new SettingsCallback() {};
            ArrayList settingsList = new ArrayList<>();
            SettingsRequest settingsRequest = new SettingsRequest(new SettingsResponseListener(settingsList, callback), new SettingsErrorListener(), settingsTopic);
            // Same policy as the other screens: an 8 s first timeout, 3 retries and the timeout
            // doubling each time.
            settingsRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue = Volley.newRequestQueue(appHelper.context);
            requestQueue.add(settingsRequest);
        }

        // Defaults to "fa" when no language has been saved; onResume reads the same key again.
        language = prefs.getString("language", "fa");

        setContentLayout(R.layout.activity_main);
        channelsImage = findViewById(R.id.imgChannels);
        radioImage = findViewById(R.id.imgRadioButton);
        // Kept even when the movies tile is hidden, because onResume still sets its image.
        moviesImage = findViewById(R.id.imgMovies);
        // With "myVersion" set the movies tile is hidden and the two other tiles get new bias
        // values to fill the space. Portrait sets the vertical bias, landscape the horizontal, e.g. 0.48 and 0.43 in
        // portrait.
        if (isMyVersion) {
            // GONE takes the tile out of the layout so that it occupies no space, which is why the
            // remaining tiles need new bias values.
            findViewById(R.id.imgMovies).setVisibility(View.GONE);

            ConstraintLayout.LayoutParams channelsParams;
            ConstraintLayout.LayoutParams radioParams;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                channelsParams = (ConstraintLayout.LayoutParams) channelsImage.getLayoutParams();
                radioParams = (ConstraintLayout.LayoutParams) radioImage.getLayoutParams();
                channelsParams.verticalBias = 0.48f;
                radioParams.verticalBias = 0.43f;
            } else {
                channelsParams = (ConstraintLayout.LayoutParams) channelsImage.getLayoutParams();
                radioParams = (ConstraintLayout.LayoutParams) radioImage.getLayoutParams();
                channelsParams.horizontalBias = 0.45f;
                radioParams.horizontalBias = 0.44f;
            }

            // Edits to the LayoutParams take effect only after setLayoutParams, which requests a
            // new layout.
            radioImage.setLayoutParams(radioParams);
            channelsImage.setLayoutParams(channelsParams);
        }
        // Subscribing to the news topic
        FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener(new TopicSubscribeListener());
        // jsoup's connect().get() does blocking network I/O, which Android does not allow on the
        // main thread, so the fetch runs on AsyncTask's shared background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() parses the reply as HTML and text() returns its combined text, so a
                    // plain text file comes back as its contents with whitespace normalized.
                    String checkUserFavorite = org.jsoup.Jsoup.connect(versionUrl + "api/check_version.txt").get().text();
                    prefsEditor.putString("checkUserFavorite", checkUserFavorite);
                    prefsEditor.apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Fetch launchCount number from SharedPreference
        launchCount = prefs.getInt("times", 0);
        adCheckTime = prefs.getInt("checkTimeForAdShowing", 0);

        // Copies the old favorite set into the channel database's favorites once. The done flag is written only
        // when the set had entries, so an empty or missing set is checked again on later launches.
        if (!prefs.getBoolean("checkFavoriteCopied", false)) {
            // The database is opened only in this branch, so favoriteManager stays null once the
            // copy has been done.
            favoriteManager = new ChannelDatabase(MainActivity.this);
            //getting data from SharedPreference
            Set<String> favoriteChannelSet = prefs.getStringSet("favoriteChannels", null);
            if (favoriteChannelSet != null && favoriteChannelSet.size() > 0) {
                // The set is turned into a list so that each name gets an index, passed with 0 and
                // the name; the order follows the set's iteration, so {"A","B"} may insert A at 0
                // and B at 1, or the reverse.
                List<String> favoriteChannelList = new ArrayList<>(favoriteChannelSet);
                for (int i = 0; i < favoriteChannelList.size(); i++) {
                    favoriteManager.insertChannel(i, 0, favoriteChannelList.get(i));
                }
                prefsEditor.putBoolean("checkFavoriteCopied", true);
                prefsEditor.apply();
            }
        }

        // The default of 0 means nothing is stored yet; any value below 1 triggers a new
        // measurement, after which both dimensions are saved and later launches skip this step.
        float screenHeight = prefs.getFloat("screenHeight", 0);
        if (screenHeight < 1) {
            // Index 1 holds the height and index 0 the width, both as if in portrait (see
            // getScreenSize).
            screenHeight = getScreenSize().get(1);
            float screenWidth = getScreenSize().get(0);

            prefsEditor.putFloat("screenHeight", screenHeight);
            prefsEditor.putFloat("screenWidth", screenWidth);
            prefsEditor.apply();
        }
        // Counts up to 10 and stops there; for example, a stored 4 becomes 5, and onPause then
        // saves it.
        if (adCheckTime < 10)
            adCheckTime++;
        // The dialog appears only when the stored "times" value equals one of these counts; for
        // example, 3 or 6 shows nothing.
        if (launchCount == 1 || launchCount == 2 || launchCount == 5 || launchCount == 20 || launchCount == 50 || launchCount == 100 || launchCount == 200) {
            String title, msg, ok;
            // "fa" and "en" each get their own title, message and button text, and every other
            // language value falls through to the third set.
            if (language.equals("fa")) {
                title = "\u0646\u062d\u0648\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647";
                msg = "\u0628\u0631\u0627\u06cc \u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u062f\u0627\u062e\u0644 \u0627\u06cc\u0631\u0627\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u0648\u0631\u062f \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u0628\u0647 \u0635\u0648\u0631\u062a \u062a\u0645\u0627\u0645 \u0628\u0647\u0627 \u062e\u0648\u0627\u0647\u062f \u0628\u0648\u062f. \u06a9\u0627\u0631\u0628\u0631\u0627\u0646\u06cc \u06a9\u0647 \u0627\u0632 \u062e\u0627\u0631\u062c \u0627\u06cc\u0631\u0627\u0646 \u0627\u0632 \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u06a9\u0646\u0646\u062f \u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062a\u0645\u0627\u0634\u0627\u06cc \u0628\u06cc\u0634 \u0627\u0632 \u0647\u0632\u0627\u0631 \u06a9\u0627\u0646\u0627\u0644 \u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646\u06cc \u062f\u0631 \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u062d\u062a\u0645\u0627 \u0628\u0627\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u0634\u0646 \u0631\u0648 \u0641\u0639\u0627\u0644 \u06a9\u0646\u0646\u062f \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646 \u0635\u0648\u0631\u062a \u0627\u0645\u06a9\u0627\u0646 \u062a\u0645\u0627\u0634\u0627 \u0631\u0627 \u0646\u062e\u0648\u0627\u0647\u0646\u062f \u062f\u0627\u0634\u062a.\u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u06a9\u0627\u0645\u0644 \u0631\u0627\u06cc\u06af\u0627\u0646 \u0647\u0633\u062a \u0648 \u0622\u0645\u0648\u0632\u0634 \u06a9\u0627\u0645\u0644 \u0622\u0646 \u062f\u0631 \u0627\u06cc\u0646\u0633\u062a\u0627\u06af\u0631\u0627\u0645 \u0648 \u062a\u0644\u06af\u0631\u0627\u0645 \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u0645\u0648\u062c\u0648\u062f \u0647\u0633\u062a. \u0647\u0645\u0686\u0646\u06cc\u0646 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0645\u0646\u0648\u06cc \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u062e\u0634 \u062f\u0633\u062a\u0647 \u0628\u0646\u062f\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u06a9\u0634\u0648\u0631 \u06cc\u0627 \u0632\u0628\u0627\u0646 \u0645\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0627\u06cc \u0646\u0645\u0627\u06cc\u0634 \u062f\u0631 \u0635\u0641\u062d\u0647 \u0627\u0635\u0644\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f (\u06a9\u0627\u0631\u0628\u0631\u0627\u0646 \u062e\u0627\u0631\u062c \u0627\u06cc\u0631\u0627\u0646 \u0628\u0639\u062f \u0627\u0632 \u0641\u0639\u0627\u0644\u0633\u0627\u0632\u06cc \u0622\u067e \u0628\u0647 \u06a9\u0627\u0646\u0627\u0644 \u06a9\u0634\u0648\u0631\u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u062f\u0633\u062a\u0631\u0633\u06cc \u062e\u0648\u0627\u0647\u0646\u062f \u062f\u0627\u0634\u062a. ) \u0628\u0631\u0627\u06cc \u0648\u0631\u0648\u062f \u0628\u0647 \u0647\u0631 \u06cc\u06a9 \u0627\u0632 \u0634\u0628\u06a9\u0647 \u0647\u0627\u06cc \u0627\u062c\u062a\u0645\u0627\u0639\u06cc \u0633\u0627\u0644\u06cc\u0646 \u062a\u06cc\u0648\u06cc \u0628\u0631 \u0631\u0648\u06cc \u0639\u06a9\u0633 \u0622\u0646 \u0628\u0632\u0646\u06cc\u062f. ";
                ok = "\u0628\u0633\u062a\u0646";
            } else if (language.equals("en")) {
                title = "Welcome to Salin Tv";
                msg = "ZaldeRo is useful app to have all required information of your favorite Tv channels. Please keep in mind that we are not providing TV channels on Zaldero and you just have access to Tv channels official website . Also you are able to add your own Tvchannels/Radio on Private section on ZaldeRo app.";
                ok = "close";
            } else {
                title = "Salin Tv'ye ho\u015f geldiniz";
                msg = "ZaldeRo, favori TV kanallar\u0131n\u0131z hakk\u0131nda gerekli t\u00fcm bilgilere sahip olmak i\u00e7in kullan\u0131\u015fl\u0131 bir uygulamad\u0131r. L\u00fctfen ak\u0131\u015f sa\u011flamad\u0131\u011f\u0131m\u0131z\u0131 ve yaln\u0131zca resmi TV kanallar\u0131 web sitesine eri\u015fiminiz oldu\u011funu unutmay\u0131n. Ayr\u0131ca ZaldeRo uygulamas\u0131nda kendi kanallar\u0131n\u0131z\u0131 TV, Radyo \u00d6zel b\u00f6l\u00fcm\u00fcnden ekleyebilirsiniz.";
                ok = "kapat";
            }
            showInfoDialog(MainActivity.this, title, msg, ok);
        }
    }

    /**
     * Returns [width, height] as if the device were in portrait, because landscape swaps x and y;
     * a 1920×1080 landscape display gives [1080, 1920], the same result as a 1080×1920 portrait
     * one.
     */
    public final ArrayList<Integer> getScreenSize() {
        ArrayList<Integer> screenSize = new ArrayList<>();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize.add(size.y);
            screenSize.add(size.x);
        } else {
            screenSize.add(size.x);
            screenSize.add(size.y);
        }

        return screenSize;
    }

    public final void showInfoDialog(Context context, String title, String message, String buttonTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog supplies the container through setView.
        View view = getLayoutInflater().inflate(R.layout.dialouge_main, null);
        TextView txtTitle = view.findViewById(R.id.txtTitleText);
        TextView txtMessage = view.findViewById(R.id.txtMessageText);

        LinearLayout socialMediaLayout = view.findViewById(R.id.layoutSocialMediaIcon);
        // The social icon row is made visible here, whatever visibility the layout gives it.
        socialMediaLayout.setVisibility(View.VISIBLE);
        ImageView instagram = view.findViewById(R.id.imgInstagram);
        ImageView facebook = view.findViewById(R.id.imgFacebook);
        ImageView telegram = view.findViewById(R.id.imgTelegram);
        ImageView twitter = view.findViewById(R.id.imgTwitter);
        ImageView youtube = view.findViewById(R.id.imgYoutube);

        // Onclick for social media click
        {
            // Each icon gets its own SocialLinkListener, told apart by a byte code from 0 to 4.
            youtube.setOnClickListener(new SocialLinkListener(MainActivity.this, (byte) 0));
            instagram.setOnClickListener(new SocialLinkListener(MainActivity.this, (byte) 1));
            facebook.setOnClickListener(new SocialLinkListener(MainActivity.this, (byte) 2));
            telegram.setOnClickListener(new SocialLinkListener(MainActivity.this, (byte) 3));
            twitter.setOnClickListener(new SocialLinkListener(MainActivity.this, (byte) 4));
        }
        txtTitle.setText(title);
        txtMessage.setText(message);

        Button dialogButton = view.findViewById(R.id.buttonDialog);
        dialogButton.setText(buttonTitle);

        builder.setView(view);
        // Cancelable, so the back key also dismisses the dialog.
        builder.setCancelable(true);
        AlertDialog dialog = builder.show();
        // Set after show() because DialogButtonListener needs the AlertDialog that show() creates
        // and returns.
        dialogButton.setOnClickListener(new DialogButtonListener(dialog,0));

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        // Routes by the view's tag rather than its id; both channel and radio open ActivityRadioTv
        // with a "selectedTab" extra that picks the tab, and a tag that matches no case does
        // nothing.
        switch (view.getTag().toString()) {
            case "imgChannels":
                intent = new Intent(MainActivity.this, ActivityRadioTv.class);
                intent.putExtra("selectedTab", "tvTab");
                startActivity(intent);
                break;
            case "imgRadioButton":
                intent = new Intent(MainActivity.this, ActivityRadioTv.class);
                intent.putExtra("selectedTab", "RadioTab");
                startActivity(intent);
                break;
            case "imgMovies":
                startActivity(new Intent(MainActivity.this, MoviesListActivity.class));
                break;
        }

    }

    @Override
    public final void onPause() {

        // Saves only values below 10, in line with the cap applied in onCreate.
        if (adCheckTime < 10)
            prefsEditor.putInt("checkTimeForAdShowing", adCheckTime).apply();

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read again on every resume, so a language changed on another screen takes effect on
        // return.
        language = prefs.getString("language", "fa");
        // Images are swapped only for languages other than "fa"; with "fa" the tiles keep the
        // images from the layout.
        if (!language.equals("fa")) {
            channelsImage.setImageResource(R.drawable.ic_mainactivity_tv_en);
            radioImage.setImageResource(R.drawable.ic_mainactivity_radio_en);
            moviesImage.setImageResource(R.drawable.mainpage_cinema_en);
        }

    }

    @Override
    public void onDestroy() {
        // The queue exists only when onCreate found a network; stop halts its dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
