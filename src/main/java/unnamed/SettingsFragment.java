/*
 * Builds the settings screen from a preference XML, looks up each entry by key, fills in summaries
 * from stored values and attaches click listeners, most of them SettingsPreferenceClickListener
 * instances told apart by a byte code. Values come from the private "Pref" file, from each
 * preference's own SharedPreferences and from helper classes for locale, theme, premium state,
 * billing and consent. The fragment also offers choice and text-input dialogs that report back
 * through a passed listener or callback, plus a channel-password dialog built once at creation.
 * onResume recomputes the ad privacy entry, and onPause resets the password switch to whether a
 * password was stored.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.CustomSwitchPreference;
import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Used only to read the installed version name for the app version entry.
     */
    public ApiClient appVersionInfo;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Preference channelCategoryPref;

    /**
     * Shows whether a channel password exists; onPause forces its checked state from
     * hasStoredPassword, whatever the user left it at.
     */
    public CustomSwitchPreference channelPasswordPref;

    /**
     * Set true in onCreatePreferences when the "storedKey" entry of "Pref" is non-empty; onPause
     * uses it to reset the password switch.
     */
    public boolean hasStoredPassword = false;
    /**
     * Read once at creation; the value "fa" switches parts of the password dialog to right-to-left
     * layout.
     */
    public String languageCode;
    public Preference languagePref;

    public Preference themePref;
    public Preference playerControlsPref;

    public Preference adPrivacyPref;
    public String storedPassword;
    public Preference serverLinkPref;
    public Preference screenSizePref;

    /**
     * prefs must be assigned first, because getSelectedChannelCategories (through
     * updateChannelCategorySummary) and the password block read it, and languageCode must be set
     * before the password dialog checks for "fa".
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file handle and one editor are both kept in fields; "Pref" is also the file that
        // clearApiCredentials edits.
        prefs = requireActivity().getSharedPreferences("Pref", android.content.Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Inflate the settings XML and bind it as this fragment's screen.
        addPreferencesFromResource(R.xml.prefrences);

        // findPreference returns null for a key that is absent from the XML, so each entry below
        // is guarded before use.
        final Preference appVersionPref = findPreference("pref_app_ver");
        channelCategoryPref = findPreference("pref_channel_category");
        channelPasswordPref = (CustomSwitchPreference) findPreference("checkBoxChannelPassword");
        serverLinkPref = findPreference("pref_server_link");
        screenSizePref = findPreference("pref_screen_size");
        languagePref = findPreference("pref_language_settings");
        themePref = findPreference("pref_app_theme");
        playerControlsPref = findPreference("pref_player_controls");
        adPrivacyPref = findPreference("pref_ad_privacy_options");

        if (channelCategoryPref != null) channelCategoryPref.setVisible(true);

        if (serverLinkPref != null) serverLinkPref.setVisible(true);

        languageCode = LocaleHelper.getLanguageCode(requireContext());
        if (languagePref != null) {
            // Any code other than "en" is labelled with the Persian name, so an unexpected code
            // still shows Persian.
            languagePref.setSummary(LocaleHelper.getLanguageCode(requireContext()).equals("en") ? "English" : "فارسی");
            languagePref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 5));
        }

        if (themePref != null) {
            String themeMode = ThemeHelper.getThemeMode(requireContext());
            // A mode other than "light", null included, shows the dark label.
            themePref.setSummary("light".equals(themeMode) ? getString(R.string.theme_mode_light) : getString(R.string.theme_mode_dark));
            themePref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 4));
        }

        if (playerControlsPref != null) {
            updatePlayerControlsSummary();
            playerControlsPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 9));
        }

        // Starts hidden; onResume recomputes this entry from the consent status.
        if (adPrivacyPref != null) {
            adPrivacyPref.setVisible(false);
            adPrivacyPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 7));

            // Skipped when the fragment has no activity, because requireContext and
            // requireActivity below would throw.
            if (getActivity() != null) {
                // Premium users skip the consent update entirely. The entry stays hidden, and it
                // is turned off if it was on.
                PremiumStateManager premiumStateManager = new PremiumStateManager(requireContext(), (byte) 3);
                if (premiumStateManager.isPremium()) {

                    adPrivacyPref.setVisible(false);
                    // Disable the preference and notify its dependents.
                    if (adPrivacyPref.isEnabled()) {
                        adPrivacyPref.setEnabled(false);
                    }
                } else {
                    // For other users the consent update is posted through runOnMainThread as a
                    // TaskRunnable with code 1, carrying the activity and a ConsentFormCallback2
                    // that refers back to this fragment.
                    AdConsentController consentController = AdConsentController.getInstance(requireContext());
                    FragmentActivity activity = requireActivity();
                    ConsentFormCallback2 callback = new ConsentFormCallback2(this, (byte) 0);
                    consentController.runOnMainThread(new TaskRunnable(consentController, callback, activity, (byte) 1));
                }
            }
        }

        if (channelCategoryPref != null) {
            updateChannelCategorySummary();
            channelCategoryPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 2));
        }

        if (serverLinkPref != null) {
            updateServerLinkSummary(serverLinkPref);
            serverLinkPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 8));
        }

        if (screenSizePref != null) {
            updateScreenSizeSummary(screenSizePref);
            screenSizePref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 6));
        }

        appVersionInfo = new ApiClient(getActivity());
        if (appVersionPref != null) {
            String versionName = "";
            // A NameNotFoundException leaves the version name as the empty string, so the summary
            // is still set.
            try {
                versionName = appVersionInfo.getVersionName();
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // Direct installs get a formatted summary and click code 0. Other installs show the
            // bare version, and the click listener is cleared so no listener runs on a click.
            if (InstallSource.isDirectInstall(requireContext())) {
                appVersionPref.setSummary(getString(R.string.pref_appVersion_direct_summary, versionName));
                appVersionPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, (byte) 0));
            } else {
                appVersionPref.setSummary(versionName);
                appVersionPref.setOnPreferenceClickListener(null);
            }
        }
        if (channelPasswordPref != null) {
            // The password dialog and its views are built once per creation and shared with the
            // click listener, which receives the dialog together with its info text, buttons and
            // input field.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_channel_pass, null, false);

            Button btnOk = dialogView.findViewById(R.id.btnPasswordDialogBoxOk);
            Button btnCancel = dialogView.findViewById(R.id.btnPasswordDialogBoxCancel);
            EditText editChPass = dialogView.findViewById(R.id.editTextTextPassword);
            TextView txtInfo = dialogView.findViewById(R.id.txtDialogExplain);
            ImageView imgShowPass = dialogView.findViewById(R.id.imgShowPass);

            ImageView imageView4 = dialogView.findViewById(R.id.imageView4);
            TextView txtDialogTitle = dialogView.findViewById(R.id.txtDialogTitle);
            // Only the icon, title and two buttons are flipped to right-to-left; the input field
            // and info text keep the default direction.
            if ("fa".equals(languageCode)) {
                imageView4.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                txtDialogTitle.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                btnOk.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                btnCancel.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 3));
            // Not cancelable, so back presses and outside touches do not dismiss it.
            dialog.setCancelable(false);

            // A missing key reads as the empty string, which counts as no stored password.
            storedPassword = prefs.getString("storedKey", "");
            if (!storedPassword.equals("")) hasStoredPassword = true;

            makeFocusable(imgShowPass);
            makeFocusable(btnOk);
            makeFocusable(btnCancel);

            imgShowPass.setOnClickListener(new ShowPasswordClickListener(editChPass, (byte) 28));

            channelPasswordPref.setOnPreferenceClickListener(new ChannelPasswordClickListener(this, txtInfo, btnOk, dialog, editChPass, btnCancel, (byte) 2));
        }
    }

    /**
     * Null views are skipped. Each view becomes focusable and gets a HoverListener (code 9) and a
     * FocusListener (code 6) bound to this fragment; the dialogs call this on their buttons and
     * option cards.
     */
    public final void makeFocusable(View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setOnHoverListener(new HoverListener((byte) 9));
        view.setOnFocusChangeListener(new FocusListener(this, (byte) 6));
    }

    /**
     * Returns false without calling the base implementation, so a click that the preference's own
     * listener does not consume gets no further handling here, including the base class's fragment
     * navigation.
     */
    @Override
    public final boolean onPreferenceTreeClick(final Preference preference) {
        return false;
    }

    /**
     * Removes the stored access token, its expiry and its base URL from "Pref" with apply, which
     * writes asynchronously. Any exception is swallowed, such as requireActivity throwing when the
     * fragment is detached, so a call from a detached fragment does nothing.
     */
    public final void clearApiCredentials() {
        try {
            android.content.SharedPreferences pref = requireActivity().getSharedPreferences("Pref", android.content.Context.MODE_PRIVATE);
            pref.edit()
                    .remove("api_access_token")
                    .remove("api_token_expires_at")
                    .remove("api_token_base_url")
                    .apply();
        } catch (Exception ignored) {}
    }

    /**
     * Scales by display density and rounds to the nearest pixel: at density 2.75, 132 dp gives 363
     * px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * requireContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Without access, returns the default array. With access, reads menu category names from the
     * repository, dropping null entries and empty names and keeping first-seen order without
     * duplicates: News, Sport, News, "" gives News, Sport. Any exception discards partial results.
     * The repository is closed in finally with close errors ignored, and an empty result falls
     * back to the input array.
     */
    public final String[] getChannelCategories() {
        if (!AccessChecker.hasAccess(requireContext())) {
            return getResources().getStringArray(R.array.pref_channel_categories_default);
        }

        LinkedHashSet<String> loadedCategories = new LinkedHashSet<>();
        CategoryRepository channelRepository = null;

        try {
            channelRepository = new CategoryRepository(requireContext());
            ArrayList<Category> categories = channelRepository.loadMenuList(1, "category_Lang");

            for (Category category : categories) {
                if (category != null && !TextUtils.isEmpty(category.name)) {
                    loadedCategories.add(category.name);
                }
            }
        } catch (Exception ignored) {
            loadedCategories.clear();
        } finally {
            if (channelRepository != null) {
                try {
                    channelRepository.close();
                } catch (Exception ignored) {
                }
            }
        }

        if (!loadedCategories.isEmpty()) {
            return loadedCategories.toArray(new String[0]);
        }

        return getResources().getStringArray(R.array.pref_channel_categories_input);
    }

    /**
     * Every available category counts as selected without access, or unless the selection was
     * customized while full access was on and a saved set exists. Otherwise the result keeps the
     * saved names that are still available, in the saved set's iteration order: available A, B, C
     * and saved C, D give C. The result can be empty, which the summary shows as none.
     */
    public final LinkedHashSet<String> getSelectedChannelCategories() {
        String[] allCategories = getChannelCategories();
        LinkedHashSet<String> availableCategories = new LinkedHashSet<>(Arrays.asList(allCategories));

        if (!AccessChecker.hasAccess(requireContext())) {
            return availableCategories;
        }

        boolean isCustomized = prefs.getBoolean("channelCategorySelectionCustomized", false);
        boolean fullAccessAtCustomization = prefs.getBoolean("channelCategorySelectionFullAccess", false);
        Set<String> savedCategories = prefs.getStringSet("channelCategoryOnMainPage", null);

        if (!isCustomized || !fullAccessAtCustomization || savedCategories == null) {
            return availableCategories;
        }

        LinkedHashSet<String> selectedCategories = new LinkedHashSet<>();
        for (String savedCategory : savedCategories) {
            if (availableCategories.contains(savedCategory)) {
                selectedCategories.add(savedCategory);
            }
        }

        return selectedCategories;
    }

    /**
     * Sets the root to locale layout direction, then only shrinks a scroll view that has a
     * positive fixed height; wrap_content and match_parent are negative and leave it unchanged.
     */
    public final void limitDialogHeight(View root) {
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        View scrollView = root.findViewById(R.id.optionsScrollView);
        if (scrollView == null) return;

        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        if (params == null || params.height <= 0) return;

        Configuration configuration = getResources().getConfiguration();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isTablet = configuration.smallestScreenWidthDp >= 600;
        float maxHeightRatio = isLandscape
                ? (isTablet ? 0.52f : 0.40f)
                : (isTablet ? 0.56f : 0.48f);
        // The cap is the screen-height share, limited to 360 dp (430 dp on tablets), raised to at
        // least 132 dp and never above the current height. Phone portrait, 2000 px tall, density
        // 2.75: the 0.48 share gives 960 and 360 dp is 990, so the lower value is 960. That is
        // above 363, so a 1200 px view becomes 960.
        int maxHeight = Math.min(params.height, Math.max(dpToPx(132), Math.min((int) (screenHeight * maxHeightRatio), dpToPx(isTablet ? 430 : 360))));
        params.height = maxHeight;
        scrollView.setLayoutParams(params);
    }

    /**
     * One card row per option is inflated into the container, and a row counts as selected when
     * its value equals selectedValue, with null equal to null. The row and its card share one
     * ItemClickListener that holds the chooser, the option and the dialog. Cancel only dismisses
     * the dialog.
     */
    public final void showChoiceDialog(
            String title,
            String description,
            ChoiceOption[] options,
            String selectedValue,
            SettingsPreferenceClickListener chooser
    ) {
        View contentView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_settings_choice, null, false);
        limitDialogHeight(contentView);

        TextView titleText = contentView.findViewById(R.id.dialogTitle);
        TextView descriptionText = contentView.findViewById(R.id.dialogSubtitle);
        LinearLayout optionsContainer = contentView.findViewById(R.id.optionsContainer);
        Button cancelButton = contentView.findViewById(R.id.buttonCancel);

        titleText.setText(title);
        descriptionText.setText(description);
        cancelButton.setText(getString(R.string.cancel));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 3));

        for (ChoiceOption option : options) {
            View optionView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_settings_option, optionsContainer, false);
            MaterialCardView optionCard = optionView.findViewById(R.id.optionCard);
            TextView optionTitle = optionView.findViewById(R.id.optionTitle);
            TextView optionDescription = optionView.findViewById(R.id.optionSubtitle);
            ImageView checkIcon = optionView.findViewById(R.id.optionCheck);

            optionTitle.setText(option.title);
            optionDescription.setText(option.subtitle);

            boolean isSelected = TextUtils.equals(option.value, selectedValue);
            styleOptionCard(optionCard, isSelected);
            checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            makeFocusable(optionCard);

            View.OnClickListener optionClickListener = new ItemClickListener(chooser, option, dialog, (byte) 6);
            optionView.setOnClickListener(optionClickListener);
            optionCard.setOnClickListener(optionClickListener);
            optionsContainer.addView(optionView);
        }

        cancelButton.setOnClickListener(new DismissClickListener(dialog, (byte) 6));
        makeFocusable(cancelButton);

        dialog.show();
        // Runs after show and passes selectedValue; the check icon made visible above is what
        // identifies the selected row.
        focusSelectedOption(optionsContainer, selectedValue);

    }

    /**
     * Each row's focus target is its option card, else its toggle card, else the row itself. With
     * a null target no row is matched and the first target gets focus. Otherwise the first row
     * that either shows its check icon or has a title equal to the target gets focus, and a
     * visible check icon matches whatever the target is. With no match, focus falls back to the
     * first row. An empty container gets no focus request.
     */
    public static void focusSelectedOption(LinearLayout optionsContainer, String targetValue) {
        int count = optionsContainer.getChildCount();
        if (count <= 0) return;

        View firstFocusable = null;

        for (int i = 0; i < count; i++) {
            View rowView = optionsContainer.getChildAt(i);

            View focusView = rowView.findViewById(R.id.optionCard);
            if (focusView == null) {
                focusView = rowView.findViewById(R.id.toggleCard);
            }
            if (focusView == null) {
                focusView = rowView;
            }

            if (firstFocusable == null) {
                firstFocusable = focusView;
            }

            if (targetValue == null) {
                continue;
            }

            View checkIcon = rowView.findViewById(R.id.optionCheck);
            if (checkIcon != null && checkIcon.getVisibility() == View.VISIBLE) {
                focusView.requestFocus();
                return;
            }

            TextView titleText = rowView.findViewById(R.id.optionTitle);
            if (titleText != null && TextUtils.equals(titleText.getText(), targetValue)) {
                focusView.requestFocus();
                return;
            }
        }

        if (firstFocusable != null) {
            firstFocusable.requestFocus();
        }
    }
    /**
     * The field is preset with currentValue and inputType, and the cursor goes to the end of the
     * text, or to 0 when the text is null. Save hands the input layout, the field, saveListener
     * and the dialog to a SaveButtonClickListener with code 2, and cancel only dismisses. The
     * field requests focus after show.
     */
    public final void showTextInputDialog(
            String title,
            String description,
            String hint,
            String currentValue,
            int inputType,
            TextInputCallback saveListener
    ) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View contentView = inflater.inflate(R.layout.dialog_settings_input, null, false);
        limitDialogHeight(contentView);

        TextView titleText = contentView.findViewById(R.id.dialogTitle);
        TextView descriptionText = contentView.findViewById(R.id.dialogSubtitle);
        TextInputLayout inputLayout = contentView.findViewById(R.id.inputLayout);
        TextInputEditText inputEdit = contentView.findViewById(R.id.inputEditText);
        Button cancelButton = contentView.findViewById(R.id.buttonCancel);
        Button saveButton = contentView.findViewById(R.id.buttonSave);

        titleText.setText(title);
        descriptionText.setText(description);
        inputLayout.setHint(hint);
        inputEdit.setInputType(inputType);
        inputEdit.setText(currentValue);
        inputEdit.setSelection(inputEdit.getText() != null ? inputEdit.getText().length() : 0);
        cancelButton.setText(getString(R.string.cancel));
        saveButton.setText(getString(R.string.save_word));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 3));

        cancelButton.setOnClickListener(new DismissClickListener(dialog, (byte) 5));
        makeFocusable(cancelButton);
        makeFocusable(saveButton);
        saveButton.setOnClickListener(new SaveButtonClickListener(inputLayout, inputEdit, saveListener, dialog, (byte) 2));

        dialog.show();
        inputEdit.requestFocus();
    }

    /**
     * Padding comes from dimens with clipping turned off, so items scroll through the top and
     * bottom padding. FOCUS_AFTER_DESCENDANTS lets rows take focus before the list itself, and the
     * list does not take focus in touch mode.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final RecyclerView list = getListView();
        list.setClipToPadding(false);
        list.setOverScrollMode(RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS);
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        list.setFocusable(true);
        list.setFocusableInTouchMode(false);

        list.setPadding(
                0,
                getResources().getDimensionPixelSize(R.dimen.settings_list_padding_top),
                0,
                getResources().getDimensionPixelSize(R.dimen.settings_list_padding_bottom)
        );
    }

    /**
     * Whatever the user toggled, the password switch is reset to checked exactly when a password
     * was found at creation; nothing happens if the switch is absent from the XML.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (channelPasswordPref == null) {
            return;
        }

        if (hasStoredPassword) {
            channelPasswordPref.setChecked(true);
        } else {
            channelPasswordPref.setChecked(false);
        }
    }

    /**
     * Recomputes the ad privacy entry on each resume, so it follows the current consent status
     * after every return to the screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshAdPrivacySummary();
    }

    /**
     * Returns early when detached. Premium users never see the entry, and others see it only when
     * the consent information reports privacy options as REQUIRED. The enabled state follows
     * visibility, with setEnabled called only on a change, and the summary text is fixed.
     */
    public final void refreshAdPrivacySummary() {
        if (adPrivacyPref == null || getActivity() == null) return;

        boolean premiumUser = new PremiumStateManager(requireContext(), (byte) 3).isPremium();
        boolean isVisible = false;

        if (!premiumUser) {
            AdConsentController consentManager = AdConsentController.getInstance(requireContext());
            isVisible = AdsConsentInfo.get(consentManager.appContext).consentInformation
                    .getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        }

        adPrivacyPref.setVisible(isVisible);
        // Keep the enabled state in line with visibility and notify dependents on change.
        if (adPrivacyPref.isEnabled() != isVisible) {
            adPrivacyPref.setEnabled(isVisible);
        }

        adPrivacyPref.setSummary(getString(R.string.pref_ad_privacy_options_summary));
    }

    /**
     * Selected cards use the brand surface, brand stroke and a 2 dp border; others use the
     * elevated surface, soft outline and 1 dp.
     */
    public final void styleOptionCard(MaterialCardView card, boolean isSelected) {
        card.setCardBackgroundColor(requireContext().getColor(isSelected
                ? R.color.app_surface_brand
                : R.color.app_surface_elevated));
        card.setStrokeColor(requireContext().getColor(isSelected
                ? R.color.app_brand
                : R.color.app_outline_soft));
        card.setStrokeWidth(dpToPx(isSelected ? 2 : 1));
    }

    /**
     * Counts selected categories, not available ones. Zero is possible when no saved name is still
     * available, and it gets the none text.
     */
    public final void updateChannelCategorySummary() {
        if (channelCategoryPref == null) return;
        LinkedHashSet<String> selectedCategories = getSelectedChannelCategories();
        int selectedCount = selectedCategories.size();
        if (selectedCount == 0) {
            channelCategoryPref.setSummary(getString(R.string.settings_channel_category_summary_none));
        } else {
            channelCategoryPref.setSummary(getString(R.string.settings_selected_count, selectedCount));
        }
    }

    /**
     * Four gestures, each counting as on when unset. Volume is read through PreferenceUtils, the
     * rest through PreferenceManager.getDefaultSharedPreferences on the application context. All 4 and none get fixed texts; otherwise
     * e.g. 2 and 4 are passed.
     */
    public final void updatePlayerControlsSummary() {
        if (playerControlsPref == null) return;

        Context context = requireContext();

        int enabledCount = 0;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_player_gesture_volume", true)) enabledCount++;
        if (PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("pref_player_gesture_brightness", true)) enabledCount++;
        if (PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("pref_player_pinch_zoom", true)) enabledCount++;
        if (PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("pref_player_double_tap_zoom", true)) enabledCount++;

        final int totalFeatureCount = 4;

        // With nothing stored, all four count as on, so a fresh setup shows the all-enabled text.
        if (enabledCount == totalFeatureCount) {
            playerControlsPref.setSummary(getString(R.string.pref_player_controls_summary_all_enabled));
        } else if (enabledCount == 0) {
            playerControlsPref.setSummary(getString(R.string.pref_player_controls_summary_none));
        } else {
            playerControlsPref.setSummary(getString(R.string.pref_player_controls_summary_enabled_count, enabledCount, totalFeatureCount));
        }
    }


    /**
     * Reads the string stored under the entry's own key from its SharedPreferences and treats a
     * missing file as empty. Empty shows the generic text; a stored size is shown only while
     * BillingSupport.isActive is true, and otherwise the pending text appears.
     */
    public final void updateScreenSizeSummary(Preference screenSizePreference) {
        String screenSizeKey = screenSizePreference.getKey();
        android.content.SharedPreferences preferences = screenSizePreference.getSharedPreferences();

        String screenSize = preferences != null ? preferences.getString(screenSizeKey, "") : "";

        if (TextUtils.isEmpty(screenSize)) {
            screenSizePreference.setSummary(getString(R.string.screen_size_summary));
        } else {
            if (BillingSupport.isActive(requireContext())) {
                screenSizePreference.setSummary(screenSize);
            } else {
                screenSizePreference.setSummary(getString(R.string.screen_size_pending_summary));
            }
        }
    }

    /**
     * Empty shows the description, and a value that ServerCode.validate rejects by throwing shows
     * the invalid text. A valid value is formatted through parse and format, or just trimmed if
     * that throws.
     */
    public final void updateServerLinkSummary(Preference serverLinkPreference) {
        String serverLinksKey = serverLinkPreference.getKey();
        android.content.SharedPreferences preferences = serverLinkPreference.getSharedPreferences();
        String serverLink = preferences != null ? preferences.getString(serverLinksKey, "") : "";

        if (TextUtils.isEmpty(serverLink)) {
            serverLinkPreference.setSummary(getString(R.string.server_link_description));
            return;
        }

        try {
            ServerCode.validate(serverLink);
        } catch (Exception ignored) {
            serverLinkPreference.setSummary(getString(R.string.server_code_invalid_saved_summary));
            return;
        }

        String previewCode;
        try {
            previewCode = ServerCode.format(ServerCode.parse(serverLink));
        } catch (Exception ignored) {
            previewCode = serverLink.trim();
        }

        // Dashes and spaces are dropped to measure length. Up to 8 characters shows the formatted
        // code as is; longer codes keep the first and last four, so ABCD-EFGH-IJKL becomes
        // ABCD…IJKL.
        String compactCode = previewCode.replace("-", "").replace(" ", "");
        String visiblePart = compactCode.length() <= 8
                ? previewCode
                : compactCode.substring(0, 4) + "…" + compactCode.substring(compactCode.length() - 4);

        serverLinkPreference.setSummary(getString(R.string.server_code_active_summary, visiblePart));
    }



}
