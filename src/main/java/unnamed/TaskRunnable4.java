/*
 * Runs one of many small deferred actions, chosen by the kind byte, on objects captured at
 * construction, so callers can hand one Runnable type to post(), runOnUiThread() or a Handler. The
 * actions cover several areas: scrolling a focused view into sight, fragment-guarded list and
 * radio callbacks, player-screen state, profile avatar processing and upload, the
 * social-connection dialog with its QR code, profile update results, and saving a radio recording.
 * Two actions feed others. Kind 20 decodes and compresses a picked image and hands the bytes to
 * kind 21 on the UI thread for upload. Kind 28 runs the recording and posts the saved result back
 * as kind 29, whose default branch shows the result sheet.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Immutable task object: all four fields are final and set once in a constructor, so the same
 * instance can be posted more than once and does the same work each time.
 */
public final class TaskRunnable4 implements Runnable {
    // Selects which deferred action run() performs on the two captured values.
    public final byte kind;
    /**
     * Main subject of the action, such as a fragment, activity, holder or recorder; run() casts it
     * to the type its kind expects, so a mismatched pair throws ClassCastException.
     */
    public final Object first;
    /**
     * Value that goes with first, such as a view, a response, a message or a source; some kinds
     * accept null here (kind 21 treats null as a failed image).
     */
    public final Object second;
    // Only kind 27 (the search list's play-after-access-check step) uses a third value: the row holder.
    public final Object third;

    /**
     * Two-value form used by every kind except 27; third is set to null.
     */
    public TaskRunnable4(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = null;
    }

    /**
     * Three-value form; kind still comes last, so argument order matters when adding a call site.
     */
    public TaskRunnable4(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Dispatches on kind; each branch casts first and second to the types that kind needs and
     * returns without touching the other branches. Any kind not listed, including 29, falls into
     * the default recording-result branch.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Keeps a focused navigation item visible: first asks the framework to show the view's
            // rectangle at once, then, if the activity has a navigation ScrollView, smooth-scrolls
            // so the item sits at least 14 dp inside the visible band.
            case 0:
                NewMainActivity newMainActivity = (NewMainActivity) this.first;
                View view = (View) this.second;
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (newMainActivity.navigationScroll != null) {
                    // Target top is the view's top minus a 14 dp margin, clamped at 0. Example at
                    // density 2: top 100 px minus 28 px gives 72.
                    int max = Math.max(0, view.getTop() - Math.round(newMainActivity.dpToPx(14.0f)));
                    int round = Math.round(newMainActivity.dpToPx(14.0f)) + view.getBottom();
                    // The visible band runs from scrollY to scrollY + height; the item is scrolled
                    // only when its padded top is above the band or its padded bottom is below it.
                    int scrollY = newMainActivity.navigationScroll.getScrollY();
                    int height = newMainActivity.navigationScroll.getHeight() + scrollY;
                    if (max < scrollY) {
                        newMainActivity.navigationScroll.smoothScrollTo(0, max);
                        return;
                    } else if (round > height) {
                        ScrollView scrollView = newMainActivity.navigationScroll;
                        // Scrolls so the padded bottom lines up with the band's lower edge.
                        // Example: bottom 900 + 28 = 928 with a viewport 800 high and scrollY 0
                        // gives a scroll to 128.
                        scrollView.smoothScrollTo(0, round - scrollView.getHeight());
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                CinemaFragment cinemaFragment = (CinemaFragment) this.first;
                // Runs only while the fragment is added and the pager is attached and has a child,
                // because the deferred call may arrive after the page was torn down.
                if (cinemaFragment.isAdded() && ((ViewPager2) this.second).isAttachedToWindow() && ((ViewPager2) this.second).getChildCount() != 0) {
                    // ViewPager2 holds its pages in an internal RecyclerView as its first child;
                    // focus handling is wired onto that list.
                    View child = ((ViewPager2) this.second).getChildAt(0);
                    if (child instanceof RecyclerView) {
                        cinemaFragment.setupRecyclerFocus((RecyclerView) child);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                CinemaFragment focusedFragment = (CinemaFragment) this.first;
                View view2 = (View) this.second;
                // Skips the request once the main list is gone or the view has been detached,
                // since both can happen between posting and running.
                if (focusedFragment.mainList != null && view2.isAttachedToWindow()) {
                    Rect r = new Rect();
                    view2.getDrawingRect(r);
                    // Uses the view's own drawing rect in its local coordinates; immediate is
                    // false, so the parent may scroll smoothly instead of jumping.
                    view2.requestRectangleOnScreen(r, false);
                    return;
                }
                return;
            case 3:
                CinemaFragment attachedFragment = (CinemaFragment) this.first;
                Runnable action = (Runnable) this.second;
                // Wraps another action so it runs only while the fragment is added and has a view;
                // otherwise the action is dropped.
                if (attachedFragment.isAdded() && attachedFragment.getView() != null) {
                    action.run();
                    return;
                }
                return;
            case 4:
                HomeFragment homeFragment = (HomeFragment) this.first;
                View view3 = (View) this.second;
                if (homeFragment.scrollView != null) {
                    Rect r2 = new Rect();
                    view3.getDrawingRect(r2);
                    // Converts the view's rect into the NestedScrollView's coordinates so it can
                    // be compared with scrollY directly.
                    homeFragment.scrollView.offsetDescendantRectToMyCoords(view3, r2);
                    int scrollY2 = homeFragment.scrollView.getScrollY();
                    int dp = homeFragment.dp(18);
                    int scrollY3 = homeFragment.scrollView.getScrollY();
                    // The comfort band starts 18 dp below the current scroll top and ends 28 dp
                    // above the bottom edge; a rect inside it causes no scroll.
                    int height2 = (homeFragment.scrollView.getHeight() + scrollY3) - homeFragment.dp(28);
                    int newY = homeFragment.scrollView.getScrollY();
                    int rectTop = r2.top;
                    // Too high: put the rect's top 22 dp below the new scroll top. Example at
                    // density 1: scrollY 200, top 210 is under 218, so newY becomes 188.
                    if (rectTop < scrollY2 + dp) {
                        newY = Math.max(0, rectTop - homeFragment.dp(22));
                    } else {
                        int rectBottom = r2.bottom;
                        if (rectBottom > height2) {
                            // Too low: scroll so the rect's bottom lands 38 dp above the viewport
                            // bottom, clamped at 0.
                            newY = Math.max(0, (rectBottom - homeFragment.scrollView.getHeight()) + homeFragment.dp(38));
                        }
                    }
                    if (newY != homeFragment.scrollView.getScrollY()) {
                        NestedScrollView nestedScrollView = homeFragment.scrollView;
                        // smoothScrollBy takes deltas; passing minus scrollX also brings any
                        // horizontal offset back to 0. No scroll is issued when newY equals the
                        // current position.
                        nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), newY - nestedScrollView.getScrollY());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                PresenceCallback presenceCallback = (PresenceCallback) this.first;
                String key = (String) this.second;
                HomeFragment loadingFragment = (HomeFragment) presenceCallback.target;
                // Removes the key from the fragment's loading set so it no longer counts as in
                // flight, then shows the generic error toast; requireContext throws if the
                // fragment is no longer attached.
                loadingFragment.loadingKeys.remove(key);
                ToastUtils.show(loadingFragment.requireContext(), (int) R.string.error_message_text, 0);
                return;
            case 6:
                RadioFragment visibleFragment = (RadioFragment) this.first;
                View view4 = (View) this.second;
                // Brings the whole view rectangle on screen immediately, but only once the
                // fragment reports its view is ready.
                if (visibleFragment.isViewReady()) {
                    view4.requestRectangleOnScreen(new Rect(0, 0, view4.getWidth(), view4.getHeight()), true);
                    return;
                }
                return;
            case 7:
                SubscriptionHolder holder = (SubscriptionHolder) this.first;
                String message = (String) this.second;
                // The fragment sits two owner links away: holder.owner is another
                // SubscriptionHolder whose owner is the RadioFragment. The toast is shown before
                // the record button is refreshed.
                RadioFragment recordFragment = (RadioFragment) ((SubscriptionHolder) holder.owner).owner;
                recordFragment.showToast(message);
                recordFragment.updateRecordButton();
                return;
            // Hands the loaded list to the callback unchanged.
            case 8:
                ((ChannelListCallback) this.first).onLoaded((ArrayList) this.second);
                return;
            case 9:
                AppHelper adHelper = (AppHelper) this.first;
                com.google.android.libraries.ads.mobile.sdk.banner.BannerAd result = (com.google.android.libraries.ads.mobile.sdk.banner.BannerAd) this.second;
                RadioFragment bannerFragment = (RadioFragment) adHelper.second;
                // Clears the loading flag first, even when the container is null, so a later load
                // is not blocked; the container is made visible (0) and raised above its siblings.
                bannerFragment.adLoading = false;
                if (bannerFragment.adBannerContainer != null) {
                    bannerFragment.adBannerContainer.setVisibility(0);
                    bannerFragment.adBannerContainer.bringToFront();
                }
                Log.d("NewMainRadioFragment", "Radio banner loaded: " + result.getAd().getResponseInfo());
                return;
            case 10:
                TvRadioFragment tvRadioFragment = (TvRadioFragment) this.first;
                ViewPager2 viewPager2 = (ViewPager2) this.second;
                // Refocuses the page the pager is currently on; the last argument is passed as 0.
                tvRadioFragment.focusPage(viewPager2, viewPager2.getCurrentItem(), 0);
                return;
            case 11:
                PlayerActivity playerActivity = (PlayerActivity) this.first;
                ChannelSource source = (ChannelSource) this.second;
                // Stops playback only if the source this task was created for is still the current
                // one and the flag is set, so a stale task for an earlier source does nothing.
                if (playerActivity.currentSource == source && playerActivity.activityCallbacks.useDefaultRegistry) {
                    playerActivity.stopPlayback(false);
                    return;
                }
                return;
            case 12:
                // Left out: kind 12, another version's playback-failure restart (nothing creates it; its PlayerActivity members are absent here); moved to src/main/leftout/unnamed/TaskRunnable4.txt
                return;
            case 13:
                PlayerActivity controlsActivity = (PlayerActivity) this.first;
                ExoPlayer finishedPlayer = (ExoPlayer) this.second;
                // Clears the stored task reference before the checks, so the activity no longer
                // holds this finished task whichever branch runs.
                controlsActivity.hideControlsTask = null;
                // Resets the flag and listener only if the same player instance is still playing
                // real content and not an ad.
                if (controlsActivity.player == finishedPlayer && finishedPlayer.isPlaying() && !finishedPlayer.isPlayingAd()) {
                    ConfigCache cookies2 = controlsActivity.activityCallbacks;
                    cookies2.useDefaultRegistry = false;
                    cookies2.listener = "";
                    return;
                }
                return;
            case 14:
                // Nothing creates kinds 14/15 yet; their first slot is the player screen (the ErrorSink holder is gone).
                PlayerActivity subtitleActivity = (PlayerActivity) this.first;
                MaterialButton subtitleButton = (MaterialButton) this.second;
                // Clears the in-progress flag before refreshing the button, so the button reflects
                // the finished state, then shows the fetch error.
                subtitleActivity.isFetchingSubtitles = false;
                subtitleActivity.updateFetchButton(subtitleButton);
                subtitleActivity.showDialogMessage(R.string.vod_subtitle_fetch_error);
                return;
            case 15:
                PlayerActivity resolverActivity = (PlayerActivity) this.first;
                ChannelSourceResolver resolver = (ChannelSourceResolver) this.second;
                // Retries the subtitle lookup with an empty argument only when
                // releaseActiveRequest accepts this resolver; otherwise nothing happens.
                if (resolverActivity.releaseActiveRequest(resolver)) {
                    resolverActivity.resolveVodSubtitle("");
                    return;
                }
                return;
            case 16:
                AppHelper failureHelper = (AppHelper) this.first;
                String fallbackMessage = (String) this.second;
                PlayerActivity failedActivity = (PlayerActivity) failureHelper.second;
                // Does nothing once the activity is finishing, destroyed or has requested its own
                // destruction, because every step below touches its views or finishes it.
                if (!failedActivity.isFinishing() && !failedActivity.isDestroyed() && !failedActivity.isDestroyRequested) {
                    // The banner is released and the error flag reset on every live path, before
                    // choosing between stopping an ad and retrying.
                    failedActivity.releaseBannerAd();
                    failedActivity.errorShown = false;
                    if (failedActivity.player != null && failedActivity.player.isPlayingAd()) {
                        // Left out: mergeCollectedSet(audioPlayer) (another version's PlayerActivity members; stopPlayback below stops it).
                        failedActivity.stopPlayback(false);
                    } else if (!failedActivity.retryWithoutCachedStream()) {
                        // Reached only when the ad check fails and retryWithoutCachedStream
                        // returns false: shows the fallback message for 2400 ms and closes the
                        // screen.
                        ToastUtils.show(failedActivity, null, fallbackMessage, 0, 2400L);
                        failedActivity.finish();
                    }
                }
                return;
            case 17:
                // Left out: another version's QR snapshot encoder (QrCallback, PlayerActivity.encodeBitmapAsDataUri absent; nothing creates kind 17).
                return;
            case 18:
                // Left out: the QR answer (QrCallback of another version; nothing creates kind 17).
                return;
            case 19:
                PlayerView element = (PlayerView) this.first;
                Bitmap bm = (Bitmap) this.second;
                // Left out: element.e(bm), PlayerView's private image-output step (media3 internal; nothing creates kind 19).
                return;
            // Prepares an avatar upload from a picked image: decodes at a reduced size, scales the
            // longest side to at most 720 px, and compresses to JPEG at 870400 bytes (850 KiB) or
            // less. Any exception leaves payload null, and the result always goes to kind 21 on
            // the UI thread.
            case 20:
                ProfileActivity avatarActivity = (ProfileActivity) this.first;
                Uri imageUri = (Uri) this.second;
                ValueHolder payload = null;
                try {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // First pass reads only the image dimensions, so a large image is not loaded
                    // into memory just to size it. The stream is opened twice because the first
                    // decode consumes it.
                    bounds.inJustDecodeBounds = true;
                    try (InputStream stream = avatarActivity.getContentResolver().openInputStream(imageUri)) {
                        BitmapFactory.decodeStream(stream, null, bounds);
                    }
                    // Doubles the sample size until the longest side divided by it is 720 or less.
                    // Example: 4000x3000 tries 1, 2, 4, 8 and stops at 8, because 4000 / 8 = 500.
                    int sample = 1;
                    // If the bounds decode fails, the dimensions are -1, so the loop exits with
                    // sample 1; the real decode then returns null and payload stays null.
                    while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 720) {
                        sample <<= 1;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = Math.max(1, sample);
                    Bitmap decoded;
                    try (InputStream stream = avatarActivity.getContentResolver().openInputStream(imageUri)) {
                        decoded = BitmapFactory.decodeStream(stream, null, options);
                    }
                    if (decoded != null) {
                        int width = decoded.getWidth();
                        int height3 = decoded.getHeight();
                        Bitmap bm2 = decoded;
                        if (Math.max(width, height3) > 720) {
                            // Exact scale so the longer side becomes 720, each side at least 1 px.
                            // Example: 1000x750 gives ratio 0.72 and a 720x540 bitmap.
                            float ratio = 720.0f / ((float) Math.max(width, height3));
                            bm2 = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(((float) width) * ratio)), Math.max(1, Math.round(((float) height3) * ratio)), true);
                        }
                        // The original is recycled only when scaling produced a new bitmap;
                        // otherwise bm2 is the same object and is recycled after compression.
                        if (bm2 != decoded) {
                            decoded.recycle();
                        }
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int quality = 82;
                        // Compresses at quality 82, 74, 66 and 58 in turn, stopping at the first
                        // result of 870400 bytes or less. After the 58 attempt quality drops to
                        // 50, which ends the loop.
                        do {
                            out.reset();
                            bm2.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            quality -= 8;
                        } while (out.size() > 870400 && quality >= 58);
                        if (!bm2.isRecycled()) {
                            bm2.recycle();
                        }
                        byte[] imageBytes = out.toByteArray();
                        // If even quality 58 is over the limit, payload stays null and kind 21
                        // reports failure.
                        if (imageBytes.length <= 870400) {
                            payload = new ValueHolder(imageBytes, (byte) 28);
                        }
                    }
                } catch (Exception ignored) {
                }
                // Posted to the UI thread on every outcome, carrying either the bytes or null.
                avatarActivity.runOnUiThread(new TaskRunnable4(avatarActivity, payload, (byte) 21));
                return;
            case 21:
                ProfileActivity activity = (ProfileActivity) this.first;
                ValueHolder binary = (ValueHolder) this.second;
                // A null holder or empty byte array ends the busy state and shows the avatar
                // failure toast; no request is made.
                if (binary == null || ((byte[]) binary.data).length == 0) {
                    activity.setLoadingState(false);
                    ToastUtils.show(activity, (int) R.string.profile_avatar_failed, 0);
                    return;
                }
                ApiClient client = activity.apiClient;
                // The ChannelLoader collects every outcome of the upload: local validation errors
                // go to its onError, and it is wrapped by both network listeners below.
                ChannelLoader response = new ChannelLoader(activity, (byte) 1);
                String token = client.getAccessToken();
                // Without an access token the upload is refused locally with the error code
                // user_not_logged_in.
                if (TextUtils.isEmpty(token)) {
                    response.onError("user_not_logged_in");
                    return;
                }
                byte[] bytes = (byte[]) binary.data;
                String mime = "image/jpeg".toLowerCase(Locale.US);
                // Allows png, webp and jpeg; anything else, and the alias image/jpg, becomes
                // image/jpeg. Here the input is already image/jpeg, so it passes through
                // unchanged.
                if (!("image/png".equals(mime) || "image/webp".equals(mime) || "image/jpg".equals(mime) || "image/jpeg".equals(mime)) || "image/jpg".equals(mime)) {
                    mime = "image/jpeg";
                }
                // Local size rule: 1 to 1048576 bytes (1 MiB). Kind 20 already limits payloads to
                // 870400 bytes, so its output passes.
                if (bytes.length == 0 || bytes.length > 1048576) {
                    response.onError("avatar_validation_error:client_size_limit");
                    return;
                }
                HashMap<String, String> headers = client.buildAuthHeaders(token);
                // Strips CR and LF and turns backslash, slash and double quote into underscores so
                // the name is safe in a header value; the fixed name here passes unchanged.
                String filename = "profile-avatar.jpg".replace("\r", "").replace("\n", "").replace("\\", "_").replace("/", "_").replace("\"", "_");
                if (TextUtils.isEmpty(filename)) {
                    filename = "profile-avatar";
                }
                // An extension matching the MIME type is appended only when the name has no dot;
                // profile-avatar.jpg already has one, so it is kept as is.
                String filename2 = filename.contains(".") ? filename : "image/png".equals(mime) ? filename + ".png" : "image/webp".equals(mime) ? filename + ".webp" : filename + ".jpg";
                headers.put("X-Avatar-Filename", filename2);
                headers.put("X-Avatar-Mime", mime);
                String serverUrl = client.getServerBaseUrl();
                // The URL is the server base joined with the avatar path. The same ChannelLoader
                // is wrapped in two ResponseListener2 objects, told apart by kinds 8 and 16.
                MultipartRequest request = new MultipartRequest(UrlUtils.concat(serverUrl, "api/v1/user/me/avatar"), headers, mime, bytes, new ResponseListener2(response, (byte) 8), new ResponseListener2(response, (byte) 16));
                // Caching is turned off for this request before it is queued.
                request.cacheEnabled = false;
                // Volley retry policy: 25000 ms initial timeout, one retry, backoff multiplier
                // 1.0, so the retry gets the same timeout.
                request.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
                client.enqueueRequest(request);
                return;
            case 22:
                ProfileActivity activity2 = (ProfileActivity) this.first;
                JSONObject response2 = (JSONObject) this.second;
                activity2.setLoadingState(false);
                String selectedUrl = "";
                // Bot URL priority: data.bot_url, then data.activation.bot_url, then a top-level
                // bot_url; a null response yields an empty string.
                if (response2 == null) {
                    selectedUrl = "";
                } else {
                    JSONObject data = response2.optJSONObject("data");
                    if (data != null) {
                        String directBotUrl = data.optString("bot_url", "");
                        if (!TextUtils.isEmpty(directBotUrl)) {
                            selectedUrl = directBotUrl.trim();
                        } else {
                            JSONObject activation = data.optJSONObject("activation");
                            if (activation != null) {
                                String activationBotUrl = activation.optString("bot_url", "");
                                if (!TextUtils.isEmpty(activationBotUrl)) {
                                    selectedUrl = activationBotUrl.trim();
                                } else {
                                    selectedUrl = response2.optString("bot_url", "").trim();
                                }
                            } else {
                                selectedUrl = response2.optString("bot_url", "").trim();
                            }
                        }
                    } else {
                        selectedUrl = response2.optString("bot_url", "").trim();
                    }
                }
                // With no URL in the response, a logged-in user falls back to the last URL saved
                // under social_activation_last_bot_url.
                if (TextUtils.isEmpty(selectedUrl) && BillingSupport.isLoggedIn(activity2)) {
                    selectedUrl = activity2.getSharedPreferences("Pref", 0).getString("social_activation_last_bot_url", "");
                }
                if (TextUtils.isEmpty(selectedUrl)) {
                    ToastUtils.show(activity2, (int) R.string.profile_social_connection_open_failed, 1);
                    return;
                }
                if (!TextUtils.isEmpty(selectedUrl)) {
                    // Saves the chosen URL so a later empty response can reuse it.
                    activity2.getSharedPreferences("Pref", 0).edit().putString("social_activation_last_bot_url", selectedUrl.trim()).apply();
                }
                // The URL is known to be non-empty here, so this stops only when the activity is
                // finishing, before any dialog is built on it.
                if (TextUtils.isEmpty(selectedUrl) || activity2.isFinishing()) {
                    ToastUtils.show(activity2, (int) R.string.profile_social_connection_open_failed, 1);
                    return;
                }
                activity2.setLoadingState(false);
                // Dismisses any dialog still showing so only one dialog is tracked in
                // activeDialog.
                Dialog dialog = activity2.activeDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity2.activeDialog.dismiss();
                }
                Dialog connectionDialog = new Dialog(activity2);
                connectionDialog.requestWindowFeature(1);
                connectionDialog.setCanceledOnTouchOutside(true);
                // Layout switches: orientation 2 is landscape, and a screen narrower than 380 dp
                // counts as compact, which tightens padding and hides the badge.
                boolean isLandscapeLayout = activity2.getResources().getConfiguration().orientation == 2;
                boolean isCompactWidth = activity2.getResources().getDisplayMetrics().widthPixels < activity2.dpToPx(380);
                FrameLayout root = new FrameLayout(activity2);
                root.setClipChildren(true);
                root.setClipToPadding(true);
                // Rounded surface with a 1 dp outline and 28 dp corners; the transparent window
                // background set later lets these corners show.
                root.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_surface), activity2.getColor(R.color.app_outline_soft), activity2.dpToPx(1), activity2.dpToPx(28)));
                ScrollView scrollView2 = new ScrollView(activity2);
                scrollView2.setFillViewport(true);
                scrollView2.setClipToPadding(true);
                scrollView2.setVerticalScrollBarEnabled(false);
                scrollView2.setPadding(0, activity2.dpToPx(6), 0, activity2.dpToPx(6));
                // Over-scroll mode 1 shows the over-scroll effect only when the content can
                // actually scroll.
                scrollView2.setOverScrollMode(1);
                FrameLayout.LayoutParams scrollLp = new FrameLayout.LayoutParams(-1, -1);
                int outerMargin = activity2.dpToPx(10);
                scrollLp.setMargins(outerMargin, outerMargin, outerMargin, outerMargin);
                root.addView(scrollView2, scrollLp);
                LinearLayout panel = new LinearLayout(activity2);
                panel.setOrientation(1);
                int dialogPadding = isCompactWidth ? activity2.dpToPx(6) : activity2.dpToPx(8);
                int dialogTop = isCompactWidth ? activity2.dpToPx(6) : activity2.dpToPx(8);
                // Landscape reuses the top padding at the bottom; portrait uses 8 dp when compact
                // and 10 dp otherwise.
                int dialogBottom = isLandscapeLayout ? dialogTop : isCompactWidth ? activity2.dpToPx(8) : activity2.dpToPx(10);
                panel.setPadding(dialogPadding, dialogTop, dialogPadding, dialogBottom);
                scrollView2.addView(panel, new FrameLayout.LayoutParams(-1, -2));
                LinearLayout header = new LinearLayout(activity2);
                header.setOrientation(0);
                header.setGravity(16);
                header.setPadding(activity2.dpToPx(12), activity2.dpToPx(10), activity2.dpToPx(12), activity2.dpToPx(10));
                header.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_surface_elevated), activity2.getColor(R.color.app_outline_soft), activity2.dpToPx(1), activity2.dpToPx(22)));
                TextView icon = new TextView(activity2);
                icon.setText("↗");
                icon.setGravity(17);
                icon.setTextSize(22.0f);
                icon.setTypeface(icon.getTypeface(), 1);
                icon.setTextColor(activity2.getColor(R.color.app_text_on_brand));
                icon.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_brand), 0, 0, activity2.dpToPx(18)));
                header.addView(icon, new LinearLayout.LayoutParams(activity2.dpToPx(38), activity2.dpToPx(38)));
                LinearLayout textCol = new LinearLayout(activity2);
                textCol.setOrientation(1);
                textCol.setGravity(16);
                // Width 0 with weight 1 lets the text column take all header space left between
                // the icon and the badge.
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                textLp.setMargins(activity2.dpToPx(12), 0, activity2.dpToPx(8), 0);
                header.addView(textCol, textLp);
                TextView title = new TextView(activity2);
                title.setText(R.string.profile_social_connection_methods_title);
                title.setTextColor(activity2.getColor(R.color.app_text_primary));
                title.setTextSize(17.0f);
                title.setTypeface(title.getTypeface(), 1);
                // Text direction 5 follows the locale, so these labels lay out right-to-left in
                // RTL locales.
                title.setTextDirection(5);
                textCol.addView(title, new LinearLayout.LayoutParams(-1, -2));
                TextView subtitle = new TextView(activity2);
                subtitle.setText(R.string.profile_social_connection_methods_subtitle);
                subtitle.setTextColor(activity2.getColor(R.color.app_text_secondary));
                subtitle.setTextSize(12.5f);
                subtitle.setLineSpacing((float) activity2.dpToPx(1), 1.0f);
                subtitle.setTextDirection(5);
                LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(-1, -2);
                subtitleLp.setMargins(0, activity2.dpToPx(3), 0, 0);
                textCol.addView(subtitle, subtitleLp);
                TextView badge = new TextView(activity2);
                badge.setText(R.string.profile_social_connection_methods_badge);
                badge.setTextSize(11.0f);
                badge.setTypeface(badge.getTypeface(), 1);
                badge.setTextColor(activity2.getColor(R.color.app_text_on_brand));
                badge.setGravity(17);
                badge.setPadding(activity2.dpToPx(10), activity2.dpToPx(5), activity2.dpToPx(10), activity2.dpToPx(5));
                badge.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_brand), 0, 0, activity2.dpToPx(14)));
                // Visibility 8 (GONE) removes the badge from layout on compact screens rather than
                // leaving an empty gap.
                badge.setVisibility(isCompactWidth ? 8 : 0);
                header.addView(badge, new LinearLayout.LayoutParams(-2, -2));
                panel.addView(header, new LinearLayout.LayoutParams(-1, -2));
                LinearLayout actions = new LinearLayout(activity2);
                // Landscape puts the QR and device columns side by side (orientation 0); portrait
                // stacks them (1).
                actions.setOrientation(isLandscapeLayout ? 0 : 1);
                LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(-1, -2);
                actionsLp.setMargins(0, activity2.dpToPx(14), 0, isLandscapeLayout ? 0 : activity2.dpToPx(4));
                panel.addView(actions, actionsLp);
                LinearLayout qrCol = new LinearLayout(activity2);
                qrCol.setOrientation(1);
                qrCol.setGravity(1);
                qrCol.setPadding(activity2.dpToPx(14), activity2.dpToPx(14), activity2.dpToPx(14), activity2.dpToPx(14));
                qrCol.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_surface_elevated), activity2.getColor(R.color.app_outline_soft), activity2.dpToPx(1), activity2.dpToPx(24)));
                TextView qrTitle = new TextView(activity2);
                qrTitle.setText(R.string.profile_social_connection_qr_option_title);
                qrTitle.setTextColor(activity2.getColor(R.color.app_text_primary));
                qrTitle.setTextSize(14.5f);
                qrTitle.setTypeface(qrTitle.getTypeface(), 1);
                qrTitle.setGravity(17);
                qrTitle.setTextDirection(5);
                qrCol.addView(qrTitle, new LinearLayout.LayoutParams(-1, -2));
                TextView qrSubtitle = new TextView(activity2);
                qrSubtitle.setText(R.string.profile_social_connection_qr_option_subtitle);
                qrSubtitle.setTextColor(activity2.getColor(R.color.app_text_secondary));
                qrSubtitle.setTextSize(12.5f);
                qrSubtitle.setGravity(17);
                qrSubtitle.setLineSpacing((float) activity2.dpToPx(1), 1.0f);
                qrSubtitle.setTextDirection(5);
                LinearLayout.LayoutParams qrSubtitleLp = new LinearLayout.LayoutParams(-1, -2);
                qrSubtitleLp.setMargins(0, activity2.dpToPx(5), 0, activity2.dpToPx(12));
                qrCol.addView(qrSubtitle, qrSubtitleLp);
                int screenW = activity2.getResources().getDisplayMetrics().widthPixels;
                int screenH = activity2.getResources().getDisplayMetrics().heightPixels;
                // QR box size is clamped between a floor and a cap. Portrait example at density 1,
                // 360 px wide: 360 - 112 = 248, max with 176 is 248, min with 232 gives 232.
                int qrSize = isLandscapeLayout ? Math.min(activity2.dpToPx(210), Math.max(activity2.dpToPx(152), screenH - activity2.dpToPx(260))) : Math.min(activity2.dpToPx(232), Math.max(activity2.dpToPx(176), screenW - activity2.dpToPx(112)));
                // The inner image size is the box minus the frame's 11 dp padding on both sides,
                // never below 132 dp; 232 gives 210.
                int qrInner = Math.max(activity2.dpToPx(132), qrSize - activity2.dpToPx(22));
                FrameLayout qrFrame = new FrameLayout(activity2);
                qrFrame.setPadding(activity2.dpToPx(11), activity2.dpToPx(11), activity2.dpToPx(11), activity2.dpToPx(11));
                qrFrame.setBackground(ProfileActivity.createRoundedBackground(-1, 570425344, activity2.dpToPx(1), activity2.dpToPx(22)));
                ImageView qrView = new ImageView(activity2);
                qrView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Bitmap qrBitmap = null;
                try {
                    // ZXing hints: UTF-8 text, a 1-module quiet zone and error correction level M.
                    EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                    ((AbstractMap) hints).put((Object) EncodeHintType.CHARACTER_SET, (Object) "UTF-8");
                    ((AbstractMap) hints).put((Object) EncodeHintType.MARGIN, (Object) 1);
                    ((AbstractMap) hints).put((Object) EncodeHintType.ERROR_CORRECTION, (Object) ErrorCorrectionLevel.M);
                    // Encodes the chosen bot URL at the inner size; ZXing scales the modules up to
                    // fill the requested width and height.
                    BitMatrix matrix = new QRCodeWriter().encode(selectedUrl, BarcodeFormat.QR_CODE, qrInner, qrInner, hints);
                    int width2 = matrix.getWidth();
                    int height4 = matrix.getHeight();
                    // Row-major ARGB buffer: pixel (x, y) sits at index y * width + x, matching
                    // the stride passed to setPixels. The colour values are opaque black and
                    // white.
                    int[] pixels = new int[(width2 * height4)];
                    // Set modules become black pixels, the rest white.
                    for (int y = 0; y < height4; y++) {
                        int row = y * width2;
                        for (int x = 0; x < width2; x++) {
                            pixels[row + x] = matrix.get(x, y) ? -16777216 : -1;
                        }
                    }
                    qrBitmap = Bitmap.createBitmap(width2, height4, Bitmap.Config.ARGB_8888);
                    qrBitmap.setPixels(pixels, 0, width2, 0, 0, width2, height4);
                } catch (WriterException | IllegalArgumentException unused) {
                    ToastUtils.show(activity2, (int) R.string.profile_social_connection_open_failed, 1);
                    qrBitmap = null;
                }
                // The image is set only on success, so the frame stays blank after a failure.
                if (qrBitmap != null) {
                    qrView.setImageBitmap(qrBitmap);
                }
                qrFrame.addView(qrView, new FrameLayout.LayoutParams(-1, -1, 17));
                LinearLayout.LayoutParams qrFrameLp = new LinearLayout.LayoutParams(qrSize, qrSize);
                qrFrameLp.gravity = 1;
                qrCol.addView(qrFrame, qrFrameLp);
                TextView qrHint = new TextView(activity2);
                qrHint.setText(R.string.profile_social_connection_qr_hint);
                qrHint.setTextColor(activity2.getColor(R.color.app_text_secondary));
                qrHint.setTextSize(11.8f);
                qrHint.setGravity(17);
                qrHint.setLineSpacing((float) activity2.dpToPx(1), 1.0f);
                qrHint.setTextDirection(5);
                LinearLayout.LayoutParams qrHintLp = new LinearLayout.LayoutParams(-1, -2);
                qrHintLp.setMargins(0, activity2.dpToPx(10), 0, 0);
                qrCol.addView(qrHint, qrHintLp);
                // In landscape the columns share the width by weights 0.95 and 1.05 with zero base
                // width; in portrait each takes the full width with no weight.
                LinearLayout.LayoutParams qrColLp = new LinearLayout.LayoutParams(isLandscapeLayout ? 0 : -1, -2, isLandscapeLayout ? 0.95f : 0.0f);
                if (isLandscapeLayout) {
                    qrColLp.setMargins(0, 0, activity2.dpToPx(12), 0);
                }
                actions.addView(qrCol, qrColLp);
                LinearLayout deviceCol = new LinearLayout(activity2);
                deviceCol.setOrientation(1);
                deviceCol.setPadding(activity2.dpToPx(14), activity2.dpToPx(14), activity2.dpToPx(14), activity2.dpToPx(isLandscapeLayout ? 14 : 18));
                deviceCol.setClipToPadding(false);
                deviceCol.setBackground(ProfileActivity.createRoundedBackground(activity2.getColor(R.color.app_surface_elevated), activity2.getColor(R.color.app_outline_soft), activity2.dpToPx(1), activity2.dpToPx(24)));
                TextView deviceTitle = new TextView(activity2);
                deviceTitle.setText(R.string.profile_social_connection_device_option_title);
                deviceTitle.setTextColor(activity2.getColor(R.color.app_text_primary));
                deviceTitle.setTextSize(14.5f);
                deviceTitle.setTypeface(deviceTitle.getTypeface(), 1);
                deviceTitle.setTextDirection(5);
                deviceCol.addView(deviceTitle, new LinearLayout.LayoutParams(-1, -2));
                TextView deviceSubtitle = new TextView(activity2);
                deviceSubtitle.setText(R.string.profile_social_connection_device_option_subtitle);
                deviceSubtitle.setTextColor(activity2.getColor(R.color.app_text_secondary));
                deviceSubtitle.setTextSize(12.5f);
                deviceSubtitle.setLineSpacing((float) activity2.dpToPx(1), 1.0f);
                deviceSubtitle.setTextDirection(5);
                LinearLayout.LayoutParams deviceSubtitleLp = new LinearLayout.LayoutParams(-1, -2);
                deviceSubtitleLp.setMargins(0, activity2.dpToPx(5), 0, activity2.dpToPx(12));
                deviceCol.addView(deviceSubtitle, deviceSubtitleLp);
                MaterialButton openHereButton = new MaterialButton(activity2, null);
                openHereButton.setText(R.string.profile_social_connection_qr_open_here);
                openHereButton.setAllCaps(false);
                openHereButton.setMinHeight(activity2.dpToPx(48));
                // Generated ids are needed so the TV focus chain below can refer to each button.
                openHereButton.setId(View.generateViewId());
                openHereButton.setFocusable(true);
                openHereButton.setEnabled(true);
                openHereButton.setAlpha(1.0f);
                openHereButton.setBackgroundTintList(ColorStateList.valueOf(activity2.getColor(R.color.app_brand)));
                openHereButton.setTextColor(activity2.getColor(R.color.app_text_on_brand));
                // Both link buttons get the same URL and are told apart only by the listener kind,
                // 0 here and 1 for the browser button.
                openHereButton.setOnClickListener(new SocialLinkClickListener(activity2, selectedUrl, (byte) 0));
                deviceCol.addView(openHereButton, new LinearLayout.LayoutParams(-1, activity2.dpToPx(48)));
                MaterialButton openBrowserButton = new MaterialButton(activity2, null);
                openBrowserButton.setText(R.string.profile_social_connection_open_browser);
                openBrowserButton.setAllCaps(false);
                openBrowserButton.setMinHeight(activity2.dpToPx(44));
                openBrowserButton.setId(View.generateViewId());
                openBrowserButton.setFocusable(true);
                openBrowserButton.setStrokeWidth(activity2.dpToPx(1));
                openBrowserButton.setStrokeColor(ColorStateList.valueOf(activity2.getColor(R.color.app_outline_strong)));
                openBrowserButton.setBackgroundTintList(ColorStateList.valueOf(activity2.getColor(R.color.app_surface)));
                openBrowserButton.setTextColor(activity2.getColor(R.color.app_text_primary));
                openBrowserButton.setOnClickListener(new SocialLinkClickListener(activity2, selectedUrl, (byte) 1));
                LinearLayout.LayoutParams openBrowserLp = new LinearLayout.LayoutParams(-1, activity2.dpToPx(44));
                openBrowserLp.setMargins(0, activity2.dpToPx(8), 0, 0);
                deviceCol.addView(openBrowserButton, openBrowserLp);
                TextView scanMethodsHint = new TextView(activity2);
                scanMethodsHint.setText(R.string.profile_social_connection_methods_or_scan);
                scanMethodsHint.setTextColor(activity2.getColor(R.color.app_text_secondary));
                scanMethodsHint.setTextSize(12.0f);
                scanMethodsHint.setGravity(17);
                LinearLayout.LayoutParams scanMethodsHintLp = new LinearLayout.LayoutParams(-1, -2);
                scanMethodsHintLp.setMargins(0, activity2.dpToPx(12), 0, activity2.dpToPx(10));
                deviceCol.addView(scanMethodsHint, scanMethodsHintLp);
                MaterialButton refreshButton = new MaterialButton(activity2, null);
                refreshButton.setText(R.string.profile_social_connection_refresh);
                refreshButton.setAllCaps(false);
                refreshButton.setMinHeight(activity2.dpToPx(46));
                refreshButton.setId(View.generateViewId());
                refreshButton.setFocusable(true);
                refreshButton.setStrokeWidth(activity2.dpToPx(1));
                refreshButton.setStrokeColor(ColorStateList.valueOf(activity2.getColor(R.color.app_outline_strong)));
                refreshButton.setBackgroundTintList(ColorStateList.valueOf(activity2.getColor(R.color.app_surface)));
                refreshButton.setTextColor(activity2.getColor(R.color.app_text_primary));
                // Refresh gets the dialog itself so its handler can act on this dialog; cancel
                // likewise gets a listener built around the dialog.
                refreshButton.setOnClickListener(new ActionClickListener2(activity2, connectionDialog, (byte) 29));
                deviceCol.addView(refreshButton, new LinearLayout.LayoutParams(-1, activity2.dpToPx(46)));
                MaterialButton cancelButton = new MaterialButton(activity2, null);
                cancelButton.setText(android.R.string.cancel);
                cancelButton.setAllCaps(false);
                cancelButton.setMinHeight(activity2.dpToPx(44));
                cancelButton.setId(View.generateViewId());
                cancelButton.setFocusable(true);
                cancelButton.setStrokeWidth(activity2.dpToPx(1));
                cancelButton.setStrokeColor(ColorStateList.valueOf(activity2.getColor(R.color.app_outline_soft)));
                cancelButton.setBackgroundTintList(ColorStateList.valueOf(activity2.getColor(R.color.app_surface)));
                cancelButton.setTextColor(activity2.getColor(R.color.app_text_secondary));
                cancelButton.setOnClickListener(new DismissClickListener(connectionDialog, (byte) 8));
                LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(-1, activity2.dpToPx(44));
                cancelLp.setMargins(0, activity2.dpToPx(8), 0, isLandscapeLayout ? 0 : activity2.dpToPx(4));
                deviceCol.addView(cancelButton, cancelLp);
                // On TV devices an explicit up/down focus chain runs open-here, browser, refresh,
                // cancel, so D-pad movement follows that order.
                if (DeviceUtils.isTvDevice(activity2)) {
                    openHereButton.setNextFocusDownId(openBrowserButton.getId());
                    openBrowserButton.setNextFocusUpId(openHereButton.getId());
                    openBrowserButton.setNextFocusDownId(refreshButton.getId());
                    refreshButton.setNextFocusUpId(openBrowserButton.getId());
                    refreshButton.setNextFocusDownId(cancelButton.getId());
                    cancelButton.setNextFocusUpId(refreshButton.getId());
                }
                // Posted to the device column, so it runs after the view is attached, with the
                // first and refresh buttons.
                deviceCol.post(new DispatchRunnable3(activity2, openHereButton, refreshButton, (byte) 19));
                LinearLayout.LayoutParams deviceColLp = new LinearLayout.LayoutParams(isLandscapeLayout ? 0 : -1, -2, isLandscapeLayout ? 1.05f : 0.0f);
                if (!isLandscapeLayout) {
                    deviceColLp.setMargins(0, activity2.dpToPx(12), 0, 0);
                }
                actions.addView(deviceCol, deviceColLp);
                connectionDialog.setContentView(root);
                Window connectionDialogWindow = connectionDialog.getWindow();
                if (connectionDialogWindow != null) {
                    // A transparent window background (colour 0) so only the rounded root is
                    // visible.
                    connectionDialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                // The dismiss listener is attached before show(), so every way of closing the
                // dialog reaches it.
                connectionDialog.setOnDismissListener(new DismissListener(activity2, (byte) 0));
                connectionDialog.show();
                // The window size is set after show(). Example: portrait, 1080 px at density 3
                // gives preferred min(1080 - 96, 1500) = 984 and minimum min(1032, 900) = 900, so
                // the width is 984.
                Window dialogWindow = connectionDialog.getWindow();
                if (dialogWindow != null) {
                    int screenW2 = activity2.getResources().getDisplayMetrics().widthPixels;
                    int screenH2 = activity2.getResources().getDisplayMetrics().heightPixels;
                    boolean landscape = activity2.getResources().getConfiguration().orientation == 2;
                    // Landscape uses a 28 dp side inset and an 840 dp cap, portrait 16 dp and 500
                    // dp; the height is at most 20 dp short of the screen and capped at 560 or 720
                    // dp.
                    int preferredWidth = Math.min(screenW2 - (activity2.dpToPx(landscape ? 28 : 16) * 2), activity2.dpToPx(landscape ? 840 : 500));
                    int minimumWidth = Math.min(screenW2 - activity2.dpToPx(16), activity2.dpToPx(300));
                    dialogWindow.setLayout(Math.max(preferredWidth, minimumWidth), Math.min(screenH2 - activity2.dpToPx(20), activity2.dpToPx(landscape ? 560 : 720)));
                }
                activity2.activeDialog = connectionDialog;
                // Records the dialog as active, resets qrState to 0, and keeps the scheduled task
                // in pendingTask so the activity can reach it later.
                activity2.qrState = 0;
                activity2.pendingTask = new PendingTask2(activity2, connectionDialog, false, (byte) 12);
                // The task runs after 300000 ms, five minutes after the dialog opened, and is
                // built around this same dialog.
                activity2.mainHandler.postDelayed(activity2.pendingTask, 300000);
                return;
            case 23:
                TypedHolder nameHolder = (TypedHolder) this.first;
                String error = (String) this.second;
                ProfileActivity nameActivity = (ProfileActivity) nameHolder.state;
                nameActivity.setLoadingState(false);
                // An error text containing 422 gets the name-specific message; anything else,
                // including null, gets the generic update failure.
                ToastUtils.show(nameActivity, error != null && error.contains("422") ? R.string.auth_error_name : R.string.profile_update_failed, 1);
                return;
            case 24:
                TypedHolder updateHolder = (TypedHolder) this.first;
                JSONObject response3 = (JSONObject) this.second;
                ProfileActivity activity3 = (ProfileActivity) updateHolder.state;
                activity3.setLoadingState(false);
                activity3.applyUserUpdate(response3);
                ToastUtils.show(activity3, (int) R.string.profile_name_updated, 0);
                // Success path for the name update: ends the busy state, applies the returned
                // user, then confirms with a toast.
                return;
            case 25:
                ChannelLoader overlayHolder = (ChannelLoader) this.first;
                JSONObject response4 = (JSONObject) this.second;
                ProfileActivity activity4 = (ProfileActivity) overlayHolder.activity;
                activity4.setLoadingState(false);
                // The old avatar URL is read before applyUserUpdate replaces it, so its cached
                // image can be dropped.
                String oldAvatarUrl = activity4.authManager.getAvatarUrl();
                if (!TextUtils.isEmpty(oldAvatarUrl)) {
                    ImageLoader.getInstance().invalidate(oldAvatarUrl);
                }
                activity4.applyUserUpdate(response4);
                String updatedAvatarUrl = activity4.authManager.getAvatarUrl();
                // The new URL is invalidated too, so an unchanged URL pointing at new content is
                // fetched again.
                if (!TextUtils.isEmpty(updatedAvatarUrl)) {
                    ImageLoader.getInstance().invalidate(updatedAvatarUrl);
                }
                ToastUtils.show(activity4, (int) R.string.profile_avatar_updated, 0);
                return;
            case 26:
                DeviceDeactivateHandler removeHolder = (DeviceDeactivateHandler) this.first;
                JSONObject response5 = (JSONObject) this.second;
                ProfileActivity activity5 = (ProfileActivity) removeHolder.activity;
                activity5.setLoadingState(false);
                // Only the old avatar is invalidated here, and it is read before the update clears
                // or replaces it.
                String oldAvatarUrl2 = activity5.authManager.getAvatarUrl();
                if (!TextUtils.isEmpty(oldAvatarUrl2)) {
                    ImageLoader.getInstance().invalidate(oldAvatarUrl2);
                }
                activity5.applyUserUpdate(response5);
                ToastUtils.show(activity5, (int) R.string.profile_avatar_removed, 0);
                return;
            case 27:
                // Left out: a channels-presenter hand-over of a library copy (ChannelsPresenter/ChannelData are absent);
                // kind 27 is created only by ChannelListAdapter2, the left-out twin of ResultsAdapter.
                return;
            case 28:
                RadioRecorder recorder = (RadioRecorder) this.first;
                ChannelSource recordSource = (ChannelSource) this.second;
                File file = recorder.outputFile;
                // A missing output file fails early with its own message, before any recording
                // work starts.
                if (file == null) {
                    recorder.fail("Recording file was not ready.");
                    return;
                }
                FFmpegSession recordHolder;
                try {
                    // The session's return code is read as soon as record() returns; an exception
                    // from record() fails the recording without touching the file.
                    recordHolder = recorder.record(recordSource, file.getAbsolutePath());
                } catch (Exception e4) {
                    recorder.fail("Recording failed.");
                    return;
                }
                // A user stop counts as success as long as the file has data, whatever exit code
                // the session reports.
                boolean stopped = recorder.cancelled.get();
                ReturnCode exitInfo = recordHolder.getReturnCode();
                boolean exitOk = exitInfo != null && exitInfo.getValue() == 0;
                // 255 is the value ffmpeg-kit uses for a cancelled session; it is accepted
                // alongside exit value 0.
                boolean exitInterrupted = exitInfo != null && exitInfo.getValue() == 0xff;
                // A file of 512 bytes or less is treated as empty, so a quick start-and-stop is
                // reported as a failure and the file deleted.
                boolean fileWritten = file.exists() && file.length() > 512;
                if ((stopped || exitOk || exitInterrupted) && fileWritten) {
                    try {
                        long outputStartedAt = System.currentTimeMillis();
                        // API 29 and above save through MediaStore, older versions into Downloads;
                        // both get the current time as the start stamp.
                        SessionResultHolder saved = Build.VERSION.SDK_INT >= 29 ? recorder.saveToMediaStore(file, outputStartedAt) : recorder.saveToDownloads(file, outputStartedAt);
                        // The recorder state is reset before the result is posted, so the record
                        // button shows idle when kind 29 refreshes it.
                        recorder.recording = false;
                        recorder.cancelled.set(false);
                        recorder.outputFile = null;
                        // Hands the saved result to the main thread as kind 29, which the default
                        // branch handles.
                        recorder.mainHandler.post(new TaskRunnable4(recorder, saved, (byte) 29));
                        return;
                    } catch (Exception e3) {
                        RadioRecorder.deleteQuietly(file);
                        recorder.fail("Could not save the recording file.");
                        return;
                    }
                } else {
                    // Any other outcome deletes the partial file and reports a generic failure.
                    RadioRecorder.deleteQuietly(file);
                    recorder.fail("Recording failed.");
                    return;
                }
            // Shows the saved-recording sheet from a kind 29 task. The fragment comes from the
            // recorder's listener, and nothing happens if it has been detached.
            default:
                RadioRecorder radioRecorder = (RadioRecorder) this.first;
                SessionResultHolder result2 = (SessionResultHolder) this.second;
                final RadioFragment radioFragment = (RadioFragment) radioRecorder.listener.value;
                // Refreshes the record button first, then checks isAdded again before inflating,
                // since requireContext throws on a detached fragment.
                if (radioFragment.isAdded()) {
                    radioFragment.updateRecordButton();
                    if (radioFragment.isAdded()) {
                        final BottomSheetDialog bottomSheet = new BottomSheetDialog(radioFragment.requireContext());
                        View view7 = LayoutInflater.from(radioFragment.requireContext()).inflate(R.layout.layout_radio_recording_result_sheet, (ViewGroup) null, false);
                        Context sheetContext = radioFragment.requireContext();
                        if (sheetContext != null && view7 != null) {
                            Typeface typeface = null;
                            // Applies the byekan font to the sheet's whole view tree; if loading
                            // the font fails, the layout keeps its default fonts.
                            try {
                                typeface = androidx.core.content.res.ResourcesCompat.getFont(sheetContext, R.font.byekan);
                            } catch (Exception fontError) {
                            }
                            if (typeface != null) {
                                ViewFonts.apply(view7, typeface);
                            }
                        }
                        bottomSheet.setContentView(view7);
                        // Makes the BottomSheetDialog's container transparent so the inflated
                        // layout's own background and shape show.
                        View sheet = bottomSheet.findViewById(R.id.design_bottom_sheet);
                        if (sheet != null) {
                            sheet.setBackgroundColor(0);
                        }
                        TextView titleView = (TextView) view7.findViewById(R.id.txtRadioRecordSheetTitle);
                        TextView messageView = (TextView) view7.findViewById(R.id.txtRadioRecordSheetMessage);
                        TextView pathView = (TextView) view7.findViewById(R.id.txtRadioRecordSheetPath);
                        TextView duration = (TextView) view7.findViewById(R.id.txtRadioRecordSheetDuration);
                        MaterialButton open = (MaterialButton) view7.findViewById(R.id.btnRadioRecordSheetOpen);
                        MaterialButton close = (MaterialButton) view7.findViewById(R.id.btnRadioRecordSheetClose);
                        titleView.setText(radioFragment.getString(R.string.radio_record_saved_title));
                        messageView.setText(radioFragment.getString(R.string.radio_record_saved_message, (String) result2.fileName));
                        pathView.setText((String) result2.filePath);
                        // Elapsed milliseconds are clamped at 0 and turned into whole seconds; a
                        // missing or reversed end time shows 00:00.
                        long j = Math.max(0L, Math.max(0L, result2.endedAt - result2.startedAt)) / 1000;
                        // Formats as minutes:seconds without wrapping hours. Example: 125000 ms
                        // gives 125 s, shown as 02:05; 3700 s shows as 61:40.
                        duration.setText(radioFragment.getString(R.string.radio_record_duration_format, String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(j / 60), Long.valueOf(j % 60)})));
                        // Open passes the saved result to the fragment's handler; close dismisses
                        // this sheet.
                        open.setOnClickListener(new ActionClickListener2(radioFragment, result2, (byte) 22));
                        close.setOnClickListener(new SheetDismissListener(bottomSheet, (byte) 0));
                        bottomSheet.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
