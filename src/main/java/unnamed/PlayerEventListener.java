package unnamed;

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
   public boolean playing;
   public final PlayerActivity activity;
   public final androidx.media3.exoplayer.ExoPlayer player;

   public PlayerEventListener(PlayerActivity activity, androidx.media3.exoplayer.ExoPlayer player) {
      this.activity = activity;
      this.player = player;
   }

   @Override
   public final void onEvents(MediaPlayerWrapper eventPlayer, PlayerEvents events) {
      PlayerActivity activity = this.activity;
      Handler handler = activity.mainHandler;
      if (eventPlayer == activity.player) {
         if (activity.playbackTimer.enabled) {
            if (eventPlayer.isPlaying() && !eventPlayer.isPlayingAd() && (!activity.requiresUnlock || activity.unlocked)) {
               if (activity.playbackTimerTask == null) {
                  ActionRunnable task = new ActionRunnable(activity, eventPlayer, (byte)6);
                  activity.playbackTimerTask = task;
                  handler.postDelayed(task, 10000L);
               }
            } else {
               activity.cancelPlaybackTimer();
            }
         }

         if (activity.usageTrackingEnabled) {
            activity.updateUsage(activity.player);
            boolean isPlaying;
            if (eventPlayer.isPlaying() && activity.shouldTrackUsage()) {
               isPlaying = true;
            } else {
               isPlaying = false;
            }

            if (this.playing != isPlaying) {
               this.playing = isPlaying;
               if (!isPlaying) {
                  activity.cancelUsageTick();
                  return;
               }

               if (!events.flags.values.get(7)) {
                  activity.recordUsage();
                  if (activity.shouldTrackUsage()) {
                     activity.cancelUsageTick();
                     PlayerTickTask task = new PlayerTickTask(activity, (byte)0);
                     activity.usageTickTask = task;
                     handler.postDelayed(task, 300000L);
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
      if (this.player == current && activity.usageTrackingEnabled) {
         activity.updateUsage(current);
      }
   }

   @Override
   public final void onIsPlayingChanged(boolean isPlaying) {
      PlayerActivity activity = this.activity;
      if (this.player == activity.player) {
         PlayerTickTask task;
         if (activity.isVideo) {
            if (isPlaying) {
               activity.recordUsage();
               if (activity.shouldTrackUsage()) {
                  activity.cancelUsageTick();
                  task = new PlayerTickTask(activity, (byte)0);
                  activity.usageTickTask = task;
                  activity.mainHandler.postDelayed(task, 300000L);
               }
            } else {
               activity.cancelUsageTick();
               activity.persistPosition(true);
            }
         }

         activity.refreshControls();
         int sdkInt = Build.VERSION.SDK_INT;
         if (isPlaying) {
            if (sdkInt >= 26 && activity.isInPictureInPictureMode()) {
               if (activity.muted) {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, FailureListener.toRemoteAction(activity.buildRemoteActions().get(1)));
               } else {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, FailureListener.toRemoteAction(activity.buildRemoteActions().get(0)));
               }
            }
         } else if (sdkInt >= 26 && activity.isInPictureInPictureMode()) {
            activity.pipController.onPlaybackPaused();
            if (activity.muted) {
               activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, FailureListener.toRemoteAction(activity.buildRemoteActions().get(1)));
            } else {
               activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, FailureListener.toRemoteAction(activity.buildRemoteActions().get(0)));
            }
         } else {
            activity.refreshControls();
         }

         if (activity.player.isPlayingAd()) {
            long now = System.currentTimeMillis();
            activity.prefsEditor.putLong("last_ad_time", now).apply();
         }

      }
   }

   @Override
   public final void onVolumeChanged(float volume) {
      PlayerActivity activity = this.activity;
      PlayerBase player = this.player;
      if (player == activity.player) {
         if (!activity.requiresUnlock || activity.unlocked) {
            int actionIndex;
            if (volume == 0.0F) {
               actionIndex = 1;
            } else {
               actionIndex = 0;
            }

            if (Build.VERSION.SDK_INT >= 26 && activity.isInPictureInPictureMode()) {
               RemoteAction action = FailureListener.toRemoteAction(activity.buildRemoteActions().get(actionIndex));
               if (player.isPlaying()) {
                  activity.addPipAction(R.drawable.ic_pause_24dp, activity.pauseLabel, 2, 2, action);
               } else {
                  activity.addPipAction(R.drawable.ic_play_arrow_24dp, activity.playLabel, 1, 1, action);
               }
            } else {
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
         if (activity.usageTrackingEnabled) {
            activity.updateUsage(current);
         }

         activity.updatePlayerViews();
         activity.refreshControls();
      }
   }

   @Override
   public final void onPlayerError(PlayerError error) {
      Throwable cause = error;
      PlayerActivity activity = this.activity;
      PlayerBase current = activity.player;
      if (this.player == current && !activity.suppressErrors) {
         if (error.errorCode == 1002) {
            current.seekToDefaultPosition();
            activity.player.prepare();
         } else {
            String host = "";
            if (current != null && !activity.fallbackDisabled && activity.fallbackDataSource != null) {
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
                     if (message.toLowerCase(locale).contains("Trust anchor for certification path not found".toLowerCase(locale))) {
                        trustAnchorMissing = true;
                     }
                  }
               }

               if (handshakeFailed && trustAnchorMissing && activity.fallbackUsed.compareAndSet(false, true)) {
                  int itemIndex = activity.player.getCurrentMediaItemIndex();
                  long position = Math.max(0L, activity.player.getCurrentPosition());
                  boolean playWhenReady = activity.player.getPlayWhenReady();
                  String url;
                  if (activity.isVideo) {
                     url = activity.vodUrl;
                  } else {
                     ChannelSource channelSource = activity.currentChannel;
                     if (channelSource != null) {
                        url = channelSource.getUrl();
                     } else {
                        url = null;
                     }
                  }

                  try {
                     if (!TextUtils.isEmpty(url)) {
                        host = String.valueOf(Uri.parse(url).getHost());
                     }
                  } catch (RuntimeException ignored) {
                  }

                  Log.w("MobileSslFallback", "Trust-anchor SSL failure detected; retrying mobile playback with OkHttp fallback. host=" + host);

                  try {
                     activity.playbackFailed = false;
                     activity.player.stop();
                     if (activity.isVideo) {
                        if (itemIndex != -1) {
                           activity.player.seekTo(itemIndex, position);
                        }
                     } else {
                        activity.player.seekToDefaultPosition();
                     }

                     activity.player.setPlayWhenReady(playWhenReady);
                     activity.player.prepare();
                     activity.updatePlayerViews();
                     activity.refreshControls();
                     return;
                  } catch (RuntimeException ex) {
                     Log.e("MobileSslFallback", "Unable to restart playback through the OkHttp SSL fallback", ex);
                  }
               }
            }

            if (activity.playbackTimer.enabled) {
               activity.stopPlayback(false);
               return;
            }

            if (activity.requiresUnlock && !activity.unlocked) {
               activity.stopPlayback(false);
               return;
            }

            activity.playbackFailed = true;
            activity.onPlaybackError();
            if (activity.tryNextSource()) {
               activity.refreshControls();
               return;
            }

            if (!activity.isInPictureInPictureMode()) {
               activity.updatePlayerViews();
            }
         }

         activity.refreshControls();
      }
   }

   @Override
   public final void onTracksChanged(TrackInfo tracks) {
      PlayerActivity activity = this.activity;
      activity.updatePlayerViews();
      if (tracks != activity.castState) {
         if (tracks.hasType(2) && !tracks.isTypeSupported(2, true)) {
            ToastUtils.show(activity.getApplicationContext(), null, activity.getString(R.string.error_unsupported_video), 1);
         }

         if (tracks.hasType(1) && !tracks.isTypeSupported(1, true)) {
            ToastUtils.show(activity.getApplicationContext(), null, activity.getString(R.string.error_unsupported_audio), 1);
         }

         if (activity.player != null && activity.preferences != null && !activity.isVideo && activity.channelList != null && activity.currentChannel != null) {
            String key = activity.getLiveTrackKey();
            if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, activity.restoredTrackKey)) {
               String saved = activity.preferences.getString(key, null);
               if (TextUtils.isEmpty(saved)) {
                  activity.restoredTrackKey = key;
               } else {
                  try {
                     JSONArray savedTracks = (new JSONObject(saved)).optJSONArray("tracks");
                     if (savedTracks != null && savedTracks.length() != 0) {
                        boolean changed = false;
                        TrackSelectionParams currentParams = activity.player.getTrackSelectionParameters();
                        DefaultTrackParams defaultParams = (DefaultTrackParams)currentParams;
                        DefaultTrackParamsBuilder builder = new DefaultTrackParamsBuilder(defaultParams);

                        for(int i = 0; i < savedTracks.length(); ++i) {
                           JSONObject entry = savedTracks.optJSONObject(i);
                           if (entry != null) {
                              int type = entry.optInt("type", -1);
                              if (type == 2 || type == 1 || type == 3) {
                                 if (entry.optBoolean("disabled", false)) {
                                    if (!currentParams.disabledTrackTypes.contains(type)) {
                                       changed = true;
                                    }

                                    builder.setTypeDisabled(type, true);
                                    builder.clearOverridesOfType(type);
                                 } else {
                                    TrackMatch match = PlayerActivity.findTrackOverride(tracks, type, entry.optJSONObject("format"));
                                    if (match != null) {
                                       builder.setTypeDisabled(type, false);
                                       builder.clearOverridesOfType(type);
                                       builder.addOverride(new TrackOverride(((TrackGroupInfo)match.groupInfo).group, ErrorCodes.listOf(match.trackIndex)));
                                       changed = true;
                                    }
                                 }
                              }
                           }
                        }

                        activity.restoredTrackKey = key;
                        if (changed) {
                           DefaultTrackParams newParams = new DefaultTrackParams(builder);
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
