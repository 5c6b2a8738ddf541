package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

/**
 * Kind 1: a caption style chip of the player's subtitle sheet (text, background or edge colour,
 * edge type). A tap stores the chip's value under its preference key, applies the caption style
 * again and rebuilds the option rows so the tapped chip shows as selected.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final byte kind;
    public final PlayerActivity activity;
    public final String prefKey;
    public final int value;

    public OptionClickListener(PlayerActivity activity, String prefKey, int value, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.prefKey = prefKey;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.activity;
        activity.videoSubtitlePrefs.edit().putInt(prefKey, value).apply();
        activity.applySubtitleStyle();
        LinearLayout sizeOptions = activity.findViewById(R.id.vodSubtitleStyleSizeContainer);
        LinearLayout colorOptions = activity.findViewById(R.id.vodSubtitleStyleColorContainer);
        LinearLayout backgroundOptions = activity.findViewById(R.id.vodSubtitleStyleBgContainer);
        // The rows are rebuilt only when the sheet's three option containers are shown.
        if (sizeOptions != null && colorOptions != null && backgroundOptions != null) {
            activity.populateSubtitleStyleOptions(sizeOptions, colorOptions, backgroundOptions);
        }
    }
}
