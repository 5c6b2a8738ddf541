/*
 * Shows the about screen and gives each of five social icons its own SocialLinkListener. The
 * listeners differ only by the byte argument: 0 to 4 for the YouTube, Instagram, Facebook,
 * Telegram and Twitter icons, in that order.
 */
package app.zaldero.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.SocialLinkListener;
import unnamed.ApiClient;

public class About_Salin_Activity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public ImageView instagramButton;
    public ImageView facebookButton;
    public ImageView telegramButton;
    public ImageView twitterButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about__salin_);
        SharedPreferences sharedPref = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        sharedPref.getString("language",  "fa");
        new ApiClient(this);

        // Views are looked up only after setContentLayout, since findViewById returns null for ids
        // not yet in the view hierarchy.
        final TextView txtAbout=(TextView)findViewById(R.id.txt_about_salin);
        instagramButton=(ImageView)findViewById(R.id.imgInstagram);
        facebookButton=(ImageView)findViewById(R.id.imgFacebook);
        telegramButton=(ImageView)findViewById(R.id.imgTelegram);
        twitterButton=(ImageView)findViewById(R.id.imgTwitter);
        // on click image
        ((ImageView)findViewById(R.id.imgYoutube)).setOnClickListener(new SocialLinkListener(this, (byte)0));
        // Each listener gets this activity and a distinct byte. The YouTube icon is wired without
        // being kept in a field, unlike the other four.
        instagramButton.setOnClickListener(new SocialLinkListener(this, (byte)1));
        facebookButton.setOnClickListener(new SocialLinkListener(this, (byte)2));
        telegramButton.setOnClickListener(new SocialLinkListener(this, (byte)3));
        twitterButton.setOnClickListener(new SocialLinkListener(this, (byte)4));
    }
}
