/*
 * Click listener for the app's social buttons. It maps its kind to a string resource holding the
 * page link and asks LinkOpener to open it. When nothing can open the link, it shows a toast
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.zaldero.com.R;

/**
 * Opens one of the app's social pages: kind 0 YouTube, 1 Instagram, 2 Facebook, 3 Telegram,
 * 4 Twitter. A toast tells the user when no app can open the link.
 */
public final class SocialLinkListener implements View.OnClickListener {
    public static final int YOUTUBE = 0;
    public static final int INSTAGRAM = 1;
    public static final int FACEBOOK = 2;
    public static final int TELEGRAM = 3;
    public static final int TWITTER = 4;

    public final byte kind;
    public final Activity activity;

    public SocialLinkListener(Activity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Any kind outside 0 to 3 falls through to the Twitter link, so kind 4 and also an unexpected
     * value such as 7 both open Twitter.
     */
    public static int linkResource(int kind) {
        switch (kind) {
            case YOUTUBE:
                return R.string.social_link_youtube;
            case INSTAGRAM:
                return R.string.social_link_instagram;
            case FACEBOOK:
                return R.string.social_link_facebook;
            case TELEGRAM:
                return R.string.social_link_telegram;
            default:
                return R.string.social_link_twitter;
        }
    }

    @Override
    public final void onClick(View view) {
        // openLink returns false when no app could take the link; only then is the toast shown.
        if (!LinkOpener.openLink(activity, activity.getString(linkResource(kind)))) {
            ToastUtils.show(activity, R.string.no_aaplication_find_to_open_activity, 0);
        }
    }
}
