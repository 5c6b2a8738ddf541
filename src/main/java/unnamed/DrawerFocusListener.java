/*
 * Focus listener for one drawer row. On gaining focus it marks the card selected, raises its
 * elevation and animates card, label and icon to a slightly larger, shifted state; on losing focus
 * it reverses all of this. The label and icon colors switch between the two tints, and the icon
 * drawable is reloaded and tinted on each change.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

public final class DrawerFocusListener implements View.OnFocusChangeListener {

    public final MixedListAdapter host;
    public final CardView card;
    public final TextView label;
    public final int selectedTint;
    public final int normalTint;
    public final ImageView icon;
    public final int iconRes;

    public DrawerFocusListener(
            MixedListAdapter host,
            CardView card,
            TextView label,
            int selectedTint,
            int normalTint,
            ImageView icon,
            int iconRes
    ) {
        this.host = host;
        this.card = card;
        this.label = label;
        this.selectedTint = selectedTint;
        this.normalTint = normalTint;
        this.icon = icon;
        this.iconRes = iconRes;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // host.owner must be a BaseActivity, or this cast throws on the first focus event.
        BaseActivity activity = (BaseActivity) host.owner;

        // The sign flips in right-to-left layouts: with a translation dimension of 8 px, the card
        // moves 8 px right in LTR and 8 px left in RTL.
        int dir = (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? -1 : 1;
        // Both dimensions are read from resources on every focus change rather than cached.
        float focusTranslate = activity.getResources()
                .getDimension(R.dimen.base_drawer_item_focus_translation);
        float focusElevation = activity.getResources()
                .getDimension(R.dimen.base_drawer_item_focus_elevation);

        card.setSelected(hasFocus);
        card.setCardElevation(hasFocus ? focusElevation : 0f);

        ViewAnimations.applyScaleY(
                card.animate()
                        .translationX(hasFocus ? dir * focusTranslate : 0f)
                        .scaleX(hasFocus ? 1.035f : 1f),
                hasFocus ? 1.035f : 1f, 170
        );

        int textColor = hasFocus ? selectedTint : normalTint;
        label.setTextColor(textColor);

        // The label uses the same 170 ms as the card and icon calls, so all three move together.
        label.animate()
                .scaleX(hasFocus ? 1.045f : 1f)
                .scaleY(hasFocus ? 1.045f : 1f)
                .setDuration(170)
                .start();

        ViewAnimations.applyScaleY(
                icon.animate().scaleX(hasFocus ? 1.16f : 1f),
                hasFocus ? 1.16f : 1f, 170
        );

        int iconTint = hasFocus ? selectedTint : normalTint;

        // Tint a mutated copy so the shared drawable stays untouched
        if (iconRes != 0) {
            Drawable d = androidx.core.content.ContextCompat.getDrawable(activity, iconRes);
            if (d != null) {
                d = d.mutate();
                d.setTint(iconTint);
                icon.setImageDrawable(d);
            }
        }
    }
}
