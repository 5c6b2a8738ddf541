/*
 * Builds an ad-playback session for a media entry. It wraps the player and entry in an
 * AdSessionEvents, then creates an obstruction tracker over the player view's ad view group. The
 * tracker is seeded with the configured obstruction list and with each overlay the player view
 * reports as a friendly obstruction. It then opens a session on the shared AdSessionManager, wraps
 * everything in a PlayerCore, and records that PlayerCore in the holder's session map. A null
 * entry in the obstruction list aborts creation with null.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.impl.data.FriendlyObstructionImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public final class AdSessionCreator implements SessionFactory {
  public final ContentUiHolder sessionHolder;
  public final AdEventRegistry registry;
  /**
   * The shared AdSessionManager instance, captured once when the creator is constructed.
   */
  public final AdSessionManager sessionManager;

  public AdSessionCreator(ContentUiHolder holder, AdEventRegistry eventRegistry) {
    this.sessionHolder = holder;
    this.registry = eventRegistry;
    this.sessionManager = AdSessionManager.getInstance();
  }

  @Override
  public final SessionFactory withAuthStorage(AuthStorageHolder authStorage) {
    this.registry.register(authStorage);
    return this;
  }

  @Override
  public final SessionHandle createSession(MediaEntry mediaEntry) {
    // The getClass() calls act as null checks: a null playback info, player or ad view group
    // throws NullPointerException here.
    mediaEntry.playbackInfo.getClass();
    ContentUiHolder holder = this.sessionHolder;
    ExoPlayer bossPlayer = (ExoPlayer) holder.player;
    bossPlayer.getClass();
    PlaybackInfo adsLoaderPlayerInfo = mediaEntry.playbackInfo;
    adsLoaderPlayerInfo.getClass();
    PlayerContainer containerPlayer = Conversions.toContainer(adsLoaderPlayerInfo.source);

    AdSessionEvents adSessionEvents = new AdSessionEvents(bossPlayer, mediaEntry, containerPlayer);
    AdUiConfig uiConfig = (AdUiConfig) holder.uiConfig;
    PlayerView exoPlayerView = (PlayerView) uiConfig.playerView;
    ViewGroup adViewGroup = exoPlayerView.getAdViewGroup();
    adViewGroup.getClass();

    SettingsDefaults defaultSettings = AdSessionManager.defaultSettings;
    ObstructionTracker tracker = new ViewObstructionTracker(adViewGroup, adSessionEvents);
    Collection obstructions = (ErrorCodes) uiConfig.obstructionList;
    // A missing obstruction list is treated as an empty sequence.
    if (obstructions == null) {
      SeqCursor emptyCursor = ImmutableSeq.EMPTY_CURSOR;
      obstructions = RegularSeq.EMPTY;
    }
    ListBuilder listBuilder = new ListBuilder();
    for (Object item : obstructions) {
      // A null entry makes the whole session creation fail; every other entry is added to the list.
      if (item == null) {
        Logger2.fail();
        return null;
      }
      listBuilder.add(item);
    }
    tracker.entries = listBuilder.build();
    AdSessionManager manager = this.sessionManager;
    // Each overlay the player view reports is turned into a friendly obstruction and added to the
    // tracker.
    for (int i = 0; i < exoPlayerView.getAdOverlayInfos().size(); i++) {
      OverlayInfo overlayInfo = (OverlayInfo) exoPlayerView.getAdOverlayInfos().get(i);
      View view = overlayInfo.view;
      byte b = overlayInfo.purpose;
      // Purpose byte 1 maps to VIDEO_CONTROLS, 2 to CLOSE_AD, 4 to NOT_VISIBLE, and any other
      // value, such as 3, to OTHER.
      ObstructionPurpose purpose = b == 1 ? ObstructionPurpose.VIDEO_CONTROLS : b == 2 ? ObstructionPurpose.CLOSE_AD : b == 4 ? ObstructionPurpose.NOT_VISIBLE : ObstructionPurpose.OTHER;
      String str = overlayInfo.reasonDetail;
      if (str == null) {
        str = "Unknown reason";
      }
      manager.getClass();
      FriendlyObstructionImpl.Builder builder = FriendlyObstructionImpl.builder();
      builder.view(view);
      builder.purpose(purpose);
      builder.detailedReason(str);
      FriendlyObstructionImpl obstruction = builder.build();
      if (obstruction != null) {
        HashSet hashSet = tracker.obstructions;
        // The HashSet drops duplicate obstructions, so the listener hears about each distinct
        // obstruction at most once.
        if (!hashSet.contains(obstruction)) {
          hashSet.add(obstruction);
          ObstructionListener listener = tracker.listener;
          if (listener != null) {
            listener.onObstructionAdded(obstruction);
          }
        }
      }
    }
    Context context = (Context) holder.context;
    AdSettings settings = (AdSettings) uiConfig.settings;
    manager.getClass();
    SessionKind sessionKind = SessionKind.DEFAULT;
    // Opens the session with the default kind, the UI settings, the tracker, and the manager's
    // next session key.
    SessionContext session = manager.openSession(context, sessionKind, settings, tracker, manager.nextSessionKey());

    PlayerCore playerCore = new PlayerCore(this.sessionManager, bossPlayer, mediaEntry, containerPlayer, holder, session, adSessionEvents, this.registry);
    HashMap hashMap = (HashMap) holder.sessions;
    SessionEntry sessionEntry = new SessionEntry(playerCore, adSessionEvents, session);
    // Entries are keyed by the PlayerCore's session key. A repeated key replaces the earlier
    // entry.
    hashMap.put(playerCore.sessionKey, sessionEntry);
    return playerCore;
  }
}
