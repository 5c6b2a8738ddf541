/*
 * Notification screen: onCreate looks up the title, message and four icon views, gives each icon a
 * SocialLinkListener and runs NotificationAction with argument 0 on AsyncTask's background
 * executor. closeDrawerIfOpen starts Splash and reports the call handled.
 */
package app.zaldero.com;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.NotificationAction;
import unnamed.SocialLinkListener;

/**
 * Shows a notification's title and message. The four icon listeners pick their link by the
 * SocialLinkListener kind (Telegram, Instagram, Facebook, Twitter).
 */
public class NotificationActivity extends BaseActivity {
    public static final int UNSET_FLAG = 0;
    public TextView titleView;
    public TextView messageView;
    public ImageView telegramIcon;
    public ImageView instagramIcon;
    public ImageView facebookIcon;
    public ImageView twitterIcon;

    @Override
    public final boolean closeDrawerIfOpen() {
        // Splash starts right away, and NotificationAction with argument 1 runs on this thread's
        // Handler 1.5 seconds later.
        new Handler().postDelayed(new NotificationAction(this, (byte) 1), 1500L);
        startActivity(new Intent(this, Splash.class));
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_notification);

        titleView = findViewById(R.id.txtNotificationTitle);
        messageView = findViewById(R.id.txtNotificationMessage);
        telegramIcon = findViewById(R.id.imgNotificationTelegram);
        instagramIcon = findViewById(R.id.imgNotificationInstagram);
        facebookIcon = findViewById(R.id.imgNotificationFacebook);
        twitterIcon = findViewById(R.id.imgNotificationTwitter);

        // The layout must contain all four icons, since each is used without a null check.
        telegramIcon.setOnClickListener(new SocialLinkListener(this, (byte) 3));
        instagramIcon.setOnClickListener(new SocialLinkListener(this, (byte) 1));
        facebookIcon.setOnClickListener(new SocialLinkListener(this, (byte) 2));
        twitterIcon.setOnClickListener(new SocialLinkListener(this, (byte) 4));

        AsyncTask.execute(new NotificationAction(this, (byte) 0));
    }
}
