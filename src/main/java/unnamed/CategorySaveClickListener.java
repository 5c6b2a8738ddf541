package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedHashSet;

/**
 * Save button of the channel category dialog. With access the working selection is stored as the
 * customized set of main-page categories; without access nothing changes. The dialog closes
 * either way.
 */
public final class CategorySaveClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final boolean allowed;
    public final LinkedHashSet selection;
    public final AlertDialog dialog;

    public CategorySaveClickListener(SettingsFragment fragment, boolean allowed, LinkedHashSet selection, AlertDialog dialog) {
        this.fragment = fragment;
        this.allowed = allowed;
        this.selection = selection;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (allowed) {
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putStringSet("channelCategoryOnMainPage", new LinkedHashSet<String>(selection));
            editor.putBoolean("channelCategorySelectionCustomized", true);
            editor.putBoolean("channelCategorySelectionFullAccess", AccessChecker.hasFullAccess(fragment.requireContext()));
            editor.apply();
            fragment.updateChannelCategorySummary();
        }
        dialog.dismiss();
    }
}
