/*
 * Carries a callback's target object (payload), an int (count) and a fixed byte (kind), and its
 * methods change that target's state directly. The two search callbacks redraw a Search screen's
 * results list, or its empty or error state, but only when count still matches the screen's
 * current search version, so replies to older queries are dropped. onResolved switches a
 * PlayerActivity to a newly chosen stream source. It clears the previous player and WebView, then
 * either loads an embed page in a WebView or sets up the native player controls, saved quality
 * limits and favorite state before starting playback. onNetworkError and onJsonReceived forward
 * results to an ErrorHandler2, and onError shows a toast for the player kind.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.SubscriptionActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Multi-purpose holder: kind fixes how payload and count are read. Each method casts payload to
 * the type it expects without checking kind, so calling a method meant for another kind fails with
 * ClassCastException. For kinds read through hasFlag, count is a bit set. For the long array it is
 * the number of used slots. For the heap it is the index of the last occupied slot.
 */
// Left out of the implements list: ResultListener, SuccessListener, Disposable2, AeadPrimitive, SizedHolder (roles moved to src/main/leftout/unnamed/TypedHolder2.txt, or not in the tree).
public final class TypedHolder2 implements ErrorCallback, ErrorReporter {
   /**
    * Fixed at construction. onError and onSuccess branch on it, the Context constructor sets 1 and
    * the (int, List) constructor sets 2.
    */
   public final byte kind;
   /**
    * The search callbacks read it as the search version captured when the request was made,
    * onResolved as a source index, and onNetworkError appends it to its error text.
    */
   public int count;
   /**
    * The object whose fields the callbacks change: a Search, PlayerActivity or ErrorHandler2 here,
    * or the Context or List passed to the last two constructors.
    */
   public Object payload;

   // Left out: the constructor TypedHolder2(byte), kind 13's Matroska varint scratch reader and the default all-flags count (nothing calls it); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: fetchUri, a mapped image-fetch delegate copy (Disposable2 is not in the tree; no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   public final void showSearchError() {
      // Acts only when count equals the screen's current searchVersion. A reply with count 3 that
      // arrives after searchVersion became 4 changes nothing, so it cannot overwrite a newer
      // search.
      if (this.count == ((Search)this.payload).searchVersion) {
         // Rows and query are cleared and the adapter notified first, so the list is empty before
         // the error views appear.
         ResultsAdapter adapter = ((Search)this.payload).resultsAdapter;
         adapter.items.clear();
         adapter.query = "";
         adapter.notifyDataSetChanged();
         // Each view field is checked for null, so the method runs whether or not the screen has
         // bound that view.
         if (((Search)this.payload).trendingSection != null) {
            ((Search)this.payload).trendingSection.setVisibility(View.GONE);
         }

         // The empty-state container is shared with the no-results state; only the title and body
         // texts differ.
         if (((Search)this.payload).emptyStateView != null) {
            ((Search)this.payload).emptyStateView.setVisibility(View.VISIBLE);
         }

         if (((Search)this.payload).emptyTitleView != null) {
            ((Search)this.payload).emptyTitleView.setText(R.string.search_error_title);
         }

         // The body is made visible as well as filled, because another path may have left it
         // hidden.
         if (((Search)this.payload).emptyBodyView != null) {
            ((Search)this.payload).emptyBodyView.setText(R.string.search_error_body);
            ((Search)this.payload).emptyBodyView.setVisibility(View.VISIBLE);
         }

         // The result count and list are hidden, so only the error texts remain on screen.
         if (((Search)this.payload).resultsCountView != null) {
            ((Search)this.payload).resultsCountView.setVisibility(View.GONE);
         }

         if (((Search)this.payload).resultsList != null) {
            ((Search)this.payload).resultsList.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public final void onSuccess(JSONObject object) {
      // No kind does any work here: case 9 and every other kind return at once.
      byte kind = this.kind;
      switch (kind) {
         case 9:
            // Left out: the ProfileActivity answer step (DeferredCallback kind 10, not in the tree; nothing creates a TypedHolder2).
            return;
         default:
            // Left out: the SubscriptionActivity answer step (DeferredCallback kind 12, not in the tree; nothing creates a TypedHolder2).
            return;
      }
   }

   // Left out: decryptAead, Tink's AES-EAX / AES-SIV DEM decrypt copy (shrunk Tink key builders; no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   /**
    * count is the index of the selected source in sources. selectedSourceKey and the timing fields are
    * reset, and they are set again only when that source yields a non-empty key.
    */
   @Override
   public final void onResolved(final ChannelSource media) {
      // The payload must be a PlayerActivity. count is the index of the chosen source in its
      // channelSources list.
      PlayerActivity activity = (PlayerActivity)this.payload;
      activity.errorShown = false;
      int index = this.count;
      // The saved-selection and timing fields are cleared before any teardown, so a failure below
      // cannot leave the previous source's key in place.
      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // The player is released only if one exists. releaseWebView below is called either way, so
      // both playback paths start from nothing.
      if (activity.player != null) {
         activity.releasePlayer();
      }

      activity.releaseWebView();
      activity.isBuffering = false;
      // While a recording is running the record button keeps its current visibility, so the user
      // can still stop it.
      if (activity.recordButton != null && !activity.isRecording()) {
         // View.INVISIBLE, so the button keeps its layout space.
         activity.recordButton.setVisibility(View.INVISIBLE);
      }

      // The new source and its index are stored before setup. Any pending media item and retry
      // flag from the previous source are discarded.
      activity.currentSource = media;
      activity.currentSourceIndex = index;
      activity.pendingMediaItem = null;
      activity.isRetrying = false;
      ArrayList channels = activity.channelSources;
      ChannelSource selectedSource;
      // An out-of-range index gives a null selection. For example, with 3 sources, index 3 or -1
      // yields null and the key step below is skipped.
      if (channels != null && index >= 0 && index < channels.size()) {
         selectedSource = (ChannelSource)activity.channelSources.get(index);
      } else {
         selectedSource = null;
      }

      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // A key is recorded only for online content with a channel. A key that normalizes to empty
      // leaves all the fields at their reset values.
      if (!activity.isOfflineContent && activity.channel != null && selectedSource != null) {
         String sourceKey = PlayerActivity.normalizeLabel(PlayerActivity.getSourceKey(selectedSource));
         if (!TextUtils.isEmpty(sourceKey)) {
            // One elapsedRealtime reading sets both timestamps, so they start equal. This clock is
            // unaffected by wall-clock changes.
            long now = SystemClock.elapsedRealtime();
            activity.selectedSourceKey = sourceKey;
            activity.lastSaveElapsedMs = now;
            activity.bufferStart = 0L;
            activity.bufferStartTime = now;
            activity.sourceSelectionSaved = false;
         }
      }

      // Only the old and new rows are rebound. For example, a move from row 1 to row 2 notifies
      // rows 1 and 2; -1 is treated as no row and is not notified.
      PlaybackState3 episodeAdapter = activity.sourceAdapter;
      if (episodeAdapter != null) {
         int previous = episodeAdapter.selectedPosition;
         if (previous != index) {
            episodeAdapter.selectedPosition = index;
            if (previous != -1) {
               episodeAdapter.notifyItemChanged(previous);
            }

            if (index != -1) {
               episodeAdapter.notifyItemChanged(index);
            }
         }
      }

      if (activity.sourcesRecyclerView != null) {
         ArrayList currentChannels = activity.channelSources;
         if (currentChannels != null && !currentChannels.isEmpty()) {
            // Posted to the view's message queue so it runs after the current setup, and only when
            // there are sources to show.
            activity.sourcesRecyclerView.post(new PlayerAction(activity, (byte) 0));
         }
      }

      // A null source skips all playback setup. Only the resets and highlight above take effect,
      // and the method returns at the check further down.
      if (media != null) {
         try {
            // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys control media volume. If
            // the call fails, the failure is only logged.
            activity.setVolumeControlStream(3);
         } catch (RuntimeException e) {
            Log.w(PlayerActivity.class.getName(), "Unable to bind hardware volume keys to media playback", e);
         }

         activity.applySafeInitialVolume();
         activity.updateChannelName();
         activity.showControls(true);
         // Embed sources play inside a WebView. The native player view is made INVISIBLE rather
         // than GONE, so the layout does not shift.
         if (media.isEmbedSource()) {
            activity.isBuffering = true;
            activity.webView = (WebView)activity.findViewById(R.id.webViewEmbed);
            if (activity.playerView != null) {
               activity.playerView.setVisibility(View.INVISIBLE);
            }

            if (activity.webView != null) {
               activity.webView.setVisibility(View.VISIBLE);
               activity.updateKeepScreenOn();
               // Opaque black (ARGB 0xFF000000), matching a video surface while the page loads.
               activity.webView.setBackgroundColor(-16777216);
               // The source's own user agent is used when it has one; otherwise defaultUserAgent
               // applies.
               activity.webView.getSettings().setUserAgentString(TextUtils.isEmpty(media.getUserAgent()) ? activity.defaultUserAgent : media.getUserAgent());
               activity.webView.getSettings().setJavaScriptEnabled(true);
               activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
               activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
               activity.webView.getSettings().setAllowContentAccess(true);
               activity.webView.getSettings().setDomStorageEnabled(true);
               activity.webView.getSettings().setMixedContentMode(0);
               // Left out: onResolved's script-backed embed clients (the other version's ad-block sink: cancelSubtitleFetch, isStreamSupported, ErrorSink/EmbedCallback/EmbedChromeClient, PlayerActivity.adController, WebViewCompat start script; nothing creates a TypedHolder2 and PlayerActivity:2408 runs this version's embed flow); moved to src/main/leftout/unnamed/TypedHolder2.txt
               {
                  // Giving the WebView its own clients makes it load navigations itself instead of
                  // passing them to another app.
                  activity.webView.setWebViewClient(new WebViewClient());
                  activity.webView.setWebChromeClient(new WebChromeClient());
               }

               activity.webView.setOnTouchListener(new PlayerTouchListener(activity, (byte) 2));
               // Headers are copied into a new map, so removing User-Agent does not change what
               // buildHeaders returned. User-Agent is dropped because the settings above already
               // supply it.
               HashMap headers = new HashMap<>(media.buildHeaders());
               headers.remove("User-Agent");
               // The one-argument loadUrl is used when no other header is left.
               if (headers.isEmpty()) {
                  activity.webView.loadUrl(media.getUrl());
               } else {
                  activity.webView.loadUrl(media.getUrl(), headers);
               }

               activity.showNetStats();
            }
         } else {
            activity.isBuffering = false;
            activity.releaseWebView();
            // On the native path, User-Agent is taken out of the headers and passed separately to
            // the data source factory. It is null when the source sets none.
            HashMap headers = new HashMap<>(media.buildHeaders());
            String userAgent = (String)headers.remove("User-Agent");
            activity.createDataSourceFactory(userAgent, headers);
            activity.initPlayerViews();
            // Picture-in-picture parameters and the PiP button need API 26 or higher; on older
            // versions the button is left untouched.
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
               activity.pipParamsBuilder = PictureInPictureHelper.newPipParamsBuilder();
            }

            activity.playLabel = activity.getString(R.string.play);
            activity.pauseLabel = activity.getString(R.string.pause);
            activity.muteDescription = activity.getString(R.string.mute);
            activity.unmuteDescription = activity.getString(R.string.unMute);
            if (sdkInt >= 26) {
               View pipButton = activity.findViewById(R.id.imgPip);
               pipButton.setVisibility(View.VISIBLE);
               pipButton.setContentDescription(activity.getString(R.string.player_picture_in_picture));
               pipButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 1));
            }

            View backgroundAudioButton = activity.findViewById(R.id.exo_bg_audio);
            backgroundAudioButton.setContentDescription(activity.getString(R.string.background_audio));
            backgroundAudioButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 2));
            ImageView channelLogo = (ImageView)activity.findViewById(R.id.imgChannelLogo);
            activity.updateChannelName();
            activity.setupTrackButton();
            activity.playerView.setVisibility(View.VISIBLE);
            activity.playerView.setControllerVisibilityListener(activity);
            activity.playerView.setErrorMessageProvider(new PlayerErrorMessages(activity));
            activity.playerView.requestFocus();
            // Default track parameters apply first. They are replaced below by a saved quality
            // limit or by the lowest-bitrate option.
            TrackSelectionParameters.Builder defaultQuality = new TrackSelectionParameters.Builder();
            activity.trackParameters = defaultQuality.build();
            Context apiClient = activity;
            String channelCode = activity.channel.uniqueCode;
            // The saved quality is a JSON string stored under the channel's uniqueCode. If nothing
            // is stored, the default is null and no parsing is tried.
            String savedQualityJson = activity.getSharedPreferences("selectedQualityPreferences", Context.MODE_PRIVATE).getString(channelCode, null);
            JSONObject savedQuality = null;
            if (savedQualityJson != null) {
               try {
                  savedQuality = new JSONObject(savedQualityJson);
               } catch (final JSONException e) {
                  // apiClient is the activity itself. Its debuggable flag only decides whether the
                  // parse error is printed.
                  Context context = apiClient;
                  if (context != null) {
                     try {
                        // only debuggable builds print the parse failure
                        if (context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0) {
                           e.printStackTrace();
                        }
                     } catch (Exception ignored) {
                     }
                  }
               }
            }

            // A saved limit takes priority over isLowQuality. For example,
            // {"width":1280,"height":720,"bitrate":2500000} caps video at 1280x720 and 2.5 Mbps.
            // If a key is missing, the defaults stay and forceLowestQuality is not changed.
            if (savedQuality != null) {
               try {
                  int width = savedQuality.getInt("width");
                  int height = savedQuality.getInt("height");
                  int bitrate = savedQuality.getInt("bitrate");
                  TrackSelectionParameters.Builder savedConstraint = new TrackSelectionParameters.Builder();
                  savedConstraint.setMaxVideoBitrate(bitrate);
                  savedConstraint.setMaxVideoSize(width, height);
                  activity.trackParameters = savedConstraint.build();
                  activity.forceLowestQuality = false;
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            } else if (activity.isLowQuality) {
               // With no saved limit and low quality requested, the player is forced to the lowest
               // bitrate, and forceLowestQuality records that choice.
               TrackSelectionParameters.Builder lowestQuality = new TrackSelectionParameters.Builder();
               lowestQuality.setForceLowestBitrate(true);
               activity.trackParameters = lowestQuality.build();
               activity.forceLowestQuality = true;
            } else {
               activity.forceLowestQuality = false;
            }

            // -9223372036854775807 is Long.MIN_VALUE + 1, the value media3 uses as C.TIME_UNSET.
            // Playback therefore starts at the default position, and itemIndex -1 selects no
            // particular item.
            activity.autoPlay = true;
            activity.itemIndex = -1;
            activity.startPositionMs = -9223372036854775807L;
            activity.channelList = new ArrayList();
            // Non-IPTV content loads saved channels from ChannelDatabase and copies their codes
            // into channelList. The favorite check further down compares against these codes.
            if (!activity.isIptv) {
               activity.channelDatabase = new ChannelDatabase(activity);
               activity.favoriteChannels = activity.channelDatabase.loadChannels(0);
               if (activity.favoriteChannels.size() > 0) {
                  for (int i = 0; i < activity.favoriteChannels.size(); ++i) {
                     activity.channelList.add(((Channel)activity.favoriteChannels.get(i)).code);
                  }
               }
            }

            View castRouteButton = activity.findViewById(R.id.media_route_button);
            castRouteButton.setContentDescription(activity.getString(R.string.player_cast));
            castRouteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 6));
            // Portrait maps to mode 1 and landscape to mode 2.
            int orientation = activity.getResources().getConfiguration().orientation;
            // Any other orientation leaves requestedOrientationMode unchanged.
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
               if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  activity.requestedOrientationMode = 2;
               }
            } else {
               activity.requestedOrientationMode = 1;
            }

            activity.resizeButton = (ImageButton)activity.findViewById(R.id.imgScreenResize);
            activity.resizeButton.setContentDescription(activity.getString(R.string.player_resize_screen));
            activity.resizeButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 5));
            // The button starts as "not favorite"; its tag holds the state as text, either
            // "unFavorite" or "favorite".
            activity.favoriteButton = (ImageButton)activity.findViewById(R.id.imgFavorite);
            activity.favoriteButton.setContentDescription(activity.getString(R.string.favorite));
            activity.favoriteButton.setTag("unFavorite");
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            // An IPTV channel gets a working favorite button only when it has a non-empty URL;
            // otherwise the button is made unclickable.
            if (activity.isIptv) {
               Channel channel = activity.channel;
               if (channel != null && !TextUtils.isEmpty(channel.url)) {
                  activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 9));
                  activity.setupIptvChannel();
               } else {
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.isIptv) {
               try {
                  SharedPreferences preferences = activity.getSharedPreferences("FavoriteIPTVChannels", Context.MODE_PRIVATE);
                  Gson mapper = new Gson();
                  List storedFavorites = (List)mapper.fromJson(preferences.getString("FavoriteIPTVChannels", "[]"), (new ChannelListTypeToken()).getType());
                  List favorites = storedFavorites == null ? new ArrayList<>() : storedFavorites;
                  Iterator iterator = favorites.iterator();

                  boolean isFavorite;
                  while (true) {
                     if (!iterator.hasNext()) {
                        isFavorite = false;
                        break;
                     }

                     Channel favorite = (Channel)iterator.next();
                     if (favorite != null && activity.channel != null && TextUtils.equals(Channel.normalize(favorite.name), Channel.normalize(activity.channel.name)) && TextUtils.equals(favorite.sourceKey, activity.channel.sourceKey)) {
                        isFavorite = true;
                        break;
                     }
                  }

                  activity.updateFavoriteIcon(isFavorite);
                  activity.favoriteButton.setOnClickListener(new FavoriteToggleListener(activity, preferences, favorites, mapper, (byte)0));
               } catch (Exception e) {
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.favoritesDisabled) {
               activity.favoriteButton.setClickable(false);
            } else {
               // Linear scan of the stored codes. The first code equal to the channel's code
               // switches the icon and tag to the favorite state.
               ArrayList favoriteCodes = activity.channelList;
               if (favoriteCodes != null && activity.channel != null) {
                  int size = favoriteCodes.size();
                  for (int i = 0; i < size; ++i) {
                     if (((String)favoriteCodes.get(i)).equals(activity.channel.code)) {
                        activity.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        activity.favoriteButton.setTag("favorite");
                        break;
                     }
                  }
               }

               // The click listener and accessibility description are set even when no match was
               // found.
               activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 8));
               activity.updateFavoriteDescription();
            }

            // The mute icon is drawn from the current muted flag before the listener is attached,
            // so it shows the real state at once.
            activity.muteButton = (ImageView)activity.findViewById(R.id.imgMute);
            if (activity.muteButton != null) {
               activity.updateMuteIcon(activity.muted);
               activity.muteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 7));
            }

            // The record button is found through the player view. Offline content hides it. The
            // StreamRecorder is created only once and reused on later source switches.
            activity.recordButton = (ImageView)activity.findPlayerViewById(R.id.recordAndStopButton);
            if (activity.recordButton != null) {
               if (activity.isOfflineContent) {
                  activity.recordButton.setVisibility(View.GONE);
               } else {
                  if (activity.executor == null) {
                     activity.executor = new StreamRecorder(activity.getApplicationContext(), new RecordListener(activity));
                  }

                  activity.updateRecordButton();
                  activity.recordButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 4));
               }
            }

            // Runs last, after every control above has been bound.
            activity.finishPlayerSetup();
         }
      }

      if (media == null) {
         return;
      }

      // Embed sources only show the controls. Native sources start the player, and the controller
      // is then hidden and shown again.
      if (media.isEmbedSource()) {
         activity.showControls(true);
      } else {
         activity.initializePlayer(media);
         if (activity.playerView != null) {
            activity.playerView.hideController();
            PlayerView playerView = activity.playerView;
            playerView.showController();
         }
      }

      // The spoken label falls back to "S" plus the one-based index. For example, an untitled
      // source at index 0 is announced as "S1".
      String title = media.getSourceTitle();
      String sourceLabel;
      if (TextUtils.isEmpty(title)) {
         sourceLabel = "S" + (index + 1);
      } else {
         sourceLabel = title;
      }

      String announcement = activity.getString(R.string.player_source_selected, sourceLabel);
      // The announcement goes through the root content view for accessibility services; nothing is
      // announced if that view is missing.
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
         content.announceForAccessibility(announcement);
      }
   }

   // Left out: appendLong, media3 LongArray copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   public final void showSearchResults(SearchResult response) {
      Search search = (Search)this.payload;
      // The same version check as showSearchError: results from an older query are ignored.
      if (this.count == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
         String searchType = search.filterType;
         ArrayList rows = adapter.items;
         rows.clear();
         adapter.query = "";
         TextUtils.isEmpty(searchType);
         // Section headers appear only when the filter is "all", compared without regard to case.
         // A null filter gives false.
         boolean showHeaders = "all".equalsIgnoreCase(searchType);
         ArrayList sections = response.sections;
         int sectionCount = sections.size();
         int i = 0;
         // i is advanced before the section is checked, so null sections and sections without
         // items are skipped without stopping the loop.
         while (i < sectionCount) {
            SearchSection section = (SearchSection)sections.get(i);
            ++i;
            if (section != null && section.items != null && !section.items.isEmpty()) {
               if (showHeaders) {
                  Context context = (Search)adapter.activity;
                  String header;
                  // Non-English users see titleFa when it is non-empty. Otherwise the section
                  // title is used, and if that is empty too, a string chosen by section type.
                  String localizedTitle = section.titleFa == null ? "" : section.titleFa;
                  // non-English users see the localized section title when one is present
                  if (!"en".equalsIgnoreCase(LocaleHelper.getLanguage(context)) && !TextUtils.isEmpty(localizedTitle)) {
                     header = localizedTitle;
                  } else {
                     String title = section.title == null ? "" : section.title;
                     if (TextUtils.isEmpty(title)) {
                        String type = section.type == null ? "" : section.type;
                        switch (type) {
                           case "people":
                              header = context.getString(R.string.search_type_people);
                              break;
                           case "vod":
                              header = context.getString(R.string.search_type_vod);
                              break;
                           case "radio":
                              header = context.getString(R.string.search_type_radio);
                              break;
                           case "channels":
                              header = context.getString(R.string.search_type_channels);
                              break;
                           default:
                              header = context.getString(R.string.search_section_results);
                              break;
                        }
                     } else {
                        header = title;
                     }
                  }

                  // Header rows carry the section total. The item rows below carry an empty text,
                  // a zero total and the item itself.
                  rows.add(DemPrimitive.searchRow(true, header, section.total, null));
               }

               ArrayList items = section.items;
               int itemCount = items.size();
               for (int j = 0; j < itemCount; ++j) {
                  rows.add(DemPrimitive.searchRow(false, "", 0, (SearchItem)items.get(j)));
               }
            }
         }

         adapter.notifyDataSetChanged();
         if (search.trendingSection != null) {
            search.trendingSection.setVisibility(View.GONE);
         }

         // This second pass looks for the first section with items. If one exists, the list is
         // shown and the method returns before the empty state is set.
         int totalCount = response.totalCount;
         ArrayList resultSections = response.sections;
         int resultSectionCount = resultSections.size();
         for (int k = 0; k < resultSectionCount; ++k) {
            SearchSection section = (SearchSection)resultSections.get(k);
            if (section != null && section.items != null && !section.items.isEmpty()) {
               if (search.emptyStateView != null) {
                  search.emptyStateView.setVisibility(View.GONE);
               }

               if (search.resultsList != null) {
                  search.resultsList.setVisibility(View.VISIBLE);
               }

               TextView countView = search.resultsCountView;
               if (countView != null) {
                  // With showCount set, the total is formatted into the count text; for example, a
                  // totalCount of 42 is passed as the format argument. Otherwise the count view is
                  // hidden.
                  if (response.showCount) {
                     countView.setText(search.getString(R.string.search_results_count_format, Integer.valueOf(totalCount)));
                     search.resultsCountView.setVisibility(View.VISIBLE);
                     return;
                  }

                  countView.setVisibility(View.GONE);
               }

               return;
            }
         }

         // Reached only when no section had items, including when sections is empty. The
         // no-results texts then replace the list.
         if (search.emptyStateView != null) {
            search.emptyStateView.setVisibility(View.VISIBLE);
         }

         if (search.emptyTitleView != null) {
            search.emptyTitleView.setText(R.string.search_no_results_title);
         }

         if (search.emptyBodyView != null) {
            search.emptyBodyView.setText(R.string.search_no_results_body);
            search.emptyBodyView.setVisibility(View.VISIBLE);
         }

         if (search.resultsList != null) {
            search.resultsList.setVisibility(View.GONE);
         }

         if (search.resultsCountView != null) {
            search.resultsCountView.setVisibility(View.GONE);
         }
      }
   }

   /**
    * The error text carries count after a colon. For example, count 5 gives
    * "page_section_items_network_error:5".
    */
   public final void onNetworkError() {
      ((ErrorHandler2)this.payload).onError("page_section_items_network_error:" + this.count);
   }

   // Left out: fetchRequest, a mapped request-fetch delegate copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: fetchBytes, a mapped byte-fetch delegate copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: appendLongs, media3 LongArray copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   public final void onJsonReceived(JSONObject object) {
      ((ErrorHandler2)this.payload).onResult(object);
   }

   // Left out: createElementaryStream, media3 DefaultTsPayloadReaderFactory copy (shrunk TS readers; no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: getLongAt, media3 LongArray copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   @Override
   public final void onError(String message) {
      // Only kind 0 reacts. It clears the player's error flag, shows the controls and displays the
      // message for 2400 ms. Kind 9 and every other kind do nothing.
      byte kind = this.kind;
      switch (kind) {
         case 0:
            PlayerActivity activity = (PlayerActivity)this.payload;
            activity.errorShown = false;
            activity.showControls(true);
            ToastUtils.show((Context)this.payload, null, message, 0, 2400L);
            break;
         case 9:
            // Left out: the ProfileActivity error step (DeferredCallback kind 9, not in the tree; nothing creates a TypedHolder2).
            break;
         default:
            // Left out: the SubscriptionActivity error step (DeferredTask here is a Firebase scheduler copy of another shape; nothing creates a TypedHolder2).
      }

   }

   // Left out: parseCaptionDescriptors, media3 DefaultTsPayloadReaderFactory caption-descriptor copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: hasPayload, a library holder check (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: siftUp, a coroutines/timer heap copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: hasFlag, DefaultTsPayloadReaderFactory flag test (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: readVarLong, media3 Matroska VarintReader copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: toString, kind 15's mp4 UnsupportedBrands text (media3 copy); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: removeFromHeap, a coroutines/timer heap copy (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: size3, a sized-holder copy (SizedHolder is not in the tree; no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   public TypedHolder2(Object payload, int count, byte kind) {
      // General constructor. The caller must pair kind with a matching payload, since the methods
      // cast payload without checking kind.
      this.kind = kind;
      this.count = count;
      this.payload = payload;
   }

   // Left out: the constructor for kind 19, Tink AES-SIV parameters (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: the constructor for kind 18, Tink AES-EAX parameters (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: the constructor for kind 5, media3 LongArray (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   // Left out: the constructor for kind 15, media3 mp4 UnsupportedBrands (no caller); moved to src/main/leftout/unnamed/TypedHolder2.txt

   public TypedHolder2(byte kind, boolean flag) {
      // Sets only kind; count stays 0 and payload stays null.
      this.kind = kind;
   }

   /**
    * Kind 1 with a Context payload; count starts at -1.
    */
   public TypedHolder2(Context context) {
      this.kind = 1;
      this.payload = context;
      this.count = -1;
   }

   /**
    * Kind 2 with a List payload and the count supplied by the caller.
    */
   public TypedHolder2(int count, List payload) {
      this.kind = 2;
      this.count = count;
      this.payload = payload;
   }
}
