/*
 * Acts as a Consumer whose behaviour is fixed by bindingType. Values 0 to 5 apply seasonal theming
 * to screen views through a SeasonThemer, 6 to 19 pass a fixed flag value to a FlagHolder, and
 * every other value forwards one lifecycle event to a LifecycleDelegate. The argument to accept
 * must be the type its case expects, because each case casts without checking and a wrong type
 * throws ClassCastException. Case 3 also records restorers holding the original colors in the
 * themer's restorers list.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ViewStateBinder implements Consumer
{
    public final byte bindingType;

    public ViewStateBinder(byte consumerType)
    {
        this.bindingType = consumerType;
    }

    @Override
    public final void accept(Object binder)
    {
        switch (this.bindingType) {
            // Profile screen: tints the name text and the progress indicator, and borders both the
            // avatar image and the initials text.
            case 0:
                ((SeasonThemer)binder).tintTexts(R.id.txtProfileName);
                ((SeasonThemer)binder).applyForegroundBorder(R.id.imgProfileAvatar);
                ((SeasonThemer)binder).applyForegroundBorder(R.id.txtProfileInitials);
                ((SeasonThemer)binder).tintIndicators(R.id.profileProgress);
                break;
            case 1:
                SeasonThemer seasonThemer = (SeasonThemer)binder;

                // The hero background becomes a vertical gradient, with palette.accent at the top
                // and palette.skyBottom at the bottom.
                int[] colors = new int[2];
                colors[0] = ((SeasonThemer)binder).palette.accent;
                colors[1] = ((SeasonThemer)binder).palette.skyBottom;
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

                seasonThemer.applyBackground(R.id.authHeroBackground, gradientDrawable);
                ((SeasonThemer)binder).addOverlay(R.id.authLogoFrame);
                ((SeasonThemer)binder).tintTexts(R.id.txtAuthModeTitle);
                ((SeasonThemer)binder).tintIndicators(R.id.authProgressBar);
                break;
            case 2:
                ((SeasonThemer)binder).tintTexts(R.id.txtHomeSectionTitle);
                break;
            case 3:
                SeasonThemer xt = (SeasonThemer) binder;
                View rootView = xt.rootView;

                ((SeasonThemer)binder).addOverlay(R.id.imageView);
                ArrayList restorers = xt.restorers;

                ((SeasonThemer)binder).addOverlay(R.id.btnCloseDrawer);
                ((SeasonThemer)binder).applyForegroundBorder(R.id.txtDrawerProfileInitials);
                ((SeasonThemer)binder).tintTexts(R.id.txtDrawerProfileTitle);
                ((SeasonThemer)binder).applyForegroundBorder(R.id.imgDrawerProfileAvatar);
                ((SeasonThemer)binder).tintIndicators(R.id.progress_spinner);

                // A view that is missing or is not a NavigationBarView takes the first branch,
                // since instanceof is false for null; that branch tints the four separate title
                // TextViews instead.
                View view = rootView.findViewById(R.id.bottomNavNewMain);
                if (!(view instanceof NavigationBarView)) {
                    int[] titleIds = new int[]{R.id.navigation_home_title, R.id.navigation_tv_title, R.id.navigation_cinema_title, R.id.navigation_radio_title};

                    for (int titleId : titleIds) {
                        TextView titleView = rootView.findViewById(titleId);
                        // Missing titles are skipped, so a layout lacking some of the four ids
                        // still gets the rest tinted.
                        if (titleView != null) {
                            ColorStateList originals = titleView.getTextColors();
                            int[] statesFocused = {android.R.attr.state_focused};
                            int[] statesSelected = {android.R.attr.state_selected};
                            int[] statesNormal = {};

                            // ColorStateList uses the first state set that matches, so order
                            // matters. A title that is both focused and selected keeps its
                            // original focused color, a selected one gets palette.accentColor, and
                            // the empty set catches every other state with the original default.
                            int[][] stateSet = {statesFocused, statesSelected, statesNormal};

                            int[] colorsList = new int[3];
                            // Falls back to the original default color when the original list has
                            // no entry for the focused state.
                            colorsList[0] = originals.getColorForState(statesFocused, originals.getDefaultColor());
                            colorsList[1] = xt.palette.accentColor;
                            colorsList[2] = originals.getDefaultColor();

                            ColorStateList stateList = new ColorStateList(stateSet, colorsList);
                            titleView.setTextColor(stateList);

                            // Each tinted title adds its own restorer, which holds its unchanged
                            // original list.
                            restorers.add(new TextColorRestorer(titleView, originals, (byte)0));
                        }
                    }
                    ((SeasonThemer)binder).tintTexts(R.id.newMainNavTitle);
                } else {
                    NavigationBarView navigationBarView = (NavigationBarView) view;
                    ColorStateList originalIconTint = navigationBarView.getItemIconTintList();
                    ColorStateList originalTextColor = navigationBarView.getItemTextColor();
                    ColorStateList originalActiveIndicatorColor = navigationBarView.getItemActiveIndicatorColor();

                    // Each tint is replaced only when the bar already has one; a null original
                    // stays as it is.
                    if (originalIconTint != null) {
                        navigationBarView.setItemIconTintList(xt.buildTint(originalIconTint));
                    }
                    if (originalTextColor != null) {
                        navigationBarView.setItemTextColor(xt.buildTint(originalTextColor));
                    }
                    // The active indicator becomes a single accent color for every state, not a
                    // tint derived from the original; the original is only checked for null.
                    if (originalActiveIndicatorColor != null) {
                        ColorStateList stateList1 = ColorStateList.valueOf(xt.palette.accent);
                        navigationBarView.setItemActiveIndicatorColor(stateList1);
                    }
                    // One restorer of type 27 holds all three originals, including any that were
                    // null and so left unchanged.
                    restorers.add(new TaskRunnable3(navigationBarView, originalIconTint, originalTextColor, originalActiveIndicatorColor, (byte)27));
                }
                break;
            case 4:
                ((SeasonThemer)binder).tintIndicators(R.id.cinemaRefreshProgress);
                break;
            case 5:
                SeasonThemer seasonThemer1 = (SeasonThemer)binder;

                // Browse card background: a diagonal gradient from palette.accent at the top-left
                // to palette.color at the bottom-right, with corners rounded by toPixels(24).
                int[] colors1 = new int[2];
                colors1[0] = ((SeasonThemer)binder).palette.accent;
                colors1[1] = ((SeasonThemer)binder).palette.color;
                GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors1);
                gradientDrawable1.setCornerRadius(((SeasonThemer)binder).toPixels(24));
                seasonThemer1.applyBackground(R.id.sectionCinemaBrowse, gradientDrawable1);
                ((SeasonThemer)binder).tintTexts(R.id.txtCinemaBrowseTitle);
                break;
            // Flag cases 6 to 19 differ only in the value passed, and several share one: 10, 11
            // and 13 all pass 4, 12, 14 and 16 pass 0, and 7 and 15 pass 256.
            case 6:
                ((FlagHolder)binder).applyFlags(128);
                break;
            case 7:
                ((FlagHolder)binder).applyFlags(256);
                break;
            case 8:
                ((FlagHolder)binder).applyFlags(512);
                break;
            case 9:
                ((FlagHolder)binder).applyFlags(1024);
                break;
            case 10:
                ((FlagHolder)binder).applyFlags(4);
                break;
            case 11:
                ((FlagHolder)binder).applyFlags(4);
                break;
            case 12:
                ((FlagHolder)binder).applyFlags(0);
                break;
            case 13:
                ((FlagHolder)binder).applyFlags(4);
                break;
            case 14:
                ((FlagHolder)binder).applyFlags(0);
                break;
            case 15:
                ((FlagHolder)binder).applyFlags(256);
                break;
            case 16:
                ((FlagHolder)binder).applyFlags(0);
                break;
            case 17:
                ((FlagHolder)binder).applyFlags(8);
                break;
            case 18:
                ((FlagHolder)binder).applyFlags(2);
                break;
            case 19:
                ((FlagHolder)binder).applyFlags(64);
                break;
            // Cases 20 to 26 each call exactly one LifecycleDelegate callback.
            case 20:
                ((LifecycleDelegate)binder).onDestroy();
                break;
            case 21:
                ((LifecycleDelegate)binder).onPause();
                break;
            case 22:
                ((LifecycleDelegate)binder).onStart();
                break;
            case 23:
                ((LifecycleDelegate)binder).onResume();
                break;
            case 24:
                ((LifecycleDelegate)binder).onCreate();
                break;
            case 25:
                ((LifecycleDelegate)binder).onStop();
                break;
            case 26:
                ((LifecycleDelegate)binder).onLowMemory();
                break;
            // Every unlisted bindingType, meaning 27 and above or any negative byte, calls
            // onDetached.
            default:
                ((LifecycleDelegate)binder).onDetached();
        }
    }
}
