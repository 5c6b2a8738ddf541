/*
 * Serves several unrelated callers through four shared fields whose meaning depends on the
 * constructor used: two long slots, token and position, and two object slots, payload and owner.
 * As a seekable source it reports one pending position, snaps to stored points on seek and builds
 * a seek table from its payload; as a retry gate it collects errors and rethrows the first once a
 * deadline passes; as an engagement recorder it times screen exposure and restarts a timer. As a
 * listener for a RadioFragment it opens a bottom sheet of radio sources only while its token and
 * position still match the fragment's revisions. Each role casts owner and payload to its own
 * types, so a method works only on an instance built for that role.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class FocusLoadCallback implements SeekableSource, ResultListener {
   /**
    * In the retry role -9223372036854775807 in token and position means unset; in the source-sheet
    * role these slots are compared with the fragment's stateRevision and playback revision.
    */
   public long token;
   public long position;
   public Object payload;
   public Object owner;

   /**
    * Stores a byte range as start and end: length 10 at start 100 gives token 100 and position
    * 110.
    */
   public FocusLoadCallback(int length, long start) {
      Preconditions3.checkState((LoadPayload)this.payload == null);
      this.token = start;
      this.position = start + (long)length;
   }

   /**
    * Copies data before placing it in the handler target's c.b field, so later changes to the
    * caller's array do not reach the protocol run; an empty array gets a fresh empty copy. The run
    * must return at least three Long values: the first goes to runWithDelay, the second and third
    * become token and position. The payload string is the fixed prefix, the registry encoding of
    * the header bytes, and a -s suffix when secure is true.
    */
   public static FocusLoadCallback create(ProtocolHandler handler, byte[] data, boolean secure) throws ads_mobile_sdk.xs5, ads_mobile_sdk.xt5 {
      handler.prepareSession();
      ads_mobile_sdk.qu3 target = (ads_mobile_sdk.qu3)handler.target;
      int length = data.length;
      byte[] copy;
      if (length == 0) {
         copy = new byte[0];
      } else {
         copy = new byte[length];
         System.arraycopy(data, 0, copy, 0, length);
      }

      target.c.b = new ads_mobile_sdk.zt3(copy);
      List values = (List)handler.runProtocol(Optional.empty());
      long first = (Long)values.get(0);
      long second = (Long)values.get(1);
      long third = (Long)values.get(2);
      handler.runWithDelay(first, Optional.empty());
      StringBuilder builder = new StringBuilder()
         .append("3.")
         .append("960507516")
         .append(".");
      byte[] idBytes = ProtocolHandler.buildHeader();
      DecoderRegistry registry = DecoderRegistry.standard;
      builder = builder.append(registry.encode(idBytes.length, idBytes));
      return new FocusLoadCallback(handler, second, third, builder.append(secure ? "-s" : "").toString());
   }

   @Override
   public final long read(StreamInput input) {
      // Hands out the stored position once, encoded as -(position + 2) so it can never equal the
      // -1 that later calls return; position 0 yields -2, then -1. A negative position counts as
      // already consumed.
      long pending = this.position;
      if (pending >= 0L) {
         this.position = -1L;
         return -(pending + 2L);
      } else {
         return -1L;
      }
   }

   /**
    * Keeps the first error in payload and starts a 200 ms deadline in token once ActivityTracker
    * counts no activity; while activity is counted the deadline stays unset and errors never
    * escape. Each call before the deadline only sets position to now + 50. Example: errors at 1000
    * and 1210 with nothing active set token to 1200 and position to 1050, then the second call
    * throws the first error with the second attached as suppressed.
    */
   public final void handleError(Exception error) {
      long now = SystemClock.elapsedRealtime();
      if ((Exception)this.payload == null) {
         this.payload = error;
      }

      if (this.token == -9223372036854775807L) {
         ((SystemTicker)((RetryHost)this.owner).clock).getClass();
         boolean busy;
         synchronized (ActivityTracker.lock) {
            busy = ActivityTracker.activeCount > 0;
         }

         if (!busy) {
            this.token = now + 200L;
         }
      }

      if (this.token != -9223372036854775807L && now >= this.token) {
         // Passing the same exception again must not add it as suppressed to itself, which
         // addSuppressed rejects with an exception.
         if ((Exception)this.payload != error) {
            ((Exception)this.payload).addSuppressed(error);
         }

         // Every slot is reset before throwing so the next error starts a fresh window.
         Exception pending = (Exception)this.payload;
         this.payload = null;
         this.token = -9223372036854775807L;
         this.position = -9223372036854775807L;
         // the method declares no checked exceptions, so the pending one is thrown unchecked
         throw rethrowUnchecked(pending);
      } else {
         this.position = now + 50L;
      }
   }

   @Override
   public final Buffer2 getBuffer() {
      // Requires a token other than -1, which is then passed with the payload, cast to StreamInfo,
      // into the seek table.
      Preconditions3.checkState(this.token != -1L);
      return new SeekTableMap((StreamInfo)this.payload, this.token, (byte)1);
   }

   /**
    * Measures time since token, the start of the current exposure. Unless force is set, under 1000
    * ms the call logs and returns false without touching token, so the time keeps adding up; token
    * 5000 and now 5600 give 600 and no event. A non-passive call reports now minus position
    * instead and moves position to now, and only non-passive calls log the _e event; every
    * successful call resets token and restarts the engagement timer with the flag's interval.
    */
   public final boolean recordEngagement(long now, boolean force, boolean passive) {
      EngagementTracker tracker = (EngagementTracker)this.owner;
      tracker.assertOnWorker();
      tracker.assertInitialized();
      InstallReferrerHelper helper = (InstallReferrerHelper)tracker.service;
      // When enabled, the wall-clock time is saved before any early return, so it is stored even
      // for exposures too short to report.
      boolean enabled = helper.isEnabled();
      Logger3 logger = helper.logger;
      if (enabled) {
         AnalyticsStorage storage = helper.storage;
         InstallReferrerHelper.requireInitialized(storage);
         LongPreference lastTime = storage.lastEngagementTime;
         helper.clock.getClass();
         lastTime.set(System.currentTimeMillis());
      }

      long elapsed = now - this.token;
      if (!force && elapsed < 1000L) {
         InstallReferrerHelper.requireLogger(logger);
         logger.verbose.logValue(elapsed, "Screen exposed for less than 1000 ms. Event not sent. time");
         return false;
      }

      if (!passive) {
         elapsed = now - this.position;
         this.position = now;
      }

      InstallReferrerHelper.requireLogger(logger);
      logger.verbose.logValue(elapsed, "Recording user engagement, ms");
      Bundle bundle = new Bundle();
      bundle.putLong("_et", elapsed);
      boolean reportScreen = !helper.config.isRestricted();
      ScreenTracker screens = helper.screenService;
      InstallReferrerHelper.requireComponent(screens);
      ScreenParams.addToBundle(screens.currentScreen(reportScreen), bundle, true);
      if (!passive) {
         TaskScheduler scheduler = helper.scheduler;
         InstallReferrerHelper.requireComponent(scheduler);
         scheduler.logEvent("auto", "_e", bundle);
      }

      this.token = now;
      // In this role payload holds the timer; it is cancelled before scheduling so the countdown
      // restarts from now.
      ScheduledTask timer = (EngagementTimer)this.payload;
      timer.cancel();
      timer.schedule((Long)AnalyticsFlags.engagementInterval.get(null));
      return true;
   }

   @Override
   public final void seek(long target) {
      // Needs owner to be a DataHolder whose primary array is sorted for the binary search;
      // position becomes the stored point at the found index, never the raw target.
      long[] points = (long[])((DataHolder)this.owner).primary;
      int index = ArrayUtil.binarySearchFloor(points, target, true);
      this.position = points[index];
   }

   /**
    * General form that create uses; the source-sheet role expects a RadioFragment as owner and a
    * Channel as payload.
    */
   public FocusLoadCallback(Object owner, long token, long position, Serializable payload) {
      this.token = token;
      this.position = position;
      this.payload = payload;
      this.owner = owner;
   }

   /**
    * Starts the retry role with token and position unset; handleError depends on these sentinels.
    */
   public FocusLoadCallback(RetryHost host) {
      this.owner = host;
      this.token = -9223372036854775807L;
      this.position = -9223372036854775807L;
   }

   public FocusLoadCallback(String name, byte[] data, long token, long position) {
      this.payload = name;
      this.owner = data;
      this.token = token;
      this.position = position;
   }

   public FocusLoadCallback() {
   }

   /**
    * Because T is erased, the cast checks nothing and the throwable leaves unchanged even when
    * checked; the RuntimeException return type only lets callers write throw, as the method never
    * returns normally.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }

   @Override
   public final void onFinished() {
      // Completes only the request matching the fragment's current stateRevision; bumping the
      // revision makes any callback still holding the old token fail isCurrent.
      RadioFragment fragment = (RadioFragment)this.owner;
      if (this.token == fragment.stateRevision) {
         fragment.sourceSheetPending = false;
         ++fragment.stateRevision;
      }

   }

   @Override
   public final void onFailed() {
      // Stale callbacks stay silent, so an old failure cannot clear the pending flag or show a
      // toast for a newer request.
      if (this.isCurrent()) {
         RadioFragment fragment = (RadioFragment)this.owner;
         fragment.sourceSheetPending = false;
         fragment.showToast(fragment.getString(R.string.radio_no_source));
      }

   }

   @Override
   public final void onResults(ArrayList sources) {
      Channel channel = (Channel)this.payload;
      RadioFragment fragment = (RadioFragment)this.owner;
      if (this.isCurrent()) {
         boolean bufferingFlag = true;
         fragment.sourceSheetPending = false;
         Dialog openSheet = fragment.sourceSheet;
         // A sheet that exists but is no longer showing was closed while sources loaded, so its
         // state is discarded and the revision bumped instead of reopening it.
         if (openSheet != null && !openSheet.isShowing()) {
            ++fragment.stateRevision;
            fragment.sourceSheet = null;
            fragment.sourceSheetAdapter = null;
            fragment.sheetChannel = null;
            fragment.sheetSources = null;
         } else {
            BottomSheetDialog previous = fragment.sourceSheet;
            // The field is cleared before the old dialog is dismissed, so it never points at a
            // dismissed sheet.
            if (previous != null) {
               fragment.sourceSheet = null;
               previous.dismiss();
            }

            BottomSheetDialog dialog = new BottomSheetDialog(fragment.requireContext());
            fragment.sourceSheet = dialog;
            LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
            View content = inflater.inflate(R.layout.layout_radio_source_sheet, null, false);
            Context context = fragment.requireContext();
            if (content != null) {
               Typeface typeface = null;

               try {
                  typeface = ResourcesCompat.getFont(context, R.font.byekan);
               } catch (Exception e) {
                  // keep the default font when the custom one cannot be loaded
               }

               if (typeface != null) {
                  ViewFonts.apply(content, typeface);
               }
            }

            dialog.setContentView(content);
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
               // Color 0 is fully transparent, clearing the container's own background.
               sheet.setBackgroundColor(0);
            }

            RecyclerView recycler = (RecyclerView)content.findViewById(R.id.recyclerRadioSourceSheet);
            ImageView logo = (ImageView)content.findViewById(R.id.imgRadioSourceSheetLogo);
            TextView title = (TextView)content.findViewById(R.id.txtRadioSourceSheetTitle);
            title.setText(fragment.channelTitle(channel));
            // Direction 1 and alignment 2 are the View constants for first-strong direction and
            // text-start alignment, so titles in either script direction start at their leading
            // edge.
            title.setTextDirection(1);
            title.setTextAlignment(2);
            title.setMaxLines(2);
            ((TextView)content.findViewById(R.id.txtRadioSourceSheetSubtitle)).setText(fragment.buildSubtitle(channel, null));
            // With no logo URL the image view keeps its layout default; otherwise the default logo
            // shows while loading and on error.
            if (!TextUtils.isEmpty(channel.logoUrl)) {
               ImageRequest2 request = new ImageRequest2(context, channel.logoUrl);
               request.placeholder(R.drawable.radio_default_logo200);
               request.error(R.drawable.radio_default_logo200);
               request.fit();
               request.into(logo, null);
            }

            recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recycler.setItemAnimator(null);
            ChannelsCallback callback = new ChannelsCallback(this, sources, channel, dialog, (byte)25);
            RadioSourceAdapter adapter = new RadioSourceAdapter(context, callback);
            recycler.setAdapter(adapter);
            fragment.sourceSheetAdapter = adapter;
            fragment.sheetChannel = channel;
            // A copy is stored so the fragment keeps the exact sources shown in this sheet.
            fragment.sheetSources = new ArrayList(sources);
            int selected = fragment.findSourceIndex(channel, sources);
            // Playing and buffering states reach the adapter only when the sheet's channel code,
            // after cleanValue, equals the fragment's current channel.
            boolean sameChannel = RadioFragment.cleanValue(channel.code).equals(fragment.currentChannelCode);
            adapter.update(sources, selected, sameChannel && fragment.isPlaying, sameChannel && fragment.isBuffering ? bufferingFlag : false);
            fragment.resizeSourceList(content, recycler, sources.size());
            recycler.setNestedScrollingEnabled(true);
            dialog.setOnDismissListener(new DismissListener(this, dialog, (byte)2));
            dialog.getBehavior().setFitToContents(true);
            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.show();
            // A negative index from findSourceIndex skips scrolling.
            if (selected >= 0) {
               recycler.scrollToPosition(selected);
            }

         }
      }
   }

   /**
    * Current means view ready, tab not hidden, and both the sheet request (stateRevision) and the
    * selection revision match this callback's token and position.
    */
   public final boolean isCurrent() {
      RadioFragment fragment = (RadioFragment)this.owner;
      boolean current;
      if (fragment.isViewReady() && !fragment.isHidden() && this.token == fragment.stateRevision && this.position == fragment.playbackState.revision) {
         current = true;
      } else {
         current = false;
      }

      return current;
   }
}
