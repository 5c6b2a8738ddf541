/*
 * Handles clicks on the settings screen's preferences, choosing the action from the kind byte
 * given at construction and the fragment it serves. Some kinds open a dialog built here by hand: a
 * toggle list of channel categories or of player control options, with cancel and save buttons
 * wired to separate listeners. Others hand off to fragment helpers for single-choice dialogs
 * (theme, language) or text-input dialogs (screen size, server code), start an update check, or
 * show the consent privacy options form. Every branch returns true so the click counts as handled.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.ump.UserMessagingPlatform;

import java.util.LinkedHashSet;

public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Selects the branch in onPreferenceClick; 0, 2, 4, 5, 6, 7 and 8 have their own cases and any
     * other value takes the default branch.
     */
    public final byte kind;
    public final SettingsFragment fragment;

    public SettingsPreferenceClickListener(SettingsFragment settingsFragment, byte kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        byte kind = this.kind;
        final SettingsFragment settingsFragment = this.fragment;
        String defaultValue = "";
        switch (kind) {
            case 0: {
                Fragment fragment = settingsFragment;
                // Runs only while the fragment is attached to an activity; when detached, the
                // click is still reported as handled.
                if (fragment.getActivity() != null) {
                    MobileUpdater appConfig = MobileUpdater.INSTANCE;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    // The activity is handed to the updater first, then passed again to the update
                    // check.
                    appConfig.attachActivity(requireActivity);
                    appConfig.checkForUpdates(requireActivity, true);
                }
                return true;
            }
            case 2: {
                // Channel categories dialog; inflated with no parent, the view is only attached
                // when setView hands it to the dialog.
                View inflate = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_settings_toggle, null, false);
                settingsFragment.limitDialogHeight(inflate);
                TextView textView = (TextView) inflate.findViewById(R.id.dialogTitle);
                TextView textView2 = (TextView) inflate.findViewById(R.id.dialogSubtitle);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.optionsContainer);
                Button button = (Button) inflate.findViewById(R.id.buttonCancel);
                Button button2 = (Button) inflate.findViewById(R.id.buttonSave);
                textView.setText(settingsFragment.getString(R.string.pref_channel_category));
                textView2.setText(settingsFragment.getString(R.string.settings_channel_category_dialog_subtitle));
                button.setText(settingsFragment.getString(R.string.cancel));
                button2.setText(settingsFragment.getString(R.string.save_word));
                // Whether the user may change categories; it decides below whether rows get
                // listeners or are locked, and it is passed on to the save listener.
                boolean allowed = AccessChecker.hasAccess(settingsFragment.requireContext());
                // Copied into a new LinkedHashSet, so toggling edits this copy rather than the
                // collection the fragment returned, keeping that collection's order.
                LinkedHashSet selected = new LinkedHashSet<>(settingsFragment.getSelectedChannelCategories());
                String[] options = settingsFragment.getChannelCategories();
                AlertDialog create = new MaterialAlertDialogBuilder(settingsFragment.requireContext()).setView(inflate).create();
                // The show listener, kind 3, is set before show() so it fires for this dialog.
                create.setOnShowListener(new DialogShowListener(settingsFragment, create, (byte) 3));
                for (String option : options) {
                    View item = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.item_settings_toggle, linearLayout, false);
                    MaterialCardView materialCardView = (MaterialCardView) item.findViewById(R.id.toggleCard);
                    TextView optionTitle = (TextView) item.findViewById(R.id.optionTitle);
                    SwitchMaterial switchMaterial = (SwitchMaterial) item.findViewById(R.id.optionSwitch);
                    optionTitle.setText(option);
                    // Each row starts checked when its name is in the selection, and the card
                    // style follows that state.
                    switchMaterial.setChecked(selected.contains(option));
                    settingsFragment.styleOptionCard(materialCardView, switchMaterial.isChecked());
                    settingsFragment.makeFocusable(materialCardView);
                    if (allowed) {
                        // One click handler serves both the row and its card, while the switch
                        // gets its own change listener over the same set, option and card.
                        ClickHandler2 clickHandler = new ClickHandler2(settingsFragment, switchMaterial, selected, option, materialCardView, (byte) 1);
                        item.setOnClickListener(clickHandler);
                        materialCardView.setOnClickListener(clickHandler);
                        switchMaterial.setOnCheckedChangeListener(new CheckedChangeHandler(settingsFragment, selected, option, materialCardView, (byte) 0));
                    } else {
                        // Without access the options are shown read-only
                        switchMaterial.setEnabled(false);
                        // The row and card are also made unclickable so taps on them do nothing.
                        item.setClickable(false);
                        materialCardView.setClickable(false);
                    }
                    linearLayout.addView(item);
                }
                // Cancel uses DialogButtonListener kind 3 here; the player controls dialog uses
                // kind 4.
                button.setOnClickListener(new DialogButtonListener(create, (byte) 3));
                settingsFragment.makeFocusable(button);
                settingsFragment.makeFocusable(button2);
                // Save receives the access flag, the working set and the dialog.
                button2.setOnClickListener(new CategorySaveClickListener(settingsFragment, allowed, selected, create));
                create.show();
                // Runs after show(), once every option row has been added to the container.
                SettingsFragment.focusSelectedOption(linearLayout, null);
                return true;
            }
            case 4: {
                // Theme choice with two fixed options, dark and light; the currently stored theme
                // mode is passed as the preselected value.
                ChoiceOption[] choiceOptions = new ChoiceOption[2];
                String themeMode = ThemeHelper.getThemeMode(settingsFragment.requireContext());
                String title = settingsFragment.getString(R.string.pref_app_theme_title);
                String subtitle = settingsFragment.getString(R.string.settings_theme_dialog_subtitle);
                choiceOptions[0] = new ChoiceOption("dark", settingsFragment.getString(R.string.theme_mode_dark), settingsFragment.getString(R.string.settings_theme_option_dark_desc));
                choiceOptions[1] = new ChoiceOption("light", settingsFragment.getString(R.string.theme_mode_light), settingsFragment.getString(R.string.settings_theme_option_light_desc));
                // The result goes to a new listener of kind 1 for the same fragment.
                settingsFragment.showChoiceDialog(title, subtitle, choiceOptions, themeMode, new SettingsPreferenceClickListener(settingsFragment, (byte) 1));
                return true;
            }
            case 5: {
                ChoiceOption[] choiceOptions = new ChoiceOption[2];
                String title = settingsFragment.getString(R.string.language);
                String subtitle = settingsFragment.getString(R.string.settings_language_dialog_subtitle);
                // Language choice between fa and en; the option labels are literals rather than
                // string resources, and the stored language is preselected.
                choiceOptions[0] = new ChoiceOption("fa", "\u0641\u0627\u0631\u0633\u06cc", settingsFragment.getString(R.string.settings_language_option_fa_desc));
                choiceOptions[1] = new ChoiceOption("en", "English", settingsFragment.getString(R.string.settings_language_option_en_desc));
                // The result goes to a new listener of kind 3.
                settingsFragment.showChoiceDialog(title, subtitle, choiceOptions, LocaleHelper.getLanguage(settingsFragment.requireContext()), new SettingsPreferenceClickListener(settingsFragment, (byte) 3));
                return true;
            }
            case 6: {
                // Prefills the dialog with the stored string for this preference's key, or an
                // empty string when it has no shared preferences or no stored value.
                String value = preference.getSharedPreferences() != null ? preference.getSharedPreferences().getString(preference.getKey(), "") : defaultValue;
                // Input type 2: numeric input
                settingsFragment.showTextInputDialog(settingsFragment.getString(R.string.screen_size_title), settingsFragment.getString(R.string.screen_size_dialog_subtitle), settingsFragment.getString(R.string.screen_size_dialog_hint), value, 2, new InputResultHandler(settingsFragment, preference, (byte) 0));
                return true;
            }
            case 7: {
                Fragment fragment = settingsFragment;
                if (fragment.getActivity() != null) {
                    // The consent controller is looked up from the fragment's context, but consent
                    // info is initialised with the controller's application context before the
                    // form is shown.
                    AdConsentController adConsentController = AdConsentController.getInstance(fragment.requireContext());
                    FragmentActivity requireActivity = fragment.requireActivity();
                    ConsentCallback consentCallback = new ConsentFormCallback2(fragment, (byte) 0);
                    AdsConsentInfo.initialize(adConsentController.appContext);
                    // The privacy options form is shown on the activity, and its outcome reaches
                    // consentCallback through PrivacyFormListener.
                    UserMessagingPlatform.showPrivacyOptionsForm(requireActivity, new PrivacyFormListener(adConsentController, consentCallback));
                }
                return true;
            }
            case 8: {
                String value = preference.getSharedPreferences() != null ? preference.getSharedPreferences().getString(preference.getKey(), "") : defaultValue;
                // Input type 528385: text, capital characters, no suggestions
                settingsFragment.showTextInputDialog(settingsFragment.getString(R.string.server_link_titel), settingsFragment.getString(R.string.settings_server_dialog_subtitle), settingsFragment.getString(R.string.server_code_dialog_hint), value, 528385, new InputResultHandler(settingsFragment, preference, (byte) 1));
                return true;
            }
            default: {
                // Player controls dialog, reusing the toggle layout; unlike the categories dialog,
                // every row here is editable and shows a subtitle.
                View inflate = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_settings_toggle, null, false);
                settingsFragment.limitDialogHeight(inflate);
                TextView textView = (TextView) inflate.findViewById(R.id.dialogTitle);
                TextView textView2 = (TextView) inflate.findViewById(R.id.dialogSubtitle);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.optionsContainer);
                Button button = (Button) inflate.findViewById(R.id.buttonCancel);
                Button button2 = (Button) inflate.findViewById(R.id.buttonSave);
                textView.setText(settingsFragment.getString(R.string.pref_player_controls_title));
                textView2.setText(settingsFragment.getString(R.string.settings_player_controls_dialog_subtitle));
                button.setText(settingsFragment.getString(R.string.cancel));
                button2.setText(settingsFragment.getString(R.string.save_word));
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireContext());
                LinkedHashSet enabled = new LinkedHashSet<>();
                // Four gesture and zoom settings, each with its preference key and title and
                // summary resources.
                ControlSetting[] controlSettings = {new ControlSetting("pref_player_gesture_volume", R.string.player_control_volume_gesture_title, R.string.player_control_volume_gesture_summary, (byte) 2), new ControlSetting("pref_player_gesture_brightness", R.string.player_control_brightness_gesture_title, R.string.player_control_brightness_gesture_summary, (byte) 2), new ControlSetting("pref_player_pinch_zoom", R.string.player_control_pinch_zoom_title, R.string.player_control_pinch_zoom_summary, (byte) 2), new ControlSetting("pref_player_double_tap_zoom", R.string.player_control_double_tap_zoom_title, R.string.player_control_double_tap_zoom_summary, (byte) 2)};
                // The loop bound 4 matches the array length; adding a setting means changing both
                // loops.
                for (int i = 0; i < 4; i++) {
                    ControlSetting controlSetting = controlSettings[i];
                    // A key never written counts as enabled, so with no stored values all four
                    // start switched on.
                    if (preferences.getBoolean(controlSetting.key, true)) {
                        enabled.add(controlSetting.key);
                    }
                }
                // The dialog is created before the rows so its show listener is set first; rows go
                // into the already inflated container.
                AlertDialog create = new MaterialAlertDialogBuilder(settingsFragment.requireContext()).setView(inflate).create();
                create.setOnShowListener(new DialogShowListener(settingsFragment, create, (byte) 3));
                int i = 0;
                while (i < 4) {
                    ControlSetting controlSetting = controlSettings[i];
                    View item = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.item_settings_toggle, linearLayout, false);
                    MaterialCardView materialCardView = (MaterialCardView) item.findViewById(R.id.toggleCard);
                    TextView optionTitle = (TextView) item.findViewById(R.id.optionTitle);
                    TextView optionSubtitle = (TextView) item.findViewById(R.id.optionSubtitle);
                    SwitchMaterial switchMaterial = (SwitchMaterial) item.findViewById(R.id.optionSwitch);
                    optionTitle.setText(controlSetting.titleRes);
                    optionSubtitle.setText(controlSetting.summaryRes);
                    // Subtitles are turned visible here; the categories dialog leaves that view
                    // untouched.
                    optionSubtitle.setVisibility(View.VISIBLE);
                    switchMaterial.setChecked(enabled.contains(controlSetting.key));
                    settingsFragment.styleOptionCard(materialCardView, switchMaterial.isChecked());
                    settingsFragment.makeFocusable(materialCardView);
                    // The same handler class as the categories dialog, with kind 2 and the
                    // ControlSetting in place of a plain option name.
                    ClickHandler2 clickHandler = new ClickHandler2(settingsFragment, switchMaterial, enabled, controlSetting, materialCardView, (byte) 2);
                    item.setOnClickListener(clickHandler);
                    materialCardView.setOnClickListener(clickHandler);
                    switchMaterial.setOnCheckedChangeListener(new CheckedChangeHandler(settingsFragment, enabled, controlSetting, materialCardView, (byte) 1));
                    linearLayout.addView(item);
                    i++;
                }
                button.setOnClickListener(new DialogButtonListener(create, (byte) 4));
                settingsFragment.makeFocusable(button);
                settingsFragment.makeFocusable(button2);
                // Save gets the preferences, the four settings and the enabled-key set, plus the
                // dialog.
                button2.setOnClickListener(new ClickHandler2(settingsFragment, preferences, controlSettings, enabled, create, (byte) 3));
                create.show();
                SettingsFragment.focusSelectedOption(linearLayout, null);
                return true;
            }
        }
    }
}
