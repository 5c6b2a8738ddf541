/*
 * Routes async results by the type of the stored target. For a SubscriptionActivity, showFeed
 * posts a SubscriptionResultTask to the UI thread. For a LiveSportsFragment, onResult turns a JSON
 * array of categories into at most four sport sections and issues one popular-viewcount request
 * per section. The index field is the value handed to the task in the first case and a request
 * generation in the second, so a response is dropped unless its generation still equals the
 * fragment's requestGeneration.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.Views.SubscriptionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CategoriesCallback implements ProductDetailsCallback, Callback2 { // the media3 session roles are left out below
   /**
    * Compared with the fragment's requestGeneration in onResult, and passed unchanged to
    * SubscriptionResultTask in showFeed.
    */
   public final int index;
   /**
    * Each callback method casts this to the type it expects, so the object must have been built
    * with a matching target or the cast throws ClassCastException.
    */
   public final Object target;

    // Left out: the (int, CustomCommand, Bundle) constructor of the media3 custom-command role (session internals); moved to src/main/leftout/unnamed/CategoriesCallback.txt

    public CategoriesCallback(Object target, int index) {
      this.target = target;
      this.index = index;
   }

    // Left out: onResult(Result), a media3 session custom-command result (session internals); moved to src/main/leftout/unnamed/CategoriesCallback.txt

    // Left out: accept, a media3 session browse-result consumer (session internals); moved to src/main/leftout/unnamed/CategoriesCallback.txt

   @Override
   public final void showFeed(Object result, String message) {
      // The result argument is ignored; only the message and index reach the UI task.
      SubscriptionActivity activity = (SubscriptionActivity) this.target;
      activity.runOnUiThread(new SubscriptionResultTask(activity, this.index, message));
   }

   /**
    * The long argument is not stored; only the binder and index are kept.
    */
   public CategoriesCallback(IBinder binder, int index, long unused) {
      this.target = binder;
      this.index = index;
   }

    // Left out: buildMediaItems, a media3 session item-list builder (session internals); moved to src/main/leftout/unnamed/CategoriesCallback.txt

   @Override
   public final void onResult(Exception e, Object result) {
      LiveSportsFragment fragment = (LiveSportsFragment) this.target;
      com.google.gson.JsonArray categories = (com.google.gson.JsonArray) result;
      // A detached fragment or destroyed view means no views to fill, so the response is
      // discarded.
      if (fragment.isAdded() && fragment.getView() != null) {
         int generation = fragment.requestGeneration;
         int requestIndex = this.index;
         // Drops stale responses: with requestGeneration 3 and this callback created for 2,
         // nothing is touched.
         if (requestIndex == generation) {
            ArrayList<SportCategory> list;
            // A null array (e.g. a failed request) falls back to three fixed categories: football,
            // basketball, tennis.
            if (categories != null) {
               list = new ArrayList<>();
               boolean isFarsi = fragment.isPersianLocale();
               com.google.gson.JsonArray elements = categories;
               int size = elements.size();
               int position = 0;
               while (position < size) {
                  Object element = elements.get(position);
                  position++;
                  com.google.gson.JsonObject object = LiveSportsFragment.asObject((com.google.gson.JsonElement) element);
                  if (object != null) {
                     String key = LiveSportsFragment.normalizeCategory(LiveSportsFragment.readString(object, "key", "").trim());
                     // Entries whose normalized key is not 1–32 characters of lowercase letters,
                     // digits, underscore or hyphen are skipped without any placeholder.
                     if (key.matches("[a-z0-9_-]{1,32}")) {
                        String title = LiveSportsFragment.readString(object, isFarsi ? "title_fa" : "title_en", "").trim();
                        // A missing or blank localized title falls back to the built-in label for
                        // the key.
                        if (TextUtils.isEmpty(title)) {
                           title = LiveSportsFragment.sportLabel(key, isFarsi);
                        }

                        list.add(new SportCategory(key, title));
                        // Stops at four because there are only four section slots below.
                        if (list.size() >= 4) {
                           break;
                        }
                     }
                  }
               }
            } else {
               boolean isFarsi = fragment.isPersianLocale();
               list = new ArrayList<>();
               list.add(new SportCategory("football", LiveSportsFragment.sportLabel("football", isFarsi)));
               list.add(new SportCategory("basketball", LiveSportsFragment.sportLabel("basketball", isFarsi)));
               list.add(new SportCategory("tennis", LiveSportsFragment.sportLabel("tennis", isFarsi)));
            }

            fragment.clearSportLists();
            // pendingRequests is set before any request is issued; each slot below then reports
            // back with requestIndex, either directly or through StreamedPopularCallback.
            int count = Math.min(4, list.size());
            fragment.pendingRequests = count;
            // With no usable category (e.g. every key rejected), the loading view is hidden and no
            // sections are filled.
            if (count == 0) {
               LiveSportsFragment.hide(fragment.streamedLoadingView);
               return;
            }

            for (int i = 0; i < count; i++) {
               SportCategory category = list.get(i);
               TextView title = null;
               LinearLayout section;
               // Slots are chosen by list position, not by key: a list starting with "tennis"
               // fills the football section, list, and title with tennis data.
               if (i != 0) {
                  if (i != 1) {
                     if (i != 2) {
                        if (i != 3) {
                           section = null;
                        } else {
                           section = fragment.otherSection;
                        }
                     } else {
                        section = fragment.tennisSection;
                     }
                  } else {
                     section = fragment.basketballSection;
                  }
               } else {
                  section = fragment.footballSection;
               }

               RecyclerView recycler;
               if (i != 0) {
                  if (i != 1) {
                     if (i != 2) {
                        if (i != 3) {
                           recycler = null;
                        } else {
                           recycler = fragment.otherList;
                        }
                     } else {
                        recycler = fragment.tennisList;
                     }
                  } else {
                     recycler = fragment.basketballList;
                  }
               } else {
                  recycler = fragment.footballList;
               }

               if (i != 0) {
                  if (i != 1) {
                     if (i != 2) {
                        if (i == 3) {
                           title = fragment.otherTitle;
                        }
                     } else {
                        title = fragment.tennisTitle;
                     }
                  } else {
                     title = fragment.basketballTitle;
                  }
               } else {
                  title = fragment.footballTitle;
               }

               // If any view for the slot is null, the slot is still reported finished so the
               // pending count covers it.
               if (section != null && recycler != null && title != null) {
                  title.setText(category.title);
                  String key = category.key;
                  // Without a base URL no network call is made; the section is cleared under the
                  // "streamed_" plus normalized key name.
                  if (TextUtils.isEmpty(fragment.streamedBaseUrl)) {
                     fragment.clearSection("streamed_".concat(LiveSportsFragment.normalizeCategory(key)), section, recycler, false);
                     fragment.onRequestFinished(requestIndex);
                  } else {
                     String normalized = LiveSportsFragment.normalizeCategory(key);
                     HashMap firstMap = new HashMap<>();
                     HashMap secondMap = new HashMap<>();
                     HttpRequest request = HttpClient.with(fragment.appContext);
                     // The URL is the same for every slot; only the normalized key, two fresh maps
                     // and the target views passed to StreamedPopularCallback differ between
                     // slots.
                     request.open("GET", fragment.streamedBaseUrl + "/api/matches/live/popular-viewcount");
                     request.asJsonArray().setCallback(new StreamedPopularCallback(fragment, normalized, secondMap, firstMap, requestIndex, section, recycler));
                  }
               } else {
                  fragment.onRequestFinished(requestIndex);
               }
            }
         }
      }
   }
}
