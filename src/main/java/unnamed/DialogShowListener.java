/*
 * Styles a dialog's window when it is shown, choosing the behavior from a kind byte fixed at
 * construction. Kind 9 tags the update dialog's decor view with its progress views. Kind 0 expands
 * and rounds a bottom sheet. Kinds 1 and 2 dim the background and size the window between fixed
 * bounds. Any other kind sizes a settings dialog by screen class and orientation. The owner object
 * is cast to the type the kind expects, so the kind and owner given to the constructor must agree.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zaldero.com.R;
import app.zaldero.com.Views.DynamicSectionItemsActivity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.WeakHashMap;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Chooses the onShow branch; 9 is the value the progress-view constructor sets.
     */
    public final byte kind;
    public final Dialog dialog;
    public final Object owner;
    /**
     * Read only by the kind 9 branch; that constructor leaves the dialog field null.
     */
    public Dialog updateDialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Kind 9 is handled before the switch because its dialog field is null, and the default
        // branch would call getWindow on it.
        if (this.kind == 9) {
            Window updateWindow = updateDialog.getWindow();
            if (updateWindow != null) {
                updateWindow.getDecorView().setTag(this.owner);
            }
            return;
        }
        switch (this.kind) {
            case 0:
                // The owner here must be a StreamListAdapter, whose context supplies every size
                // and color below.
                BottomSheetDialog sheetDialog = (BottomSheetDialog) this.dialog;
                StreamListAdapter streamListAdapter = (StreamListAdapter) this.owner;
                // Any exception thrown while styling is caught and dropped. A failure therefore
                // leaves the sheet partly styled instead of ending onShow.
                try {
                    FrameLayout frameLayout = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (frameLayout != null) {
                        // State 3 is the expanded state, so the sheet opens fully instead of
                        // peeking.
                        BottomSheetBehavior.from(frameLayout).setState(3);
                        // Orientation 2 is landscape, and the sheet is narrowed only then.
                        if (streamListAdapter.context.getResources().getConfiguration().orientation == 2) {
                            // Width is the screen width less two 24 dp side margins, capped at
                            // dpToPx(820). For example, a 2400 px screen with dpToPx(24)=60 and
                            // dpToPx(820)=2050 gives min(2280, 2050) = 2050.
                            int min = Math.min(streamListAdapter.context.getResources().getDisplayMetrics().widthPixels - (StreamListAdapter.dpToPx(streamListAdapter.context, 24) << 1), StreamListAdapter.dpToPx(streamListAdapter.context, 820));
                            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                                CoordinatorLayout.LayoutParams sheetParams = (CoordinatorLayout.LayoutParams) layoutParams;
                                sheetParams.width = min;
                                // 81 is bottom gravity combined with horizontal centering, so the
                                // narrowed sheet stays centred at the bottom. Margins are cleared
                                // so it is not offset.
                                sheetParams.gravity = 81;
                                sheetParams.setMargins(0, 0, 0, 0);
                                frameLayout.setLayoutParams(sheetParams);
                            } else {
                                // Any other parent only gets the new width, because base
                                // LayoutParams carry no gravity or margins.
                                layoutParams.width = min;
                                frameLayout.setLayoutParams(layoutParams);
                            }
                        }
                        float dpToPx = (float) StreamListAdapter.dpToPx(streamListAdapter.context, 20);
                        // Plain edges, plus one shared RoundedCornerTreatment with a 20 dp radius
                        // at every corner, give the sheet a fully rounded background.
                        EdgeTreatment cryptoHelper = new EdgeTreatment();
                        EdgeTreatment cryptoHelper2 = new EdgeTreatment();
                        EdgeTreatment cryptoHelper3 = new EdgeTreatment();
                        EdgeTreatment cryptoHelper4 = new EdgeTreatment();
                        CornerTreatment corner = new RoundedCornerTreatment();
                        AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(dpToPx);
                        AbsoluteCornerSize cornerSize2 = new AbsoluteCornerSize(dpToPx);
                        AbsoluteCornerSize cornerSize3 = new AbsoluteCornerSize(dpToPx);
                        AbsoluteCornerSize cornerSize4 = new AbsoluteCornerSize(dpToPx);
                        ShapeAppearanceModel.Builder shapeSpec = ShapeAppearanceModel.builder();
                        shapeSpec.setTopLeftCorner(corner);
                        shapeSpec.setTopRightCorner(corner);
                        shapeSpec.setBottomRightCorner(corner);
                        shapeSpec.setBottomLeftCorner(corner);
                        shapeSpec.setTopLeftCornerSize(cornerSize);
                        shapeSpec.setTopRightCornerSize(cornerSize2);
                        shapeSpec.setBottomRightCornerSize(cornerSize3);
                        shapeSpec.setBottomLeftCornerSize(cornerSize4);
                        shapeSpec.setTopEdge(cryptoHelper);
                        shapeSpec.setRightEdge(cryptoHelper2);
                        shapeSpec.setBottomEdge(cryptoHelper3);
                        shapeSpec.setLeftEdge(cryptoHelper4);
                        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeSpec.build());
                        background.initializeElevationOverlay(streamListAdapter.context);
                        background.setFillColor(ColorStateList.valueOf(streamListAdapter.context.getColor(R.color.text_shadow_white)));
                        // (A read of ViewCompat's tag map, made only to load that class, is left out: it is not public.)
                        frameLayout.setBackground(background);
                        int dpToPx2 = StreamListAdapter.dpToPx(streamListAdapter.context, 16);
                        // Padding moves from the sheet container to its first child. The rounded
                        // background then reaches the sheet's edges while the content keeps a 16
                        // dp inset.
                        frameLayout.setPadding(0, 0, 0, 0);
                        View childAt = frameLayout.getChildAt(0);
                        if (childAt != null) {
                            childAt.setPadding(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 1:
                // The owner here must be a DynamicSectionItemsActivity, whose dpToPx supplies
                // every size below.
                DynamicSectionItemsActivity dynamicSectionItemsActivity = (DynamicSectionItemsActivity) this.owner;
                Dialog alertDialog = (Dialog) this.dialog;
                int i = DynamicSectionItemsActivity.counter;
                dynamicSectionItemsActivity.getClass();
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // A transparent background lets the dialog's own layout draw its shape. Flag 2
                    // (dim behind) together with dimAmount 0.68 darkens the screen behind the
                    // dialog.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.addFlags(2);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.dimAmount = 0.68f;
                    // The attributes are written back with setAttributes so the window applies the
                    // new dim amount.
                    window.setAttributes(attributes);
                    int i2 = dynamicSectionItemsActivity.getResources().getDisplayMetrics().widthPixels;
                    // The side margin is 40 dp when the screen is at least dpToPx(600) pixels wide
                    // and 18 dp otherwise, doubled by the shift to cover both sides.
                    int margins = dynamicSectionItemsActivity.dpToPx(i2 >= dynamicSectionItemsActivity.dpToPx(600) ? 40 : 18) << 1;
                    // Width is the screen width less the margins, clamped between dpToPx(280) and
                    // dpToPx(560), and height -2 wraps the content. If dpToPx doubled its input, a
                    // 1000 px screen would give 1000 - 72 = 928, while a 3000 px screen would give
                    // 2840, capped at 1120.
                    window.setLayout(Math.min(dynamicSectionItemsActivity.dpToPx(560), Math.max(dynamicSectionItemsActivity.dpToPx(280), i2 - margins)), -2);
                    break;
                } else {
                    return;
                }
            // Same dimming and width rule as kind 1, with HomeFragment.dp used for the 600, 40/18,
            // 280 and 560 values.
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Window window2 = ((Dialog) this.dialog).getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    window2.addFlags(2);
                    WindowManager.LayoutParams attributes2 = window2.getAttributes();
                    attributes2.dimAmount = 0.68f;
                    window2.setAttributes(attributes2);
                    int i3 = homeFragment.getResources().getDisplayMetrics().widthPixels;
                    int dpToPx3 = homeFragment.dp(i3 >= homeFragment.dp(600) ? 40 : 18) << 1;
                    window2.setLayout(Math.min(homeFragment.dp(560), Math.max(homeFragment.dp(280), i3 - dpToPx3)), -2);
                    break;
                } else {
                    return;
                }
            default:
                // Any other kind treats the owner as a SettingsFragment. No dim flag is added
                // here, and the decor padding is cleared so that it does not eat into the width
                // set below.
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                Window window3 = ((Dialog) this.dialog).getWindow();
                if (window3 != null) {
                    window3.setBackgroundDrawable(new ColorDrawable(0));
                    window3.getDecorView().setPadding(0, 0, 0, 0);
                    Configuration configuration = settingsFragment.getResources().getConfiguration();
                    int i4 = settingsFragment.getResources().getDisplayMetrics().widthPixels;
                    boolean z = configuration.orientation == 2;
                    // A smallestScreenWidthDp of 600 or more marks a large screen.
                    boolean z2 = configuration.smallestScreenWidthDp >= 600;
                    // Width is the screen width less an inset of 72 dp on large screens, 42 dp on
                    // phones in landscape and 24 dp in portrait. It is capped at 740 or 680 dp for
                    // large landscape or portrait and 600 or 560 dp for phone landscape or
                    // portrait, all through dpToPx. The 280 dp floor is applied last, so it wins
                    // over the cap.
                    window3.setLayout(Math.max(settingsFragment.dpToPx(280), Math.min(settingsFragment.dpToPx(z2 ? z ? 740 : 680 : z ? 600 : 560), i4 - settingsFragment.dpToPx(z2 ? 72 : z ? 42 : 24))), -2);
                    break;
                } else {
                    return;
                }
        }
    }

    /**
     * Kind 9: the update dialog keeps its progress views as the window's tag, so a later progress
     * report can update them in place.
     */
    public DialogShowListener(Dialog updateDialog, ProgressBar progressBar, TextView progressLabel, TextView progressPercent) {
        this.kind = 9;
        this.owner = new DialogViews(progressBar, progressLabel, progressPercent);
        this.dialog = null;
        this.updateDialog = updateDialog;
    }

    /**
     * Used for every kind except the progress case; the owner's type must match what the chosen
     * kind casts it to.
     */
    public DialogShowListener(Object obj, Dialog baseDialog, byte b) {
        this.kind = b;
        this.owner = obj;
        this.dialog = baseDialog;
    }
}
