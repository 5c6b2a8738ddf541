/*
 * Reacts to ExoPlayer events for a PlayerActivity. Most callbacks first check that the player they
 * were built for is still the activity's current player, so a replaced player's events are
 * ignored. It keeps watch-progress tracking in step with play state, refreshes picture-in-picture
 * actions and keep-screen-on, and records when an ad plays. On errors it retries, restarts after
 * an SSL trust-anchor failure, or moves to the next source. On track changes it reapplies track
 * selections saved in preferences for the current live channel, once per key.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import com.google.common.collect.ImmutableList;
import androidx.media3.common.Timeline;
import android.app.RemoteAction;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerEventListener implements androidx.media3.common.Player.Listener {
   /**
    * Last combined playing-and-saving state seen by onEvents, so tracking is only stopped or
    * restarted when that state flips.
    */
   public boolean playing;
   public final PlayerActivity activity;
   /**
    * Player this listener was registered on; compared with activity.player so a listener left on
    * an old player stays silent.
    */
   public final androidx.media3.exoplayer.ExoPlayer player;

   public PlayerEventListener(PlayerActivity activity, androidx.media3.exoplayer.ExoPlayer player) {
      this.activity = activity;
      this.player = player;
   }

   @Override
   public final void onEvents(Player eventPlayer, Player.Events events) {
      PlayerActivity activity = this.activity;
      Handler handler = activity.mainHandler;
      if (eventPlayer == activity.player) {
         // Left out: another version's playback timer (playbackTimer, its task and cancelPlaybackTimer are not in this
         // PlayerActivity); moved to src/main/leftout/unnamed/PlayerEventListener.txt

         if (activity.isVodPlayback()) {
            // For VOD, the cached playback data is refreshed on every event batch, before the
            // tracking decision.
            activity.updatePlaybackCache();
            boolean isPlaying;
            // Counts as playing only if the player is playing and the activity wants progress
            // saved. For example, playing with saving off gives false, and tracking is stopped
            // below.
            if (eventPlayer.isPlaying() && activity.shouldSaveProgress()) {
               isPlaying = true;
            } else {
               isPlaying = false;
            }

            // Only a change from the stored state acts, so repeated batches with the same state do
            // nothing. The state is stored before the checks below, so a skipped save is not
            // retried.
            if (this.playing != isPlaying) {
               this.playing = isPlaying;
               if (!isPlaying) {
                  activity.stopProgressTracking();
                  return;
               }

               // Skipped when the batch includes event 7, the is-playing-changed event, which
               // onIsPlayingChanged also reacts to with its own save and restart.
               if (!events.contains(7)) {
                  activity.saveWatchProgress();
                  if (activity.shouldSaveProgress()) {
                     activity.stopProgressTracking();
                     activity.startProgressTracking();
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onTimelineChanged(Timeline timeline, int reason) {
      PlayerActivity activity = this.activity;
      androidx.media3.exoplayer.ExoPlayer current = activity.player;
      // Timeline changes refresh the cached playback data only for VOD and only for the current
      // player.
      if (this.player == current && activity.isVodPlayback()) {
         activity.updatePlaybackCache();
      }
   }

   @Override
   public final void onIsPlayingChanged(boolean isPlaying) {
      PlayerActivity activity = this.activity;
      if (this.player == activity.player) {
         PlayerTickTask task;
         // For video, starting playback saves progress at once and restarts tracking so the timer
         // begins fresh. Pausing stops tracking first and then saves the final position.
         if (activity.isVideo) {
            if (isPlaying) {
               activity.saveWatchProgress();
               if (activity.shouldSaveProgress()) {
                  activity.stopProgressTracking();
                  activity.startProgressTracking();
               }
            } else {
               activity.stopProgressTracking();
               activity.saveWatchProgress();
            }
         }

         activity.updateKeepScreenOn();
         int sdkInt = Build.VERSION.SDK_INT;
         if (isPlaying) {
            // In picture-in-picture on API 26+, the controls are rebuilt with a pause button.
            // Remote action 1 is used when muted and 0 otherwise, the same choice onVolumeChanged
            // makes.
            if (sdkInt >= 26 && activity.isInPictureInPictureMode()) {
               if (activity.muted) {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, (RemoteAction) activity.buildRemoteActions().get(1));
               } else {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, (RemoteAction) activity.buildRemoteActions().get(0));
               }
            }
         } else if (sdkInt >= 26 && activity.isInPictureInPictureMode()) {
            if (activity.muted) {
               activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, (RemoteAction) activity.buildRemoteActions().get(1));
            } else {
               activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, (RemoteAction) activity.buildRemoteActions().get(0));
            }
         } else {
            activity.updateKeepScreenOn();
         }

         // While an ad is playing, the current wall-clock time is stored under last_ad_time;
         // apply() writes it in the background.
         if (activity.player.isPlayingAd()) {
            long now = System.currentTimeMillis();
            activity.prefsEditor.putLong("last_ad_time", now).apply();
         }

      }
   }

   @Override
   public final void onVolumeChanged(float volume) {
      PlayerActivity activity = this.activity;
      Player player = this.player;
      if (player == activity.player) {
         // While the activity is locked, volume changes cause no UI update.
         if (!activity.isLocked) {
            int actionIndex;
            // Only exactly zero counts as muted and picks action 1. Any other volume, such as
            // 0.01, picks action 0 and is shown as unmuted.
            if (volume == 0.0F) {
               actionIndex = 1;
            } else {
               actionIndex = 0;
            }

            if (Build.VERSION.SDK_INT >= 26 && activity.isInPictureInPictureMode()) {
               RemoteAction action = (RemoteAction) activity.buildRemoteActions().get(actionIndex);
               // The PiP button shows pause or play from the current play state, paired with the
               // mute-dependent action chosen above.
               if (player.isPlaying()) {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, action);
               } else {
                  activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, action);
               }
            } else {
               // Outside PiP only the mute icon changes; true means muted.
               activity.updateMuteIcon(actionIndex != 0);
            }
         }

      }
   }

   @Override
   public final void onPlaybackStateChanged(int state) {
      PlayerActivity activity = this.activity;
      androidx.media3.exoplayer.ExoPlayer current = activity.player;
      if (this.player == current) {
         if (activity.isVodPlayback()) {
            activity.updatePlaybackCache();
         }

         activity.updateAudioTrackButton();
         activity.updateKeepScreenOn();
      }
   }

   @Override
   public final void onPlayerError(PlaybackException error) {
      Throwable cause = error;
      PlayerActivity activity = this.activity;
      Player current = activity.player;
      if (this.player == current && !activity.isDestroyRequested) {
         // Code 1002 is media3's behind-live-window error. Playback jumps to the default position
         // and is prepared again instead of being treated as a failure.
         if (error.errorCode == 1002) {
            current.seekToDefaultPosition();
            activity.player.prepare();
         } else {
            String host = "";
            // The SSL restart is only tried when the fallback is not disabled and a media data
            // source factory exists.
            if (current != null && !activity.fallbackDisabled && activity.mediaDataSourceFactory != null) {
               int depth = 0;
               boolean trustAnchorMissing = false;
               boolean handshakeFailed = false;

               // Walk at most 16 causes looking for a missing trust anchor during the SSL handshake.
               for(; cause != null && depth < 16; cause = cause.getCause(), ++depth) {
                  if (cause instanceof SSLHandshakeException) {
                     handshakeFailed = true;
                  }

                  String message = cause.getMessage();
                  if (!TextUtils.isEmpty(message)) {
                     Locale locale = Locale.US;
                     // The match ignores case under the US locale. The handshake exception and the
                     // trust-anchor message may come from different causes in the chain.
                     if (message.toLowerCase(locale).contains("Trust anchor for certification path not found".toLowerCase(locale))) {
                        trustAnchorMissing = true;
                     }
                  }
               }

               // Both signs must be present. compareAndSet lets the restart run only while
               // initializing is false and sets it true, so a later error in that state goes to
               // the normal failure path.
               if (handshakeFailed && trustAnchorMissing && activity.initializing.compareAndSet(false, true)) {
                  int itemIndex = activity.player.getCurrentMediaItemIndex();
                  // Negative positions are clamped to 0 before being used to seek back.
                  long position = Math.max(0L, activity.player.getCurrentPosition());
                  boolean playWhenReady = activity.player.getPlayWhenReady();
                  String url;
                  if (activity.isVideo) {
                     url = activity.videoUrl;
                  } else {
                     ChannelSource channelSource = activity.currentSource;
                     if (channelSource != null) {
                        url = channelSource.getUrl();
                     } else {
                        url = null;
                     }
                  }

                  try {
                     if (!TextUtils.isEmpty(url)) {
                        // The host only feeds the log line. A URL that fails to parse leaves it
                        // empty and does not stop the restart.
                        host = String.valueOf(Uri.parse(url).getHost());
                     }
                  } catch (RuntimeException ignored) {
                  }

                  Log.w("MobileSslFallback", "Trust-anchor SSL failure detected; retrying mobile playback with OkHttp fallback. host=" + host);

                  try {
                     // The failure flag is cleared before restarting. Video returns to the saved
                     // item and position, live channels go to the default position, and the
                     // earlier play-when-ready value is restored before prepare.
                     activity.playbackFailed = false;
                     activity.player.stop();
                     if (activity.isVideo) {
                        // Seeks back only when an item index is known, not -1.
                        if (itemIndex != -1) {
                           activity.player.seekTo(itemIndex, position);
                        }
                     } else {
                        activity.player.seekToDefaultPosition();
                     }

                     activity.player.setPlayWhenReady(playWhenReady);
                     activity.player.prepare();
                     activity.updateAudioTrackButton();
                     activity.updateKeepScreenOn();
                     return;
                  } catch (RuntimeException ex) {
                     // If the restart throws, the error is logged and handling falls through to
                     // the normal failure path below.
                     Log.e("MobileSslFallback", "Unable to restart playback through the OkHttp SSL fallback", ex);
                  }
               }
            }

            // Left out: the playback-timer stop (another version's timer, see onEvents).

            if (activity.isLocked) {
               // A locked activity stops playback instead of trying other sources.
               activity.stopPlayback(false);
               return;
            }

            activity.playbackFailed = true;
            activity.onPlaybackError();
            // True means another source has taken over, so the audio-track refresh for the failed
            // source is skipped.
            if (activity.tryNextSource()) {
               activity.updateKeepScreenOn();
               return;
            }

            if (!activity.isInPictureInPictureMode()) {
               activity.updateAudioTrackButton();
            }
         }

         // Reached after the 1002 retry and after a failure with no further source.
         activity.updateKeepScreenOn();
      }
   }

   @Override
   public final void onTracksChanged(Tracks tracks) {
      PlayerActivity activity = this.activity;
      // The audio-track button is refreshed for every call, even when the same Tracks object
      // arrives again.
      activity.updateAudioTrackButton();
      // castState holds the last Tracks processed and is compared by reference, so the same object
      // is not handled twice. It is updated at the end.
      if (tracks != activity.castState) {
         // Type 2 is video and 1 is audio. A toast appears when such tracks exist but none is
         // supported; passing true also counts tracks that exceed device capabilities as
         // supported.
         if (tracks.containsType(2) && !tracks.isTypeSupported(2, true)) {
            ToastUtils.show(activity.getApplicationContext(), null, activity.getString(R.string.error_unsupported_video), 1);
         }

         if (tracks.containsType(1) && !tracks.isTypeSupported(1, true)) {
            ToastUtils.show(activity.getApplicationContext(), null, activity.getString(R.string.error_unsupported_audio), 1);
         }

         // Restoring saved selections applies only to live channels, with a player, preferences,
         // channel list and channel all present.
         if (activity.player != null && activity.preferences != null && !activity.isVideo && activity.channelList != null && activity.channel != null) {
            String key = activity.getLiveTrackKey();
            // restoredTrackKey makes the restore run once per key. Every outcome below records the
            // key so it is not tried again: nothing saved, an empty list, success or a parse
            // error.
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, activity.restoredTrackKey)) {
               String saved = activity.preferences.getString(key, null);
               if (TextUtils.isEmpty(saved)) {
                  activity.restoredTrackKey = key;
               } else {
                  try {
                     // The saved value is a JSON object with a tracks array. Each entry holds a
                     // type, an optional disabled flag and a format used to find a matching track.
                     JSONArray savedTracks = (new JSONObject(saved)).optJSONArray("tracks");
                     if (savedTracks != null && savedTracks.length() != 0) {
                        boolean changed = false;
                        TrackSelectionParameters currentParams = activity.player.getTrackSelectionParameters();
                        TrackSelectionParameters defaultParams = currentParams;
                        TrackSelectionParameters.Builder builder = defaultParams.buildUpon();

                        for(int i = 0; i < savedTracks.length(); ++i) {
                           JSONObject entry = savedTracks.optJSONObject(i);
                           if (entry != null) {
                              int type = entry.optInt("type", -1);
                              // Only types 2, 1 and 3 (video, audio and text) are handled; entries
                              // with other types or no type are skipped.
                              if (type == 2 || type == 1 || type == 3) {
                                 if (entry.optBoolean("disabled", false)) {
                                    // changed is set only if this type was not already disabled.
                                    // The disable and the override clearing are written to the
                                    // builder either way.
                                    if (!currentParams.disabledTrackTypes.contains(type)) {
                                       changed = true;
                                    }

                                    builder.setTrackTypeDisabled(type, true);
                                    builder.clearOverridesOfType(type);
                                 } else {
                                    // When no matching track is found, the entry leaves the
                                    // builder and changed untouched.
                                    TrackMatch match = PlayerActivity.findTrackOverride(tracks, type, entry.optJSONObject("format"));
                                    if (match != null) {
                                       builder.setTrackTypeDisabled(type, false);
                                       builder.clearOverridesOfType(type);
                                       builder.addOverride(new TrackSelectionOverride(match.groupInfo.getMediaTrackGroup(), ImmutableList.of(match.trackIndex)));
                                       changed = true;
                                    }
                                 }
                              }
                           }
                        }

                        activity.restoredTrackKey = key;
                        // The new parameters are applied only when something changed and the
                        // result differs from the current ones. They are then also stored on the
                        // activity with the dirty flag cleared.
                        if (changed) {
                           TrackSelectionParameters newParams = builder.build();
                           if (!newParams.equals(currentParams)) {
                              activity.player.setTrackSelectionParameters(newParams);
                              activity.trackParameters = newParams;
                              activity.trackParametersDirty = false;
                           }
                        }
                     } else {
                        activity.restoredTrackKey = key;
                     }
                  } catch (Exception e) {
                     activity.restoredTrackKey = key;
                     Log.w("app.zaldero.com.PlayerActivity", "Unable to restore live track selection", e);
                  }
               }
            }
         }

         activity.castState = tracks;
      }
   }
}
