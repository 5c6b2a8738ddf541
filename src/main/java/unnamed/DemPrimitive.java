/*
 * Bundles several unrelated roles into one object, chosen by the kind byte: the result and failure
 * handlers of a Search screen, error and response dispatch for the player, profile and
 * subscription screens, AES-CTR-HMAC or AES-SIV payload decryption for a hybrid cipher, a growable
 * list of longs, a 1-based binary min-heap of PriorityNode ordered by time, and the
 * source-switching logic of PlayerActivity. Each constructor fixes kind and fills value and
 * target. Most methods then cast target to the type their role expects, so a method may only be
 * called on an instance built for that role. The value field is reused per role as a request id,
 * list size, heap size, key size, source position or bit flags.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.common.TrackSelectionParameters;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Multi-purpose helper whose behaviour depends on {@link #kind}; {@link #value} and {@link #target}
 * hold the state of the selected variant.
 */
public final class DemPrimitive implements ErrorReporter, JsonResponseListener, SearchCallback, SimpleCallback,
      AeadPrimitive, com.android.volley.Response.Listener<JSONObject> {
   /**
    * Selects the role; set once by the constructor, and read by onError, onResponse, decrypt and
    * getKeySizeInBytes to choose a branch.
    */
   public final byte kind;
   /**
    * Per-role integer: the search request id, the list or heap element count, the DEM key length,
    * the source position in onResolved, the id passed to UI tasks, or a bit set read by hasFlag.
    */
   public int value;
   /**
    * Per-role object that the methods cast back: the Search or other activity,
    * DemParamsB/DemParamsC, a long[] or PriorityNode[] backing array, or a callback.
    */
   public Object target;

   @Override
   public final void onSearchResult(SearchResult result) {
      // value holds the request id this callback was created with; a newer search bumps
      // searchVersion, so late results of an older request are dropped without touching the UI.
      int requestId = this.value;
      Search search = (Search) target;
      if (requestId == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
         String selectedType = search.filterType;
         // The adapter's rows are rebuilt from scratch on every accepted result, and the query is
         // reset to empty alongside them.
         ArrayList items = adapter.items;
         items.clear();
         adapter.query = "";
         TextUtils.isEmpty(selectedType);
         // Section header rows are added only under the "all" filter, compared case-insensitively;
         // a single-type filter lists bare results.
         boolean showHeaders = "all".equalsIgnoreCase(selectedType);
         ArrayList sections = result.sections;
         int sectionCount = sections.size();
         int sectionIndex = 0;
         while (sectionIndex < sectionCount) {
            Object sectionObject = sections.get(sectionIndex);
            sectionIndex++;
            SearchSection section = (SearchSection) sectionObject;
            if (section != null) {
               ArrayList sectionItems = section.items;
               // Null sections and sections with a null or empty item list produce no rows at all,
               // not even a header.
               if (sectionItems != null && !sectionItems.isEmpty()) {
                  if (showHeaders) {
                     Context context = (Search) adapter.activity;
                     String header;
                     resolveHeader: {
                        // Outside English the localized title wins when present.
                        if (!"en".equalsIgnoreCase(LocaleHelper.getLanguage(context))) {
                           String localizedTitle = section.titleFa;
                           if (localizedTitle == null) {
                              localizedTitle = "";
                           }
                           if (!TextUtils.isEmpty(localizedTitle)) {
                              header = section.titleFa;
                              if (header != null) {
                                 break resolveHeader;
                              }
                              header = "";
                              break resolveHeader;
                           }
                        }
                        // Reached in English, or when the localized title is null or empty; a null
                        // title is treated as empty.
                        String title = section.title;
                        if (title == null) {
                           title = "";
                        }
                        // With no title the header falls back to a string chosen by section type,
                        // so an unknown or null type gets the generic section-results text.
                        if (TextUtils.isEmpty(title)) {
                           String type = section.type;
                           if (type == null) {
                              type = "";
                           }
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
                           header = section.title;
                           if (header == null) {
                              header = "";
                           }
                        }
                     }
                     // The header shows section.total, which may exceed the number of rows listed;
                     // e.g. a section with total 5 and 2 items yields a header with count 5
                     // followed by 2 result rows.
                     int count = section.total;
                     items.add(searchRow(true, header, count, null));
                  }
                  ArrayList hits = section.items;
                  int hitCount = hits.size();
                  int hitIndex = 0;
                  while (hitIndex < hitCount) {
                     Object hitObject = hits.get(hitIndex);
                     hitIndex++;
                     SearchItem hit = (SearchItem) hitObject;
                     items.add(searchRow(false, "", 0, hit));
                  }
               }
            }
         }
         // Visibility constants here are View.VISIBLE (0) and View.GONE (8).
         adapter.notifyDataSetChanged();
         View progressView = search.emptyStateView;
         if (progressView != null) {
            progressView.setVisibility(8);
         }
         int totalCount = result.totalCount;
         ArrayList resultSections = result.sections;
         int resultSectionCount = resultSections.size();
         int resultSectionIndex = 0;
         // The second pass only decides which views to show: the first section with any items
         // reveals the list and returns, so the empty-state block below runs only when every
         // section is null or empty.
         while (resultSectionIndex < resultSectionCount) {
            Object sectionObject = resultSections.get(resultSectionIndex);
            resultSectionIndex++;
            SearchSection section = (SearchSection) sectionObject;
            if (section != null) {
               ArrayList sectionItems = section.items;
               if (sectionItems != null && !sectionItems.isEmpty()) {
                  View emptyView = search.emptyStateView;
                  if (emptyView != null) {
                     emptyView.setVisibility(8);
                  }
                  View resultsView = search.resultsList;
                  if (resultsView != null) {
                     resultsView.setVisibility(0);
                  }
                  TextView resultsCountView = search.resultsCountView;
                  if (resultsCountView != null) {
                     // totalCount comes from the result as a whole, not the sum of listed items;
                     // when showCount is false the count line is hidden.
                     if (result.showCount) {
                        resultsCountView.setText(search.getString(R.string.search_results_count_format, Integer.valueOf(totalCount)));
                        search.resultsCountView.setVisibility(0);
                        return;
                     }
                     resultsCountView.setVisibility(8);
                     return;
                  }
                  return;
               }
            }
         }
         // No section had items: show the no-results texts and hide the list and the count.
         View emptyView = search.emptyStateView;
         if (emptyView != null) {
            emptyView.setVisibility(0);
         }
         TextView emptyTitleView = search.emptyTitleView;
         if (emptyTitleView != null) {
            emptyTitleView.setText(R.string.search_no_results_title);
         }
         TextView emptyBodyView = search.emptyBodyView;
         if (emptyBodyView != null) {
            emptyBodyView.setText(R.string.search_no_results_body);
            search.emptyBodyView.setVisibility(0);
         }
         View resultsView = search.resultsList;
         if (resultsView != null) {
            resultsView.setVisibility(8);
         }
         View resultsCountView = search.resultsCountView;
         if (resultsCountView != null) {
            resultsCountView.setVisibility(8);
         }
         return;
      }
   }

   @Override
   public final byte[] decrypt(int headerLength, byte[] key, byte[] ciphertext) throws InvalidAlgorithmParameterException,
         InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
      // Left out: decrypt kinds 18/19: Tink ECIES DEM copy (AES-CTR-HMAC / AES-SIV key builders, Cmac, package-private Tink internals; Tink's public EncryptThenAuthenticate / AesSiv now do it); moved to src/main/leftout/unnamed/DemPrimitive.txt
      // The payload follows the header; the associated data is empty, as in the DEM of a hybrid cipher.
      if (ciphertext.length < headerLength) {
         throw new InvalidKeyException("ciphertext too short");
      }
      byte[] payload = Arrays.copyOfRange(ciphertext, headerLength, ciphertext.length);
      try {
         // Any kind other than 18 is handled as AES-SIV using the whole key, decrypted
         // deterministically with empty associated data.
         if (kind != 18) {
            return new com.google.crypto.tink.subtle.AesSiv(key).decryptDeterministically(payload, AppStateUtils.emptyBytes);
         }
         // The key is the AES key followed by the HMAC key (getKeySizeInBytes is their sum).
         DemParamsB params = (DemParamsB) target;
         // Split of the concatenated key: with aesKeySize 16 and hmacKeySize 32, bytes 0..15 form
         // the AES key and 16..47 the HMAC key, matching the 48 returned by getKeySizeInBytes.
         byte[] aesKey = Arrays.copyOf(key, params.aesKeySize);
         byte[] hmacKey = Arrays.copyOfRange(key, params.aesKeySize, params.aesKeySize + params.hmacKeySize);
         // Tink verifies the tag before returning plaintext; the IV size, HMAC algorithm and tag
         // size all come from DemParamsB.
         return com.google.crypto.tink.subtle.EncryptThenAuthenticate.newAesCtrHmac(aesKey, params.ivSize,
               params.hmacAlgorithm, hmacKey, params.tagSize).decrypt(payload, AppStateUtils.emptyBytes);
      } catch (java.security.GeneralSecurityException e) {
         // Any Tink failure, including a tag mismatch, surfaces to the caller as
         // InvalidKeyException.
         throw new InvalidKeyException(e);
      }
   }

   @Override
   public final String toString() {
      switch (kind) {
         // Left out: toString kind 15: media3 Mp4 UnsupportedBrands message copy (ImmutableIntArray internals; nothing creates kind 15); moved to src/main/leftout/unnamed/DemPrimitive.txt
         default:
            // Every kind falls through to Object.toString.
            return super.toString();
      }
   }

   /**
    * Only sets kind; value stays 0 and target null, for roles that need no state.
    */
   public DemPrimitive(byte kind, boolean unused) {
      this.kind = kind;
   }

   public DemPrimitive(Object target, int value, byte kind) {
      this.kind = kind;
      this.value = value;
      this.target = target;
   }

   /**
    * Kind 1 keeps the context as target and starts value at -1.
    */
   public DemPrimitive(Context context) {
      this.kind = 1;
      this.target = context;
      this.value = -1;
   }

   /**
    * Kind 18 stores the AES-CTR-HMAC parameters; value is the combined key length that decrypt
    * later splits, e.g. 16 + 32 = 48.
    */
   public DemPrimitive(DemParamsB params) {
      this.kind = 18;
      this.target = params;
      this.value = params.aesKeySize + params.hmacKeySize;
   }

   /**
    * Kind 19 stores the AES-SIV parameters; value is their key size.
    */
   public DemPrimitive(DemParamsC params) {
      this.kind = 19;
      this.target = params;
      this.value = params.keySize;
   }

   public DemPrimitive(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            // Kind 13 gets an 8-byte scratch buffer as target.
            this.target = new androidx.media3.common.util.ParsableByteArray(8);
            return;
         default:
            // Other kinds start with all eight low flag bits set, so hasFlag returns true for any
            // flag within 0xFF.
            this.value = 255;
            this.target = null;
            return;
      }
   }

   /**
    * Kind 5 is the growable long list: target is the backing array of the given capacity and
    * value, still 0, is the element count.
    */
   public DemPrimitive(int capacity) {
      this.kind = 5;
      this.target = new long[capacity];
   }

   /**
    * Kind 2 keeps an int and a list as its state.
    */
   public DemPrimitive(int value, List list) {
      this.kind = 2;
      this.value = value;
      this.target = list;
   }

   // Left out: DemPrimitive(int, int[]) kind 15: media3 Mp4 unsupported-brands copy (Guava ImmutableIntArray internals; nothing calls it); moved to src/main/leftout/unnamed/DemPrimitive.txt

   @Override
   public final void onError(String message) {
      switch (kind) {
         // Player role: an error clears the ad-loaded flag, brings the controls back and shows the
         // message in a toast for 2400 ms.
         case 0: {
            PlayerActivity activity = (PlayerActivity) target;
            activity.adsLoaded = false;
            activity.showControls(true);
            ToastUtils.show(activity, null, message, 0, 2400L);
            return;
         }
         // Profile role: the error is handed to the UI thread together with value, so the callback
         // may arrive on any thread.
         case 9: {
            Activity activity = (ProfileActivity) target;
            int value = this.value;
            activity.runOnUiThread(new DispatchTask6(this, value, message, (byte) 9));
            return;
         }
         // Every kind other than 0 and 9 treats target as a SubscriptionActivity.
         default: {
            Activity activity = (SubscriptionActivity) target;
            int value = this.value;
            activity.runOnUiThread(new IndexedRunnable(this, value, message));
            return;
         }
      }
   }

   /** One row of the search results list (ResultsAdapter): a section header, or one result of a section. */
   public static SearchSection searchRow(boolean isHeader, String title, int count, SearchItem result) {
      // Header rows carry a title and count with a null result; result rows are built with an
      // empty title, zero count and the hit.
      SearchSection row = new SearchSection();
      row.isHeader = isHeader;
      row.title = title;
      row.count = count;
      row.result = result;
      return row;
   }

   /**
    * Forwards the response unchanged to the callback held in target.
    */
   @Override
   public final void onJsonReceived(JSONObject object) {
      ((SectionItemsJsonCallback) target).f(object);
   }

   // Left out: createPayloadReader: media3 DefaultTsPayloadReaderFactory copy (package-private TS readers; nothing creates that role); moved to src/main/leftout/unnamed/DemPrimitive.txt

   @Override
   public final void onResolved(ChannelSource source) {
      // value is the position in channelSources of the source being switched to; it also drives
      // the adapter highlight and the spoken announcement.
      PlayerActivity activity = (PlayerActivity) target;
      activity.adsLoaded = false;
      int position = this.value;
      JSONObject savedQuality = null;
      // Per-source metric state is cleared before the old player and WebView are released, so
      // nothing from the previous source is carried over.
      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      if (activity.player != null) {
         activity.releasePlayer();
      }

      activity.releaseWebView();
      activity.bgAudioBlocked = false;
      // The record button is made INVISIBLE (4) for the switch unless a recording is running,
      // which keeps it on screen.
      if (activity.recordButton != null && !activity.isRecording()) {
         activity.recordButton.setVisibility(4);
      }

      activity.currentSource = source;
      activity.currentSourceIndex = position;
      activity.pendingMediaItem = null;
      activity.isRetrying = false;
      ArrayList sources = activity.channelSources;
      ChannelSource selected;
      // A position outside the list, or a missing list, gives no selected entry, which skips the
      // metric setup below.
      if (sources != null && position >= 0 && position < sources.size()) {
         selected = (ChannelSource) activity.channelSources.get(position);
      } else {
         selected = null;
      }

      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // Metrics are only armed for online content with a channel and a non-empty normalized source
      // key; the key and both timestamps share one elapsedRealtime reading.
      if (!activity.isOfflineContent && activity.channel != null && selected != null) {
         String metricKey = PlayerActivity.normalizeLabel(PlayerActivity.getSourceKey(selected));
         if (!TextUtils.isEmpty(metricKey)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            activity.selectedSourceKey = metricKey;
            activity.lastSaveElapsedMs = elapsedRealtime;
            activity.bufferStart = 0L;
            activity.bufferStartTime = elapsedRealtime;
            activity.sourceSelectionSaved = false;
         }
      }

      PlaybackState3 sourcesAdapter = activity.sourceAdapter;
      if (sourcesAdapter != null) {
         // Only a real change of position redraws rows: the old row is unhighlighted and the new
         // one highlighted, with -1 meaning no row on either side.
         int previous = sourcesAdapter.selectedPosition;
         if (previous != position) {
            sourcesAdapter.selectedPosition = position;
            if (previous != -1) {
               sourcesAdapter.notifyItemChanged(previous);
            }

            if (position != -1) {
               sourcesAdapter.notifyItemChanged(position);
            }
         }
      }

      if (activity.sourcesRecyclerView != null) {
         ArrayList currentSources = activity.channelSources;
         if (currentSources != null && !currentSources.isEmpty()) {
            // Posted so the action runs after the list has laid out.
            activity.sourcesRecyclerView.post(new PlayerAction(activity, (byte) 0));
         }
      }

      if (source != null) {
         try {
            // 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust media volume; some devices
            // throw here, which is only logged.
            activity.setVolumeControlStream(3);
         } catch (RuntimeException e) {
            Log.w("app.zaldero.com.PlayerActivity", "Unable to bind hardware volume keys to media playback", e);
         }

         activity.cancelPendingRunnable();
         activity.hideErrorOverlay();
         activity.showControls(true);
         // Embed sources play inside a WebView with the player view hidden (INVISIBLE); other
         // sources go through the media player.
         if (source.isEmbedSource()) {
            activity.bgAudioBlocked = true;
            activity.webView = (WebView) activity.findViewById(R.id.webViewEmbed);
            PlayerView playerView = activity.playerView;
            if (playerView != null) {
               playerView.setVisibility(4);
            }

            View webView = activity.webView;
            if (webView != null) {
               webView.setVisibility(0);
               activity.prepareEmbedView();
               // -16777216 is opaque black (0xFF000000), the same backdrop as the video surface.
               activity.webView.setBackgroundColor(-16777216);
               // The source's own user agent wins; an empty one falls back to the activity
               // default.
               activity.webView.getSettings().setUserAgentString(TextUtils.isEmpty(source.getUserAgent()) ? activity.defaultUserAgent : source.getUserAgent());
               activity.webView.getSettings().setJavaScriptEnabled(true);
               activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
               activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
               activity.webView.getSettings().setAllowContentAccess(true);
               activity.webView.getSettings().setDomStorageEnabled(true);
               // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
               activity.webView.getSettings().setMixedContentMode(0);
               activity.webView.setWebViewClient(new WebViewClient());
               activity.webView.setWebChromeClient(new WebChromeClient());
               activity.webView.setOnTouchListener(new PlayerTouchListener(activity, (byte) 2));
               HashMap headers = new HashMap<>(source.buildHeaders());
               // The user agent is already set through the WebView settings, so it is dropped from
               // the extra headers; the header-taking loadUrl is used only when other headers
               // remain.
               headers.remove("User-Agent");
               boolean empty = headers.isEmpty();
               WebView embedWebView = activity.webView;
               if (empty) {
                  embedWebView.loadUrl(source.getUrl());
               } else {
                  embedWebView.loadUrl(source.getUrl(), headers);
               }

               activity.markPlaybackStart();
            }
         } else {
            activity.bgAudioBlocked = false;
            activity.releaseWebView();
            HashMap headers = new HashMap<>(source.buildHeaders());
            // The User-Agent entry is split out and passed separately; the remaining headers go to
            // the data source factory, which must exist before initializePlayer builds the player.
            activity.createDataSourceFactory((String) headers.remove("User-Agent"), headers);
            activity.autoPlay = true;
            activity.initializePlayer(source);
            int sdkInt = Build.VERSION.SDK_INT;
            // Picture-in-picture parameters and the PiP button need API 26 or newer.
            if (sdkInt >= 26) {
               activity.pipParamsBuilder = PipCompat.newPipParamsBuilder();
            }

            activity.playLabel = activity.getString(R.string.play);
            activity.pauseLabel = activity.getString(R.string.pause);
            activity.muteDescription = activity.getString(R.string.mute);
            activity.unmuteDescription = activity.getString(R.string.unMute);
            if (sdkInt >= 26) {
               View pipButton = (ImageButton) activity.findViewById(R.id.imgPip);
               pipButton.setVisibility(0);
               pipButton.setContentDescription(activity.getString(R.string.player_picture_in_picture));
               pipButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 1));
            }

            View backgroundAudioButton = (ImageButton) activity.findViewById(R.id.exo_bg_audio);
            backgroundAudioButton.setContentDescription(activity.getString(R.string.background_audio));
            backgroundAudioButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 2));
            ImageView channelLogo = (ImageView) activity.findViewById(R.id.imgChannelLogo);
            activity.hideErrorOverlay();
            activity.initPlayerViews();
            activity.playerView.setVisibility(0);
            activity.playerView.setControllerVisibilityListener(activity);
            activity.playerView.setErrorMessageProvider(new PlayerErrorMessages(activity));
            activity.playerView.requestFocus();
            TrackSelectionParameters.Builder defaultParameters = new TrackSelectionParameters.Builder();
            activity.trackParameters = defaultParameters.build();
            Context qualityStore = activity;
            String uniqueCode = activity.channel.uniqueCode;
            // Saved quality is stored per channel under its uniqueCode as JSON holding width,
            // height and bitrate.
            String savedJson = activity.getSharedPreferences("selectedQualityPreferences", 0).getString(uniqueCode, null);
            readSavedQuality: {
               if (savedJson != null) {
                  try {
                     // A corrupt saved entry leaves savedQuality null, so playback falls back to
                     // the low-quality or default settings below.
                     savedQuality = new JSONObject(savedJson);
                  } catch (JSONException e) {
                     Context context = qualityStore;
                     if (context != null) {
                        // Only debuggable builds print the parse failure.
                        try {
                           if (context.getApplicationInfo() == null) {
                              break readSavedQuality;
                           }
                           // 2 is ApplicationInfo.FLAG_DEBUGGABLE.
                           if ((context.getApplicationInfo().flags & 2) == 0) {
                              break readSavedQuality;
                           }
                        } catch (Exception ignored) {
                           break readSavedQuality;
                        }
                        e.printStackTrace();
                     }
                  }
               }
            }

            if (savedQuality != null) {
               try {
                  // A saved entry caps both bitrate and video size; if any key is missing, getInt
                  // throws and the default trackParameters set above stay in force.
                  int width = savedQuality.getInt("width");
                  int height = savedQuality.getInt("height");
                  int bitrate = savedQuality.getInt("bitrate");
                  TrackSelectionParameters.Builder parameters = new TrackSelectionParameters.Builder();
                  parameters.setMaxVideoBitrate(bitrate);
                  parameters.setMaxVideoSize(width, height);
                  activity.trackParameters = parameters.build();
                  activity.forceLowestQuality = false;
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            } else if (activity.isLowQuality) {
               TrackSelectionParameters.Builder parameters = new TrackSelectionParameters.Builder();
               parameters.setForceLowestBitrate(true);
               activity.trackParameters = parameters.build();
               activity.forceLowestQuality = true;
            } else {
               activity.forceLowestQuality = false;
            }

            activity.itemIndex = -1;
            // -9223372036854775807 is media3's C.TIME_UNSET, meaning no start position.
            activity.startPositionMs = -9223372036854775807L;
            activity.channelList = new ArrayList<>();
            // Only non-IPTV channels collect the uniqueCodes of stored favorites; the list stays
            // empty for IPTV, where favorites are matched another way below.
            if (!activity.isIptv) {
               activity.channelDatabase = new ChannelDatabase(activity);
               activity.favoriteChannels = activity.channelDatabase.loadChannels(0);
               if (activity.favoriteChannels.size() > 0) {
                  for (int i = 0; i < activity.favoriteChannels.size(); i++) {
                     activity.channelList.add(((Channel) activity.favoriteChannels.get(i)).uniqueCode);
                  }
               }
            }

            View castButton = (ImageButton) activity.findViewById(R.id.media_route_button);
            castButton.setContentDescription(activity.getString(R.string.player_cast));
            castButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 6));
            int orientation = activity.getResources().getConfiguration().orientation;
            // Configuration orientation 1 is portrait and 2 landscape; any other value leaves
            // requestedOrientationMode unchanged.
            if (orientation != 1) {
               if (orientation == 2) {
                  activity.requestedOrientationMode = 2;
               }
            } else {
               activity.requestedOrientationMode = 1;
            }

            activity.resizeButton = (ImageButton) activity.findViewById(R.id.imgScreenResize);
            activity.resizeButton.setContentDescription(activity.getString(R.string.player_resize_screen));
            activity.resizeButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 5));
            activity.favoriteButton = (ImageButton) activity.findViewById(R.id.imgFavorite);
            activity.favoriteButton.setContentDescription(activity.getString(R.string.favorite));
            // Every switch starts from the not-favorite icon and tag; the branches below set the
            // real state.
            activity.favoriteButton.setTag("unFavorite");
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            // Favorites are keyed by the stream url in playlist mode, by normalized name plus group
            // in IPTV mode, and by uniqueCode otherwise.
            if (activity.isVipPlusIptv) {
               Channel channel = activity.channel;
               if (channel != null && !TextUtils.isEmpty(channel.url)) {
                  // The playlist cache database is created on first use and kept on the activity
                  // for later switches.
                  PlaylistCacheDb cacheDb = activity.playlistCacheDb;
                  if (cacheDb == null) {
                     cacheDb = new PlaylistCacheDb(activity.getApplicationContext());
                     activity.playlistCacheDb = cacheDb;
                  }

                  activity.updateFavoriteIcon(cacheDb.isFavorite(activity.channel.url));
                  activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 9));
               } else {
                  // Without a channel url there is no key to look up, so favoriting is disabled.
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.isIptv) {
               try {
                  SharedPreferences preferences = activity.getSharedPreferences("FavoriteIPTVChannels", 0);
                  Gson gson = new Gson();
                  // A missing preference reads as "[]"; a null parse result becomes an empty list
                  // so the loop below can run.
                  List stored = (List) gson.fromJson(preferences.getString("FavoriteIPTVChannels", "[]"), new ChannelListTypeToken().getType());
                  List favorites = stored == null ? new ArrayList<>() : stored;
                  Iterator iterator = favorites.iterator();
                  boolean isFavorite;
                  while (true) {
                     if (!iterator.hasNext()) {
                        isFavorite = false;
                        break;
                     }

                     Channel favorite = (Channel) iterator.next();
                     // An IPTV favorite matches when the normalized names and the groups are both
                     // equal.
                     if (favorite != null && activity.channel != null
                           && TextUtils.equals(Channel.normalize(favorite.name), Channel.normalize(activity.channel.name))
                           && TextUtils.equals(favorite.group, activity.channel.group)) {
                        isFavorite = true;
                        break;
                     }
                  }

                  activity.updateFavoriteIcon(isFavorite);
                  activity.favoriteButton.setOnClickListener(new FavoriteToggleListener(activity, preferences, favorites, gson, (byte) 0));
               } catch (Exception e) {
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.favoritesDisabled) {
               activity.favoriteButton.setClickable(false);
            } else {
               ArrayList favoriteCodes = activity.channelList;
               if (favoriteCodes != null && activity.channel != null) {
                  int size = favoriteCodes.size();
                  for (int i = 0; i < size; i++) {
                     // A uniqueCode match turns on the filled icon and the "favorite" tag; the
                     // first match ends the scan.
                     if (((String) favoriteCodes.get(i)).equals(activity.channel.uniqueCode)) {
                        activity.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        activity.favoriteButton.setTag("favorite");
                        break;
                     }
                  }
               }

               activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 8));
               activity.updateFavoriteDescription();
            }

            activity.muteButton = (ImageView) activity.findViewById(R.id.imgMute);
            if (activity.muteButton != null) {
               activity.updateMuteIcon(activity.muted);
               activity.muteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 7));
            }

            ImageView recordButton = (ImageView) activity.findPlayerViewById(R.id.recordAndStopButton);
            activity.recordButton = recordButton;
            if (recordButton != null) {
               if (activity.isOfflineContent) {
                  recordButton.setVisibility(8);
               } else {
                  // The recorder is built once and kept on the activity across source switches.
                  if (activity.executor == null) {
                     activity.executor = new StreamRecorder(activity.getApplicationContext(), new RecordListener(activity));
                  }

                  activity.updateRecordButton();
                  activity.recordButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 4));
               }
            }

            activity.finishPlayerSetup();
         }
      }

      if (source == null) {
         return;
      }

      // Runs for both paths once setup is done: embeds keep the controls shown, while the player
      // is prepared and its controller is hidden and then shown again.
      if (source.isEmbedSource()) {
         activity.showControls(true);
      } else {
         activity.prepareForPlayback();
         PlayerView playerView = activity.playerView;
         if (playerView != null) {
            playerView.hideController();
            PlayerView currentPlayerView = activity.playerView;
            currentPlayerView.showController();
         }
      }

      String label = source.getSourceTitle();
      // An untitled source is announced by its 1-based position, e.g. position 0 becomes "S1".
      String announcement = activity.getString(R.string.player_source_selected, TextUtils.isEmpty(label) ? "S" + (position + 1) : label);
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
         content.announceForAccessibility(announcement);
      }
   }

   // Left out: loadBitmap/loadBitmapFromMetadata/decodeBitmap: media3 bitmap-loader wrapper copy (internal future transform; nothing creates that role); moved to src/main/leftout/unnamed/DemPrimitive.txt

   // Left out: getClosedCaptionFormats: media3 DefaultTsPayloadReaderFactory caption-descriptor copy (Format.Builder internals; only createPayloadReader used it); moved to src/main/leftout/unnamed/DemPrimitive.txt

   @Override
   public final void onSearchFailed() {
      // Same staleness check as onSearchResult: a failure of an outdated request changes nothing.
      int requestId = this.value;
      Search search = (Search) target;
      if (requestId == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
         // Old rows are cleared so the error state never appears on top of stale results.
         adapter.items.clear();
         adapter.query = "";
         adapter.notifyDataSetChanged();
         View progressView = search.emptyStateView;
         if (progressView != null) {
            progressView.setVisibility(8);
         }

         View emptyView = search.emptyStateView;
         if (emptyView != null) {
            emptyView.setVisibility(0);
         }

         TextView emptyTitleView = search.emptyTitleView;
         if (emptyTitleView != null) {
            emptyTitleView.setText(R.string.search_error_title);
         }

         TextView emptyBodyView = search.emptyBodyView;
         if (emptyBodyView != null) {
            emptyBodyView.setText(R.string.search_error_body);
            search.emptyBodyView.setVisibility(0);
         }

         View resultsCountView = search.resultsCountView;
         if (resultsCountView != null) {
            resultsCountView.setVisibility(8);
         }

         View resultsView = search.resultsList;
         if (resultsView != null) {
            resultsView.setVisibility(8);
         }
      }
   }

   public final void addAll(long[] values) {
      // value is the element count; capacity grows to at least double, or to exactly what is
      // needed. E.g. capacity 4 holding 3, adding 6: newSize 9, max(8, 9) = 9.
      int newSize = value + values.length;
      long[] array = (long[]) target;
      if (newSize > array.length) {
         array = Arrays.copyOf(array, Math.max(array.length << 1, newSize));
         target = array;
      }

      // Appends after the current elements; the count is updated only after the copy.
      System.arraycopy(values, 0, array, value, values.length);
      value = newSize;
   }

   public final void add(long element) {
      int size = this.value;
      long[] array = (long[]) target;
      // A full array is doubled before the write; e.g. size 4 at capacity 4 grows to 8.
      if (size == array.length) {
         array = Arrays.copyOf(array, size << 1);
         target = array;
      }

      array[this.value++] = element;
   }

   @Override
   public final int getKeySizeInBytes() {
      switch (kind) {
         case 18:
            return value;
         default:
            return value;
      }
   }

   public final void siftUp(int index, PriorityNode node) {
      while (true) {
         // The heap is 1-based in target: index i has its parent at i/2 and index 0 is never used,
         // so reaching parent 0 means node is at the root.
         int parentIndex = index >> 1;
         if (parentIndex == 0) {
            break;
         }
         PriorityNode parent = ((PriorityNode[]) target)[parentIndex];
         long parentTime = parent.time;
         // Times are compared through their difference, so a parent with time equal to or earlier
         // than node stops the climb; ties never move upward.
         if (Long.compare(0L, node.time - parentTime) <= 0) {
            break;
         }
         // The parent shifts down into the hole and its stored index is kept in step with its
         // slot, which remove relies on.
         parent.index = index;
         ((PriorityNode[]) target)[index] = parent;
         index = parentIndex;
      }

      ((PriorityNode[]) target)[index] = node;
      node.index = index;
   }

   public final void remove(PriorityNode node) {
      // A node records its own slot, and -1 marks it as outside the heap.
      int index = node.index;
      if (index != -1) {
         // value is both the node count and the last used slot; the last node is detached first
         // and then refills the removed node's slot.
         int lastIndex = this.value;
         PriorityNode last = ((PriorityNode[]) target)[lastIndex];
         node.index = -1;
         ((PriorityNode[]) target)[lastIndex] = null;
         this.value = lastIndex - 1;
         // Removing the last node itself needs no reordering.
         if (node == last) {
            return;
         }

         long removedTime = node.time;
         // Negative means the moved node is later than the removed one and must sink; zero lets it
         // take the slot as is; positive means it may need to rise via siftUp.
         int comparison = Long.compare(0L, last.time - removedTime);
         if (comparison == 0) {
            ((PriorityNode[]) target)[index] = last;
            last.index = index;
            return;
         }

         if (comparison < 0) {
            // Sift the moved node down towards the leaves.
            while (true) {
               int leftIndex = index << 1;
               int rightIndex = leftIndex + 1;
               int size = this.value;
               PriorityNode child;
               // With two children the earlier one is chosen, the right child on a tie; a lone
               // left child is used as is, and no children ends the sift.
               if (rightIndex <= size) {
                  child = ((PriorityNode[]) target)[leftIndex];
                  PriorityNode right = ((PriorityNode[]) target)[rightIndex];
                  long leftTime = child.time;
                  if (Long.compare(0L, right.time - leftTime) >= 0) {
                     child = right;
                  }
               } else {
                  if (leftIndex > size) {
                     break;
                  }
                  child = ((PriorityNode[]) target)[leftIndex];
               }

               long lastTime = last.time;
               // Sinking stops once the chosen child is not earlier than the moved node. E.g.
               // times [5, 7, 9] at slots 1..3, removing 5: 9 starts at slot 1, child 7 rises to
               // slot 1, 9 settles in slot 2.
               if (Long.compare(0L, child.time - lastTime) <= 0) {
                  break;
               }

               int childIndex = child.index;
               child.index = index;
               ((PriorityNode[]) target)[index] = child;
               index = childIndex;
            }

            ((PriorityNode[]) target)[index] = last;
            last.index = index;
            return;
         }

         siftUp(index, last);
         return;
      }

      // A node whose index is -1 is not in the heap, and ErrorLog.fail is called.
      ErrorLog.fail("Failed requirement.");
   }

   public final boolean hasFlag(int flag) {
      // Tests any of the given bits against value; e.g. with value 255, hasFlag(4) is true and
      // hasFlag(256) false.
      return (value & flag) != 0;
   }

   public final boolean isBound() {
      return target != null;
   }

   public final long get(int index) {
      // The bound is the element count, not the array capacity, so slots allocated by growth but
      // not yet written are out of range.
      if (index >= 0 && index < value) {
         return ((long[]) target)[index];
      }
      // The message is assembled from the index and the current size.
      StringBuilder builder = StringConcat.withNumber(index, "Invalid index ", ", size is ");
      if (builder != null) throw new IndexOutOfBoundsException(builder.append(value).toString());
      return 0L;
   }

   @Override
   public final void onResponse(JSONObject object) {
      switch (kind) {
         // Profile responses go to the UI thread with value and the JSON object; every other kind
         // treats target as a SubscriptionActivity.
         case 9: {
            Activity activity = (ProfileActivity) target;
            int value = this.value;
            activity.runOnUiThread(new DispatchTask6(this, value, object, (byte) 8));
            return;
         }
         default: {
            Activity activity = (SubscriptionActivity) target;
            int value = this.value;
            activity.runOnUiThread(new DispatchTask6(this, value, object, (byte) 11));
            return;
         }
      }
   }

   /**
    * Reports a network error to the section callback with value appended, e.g. value 3 gives
    * "page_section_items_network_error:3".
    */
   @Override
   public final void onFinished() {
      ((SectionItemsJsonCallback) target).onError("page_section_items_network_error:" + value);
   }

   // Left out: readUint: media3 Matroska VarintReader copy (nothing creates kind 13 or calls it); moved to src/main/leftout/unnamed/DemPrimitive.txt
}
