/*
 * Applies a festival or custom seasonal theme to an activity's views and undoes it when the theme
 * changes or ends. attach builds the themer, may add a drawer cover helper, and registers it as a
 * lifecycle observer. onCreate then calls run, which reads the current slot and resolves the
 * festival; for a custom theme it first waits for images loaded on a background executor. When the
 * result differs, run executes and clears the stored restorers, picks a new palette and passes
 * itself to the callback. The apply and tint methods each record a restorer, so their styling is
 * undone on the next change; run then syncs the drawer cover and the banner, whose animations the
 * pause and resume callbacks stop and start.
 */
package unnamed;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.function.Consumer;

/**
 * Runnable so that it can be queued in the scheduler's runnables and in
 * SeasonalThemeImages.pendingCallbacks and re-run there; onDestroy calls removeRefreshCallback and
 * removes it from pendingCallbacks.
 */
public final class SeasonThemer implements DefaultLifecycleObserver, Runnable {
    /**
     * elapsedRealtime of the last started fetch, shared by all instances; -1 means no fetch has
     * started yet.
     */
    public static long lastFetchTime = -1;

    public final View rootView;
    public final boolean darkTheme;
    /**
     * Runnables that each undo one styling change; run executes all of them in insertion order
     * before a new theme is applied, then empties the list.
     */
    public final ArrayList restorers;
    /**
     * Set only by attach, and only for NewMainActivity on a portrait, non-TV touchscreen device
     * where all three drawer views exist; otherwise null and the drawer steps are skipped.
     */
    public ImageRequest drawerHelper;
    /**
     * Not assigned in this class; while null, run and the lifecycle callbacks skip every banner
     * step.
     */
    public SeasonDecorView bannerView;
    public final Consumer callback;

    /**
     * Applied slot, or null when no theme is active; run compares it by reference to detect
     * changes.
     */
    public SeasonalThemeConfig seasonInfo;
    /**
     * Festival in effect; it is CUSTOM only while seasonImage is non-null.
     */
    public Festival seasonType;
    /**
     * Null whenever seasonType is null, so the apply and tint methods need an active theme.
     */
    public SeasonPalette palette;
    public PushTokenManager seasonImage;
    /**
     * Tracks resume and pause so run can decide whether the banner may animate.
     */
    public boolean visible;

    public SeasonThemer(View view, Consumer consumer) {
        this.rootView = view;
        this.callback = consumer;
        this.restorers = new ArrayList();
        Context context = view.getContext();
        // Read once here; a theme mode change while the themer exists is not seen.
        this.darkTheme = "dark".equals(ThemeHelper.getThemeMode(context));
    }

    /**
     * The new themer is not otherwise stored; the lifecycle keeps it as an observer.
     */
    public static void attach(androidx.appcompat.app.AppCompatActivity activity, Consumer listener) {
        SeasonThemer helper = new SeasonThemer(activity.findViewById(android.R.id.content), listener);
        if (activity instanceof NewMainActivity) {
            View root = helper.rootView;
            FrameLayout frameLayout = root.findViewById(R.id.drawerSeasonScene);
            DrawerLayout drawerLayout = root.findViewById(R.id.drawer_layout);
            View navigationView = root.findViewById(R.id.navigationView);

            // The drawer scene is only shown on portrait touch devices that are not TVs.
            ImageRequest requestHelper = null;
            if (frameLayout != null && drawerLayout != null && navigationView != null) {
                Context context = frameLayout.getContext();
                PackageManager pm = context.getPackageManager();
                Configuration config = context.getResources().getConfiguration();

                // Orientation 1 is ORIENTATION_PORTRAIT; uiMode masked with 15 (UI_MODE_TYPE_MASK)
                // equal to 4 is UI_MODE_TYPE_TELEVISION.
                boolean isPortrait = config.orientation == 1;
                boolean isTv = (config.uiMode & 15) == 4
                        || pm.hasSystemFeature("android.software.leanback")
                        || pm.hasSystemFeature("android.hardware.type.television");
                boolean hasTouchscreen = pm.hasSystemFeature("android.hardware.touchscreen");

                if (isPortrait && !isTv && hasTouchscreen) {
                    requestHelper = new ImageRequest(drawerLayout, navigationView, frameLayout, helper.darkTheme);
                }
            }
            helper.drawerHelper = requestHelper;
        }
        // Adding an observer replays the lifecycle events up to the current state, so onCreate,
        // and with it the first run, fires from here.
        activity.getLifecycle().addObserver(helper);
    }

    /**
     * Keeps the view's old background in the restorer so it can be put back; a missing id returns
     * without recording anything.
     */
    public final void applyBackground(int viewId, GradientDrawable gradient) {
        View view = rootView.findViewById(viewId);
        if (view == null) return;

        Drawable originalBackground = view.getBackground();
        view.setBackground(gradient);

        ActionRunnable restorer = new ActionRunnable(view, originalBackground, (byte) 26);
        restorers.add(restorer);
    }

    /**
     * Needs seasonType to be set when no custom image exists, since the crest resource is read
     * from it; a missing view, a view without a ViewGroup parent or a null drawable adds nothing.
     */
    public final void addOverlay(int viewId) {
        View view = rootView.findViewById(viewId);
        if (view == null || !(view.getParent() instanceof ViewGroup)) return;

        ViewGroup parent = (ViewGroup) view.getParent();
        Drawable drawable;
        if (seasonImage == null) {
            Context context = rootView.getContext();
            drawable = context.getDrawable(seasonType.crestRes);
        } else {
            drawable = new BitmapDrawable(rootView.getResources(), (Bitmap) seasonImage.tertiary);
        }
        if (drawable == null) return;

        // One listener on both the view and its parent re-runs the update task whenever either one
        // lays out again.
        RunnableTask updateTask = new RunnableTask(this, view, viewId, parent, drawable, (byte) 3);
        LayoutChangeListener layoutChanger = new LayoutChangeListener(updateTask, (byte) 1);

        view.addOnLayoutChangeListener(layoutChanger);
        parent.addOnLayoutChangeListener(layoutChanger);

        // Run once now so the drawable gets its bounds before it is added to the parent's overlay.
        updateTask.run();

        parent.getOverlay().add(drawable);

        // The cleanup task receives the listener, parent and drawable so it can detach them.
        TaskRunnable3 cleanupTask = new TaskRunnable3(view, layoutChanger, parent, drawable, (byte) 26);
        restorers.add(cleanupTask);
    }

    /**
     * Returns early when the view already has a foreground, so repeated calls don't stack borders.
     */
    public final void applyForegroundBorder(int viewId) {
        View view = rootView.findViewById(viewId);
        if (view == null || view.getForeground() != null) return;

        GradientDrawable barBorder = new GradientDrawable();
        // Values in dp: 18 gives rounded corners on the search bar, 100 makes a pill shape on
        // other views.
        int cornerRadius = viewId == R.id.cardSearchBar ? 18 : 100;
        barBorder.setCornerRadius(toPixels(cornerRadius));
        // Since & binds tighter than |, this keeps the accent's RGB and sets alpha to 0xa0; an
        // accent of 0xFF3366CC gives 0xA03366CC.
        barBorder.setStroke(toPixels(1), 0xa0000000 | palette.accent & 0xffffff);
        view.setForeground(barBorder);

        ActionRunnable cleanupTask = new ActionRunnable(view, barBorder, (byte) 25);
        restorers.add(cleanupTask);
    }

    /**
     * Shape 1 is OVAL and gradient type 1 is RADIAL_GRADIENT, fading over a 130 dp radius.
     */
    public final void applyGlow(int viewId, int color) {
        GradientDrawable glow = new GradientDrawable();
        glow.setShape(1);
        glow.setGradientType(1);

        glow.setGradientRadius(toPixels(130));
        // The second stop keeps the RGB with alpha 0, so 0x30AABBCC fades to 0x00AABBCC.
        glow.setColors(new int[]{color, 0x00ffffff & color});

        applyBackground(viewId, glow);
    }

    public final void applyGradient(int viewId, int viewId2) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int baseColor = palette.base;

        // OR only sets alpha bits: a base of 0x00112233 gives a middle stop of 0x3d112233 on dark
        // and 0x30112233 otherwise, while bits already set in base stay set.
        int[] colors = {baseColor, (darkTheme ? 0x3d000000 : 0x30000000) | baseColor, baseColor};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);

        applyBackground(viewId, gradientDrawable);

        // The same OR gives the glow's centre color, which applyGlow fades to transparent.
        int glowColor = palette.base | 0x30000000;
        applyGlow(viewId2, glowColor);
    }

    /**
     * For a ViewGroup id, the depth-first search finds the first ProgressBar inside.
     * BaseProgressIndicator is tested first because it extends ProgressBar and is tinted through
     * its own indicator colors. Ids with no match are skipped.
     */
    public final void tintIndicators(int... viewIds) {
        for (int id : viewIds) {
            View view = rootView.findViewById(id);
            if (view instanceof ViewGroup) {
                view = findProgressBar((ViewGroup) view);
            }
            if (view instanceof BaseProgressIndicator) {
                BaseProgressIndicator indicatorView = (BaseProgressIndicator) view;
                int[] originalColors = indicatorView.getIndicatorColor();
                indicatorView.setIndicatorColor(palette.accent);
                restorers.add(new ActionRunnable(indicatorView, originalColors, (byte) 23));
            } else if (view instanceof ProgressBar) {
                ProgressBar progressBar = (ProgressBar) view;
                ColorStateList originalTint = progressBar.getIndeterminateTintList();
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(palette.accent));
                restorers.add(new ActionRunnable(progressBar, originalTint, (byte) 24));
            }
        }
    }

    /**
     * Non-text or missing ids are ignored; each tinted view stores its previous color list for
     * restoring.
     */
    public final void tintTexts(int... viewIds) {
        for (int id : viewIds) {
            View view = rootView.findViewById(id);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                ColorStateList originalColor = textView.getTextColors();
                textView.setTextColor(palette.accent);
                TextColorRestorer restorer = new TextColorRestorer(textView, originalColor, (byte) 1);
                restorers.add(restorer);
            }
        }
    }

    /**
     * ColorStateList returns the color of the first state set that matches, so disabled comes
     * first and keeps the base's disabled color even when checked. An enabled checked view gets
     * the accent; the empty set matches anything else and yields the base default.
     */
    public final ColorStateList buildTint(ColorStateList baseColor) {
        int[][] states = new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, new int[0]};

        int[] colors = new int[]{
                baseColor.getColorForState(new int[]{-android.R.attr.state_enabled}, baseColor.getDefaultColor()),
                palette.accent,
                baseColor.getDefaultColor()
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The drawer helper and banner may animate only between resume and pause.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        visible = true;
        ImageRequest requestHelper = drawerHelper;
        if (requestHelper != null) {
            requestHelper.setPendingOpen(true);
        }
        SeasonDecorView bannerView = this.bannerView;
        if (bannerView != null) {
            bannerView.ready = true;
            bannerView.maybeStartAnimation();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        visible = false;
        ImageRequest requestHelper = drawerHelper;
        if (requestHelper != null) {
            requestHelper.setPendingOpen(false);
        }
        SeasonDecorView bannerView = this.bannerView;
        if (bannerView != null) {
            bannerView.ready = false;
            bannerView.stopAnimation();
        }
    }

    /**
     * Removes the drawer listener and hides the drawer cover.
     */
    @Override
    public final void onStop(LifecycleOwner owner) {
        ImageRequest requestHelper = drawerHelper;
        if (requestHelper != null) {
            requestHelper.drawerLayout.removeDrawerListener(requestHelper);
            requestHelper.hideCover();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        TvBadgeScheduler.removeRefreshCallback(this);
        SeasonalThemeImages.pendingCallbacks.remove(this);
    }

    /**
     * Converts dp to pixels with rounding; at density 2.75, 130 dp is 357.5 and rounds to 358.
     */
    public final int toPixels(int i) {
        return Math.round(rootView.getResources().getDisplayMetrics().density * i);
    }

    /**
     * Joins the scheduler's runnables only when a scheduler instance exists, then evaluates the
     * current state once.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        if (TvBadgeScheduler.instance != null) {
            TvBadgeScheduler.instance.runnables.add(this);
        }
        run();
    }

    /**
     * Safe to call repeatedly: it returns early when neither slot nor image changed, and otherwise
     * reapplies only what differs.
     */
    @Override
    public final void run() {
        SeasonalThemeConfig tracker = TvBadgeScheduler.currentSlot();
        Festival festival = tracker == null ? null : Festival.fromIndex(tracker.themeIndex);

        PushTokenManager seasonImage = null;
        // A custom theme can apply only with its images; the cached set is reused when its primary
        // config matches this slot.
        if (festival == Festival.CUSTOM) {
            Context context = rootView.getContext();

            PushTokenManager existingImage = SeasonalThemeImages.cache;
            if (existingImage != null && SeasonalThemeImages.sameTheme((SeasonalThemeConfig) existingImage.primary, tracker)) {
                seasonImage = SeasonalThemeImages.cache;
            } else {
                // A load is requested when the pending theme is a different one, or when the clock
                // has reached SeasonalThemeImages.lastUpdate.
                boolean needsUpdate = !SeasonalThemeImages.sameTheme(SeasonalThemeImages.pendingTheme, tracker)
                        || SystemClock.elapsedRealtime() >= SeasonalThemeImages.lastUpdate;

                if (needsUpdate) {
                    // Queued so that it can be run again. A load is started only while
                    // currentTheme is null, which keeps one load in flight, and it is given the
                    // application context.
                    SeasonalThemeImages.pendingCallbacks.add(this);
                    if (SeasonalThemeImages.currentTheme == null) {
                        SeasonalThemeImages.currentTheme = tracker;
                        Context appContext = context.getApplicationContext();
                        SeasonalThemeImages.executor.execute(new PagerSetupRunnable(appContext, tracker, true, (byte) 4));
                    }
                }
            }
        }

        // A custom theme is only applied once its images are loaded.
        if (festival == Festival.CUSTOM && seasonImage == null) festival = null;
        // Clearing tracker keeps the invariant that seasonInfo is null exactly when no festival
        // applies.
        if (festival == null) tracker = null;

        // Compared by reference, so an equal but newly created slot object still counts as a
        // change.
        if (this.seasonInfo == tracker && seasonImage == this.seasonImage) return;

        // Styling is redone when the festival or image changes, and on every change for CUSTOM,
        // whose palette is derived from the slot itself. For a new slot of the same built-in
        // festival only the drawer and banner are updated.
        boolean shouldReapply = this.seasonType != festival
                || seasonImage != this.seasonImage
                || festival == Festival.CUSTOM;

        this.seasonImage = seasonImage;
        this.seasonInfo = tracker;

        if (shouldReapply) {
            // Restorers must run before the palette changes so views return to their pre-theme
            // state before new styling is applied.
            Iterator iterator = restorers.iterator();
            while (iterator.hasNext()) {
                Runnable restorer = (Runnable) iterator.next();
                restorer.run();
            }
            restorers.clear();

            this.seasonType = festival;
            // Built-in festivals take one of two fixed palettes chosen by darkTheme; custom themes
            // build a palette from the slot config.
            this.palette = festival == null ? null : this.seasonImage == null ? (darkTheme ? festival.lightPalette : festival.darkPalette)
                    : Festival.createPalette(this.seasonInfo, darkTheme);
            // The callback runs only for an active theme; when the theme is cleared, the restorers
            // alone undo the styling.
            if (this.seasonInfo != null) {
                this.callback.accept(this);
            }
        }

        ImageRequest drawerRequest = drawerHelper;
        if (drawerRequest != null) {
            SeasonalThemeConfig tracker2 = this.seasonInfo;
            Festival festival2 = this.seasonType;
            PushTokenManager image = this.seasonImage;

            SeasonalThemeConfig oldConfig = drawerRequest.config;
            if (oldConfig != tracker2 || drawerRequest.coverImage != image) {
                // The cover is rebuilt when the config appears or disappears, the festival or
                // image differs, or isFullLevel flips. Otherwise only the config is swapped.
                if (oldConfig == null || tracker2 == null || drawerRequest.coverSource != festival2 || drawerRequest.coverImage != image || oldConfig.isFullLevel != tracker2.isFullLevel) {
                    drawerRequest.hideCover();
                    drawerRequest.config = tracker2;
                    drawerRequest.coverSource = festival2;
                    drawerRequest.coverImage = image;
                    drawerRequest.showCover();
                } else {
                    // The animation restarts only if the animation flag or effect changed and the
                    // cover view already shows a drawable.
                    boolean forceAnim = oldConfig.animationsEnabled != tracker2.animationsEnabled || !Objects.equals(oldConfig.effect, tracker2.effect);
                    drawerRequest.config = tracker2;
                    if (forceAnim) {
                        drawerRequest.cancelCoverAnimation();
                        if (drawerRequest.coverView != null && drawerRequest.coverView.getDrawable() != null) {
                            drawerRequest.startCoverAnimation(drawerRequest.coverView);
                        }
                    }
                }
            }
        }

        SeasonDecorView seasonDecorView = bannerView;
        if (seasonDecorView != null) {
            SeasonalThemeConfig newTv = this.seasonInfo;
            Festival newTheme = this.seasonType;
            SeasonPalette newPalette = this.palette;
            PushTokenManager newImage = this.seasonImage;

            SeasonalThemeConfig oldTv = seasonDecorView.adState;
            // Any custom image counts as a theme change, so custom banners are fully restyled on
            // every pass.
            boolean themeChanged = oldTv == null || newTv == null || seasonDecorView.season != newTheme
                    || oldTv.isFullLevel != newTv.isFullLevel || !Objects.equals(oldTv.year, newTv.year) || newImage != null;

            // When themeChanged is false, both slots are non-null, so reading their ids here is
            // safe.
            if (themeChanged || seasonDecorView.adState.id != newTv.id) {
                seasonDecorView.suspended = false;
                seasonDecorView.stopAnimation();
            }
            seasonDecorView.adState = newTv;
            if (newTv == null) {
                seasonDecorView.removeCallbacks(seasonDecorView.scrollRunnable);
                seasonDecorView.scrollOffset = 0;
                ImageLoader.getInstance().cancel(seasonDecorView.iconView);
                seasonDecorView.iconView.setImageDrawable(null);
                seasonDecorView.badgeView.setImageDrawable(null);
                seasonDecorView.season = null;
                seasonDecorView.theme = null;
                // Visibility 0 is VISIBLE and 8 is GONE; the scroll view moves back by the
                // banner's last height before the banner is hidden.
                if (seasonDecorView.getVisibility() == 0 && seasonDecorView.scrollView.getScrollY() > 0) {
                    seasonDecorView.scrollView.scrollBy(0, -seasonDecorView.lastHeight);
                }
                seasonDecorView.lastHeight = 0;
                seasonDecorView.setVisibility(8);
            } else {
                if (themeChanged) {
                    boolean isFullLevel = newTv.isFullLevel;
                    TextView subtitleView = seasonDecorView.subtitleView;
                    ImageView badgeView = seasonDecorView.badgeView;
                    seasonDecorView.season = newTheme;
                    seasonDecorView.theme = newPalette;
                    seasonDecorView.titleView.setTextColor(newPalette.titleColor);
                    GradientDrawable bannerBg = new GradientDrawable(
                            GradientDrawable.Orientation.TL_BR,
                            new int[]{seasonDecorView.theme.sky, seasonDecorView.theme.skyMiddle, seasonDecorView.theme.skyBottom}
                    );
                    // The background runs top-left to bottom-right through the palette's three sky
                    // colors, with 21 dp corners.
                    bannerBg.setCornerRadius(seasonDecorView.dp(21));
                    seasonDecorView.setBackground(bannerBg);

                    boolean isNowruz = (newTheme == Festival.NOWRUZ);
                    // The badge appears only on full-level banners that are not Nowruz and have no
                    // year.
                    boolean shouldShowBadge = isFullLevel && !isNowruz && seasonDecorView.adState.year == null;
                    badgeView.setVisibility(shouldShowBadge ? 0 : 8);
                    if (shouldShowBadge) {
                        if (newImage != null) {
                            badgeView.setImageBitmap((Bitmap) newImage.tertiary);
                        } else {
                            badgeView.setImageResource(newTheme.crestRes);
                        }
                    } else {
                        badgeView.setImageResource(0);
                    }

                    subtitleView.setTextColor(seasonDecorView.theme.titleColor);
                    // Unit 2 is sp: 19 on large screens, 12 when compact and 14 otherwise.
                    subtitleView.setTextSize(2, seasonDecorView.largeScreen ? 19 : seasonDecorView.compact ? 12 : 14);

                    FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) seasonDecorView.iconView.getLayoutParams();
                    // 3 is LEFT; the icon is pinned to the top (48) for full-level Christmas and
                    // otherwise centered vertically (16).
                    iconParams.gravity = 3 | (isFullLevel && newTheme == Festival.CHRISTMAS ? 48 : 16);
                }

                boolean isEn = "en".equalsIgnoreCase(LocaleHelper.getLanguage(seasonDecorView.getContext()));
                // Persian greeting unless the app language is English. Only custom themes fall
                // back to the other language. A missing greeting becomes empty, which hides the
                // subtitle.
                String greeting = !isEn ? newTv.greetingFa : newTv.greetingEn;
                if (newImage != null && greeting == null) {
                    greeting = !isEn ? newTv.greetingEn : newTv.greetingFa;
                }
                if (greeting == null) greeting = "";

                seasonDecorView.subtitleView.setVisibility(greeting.isEmpty() ? 8 : 0);
                // Text is set only when it differs, so an unchanged greeting is not reset.
                if (!greeting.contentEquals(seasonDecorView.subtitleView.getText())) {
                    seasonDecorView.subtitleView.setText(greeting);
                }

                // Stays -1 unless the scheduler's config is fresh. Otherwise it is the config's
                // generatedAt advanced by the elapsed time since baseLocalTime: generatedAt
                // 1,000,000, baseLocalTime 500 and now 800 give 1,000,300.
                long now = -1L;
                TvBadgeScheduler tracker3 = TvBadgeScheduler.instance;
                if (tracker3 != null) {
                    JsonFieldReader schedule = tracker3.schedule;
                    long currentTime = SystemClock.elapsedRealtime();
                    long systemTime = System.currentTimeMillis();
                    long lastRefreshMillis = tracker3.lastRefreshMillis;
                    ThemeConfig themeConfig = schedule.config;
                    if (themeConfig != null && themeConfig.isFresh(currentTime, systemTime, lastRefreshMillis)) {
                        now = (currentTime - themeConfig.baseLocalTime) + themeConfig.generatedAt;
                    }
                }

                Integer year = newTv.year;
                String oldLabel = seasonDecorView.label;
                seasonDecorView.label = null;

                // Label is the Tehran year and day of year, so a new day resets the suspended state.
                if (now >= 0) {
                    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), Locale.US);
                    cal.setTimeInMillis(now);
                    // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR.
                    seasonDecorView.label = cal.get(1) + "-" + cal.get(6);
                }

                String newLabel = seasonDecorView.label;
                // With no usable time the label stays null, so suspended is cleared on every pass.
                if (newLabel == null || !newLabel.equals(oldLabel)) {
                    seasonDecorView.suspended = false;
                }

                seasonDecorView.titleView.setVisibility(year == null ? 8 : 0);
                if (year != null) {
                    // Formatting with the fa locale uses its digits for the year; English uses
                    // Locale.US.
                    String yearStr = String.format(isEn ? Locale.US : new Locale("fa"), "%d", year);
                    if (!yearStr.contentEquals(seasonDecorView.titleView.getText())) {
                        seasonDecorView.titleView.setText(yearStr);
                    }
                }

                // The pending loader request is cancelled first so it cannot replace the bitmap.
                // The secondary image is used for full level and the tertiary otherwise.
                if (newImage != null) {
                    ImageLoader.getInstance().cancel(seasonDecorView.iconView);
                    seasonDecorView.iconView.setImageBitmap((Bitmap) (newTv.isFullLevel ? newImage.secondary : newImage.tertiary));
                } else if (themeChanged || seasonDecorView.iconView.getDrawable() == null) {
                    ImageLoader loader = ImageLoader.getInstance();
                    int resId = newTv.isFullLevel ? newTheme.sceneRes : newTheme.crestRes;
                    // A zero resource logs and returns from run, leaving the banner's visibility
                    // and animation below untouched.
                    if (resId == 0) {
                        Log2.invalidArgument("Resource ID must not be zero.");
                        return;
                    }
                    ImageRequest2 loadRequest = new ImageRequest2(loader, null, resId);
                    // Target width is 900 on large screens or above density 2.6, else 660;
                    // onlyScaleDown requires this resize.
                    int targetSize = (seasonDecorView.largeScreen
                            || seasonDecorView.getResources().getDisplayMetrics().density > 2.6f)
                            ? 900 : 660;
                    loadRequest.options.resize(targetSize, 0);
                    ResizeOptions options = loadRequest.options;
                    if (options.targetHeight == 0 && options.targetWidth == 0) {
                        Log2.invalidState("onlyScaleDown can not be applied without resize");
                        return;
                    }
                    options.onlyScaleDown = true;
                    loadRequest.fit = true;
                    MultiTypeHolder imageHolder = new MultiTypeHolder(seasonDecorView, newTheme, (byte) 28);
                    loadRequest.into(seasonDecorView.iconView, imageHolder);
                }

                seasonDecorView.setVisibility(0);
                if (themeChanged) {
                    seasonDecorView.requestLayout();
                    seasonDecorView.invalidate();
                }
                // Animation is kept only when the slot enables it and is full level.
                if (!newTv.animationsEnabled || !newTv.isFullLevel) {
                    seasonDecorView.stopAnimation();
                }
            }

            SeasonDecorView seasonDecorView2 = bannerView;
            // The assignment copies visible into ready, so the banner animates only while resumed.
            if ((seasonDecorView2.ready = visible)) {
                seasonDecorView2.maybeStartAnimation();
            } else {
                seasonDecorView2.stopAnimation();
            }
        }
    }

    /**
     * Depth-first in child order: the first ProgressBar found wins, and null means the tree has
     * none.
     */
    public static ProgressBar findProgressBar(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ProgressBar) {
                return (ProgressBar) child;
            }
            if (child instanceof ViewGroup) {
                ProgressBar progressBar = findProgressBar((ViewGroup) child);
                if (progressBar != null) {
                    return progressBar;
                }
            }
        }
        return null;
    }

    // Requests season info at most once a minute.
    public static void fetchSeasonInfo(Context context) {
        final long currentTime = SystemClock.elapsedRealtime();
        // Runs when no fetch has started yet or at least 60000 ms of elapsed time have passed; the
        // time is stamped only when a network connection is found.
        if (lastFetchTime < 0 || currentTime - lastFetchTime >= 60000) {
            ApiClient apiClient = new ApiClient(context);
            if (ApiClient.checkNetworkConnection(context)) {
                lastFetchTime = SystemClock.elapsedRealtime();
                SharedPreferences prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
                // A missing country code is sent as an empty string.
                final String countryCode = prefs.getString("user_country_code", "");
                final String language = LocaleHelper.getLanguage(context);
                final String baseUrl = apiClient.getServerBaseUrl();

                apiClient.withAccessToken(baseUrl, new BootstrapCallback(apiClient, baseUrl, countryCode, language, null, (byte) 0));
            }
        }
    }
}
