/*
 * Handles the finish, failure and results of a radio fragment's source lookup, and on results
 * builds and shows a bottom sheet listing a channel's sources. token and position are revision
 * stamps taken when the request began. Results and failures are acted on only while isCurrent
 * still matches them to the fragment's stateRevision and playbackState.revision, so answers from
 * superseded requests are dropped. onFinished checks the token alone. The sheet, its adapter,
 * channel and source list are written back into the fragment so later code can find and reset
 * them.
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

public final class FocusLoadCallback implements ResultListener {
   /**
    * Stamp compared with the fragment's stateRevision; position is compared with
    * playbackState.revision.
    */
   public long token;
   public long position;
   /**
    * The channel whose sources were requested, read as a Channel in onResults.
    */
   public Object payload;
   /**
    * The RadioFragment that every listener method casts and updates.
    */
   public Object owner;

   public FocusLoadCallback(int length, long start) {
      com.google.common.base.Preconditions.checkState(this.payload == null);
      // E.g. length 10 and start 100 give token 100 and position 110.
      this.token = start;
      this.position = start + (long)length;
   }

   // Left out: the library roles of this merged class that nothing in the app creates: the ads SDK signal builder
   // (create), a stream-seeker copy (read, getBuffer, seek of SeekableSource), media3's audio-sink pending-exception
   // holder (handleError) and Firebase Analytics' engagement recorder (recordEngagement); their classes are absent.

   public FocusLoadCallback(Object owner, long token, long position, Serializable payload) {
      this.token = token;
      this.position = position;
      this.payload = payload;
      this.owner = owner;
   }

   // Left out: the media3 audio-sink pending-exception holder constructor (RetryHost is absent; only library copies use it).

   public FocusLoadCallback(String name, byte[] data, long token, long position) {
      this.payload = name;
      this.owner = data;
      this.token = token;
      this.position = position;
   }

   public FocusLoadCallback() {
   }

   /**
    * The cast to T is erased, so a checked throwable escapes undeclared; the RuntimeException
    * return type lets a caller write throw rethrowUnchecked(e).
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T)thrown;
   }

   @Override
   public final void onFinished() {
      RadioFragment fragment = (RadioFragment)this.owner;
      // Only the still-outstanding request clears the pending flag; bumping stateRevision then
      // makes every callback holding this token stale, so its later results or failure are
      // ignored. E.g. revision 5 and token 5 leave revision 6.
      if (this.token == fragment.stateRevision) {
         fragment.sourceSheetPending = false;
         ++fragment.stateRevision;
      }

   }

   @Override
   public final void onFailed() {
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
         // An existing sheet that is no longer showing is not reopened: the revision bump
         // invalidates outstanding callbacks and all four sheet fields are cleared.
         if (openSheet != null && !openSheet.isShowing()) {
            ++fragment.stateRevision;
            fragment.sourceSheet = null;
            fragment.sourceSheetAdapter = null;
            fragment.sheetChannel = null;
            fragment.sheetSources = null;
         } else {
            // Otherwise a showing sheet is replaced, with the field cleared before dismiss so the
            // fragment no longer points at the dismissed dialog.
            BottomSheetDialog previous = fragment.sourceSheet;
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
               // Transparent container, so only the inflated layout's own background shows.
               sheet.setBackgroundColor(0);
            }

            RecyclerView recycler = (RecyclerView)content.findViewById(R.id.recyclerRadioSourceSheet);
            ImageView logo = (ImageView)content.findViewById(R.id.imgRadioSourceSheetLogo);
            TextView title = (TextView)content.findViewById(R.id.txtRadioSourceSheetTitle);
            title.setText(fragment.channelTitle(channel));
            title.setTextDirection(1);
            title.setTextAlignment(2);
            title.setMaxLines(2);
            ((TextView)content.findViewById(R.id.txtRadioSourceSheetSubtitle)).setText(fragment.buildSubtitle(channel, null));
            // With no logo URL the image view keeps what the layout sets; with one, both loading
            // and failure show the default logo.
            if (!TextUtils.isEmpty(channel.logoUrl)) {
               ImageRequest2 request = new ImageRequest2(context, channel.logoUrl);
               request.placeholder(R.drawable.radio_default_logo200);
               request.error(R.drawable.radio_default_logo200);
               request.fit();
               request.into(logo, null);
            }

            recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recycler.setItemAnimator(null);
            // A picked row plays the station from that source (playChannel closes the sheet first).
            RadioSourceAdapter.SourcePicker callback = position -> fragment.playChannel(channel, position, false);
            RadioSourceAdapter adapter = new RadioSourceAdapter(context, callback);
            recycler.setAdapter(adapter);
            fragment.sourceSheetAdapter = adapter;
            fragment.sheetChannel = channel;
            // Copied so later changes to the caller's list do not alter the stored sources.
            fragment.sheetSources = new ArrayList(sources);
            // A negative index means no source matched, which also skips the scroll below.
            int selected = fragment.findSourceIndex(channel, sources);
            // Playing and buffering marks appear only when the sheet's channel, compared by
            // cleaned code, is the current one; bufferingFlag is always true, so the last argument
            // is sameChannel && isBuffering.
            boolean sameChannel = RadioFragment.cleanValue(channel.code).equals(fragment.currentChannelCode);
            adapter.update(sources, selected, sameChannel && fragment.isPlaying, sameChannel && fragment.isBuffering ? bufferingFlag : false);
            fragment.resizeSourceList(content, recycler, sources.size());
            recycler.setNestedScrollingEnabled(true);
            dialog.setOnDismissListener(new DismissListener(this, dialog, (byte)2));
            // Fit-to-contents plus skip-collapsed opens the sheet at full content height and makes
            // a downward drag go straight to hidden.
            dialog.getBehavior().setFitToContents(true);
            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setSkipCollapsed(true);
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            dialog.show();
            // Scrolled only after show, so the selected source is visible when the sheet opens.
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
