/*
 * Handles a tap on one subtitle size option: it stores that size in the activity's preferences
 * under "style_size_sp", re-styles the player's subtitle view with a bundled font and refreshes
 * the subtitle style, then rebuilds the size, color and background option rows.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

public final class SubtitleSizeClickListener implements View.OnClickListener {

        public final PlayerActivity activity;

        public final float fontSize;

        public SubtitleSizeClickListener(PlayerActivity activity, float fontSize) {
            this.activity = activity;
            this.fontSize = fontSize;
        }

        @Override
        public final void onClick(View view) {
            // apply() writes asynchronously, so the value is visible in memory at once but may
            // reach disk later.
            activity.preferences.edit().putFloat( "style_size_sp", this.fontSize ).apply();
            PlayerView playerView = activity.playerView;
            // With no player view only the preference is saved and the option rows rebuilt.
            if (playerView != null) {
                SubtitleView subtitleView = playerView.getSubtitleView();
                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont( activity, R.font.iransansmobile );
                if (subtitleView != null) {
                    activity.styleSubtitleView( subtitleView, typeface );
                }
                activity.applySubtitleStyle();
            }
            LinearLayout sizeContainer = (LinearLayout) PlayerActivity.findChild( activity.subtitleStyleView, R.id.vodSubtitleStyleSizeContainer );
            LinearLayout colorContainer = (LinearLayout) PlayerActivity.findChild( activity.subtitleStyleView, R.id.vodSubtitleStyleColorContainer );
            LinearLayout bgContainer = (LinearLayout) PlayerActivity.findChild( activity.subtitleStyleView, R.id.vodSubtitleStyleBgContainer );
            // Rebuilding needs all three containers; if any lookup fails the rows stay as they
            // are.
            if (sizeContainer != null && colorContainer != null && bgContainer != null) {
                this.activity.populateSubtitleStyleOptions( sizeContainer, colorContainer, bgContainer );
            }
        }
    }
