/*
 * Click handler that opens a social profile link from a ProfileActivity, with the byte given at
 * construction choosing the strategy. Action 0 hands the link to LinkOpener.openLink and records
 * the open time when that reports success. Every other value resolves a target URL by preferring
 * the URI from PremiumStateManager.parseDeepLink, then the trimmed raw link, and opens it in a
 * browser chooser. Every failure path shows the same failure message and leaves the activity
 * unchanged.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final byte action;
    public final ProfileActivity activity;
    public final String link;

    public SocialLinkClickListener(ProfileActivity profileActivity, String str, byte b) {
        this.action = b;
        this.activity = profileActivity;
        this.link = str;
    }

    @Override
    public final void onClick(View view) {
        String target;
        byte b = this.action;
        String link = this.link;
        ProfileActivity profileActivity = this.activity;

        switch (b) {
            case 0:
                int i = ProfileActivity.staticState;

                // lastExternalOpenTime is only updated when openLink returns true.
                if (LinkOpener.openLink(profileActivity, link)) {
                  profileActivity.lastExternalOpenTime = System.currentTimeMillis();
                  return;
                } else {
                    ToastUtils.show(profileActivity, R.string.profile_social_connection_open_failed_with_qr, 1);
                    return;
                }
            default:
                int i2 = ProfileActivity.staticState;
                Uri uri = (Uri) PremiumStateManager.parseDeepLink(link).secondary;
                // A parsed URI wins over the raw string; a null link becomes empty, and a link of
                // only spaces trims to empty.
                if (uri != null) {
                    target = uri.toString();
                } else if (link == null) {
                    target = "";
                } else {
                    target = link.trim();
                }
                // Empty targets fail right away, so Uri.parse never receives an empty string.
                if (TextUtils.isEmpty(target)) {
                    ToastUtils.show(profileActivity, R.string.profile_social_connection_open_failed_with_qr, 1);
                    return;
                } else {
                    try {
                        Intent intentAddCategory = new Intent("android.intent.action.VIEW", Uri.parse(target)).addCategory("android.intent.category.BROWSABLE");
                        // The time is recorded before startActivity, so it is already updated even
                        // if starting the chooser throws.
                        profileActivity.lastExternalOpenTime = System.currentTimeMillis();
                        profileActivity.startActivity(Intent.createChooser(intentAddCategory, profileActivity.getString(R.string.profile_social_connection_open_browser_chooser)));
                        return;
                    } catch (Exception e) {
                        ToastUtils.show(profileActivity, R.string.profile_social_connection_open_failed_with_qr, 1);
                        return;
                    }
                }
        }
    }
}
