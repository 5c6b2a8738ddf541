/*
 * Lets the user choose tracks per track type from a media3 Tracks snapshot in a dialog.
 * newInstance seeds one TrackSelectionTab per supported type that has groups, taking the disabled
 * state and overrides from the given TrackSelectionParameters. It records each tab in tabs, keyed
 * by type, and in tabTypes in walk order. onCreateView hands the tabs to a ViewPager through
 * TrackTabAdapter and wires the two buttons to DialogButtonListener, while each tab's
 * TrackSelectionView writes the user's choice back into that tab's fields. onStart sizes and dims
 * the window by screen class, and onDismiss forwards to dismissListener, so the dialog should be
 * built through newInstance.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import app.zaldero.com.R;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TrackSelectionDialog extends DialogFragment {
    public static final ImmutableList<Integer> SUPPORTED_TYPES;

    static {
        // newInstance walks this list in order, so it fixes the tab order; only these types get
        // tabs.
        SUPPORTED_TYPES = ImmutableList.of(2, 1, 3, 4);
    }

    /**
     * Maps each track type to its tab; filled only by newInstance.
     */
    public final SparseArray tabs = new SparseArray();
    /**
     * The tab types in the order they were added, matching the SUPPORTED_TYPES order.
     */
    public final ArrayList tabTypes = new ArrayList();
    public DialogInterface.OnDismissListener dismissListener;
    public Listener3 selectionListener;
    public int title;
    /**
     * Value 2 limits tabs to types 2 and 1 and switches the subtitle; a 0 passed to newInstance
     * becomes 1.
     */
    public int contentType = 1;

    public TrackSelectionDialog() {
        // Retained across configuration changes so the tabs and listeners set by newInstance stay
        // on this instance.
        setRetainInstance(true);
    }

    /**
     * Caps at max first and then raises to min, so min wins if min exceeds max; clamp(1200, 300,
     * 900) returns 900.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static TrackSelectionDialog newInstance(
            int title,
            Tracks trackGroups,
            TrackSelectionParameters dataSource,
            boolean allowAdaptiveSelections,
            Callback4 selectionCallback,
            DialogInterface.OnDismissListener dismissListener,
            int contentType) {
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        Listener3 listener3 =
                new Listener3(dataSource, trackSelectionDialog, selectionCallback);
        trackSelectionDialog.title = title;
        trackSelectionDialog.contentType = (contentType == 0) ? 1 : contentType;
        trackSelectionDialog.selectionListener = listener3;
        trackSelectionDialog.dismissListener = dismissListener;
        for (int i = 0; i < SUPPORTED_TYPES.size(); i++) {
            Integer trackType = (Integer) SUPPORTED_TYPES.get(i);
            int intValue = trackType;
            int dialogContentType = trackSelectionDialog.contentType;
            // With contentType 2, only types 2 and 1 qualify; any other content type lets every
            // supported type through.
            if (SUPPORTED_TYPES.contains(trackType) && (dialogContentType != 2 || intValue == 2 || intValue == 1)) {
                ArrayList arrayList = new ArrayList();
                // Collects every group whose media track type equals the current type, keeping the
                // order of trackGroups.
                UnmodifiableListIterator indexedListIterator = trackGroups.getGroups().listIterator(0);
                while (indexedListIterator.hasNext()) {
                    Tracks.Group trackGroup2 = (Tracks.Group) indexedListIterator.next();
                    if (trackGroup2.getMediaTrackGroup().type == intValue) {
                        arrayList.add(trackGroup2);
                    }
                }
                // A type with no groups gets no tab, so tabs can hold anywhere from zero to four
                // entries.
                if (!arrayList.isEmpty()) {
                    TrackSelectionTab trackSelectionTab = new TrackSelectionTab();
                    // The tab starts with the type's disabled state, which the view later receives
                    // as its disabled flag.
                    boolean contains = dataSource.disabledTrackTypes.contains(trackType);
                    ImmutableMap<TrackGroup, TrackSelectionOverride> tracks = dataSource.overrides;
                    Map overrides = tracks;
                    trackSelectionTab.tracks = arrayList;
                    trackSelectionTab.showDisableOption = contains;
                    trackSelectionTab.allowAdaptiveSelections = allowAdaptiveSelections;
                    // Only overrides for this tab's groups are kept, copied into a HashMap owned
                    // by the tab.
                    trackSelectionTab.overrides = new HashMap(TrackSelectionView.filterOverrides(overrides, arrayList, false));
                    trackSelectionDialog.tabs.put(intValue, trackSelectionTab);
                    trackSelectionDialog.tabTypes.add(trackType);
                }
            }
        }
        return trackSelectionDialog;
    }

    /**
     * Applies the same type filter as newInstance and returns true at the first group that passes,
     * so a true result means newInstance builds at least one tab for the same contentType.
     */
    public static boolean hasSelectableTracks(Tracks trackGroups, int contentType) {
        UnmodifiableListIterator indexedListIterator = trackGroups.getGroups().listIterator(0);
        while (indexedListIterator.hasNext()) {
            Tracks.Group trackGroup2 = (Tracks.Group) indexedListIterator.next();
            int trackType = trackGroup2.getMediaTrackGroup().type;
            if (SUPPORTED_TYPES.contains(trackType) && (contentType != 2 || trackType == 2 || trackType == 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.track_selection_dialog, viewGroup, false);
        TabLayout tabLayout = (TabLayout) inflate.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = (ViewPager) inflate.findViewById(R.id.track_selection_dialog_view_pager);
        Button button = (Button) inflate.findViewById(R.id.track_selection_dialog_cancel_button);
        Button button2 = (Button) inflate.findViewById(R.id.track_selection_dialog_ok_button);
        TextView textView = (TextView) inflate.findViewById(R.id.dialogTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.dialogSubtitle);
        // The title, subtitle and button texts are set only when the layout provides those views.
        if (textView != null) {
            textView.setText(this.title);
        }
        if (textView2 != null) {
            textView2.setText(
                    this.contentType == 2
                            ? R.string.player_quality_dialog_subtitle_vod
                            : R.string.player_quality_dialog_subtitle
            );
        }
        if (button != null) {
            button.setText(R.string.track_selection_action_cancel);
        }
        if (button2 != null) {
            button2.setText(R.string.track_selection_action_apply);
        }
        viewPager.setAdapter(new TrackTabAdapter(this, getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip shows only with two or more tabs; with one tab, the pager shows that tab
        // alone.
        tabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        // Byte 0 goes to the cancel button and 1 to the apply button, so DialogButtonListener can
        // tell them apart.
        button.setOnClickListener(new DialogButtonListener(this, (byte) 0));
        button2.setOnClickListener(new DialogButtonListener(this, (byte) 1));
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // dismissListener is called with no null check, so it must be set before the dialog is
        // dismissed.
        dismissListener.onDismiss(dialogInterface);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window, as when the fragment is shown without one, the window
        // layout is left untouched.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        boolean isLandscape = configuration.orientation == 2;
        // Masking uiMode with 15 keeps the UI mode type, and 4 is the television type.
        boolean isTelevision = (configuration.uiMode & 15) == 4;
        boolean isLargeScreen =
                configuration.smallestScreenWidthDp >= 600
                        || configuration.screenWidthDp >= 840;
        // Example: a 1000-pixel-wide portrait phone targets 920 pixels of width; large screens use
        // 0.72, and television, checked afterwards, overrides both with 0.62 by 0.82.
        float widthFraction = isLandscape ? 0.88f : 0.92f;
        float heightFraction = isLandscape ? 0.94f : 0.84f;
        if (isLargeScreen || isTelevision) {
            widthFraction = 0.72f;
            heightFraction = isLandscape ? 0.86f : 0.78f;
        }
        if (isTelevision) {
            widthFraction = 0.62f;
            heightFraction = 0.82f;
        }
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.track_selection_dialog_screen_margin);
        // Math.max(1, ...) keeps the space positive even when the two margins exceed the screen
        // size.
        int availableWidth = Math.max(1, displayMetrics.widthPixels - (dimensionPixelSize * 2));
        int availableHeight = Math.max(1, displayMetrics.heightPixels - (dimensionPixelSize * 2));
        int min = Math
                .min(resources.getDimensionPixelSize(R.dimen.track_selection_dialog_max_width), availableWidth);
        int maxHeight = Math
                .min(resources.getDimensionPixelSize(R.dimen.track_selection_dialog_max_height), availableHeight);
        // Each minimum is capped by its maximum, so the clamp below never gets a lower bound above
        // its upper bound.
        int min2 = Math
                .min(resources.getDimensionPixelSize(R.dimen.track_selection_dialog_min_width), min);
        int min3 = Math
                .min(
                        resources.getDimensionPixelSize(R.dimen.track_selection_dialog_min_height),
                        maxHeight
                );
        // Example: a target width of 920 with a minimum of 300 and a maximum of 800 clamps to 800.
        window.setLayout(
                clamp((int) (displayMetrics.widthPixels * widthFraction), min2, min),
                clamp((int) (displayMetrics.heightPixels * heightFraction), min3, maxHeight)
        );
        // Color 0 is fully transparent, so the window paints no background of its own.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setFitsSystemWindows(true);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.DialogAnimation_CenterScale;
        // Television dims the content behind the dialog less than other devices do.
        attributes.dimAmount = isTelevision ? 0.42f : 0.58f;
        window.setAttributes(attributes);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog appDialog = new AppCompatDialog(requireContext(), R.style.TrackSelectionDialogThemeOverlay);
        // Feature 1 is Window.FEATURE_NO_TITLE, dropping the system title bar; the layout's own
        // title view is used instead.
        appDialog.getDelegate().requestWindowFeature(1);
        return appDialog;
    }

    /**
     * One page of the dialog for a single track type; its fields hold the groups and the current
     * choice, seeded by newInstance and updated by the view.
     */
    public static final class TrackSelectionTab extends Fragment implements TrackSelectionView.TrackSelectionListener {
        public Map overrides;
        public ArrayList tracks;
        public boolean allowAdaptiveSelections;
        public boolean showDisableOption;

        public TrackSelectionTab() {
            setRetainInstance(true);
        }

        /** The view reports the user's choice: the type is off, or these overrides apply. */
        @Override
        public final void onTrackSelectionChanged(boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // Storing the choice here means onCreateView passes it back to the view if the view is
            // rebuilt.
            this.showDisableOption = isDisabled;
            this.overrides = overrides;
        }

        /**
         * Depth-first search for the first visible focusable view, trying children before the
         * group itself; visibility 0 is View.VISIBLE.
         */
        public static View findFocusedView(View view) {
            if (view == null || view.getVisibility() != 0) {
                return null;
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View findFocusedView = findFocusedView(viewGroup.getChildAt(i));
                    if (findFocusedView != null) {
                        return findFocusedView;
                    }
                }
            }
            if (view.isFocusable()) {
                return view;
            }
            return null;
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            View inflate =
                    layoutInflater.inflate(R.layout.exo_track_selection_dialog, viewGroup, false);
            TrackSelectionView trackSelectionView =
                    (TrackSelectionView) inflate.findViewById(R.id.exo_track_selection_view);
            // The disable option is always offered, and at most one override per type is allowed.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(false);
            trackSelectionView.setAllowAdaptiveSelections(this.allowAdaptiveSelections);
            ArrayList list = this.tracks;
            boolean showDisableOption = this.showDisableOption;
            Map overrides = this.overrides;
            // The view takes the groups, the disabled flag and the overrides, and reports changes here.
            trackSelectionView.init(list, showDisableOption, overrides, null, this);
            // Posted so the search runs once the view is attached and laid out.
            trackSelectionView.post(() -> {
                View focusView = findFocusedView(trackSelectionView);
                if (focusView != null) {
                    focusView.requestFocus();
                }
            });
            return inflate;
        }
    }
}
