/*
 * Runs one of five deferred actions chosen by the type byte: 0 reloads favorites, 1 records a
 * subscription check and shows the purchase outcome, 2 imports a playlist from a list of candidate
 * URLs, 3 and any other value clear a busy flag and notify a listener. Each action reads its owner
 * from target, its input from payload and two booleans, so callers must pair the type with a
 * matching target and payload class or the casts in run fail. The first two constructors fix the
 * type at 0 and 1; the general one is used for the rest.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.FavoritesActivity;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Immutable command object; all five fields are set once in a constructor and only read in run.
 */
public final class ActivityTask implements Runnable {
   public final byte type;
   public final Object target;
   public final Serializable payload;
   public final boolean primary;
   public final boolean secondary;

   public ActivityTask(SubscriptionActivity activity, boolean primary, boolean secondary, String status) {
      this.type = 1;
      this.target = activity;
      this.primary = primary;
      this.secondary = secondary;
      this.payload = status;
   }

   public ActivityTask(FavoritesActivity activity, boolean primary, String query, boolean secondary) {
      this.type = 0;
      this.target = activity;
      this.primary = primary;
      this.payload = query;
      this.secondary = secondary;
   }

   /**
    * The payload must match the type: an ArrayList of URL strings for type 2, an AtomicBoolean for
    * type 3 and above.
    */
   public ActivityTask(Object target, Serializable payload, boolean primary, boolean secondary, byte type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final void run() {
      byte taskType = this.type;
      boolean secondaryFlag = this.secondary;
      boolean primaryFlag = this.primary;
      Serializable data = this.payload;
      Object owner = this.target;
      switch(taskType) {
      case 0: {
         FavoritesActivity favoritesActivity = (FavoritesActivity)owner;
         String query = (String)data;
         int sortMode = FavoritesActivity.DEFAULT_SORT_MODE;
         // The query and both flags are passed through unchanged.
         favoritesActivity.loadFavorites(query, primaryFlag, secondaryFlag);
         return;
      }
      case 1: {
         SubscriptionActivity subscriptionActivity = (SubscriptionActivity)owner;
         String status = (String)data;
         int initialState = SubscriptionActivity.INITIAL_STATE;
         PremiumStateManager prefsHolder = subscriptionActivity.subscriptionPrefs;
         long now = System.currentTimeMillis();
         ((SharedPreferences)prefsHolder.secondary).edit().putLong("last_check_time", now).apply();
         subscriptionActivity.renderSubscriptionState();
         // Success needs both flags true; otherwise the status string picks the message, and a
         // null status falls to the pending-sync message because equalsIgnoreCase(null) is false.
         if (primaryFlag && secondaryFlag) {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_purchase_success));
            subscriptionActivity.loadSubscriptionData(true, false);
            return;
         } else if ("sync_in_progress".equalsIgnoreCase(status)) {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_sync_in_progress));
            return;
         } else {
            subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_purchase_pending_sync));
            return;
         }
      }
      case 2: {
         VipPlusActivity vipActivity = (VipPlusActivity)owner;
         ArrayList urls = (ArrayList)data;
         int mode = VipPlusActivity.MODE_DEFAULT;
         // A one-element array so the same holder can be handed to every presenter and to the
         // final UI task; it starts as network_error.
         String[] lastError = new String[]{"network_error"};
         int index = 0;
         boolean[] done;
         // Tries each playlist URL in turn until one has been imported
         urlLoop:
         do {
            int count = urls.size();
            boolean secondaryValue = this.secondary;
            // Reached once every URL has been tried without the done flag ending the loop; the
            // failure is reported on the UI thread with the last error.
            if (index >= count) {
               vipActivity.runOnUi(new UiTask(vipActivity, lastError, secondaryValue, (byte)7));
               return;
            }

            // An interrupted worker stops silently here, including after an interrupt caught
            // during a backoff sleep below.
            if (Thread.currentThread().isInterrupted()) {
               return;
            }

            String rawUrl = (String)urls.get(index);
            done = new boolean[]{false};
            // Incremented before the presenter is built, so the presenter receives a one-based
            // position out of the total.
            index++;
            int total = urls.size();
            ChannelRepository repository = vipActivity.channelRepository;
            VipPlusPresenter presenter = new VipPlusPresenter(vipActivity, total, index, this.primary, done, rawUrl, secondaryValue, lastError);
            // Throws NullPointerException here, before any network work, if the activity has no
            // repository.
            repository.getClass();
            // Unescape ampersands, strip line breaks and accept only http(s) URLs
            String url;
            if (rawUrl == null) {
               url = "";
            } else {
               String trimmed = rawUrl.trim();
               if (trimmed.isEmpty()) {
                  url = "";
               } else {
                  url = trimmed.replace("&amp;", "&").replace("&#38;", "&").replace("\r", "").replace("\n", "");
                  String lower = url.toLowerCase(Locale.US);
                  if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
                     url = "";
                  }
               }
            }

            if (!TextUtils.isEmpty(url)) {
               int attempt = 1;
               String error = "network_error";
               // Up to three attempts per URL; every path inside ends with continue urlLoop, a
               // retry, or a report.
               while(attempt <= 3) {
                  if (Thread.currentThread().isInterrupted()) {
                     ChannelRepository.reportFailure(presenter, "network_error");
                     // Inside the do-while, continue urlLoop jumps to the done test, which moves
                     // on to the next URL unless the flag is set.
                     continue urlLoop;
                  }

                  HttpURLConnection connection = null;
                  Exception failure;
                  try {
                     connection = ChannelRepository.openConnection(url);
                     int responseCode = connection.getResponseCode();
                     if (responseCode >= 200 && responseCode < 300) {
                        // The response is read through a 128 KiB buffer, and try-with-resources
                        // closes the stream even when the import throws.
                        try (InputStream stream = new BufferedInputStream(ChannelRepository.getResponseStream(connection), 131072)) {
                           int[] progress = new int[]{0};
                           int imported = ((PlaylistCacheDb)repository.database).importPlaylist(url, new PlaylistSource(stream, presenter, progress, (byte)18));
                           // Setting the flag makes the do-while condition false, so the remaining
                           // URLs are skipped after the first successful import.
                           presenter.done[0] = true;
                           presenter.activity.runOnUi(new ImportSuccessTask(presenter, presenter.url, imported, presenter.primaryFlag, presenter.secondaryFlag));
                        }
                        continue urlLoop;
                     }

                     error = ChannelRepository.describeHttpError(responseCode);
                     // Only timeouts, rate limiting and server errors are retried
                     if (responseCode != 408 && responseCode != 429 && responseCode < 500 || attempt >= 3) {
                        ChannelRepository.reportFailure(presenter, error);
                        continue urlLoop;
                     }

                     // Linear backoff: attempt 1 waits 700 ms and attempt 2 waits 1400 ms, both
                     // under the 2500 ms cap.
                     long delay = attempt * 700L;
                     try {
                        Thread.sleep(Math.min(2500L, delay));
                     } catch (InterruptedException interrupted) {
                        // The interrupt flag is restored so the check at the top of the next
                        // attempt reports network_error and ends the task.
                        Thread.currentThread().interrupt();
                     }

                     attempt++;
                     continue;
                  } catch (MalformedURLException e) {
                     ChannelRepository.reportFailure(presenter, "invalid_url");
                     continue urlLoop;
                  } catch (ProtocolException e) {
                     ChannelRepository.reportFailure(presenter, "invalid_url");
                     continue urlLoop;
                  } catch (FileNotFoundException e) {
                     ChannelRepository.reportFailure(presenter, "not_found");
                     continue urlLoop;
                  } catch (EmptyPlaylistException e) {
                     ChannelRepository.reportFailure(presenter, "empty_playlist");
                     continue urlLoop;
                  } catch (InvalidPlaylistException e) {
                     ChannelRepository.reportFailure(presenter, "invalid_playlist");
                     continue urlLoop;
                  } catch (SocketTimeoutException e) {
                     failure = e;
                     error = "timeout";
                  } catch (UnknownHostException e) {
                     failure = e;
                     error = "network_error";
                  } catch (IOException e) {
                     failure = e;
                     error = ChannelRepository.exceptionMessage(e);
                  } catch (Exception e) {
                     failure = e;
                     error = "network_error";
                  } finally {
                     // Runs on every exit, including continue urlLoop, so each attempt's
                     // connection is released.
                     if (connection != null) {
                        connection.disconnect();
                     }
                  }

                  // Timeouts, unknown hosts and other I/O errors get up to three attempts; any
                  // other exception, an interrupt, or the third attempt reports the error
                  // immediately.
                  if (attempt >= 3 || Thread.currentThread().isInterrupted() || !(failure instanceof SocketTimeoutException) && !(failure instanceof UnknownHostException) && !(failure instanceof IOException)) {
                     ChannelRepository.reportFailure(presenter, error);
                     continue urlLoop;
                  }

                  long delay = attempt * 700L;
                  try {
                     Thread.sleep(Math.min(2500L, delay));
                  } catch (InterruptedException interrupted) {
                     Thread.currentThread().interrupt();
                  }

                  attempt++;
               }

               ChannelRepository.reportFailure(presenter, error);
            } else {
               ChannelRepository.reportFailure(presenter, "invalid_url");
            }
         } while(!done[0]);

         return;
      }
      case 3: {
         // The AtomicBoolean is cleared before the listener runs, so a listener that checks the
         // flag sees it already false.
         ServiceHolder2 holder = (ServiceHolder2)owner;
         ((AtomicBoolean)data).set(false);
         ((StateListener)holder.delegate).onStateChanged(primaryFlag, secondaryFlag);
         return;
      }
      default: {
         // Any type other than 0 to 3 lands here, with the same flag handling as type 3 but a
         // status listener.
         ServiceHolder2 holder = (ServiceHolder2)owner;
         ((AtomicBoolean)data).set(false);
         ((StatusListener)holder.delegate).onStatusChanged(primaryFlag, secondaryFlag);
         return;
      }
      }
   }
}
