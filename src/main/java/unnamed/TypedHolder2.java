/*
 * Bundles several unrelated behaviors behind one class whose byte kind, int count and Object
 * payload are read differently by each use. The uses are: search results and search errors for a
 * search screen, source switching on the player screen, callback hand-off to profile and
 * subscription screens, and decryption of prefixed ciphertexts. Others are picking a transport
 * stream reader with caption descriptor parsing, a growable long array, a 1-based min-heap, EBML
 * variable-length integer reads and brand list printing. Constructors fix kind and choose the
 * payload type. A few methods switch on kind, while the rest cast payload to the one type they
 * need. count is shared mutable state whose meaning depends on the use: a search version, a source
 * index, an element count, flag bits, a running byte count, a key length or a major brand.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionParameters;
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
 * Most methods cast payload without checking kind, so a caller must pair each method with a holder
 * whose payload has the matching type, or the cast throws ClassCastException.
 */
public final class TypedHolder2 implements ErrorCallback, ResultListener, SuccessListener, ErrorReporter, Disposable2, AeadPrimitive, SizedHolder {
   /**
    * Fixed at construction; onSuccess, onError, decryptAead, toString and size3 branch on it, e.g.
    * kind 9 routes callbacks to a ProfileActivity and kind 18 selects the split-key decryption
    * path.
    */
   public final byte kind;
   /**
    * Meaning depends on the use: search version, source index, used slots of the long array or
    * heap, flag bits for hasFlag, bytes read by readVarLong, key length or major brand.
    */
   public int count;
   /**
    * Holds whatever object the chosen use works on; each method casts it to its own expected type.
    */
   public Object payload;

   /**
    * Kind 13 gets an 8-byte ByteReader, which readVarLong uses as scratch: one length byte plus at
    * most seven more bytes fits. Every other kind starts with count 255, so hasFlag reports each
    * of the low eight bits as set, and payload null.
    */
   public TypedHolder2(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            this.payload = new ByteReader(8);
            return;
         default:
            this.count = 255;
            this.payload = null;
            return;
      }
   }

   /**
    * Wraps the delegate's Observable with a Mapper tagged 4 and the identity function, the same
    * mapping fetchRequest and fetchBytes apply.
    */
   @Override
   public final Observable fetchUri(Uri uri) {
      return Observables.mapWith(((Disposable2)this.payload).fetchUri(uri), new Mapper(this, (byte)4), Identity.INSTANCE);
   }

   @Override
   public final void showSearchError() {
      // Only acts when count equals the screen's current searchVersion, so a callback carrying an
      // older version leaves the state of a newer search untouched.
      if (this.count == ((Search)this.payload).searchVersion) {
         // Clearing rows and query before notifying makes the list render empty behind the error
         // state.
         ResultsAdapter adapter = ((Search)this.payload).resultsAdapter;
         adapter.items.clear();
         adapter.query = "";
         adapter.notifyDataSetChanged();
         // Each view is null-checked on its own, so a layout missing some of them still gets the
         // rest of the error state: trending hidden, empty state shown with error title and body,
         // count and list hidden.
         if (((Search)this.payload).trendingSection != null) {
            ((Search)this.payload).trendingSection.setVisibility(View.GONE);
         }

         if (((Search)this.payload).emptyStateView != null) {
            ((Search)this.payload).emptyStateView.setVisibility(View.VISIBLE);
         }

         if (((Search)this.payload).emptyTitleView != null) {
            ((Search)this.payload).emptyTitleView.setText(R.string.search_error_title);
         }

         if (((Search)this.payload).emptyBodyView != null) {
            ((Search)this.payload).emptyBodyView.setText(R.string.search_error_body);
            ((Search)this.payload).emptyBodyView.setVisibility(View.VISIBLE);
         }

         if (((Search)this.payload).resultsCountView != null) {
            ((Search)this.payload).resultsCountView.setVisibility(View.GONE);
         }

         if (((Search)this.payload).resultsList != null) {
            ((Search)this.payload).resultsList.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Kind 9 posts the response to a ProfileActivity, any other kind to a SubscriptionActivity;
    * count travels with the object, and the byte tag (10 or 12) selects the deferred callback's
    * behavior.
    */
   @Override
   public final void onSuccess(JSONObject object) {
      byte kind = this.kind;
      switch (kind) {
         case 9:
            ((ProfileActivity)this.payload).runOnUiThread(new DeferredCallback(this, this.count, object, (byte)10));
            return;
         default:
            ((SubscriptionActivity)this.payload).runOnUiThread(new DeferredCallback(this, this.count, object, (byte)12));
            return;
      }
   }

   @Override
   public final byte[] decryptAead(final int limit, final byte[] key, final byte[] ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
      // limit is the number of leading ciphertext bytes dropped before decrypting; input shorter
      // than limit logs an error and returns null instead of throwing.
      byte kind = this.kind;
      byte[] result = null;
      switch (kind) {
         // key must hold keySize bytes for the first key followed by tagSize bytes for the second;
         // e.g. keySize 32 and tagSize 32 use key bytes 0 to 31 and 32 to 63.
         case 18:
            if (ciphertext.length >= limit) {
               byte[] body = Arrays.copyOfRange(ciphertext, limit, ciphertext.length);
               SpecCodec spec = (SpecCodec)this.payload;
               byte[] firstKey = Arrays.copyOf(key, spec.keySize);
               int keySize = spec.keySize;
               byte[] secondKey = Arrays.copyOfRange(key, keySize, spec.tagSize + keySize);
               // The builder starts with every key field null, then gets the spec and both keys;
               // decryption runs with empty associated data.
               RedirectPolicy builder = new RedirectPolicy();
               builder.keyValue = null;
               builder.secondaryKeyValue = null;
               builder.extraField = null;
               builder.spec = spec;
               builder.keyValue = new Filter(ByteArrayHolder.of(firstKey), (byte)16);
               builder.secondaryKeyValue = new Filter(ByteArrayHolder.of(secondKey), (byte)16);
               result = AeadFactory.fromParams(builder.build()).decrypt(body, Assertions2.EMPTY_BYTES);
            } else {
               Logger3.logError("ciphertext too short");
            }

            return result;
         // Any kind other than 18 treats payload as AesSivKeyProto and runs the SIV steps inline:
         // strip limit bytes, check the output prefix, take the 16-byte tag, decrypt, recompute
         // the tag, compare.
         default:
            if (ciphertext.length >= limit) {
               byte[] body = Arrays.copyOfRange(ciphertext, limit, ciphertext.length);
               AesSivKeyBuilder keyBuilder = new AesSivKeyBuilder((byte)4);
               keyBuilder.keyValue = null;
               keyBuilder.secondaryKeyValue = null;
               keyBuilder.parameters = (AesSivKeyProto)this.payload;
               keyBuilder.keyValue = new Filter(ByteArrayHolder.of(key), (byte)16);
               AesSivKey sivKey = keyBuilder.build();
               AesSivCipher siv = new AesSivCipher(((ByteArrayHolder)sivKey.keyHolder.value).copy(), sivKey.variant);
               byte[][] associatedData = new byte[][]{Assertions2.EMPTY_BYTES};
               byte[] prefix = siv.prefix;
               // body must hold the output prefix and a full 16-byte tag; e.g. a 5-byte prefix
               // needs at least 21 bytes, leaving zero or more bytes of ciphertext after them.
               if (body.length >= prefix.length + 16) {
                  if (Bytes.hasPrefix(prefix, body)) {
                     Cipher cipher = (Cipher)AesSivCipher.CIPHER_POOL.get();
                     // The tag sits right after the prefix and also serves as the IV; the clone is
                     // what gets its bits cleared, so the original tag stays intact for the final
                     // comparison.
                     byte[] tag = Arrays.copyOfRange(body, prefix.length, prefix.length + 16);
                     byte[] iv = (byte[])tag.clone();
                     // the synthetic IV has two bits cleared before it is used as the CTR counter
                     iv[8] &= 0x7f;
                     iv[12] &= 0x7f;
                     // Mode 2 is Cipher.DECRYPT_MODE; only the bytes after prefix and tag are
                     // decrypted, with the key bytes held by the SIV cipher.
                     cipher.init(2, new SecretKeySpec(siv.keyBytes, "AES"), new IvParameterSpec(iv));
                     int offset = prefix.length + 16;
                     int length = body.length - offset;
                     byte[] plaintext = cipher.doFinal(body, offset, length);
                     // Covers a runtime whose doFinal returns null for zero-length input, so an
                     // empty message still yields an empty array for the tag computation below.
                     if (length == 0 && plaintext == null && "The Android Project".equals(System.getProperty("java.vendor"))) {
                        plaintext = new byte[0];
                     }

                     // parts is the empty associated data followed by the plaintext, so the tag
                     // input always has two entries here.
                     byte[][] parts = Arrays.copyOf(associatedData, 2);
                     parts[1] = plaintext;
                     CmacHelper cmac = siv.cmac;
                     byte[] expectedTag;
                     if (parts.length == 0) {
                        expectedTag = cmac.compute(16, AesSivCipher.EMPTY_CONSTANT);
                     } else {
                        // S2V: fold every part except the last into the running value
                        byte[] state = cmac.compute(16, AesSivCipher.NON_EMPTY_CONSTANT);
                        // Starting from the CMAC of a fixed constant, each pass doubles the state
                        // with multiplyByX and XORs in the part's CMAC; a null part counts as
                        // empty.
                        for (int i = 0; i < parts.length - 1; ++i) {
                           byte[] part = parts[i];
                           if (part == null) {
                              part = new byte[0];
                           }

                           state = com.google.crypto.tink.subtle.Bytes.xor(CacheHolder.multiplyByX(state), cmac.compute(16, part));
                        }

                        byte[] last = parts[parts.length - 1];
                        byte[] mixed;
                        // A last part of at least one block has the state XORed into its final 16
                        // bytes; e.g. a 40-byte plaintext gets the state XORed into bytes 24 to 39
                        // of a copy, leaving the plaintext itself unchanged.
                        if (last.length >= 16) {
                           if (last.length < state.length) {
                              Log2.logWarning("xorEnd requires a.length >= b.length");
                              return result;
                           }

                           int start = last.length - state.length;
                           mixed = Arrays.copyOf(last, last.length);
                           for (int i = 0; i < state.length; ++i) {
                              mixed[start + i] ^= state[i];
                           }
                        } else {
                           if (last.length >= 16) {
                              Log2.logWarning("x must be smaller than a block.");
                              return result;
                           }

                           // A shorter last part is padded to one block with 0x80 then zeros and
                           // XORed with the doubled state; e.g. a 5-byte plaintext gives data in
                           // bytes 0 to 4, 0x80 at index 5 and zeros at 6 to 15.
                           byte[] padded = Arrays.copyOf(last, 16);
                           padded[last.length] = -128;
                           mixed = com.google.crypto.tink.subtle.Bytes.xor(padded, CacheHolder.multiplyByX(state));
                        }

                        expectedTag = cmac.compute(16, mixed);
                     }

                     // isEqual takes time independent of where the bytes differ; a mismatch
                     // throws, so the plaintext decrypted above is returned only once the tag
                     // matches.
                     if (!MessageDigest.isEqual(tag, expectedTag)) {
                        throw new AEADBadTagException("Integrity check failed.");
                     }

                     result = plaintext;
                  } else {
                     Logger3.logError("Decryption failed (OutputPrefix mismatch).");
                  }
               } else {
                  Logger3.logError("Ciphertext too short.");
               }
            } else {
               Logger3.logError("ciphertext too short");
            }

            return result;
      }
   }

   /**
    * count is the index of the selected source in sources. selectedSourceKey and the timing fields are
    * reset, and they are set again only when that source yields a non-empty key.
    */
   @Override
   public final void onResolved(final ChannelSource media) {
      PlayerActivity activity = (PlayerActivity)this.payload;
      activity.errorShown = false;
      int index = this.count;
      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // Tears down what played the previous source before switching: the player when present, and
      // the embedded web view every time.
      if (activity.player != null) {
         activity.releasePlayer();
      }

      activity.releaseWebView();
      activity.isBuffering = false;
      // 4 is View.INVISIBLE; the record button is left visible while a recording is in progress.
      if (activity.recordButton != null && !activity.isRecording()) {
         activity.recordButton.setVisibility(4);
      }

      activity.currentSource = media;
      activity.currentSourceIndex = index;
      activity.pendingMediaItem = null;
      activity.isRetrying = false;
      // A null sources list or an index outside it leaves selectedSource null, which skips the
      // source key step below; media is still the source that gets played.
      ArrayList channels = activity.sources;
      ChannelSource selectedSource;
      if (channels != null && index >= 0 && index < channels.size()) {
         selectedSource = (ChannelSource)activity.sources.get(index);
      } else {
         selectedSource = null;
      }

      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      if (!activity.isOfflineContent && activity.channel != null && selectedSource != null) {
         // The key is normalized first; an empty result leaves selectedSourceKey null and the
         // timing fields at zero. Otherwise lastSaveElapsedMs and bufferStartTime both start at
         // elapsedRealtime, which does not jump with wall-clock changes.
         String sourceKey = PlayerActivity.normalizeLabel(PlayerActivity.getSourceKey(selectedSource));
         if (!TextUtils.isEmpty(sourceKey)) {
            long now = SystemClock.elapsedRealtime();
            activity.selectedSourceKey = sourceKey;
            activity.lastSaveElapsedMs = now;
            activity.bufferStart = 0L;
            activity.bufferStartTime = now;
            activity.sourceSelectionSaved = false;
         }
      }

      PlaybackState3 episodeAdapter = activity.sourceAdapter;
      if (episodeAdapter != null) {
         // Only rows whose selection changed are repainted: moving from row 2 to row 5 notifies 2
         // and 5, reselecting 5 notifies nothing, and -1 on either side means there is no row to
         // repaint.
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
         ArrayList currentChannels = activity.sources;
         if (currentChannels != null && !currentChannels.isEmpty()) {
            // Posting runs the action on a later pass of the view's message queue, and only when
            // there are sources to show.
            activity.sourcesRecyclerView.post(new PlayerAction(activity, (byte) 0));
         }
      }

      if (media != null) {
         try {
            // 3 is AudioManager.STREAM_MUSIC, so hardware volume keys adjust media volume; a
            // failure is only logged and setup continues.
            activity.setVolumeControlStream(3);
         } catch (RuntimeException e) {
            Log.w(PlayerActivity.class.getName(), "Unable to bind hardware volume keys to media playback", e);
         }

         activity.applySafeInitialVolume();
         activity.updateChannelName();
         activity.showControls(true);
         // Embedded sources play in a WebView with the PlayerView hidden; every other source goes
         // through the native player setup in the else branch.
         if (media.isEmbedSource()) {
            activity.isBuffering = true;
            activity.webView = (WebView)activity.findViewById(R.id.webViewEmbed);
            if (activity.playerView != null) {
               activity.playerView.setVisibility(View.INVISIBLE);
            }

            if (activity.webView != null) {
               activity.webView.setVisibility(View.VISIBLE);
               activity.updateKeepScreenOn();
               // -16777216 is opaque black, so the page area stays dark while it loads.
               activity.webView.setBackgroundColor(-16777216);
               // An empty user agent on the source falls back to the activity default.
               activity.webView.getSettings().setUserAgentString(TextUtils.isEmpty(media.getUserAgent()) ? activity.defaultUserAgent : media.getUserAgent());
               activity.webView.getSettings().setJavaScriptEnabled(true);
               activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
               activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
               activity.webView.getSettings().setAllowContentAccess(true);
               activity.webView.getSettings().setDomStorageEnabled(true);
               // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
               activity.webView.getSettings().setMixedContentMode(0);
               activity.cancelSubtitleFetch();
               // The ErrorSink and its start script are installed only for unsupported streams
               // outside offline mode when channel info is not shown; otherwise the default web
               // clients are used.
               if (!activity.isStreamSupported() && !activity.isOfflineContent && !activity.channelInfoShown) {
                  final ErrorSink sink = new ErrorSink(new EmbedCallback(activity, (byte)5));
                  activity.adController = sink;
                  WebView webView = activity.webView;
                  // The start script is added only when the WebView supports document-start
                  // scripts, with the wildcard origin rule; any Throwable is caught and becomes a
                  // null scriptHandle instead of aborting setup.
                  if (WebViewFeatures.isSupported("DOCUMENT_START_SCRIPT")) {
                     Object scriptResult;
                     try {
                        scriptResult = WebViewScripts.addStartScript(webView, (String)sink.scriptSource, Base64Utils.toAllowedOrigins("*"));
                     } catch (Throwable e) {
                        scriptResult = new ScriptFailure(e);
                     }

                     sink.scriptHandle = (ScriptHandle)(!(scriptResult instanceof ScriptFailure) ? scriptResult : null);
                  }

                  activity.webView.setWebViewClient(new EmbedWebViewClient(activity, sink));
                  activity.webView.setWebChromeClient(new EmbedChromeClient(activity, sink));
               } else {
                  activity.webView.setWebViewClient(new WebViewClient());
                  activity.webView.setWebChromeClient(new WebChromeClient());
               }

               activity.webView.setOnTouchListener(new PlayerTouchListener(activity, (byte) 2));
               // The user agent is already set on WebSettings, so it is removed from the header
               // map; with no other headers the plain loadUrl overload is used.
               HashMap headers = new HashMap<>(media.buildHeaders());
               headers.remove("User-Agent");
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
            // The User-Agent header is pulled out and passed separately to the data source factory
            // with the remaining headers; a missing header gives a null user agent.
            HashMap headers = new HashMap<>(media.buildHeaders());
            String userAgent = (String)headers.remove("User-Agent");
            activity.createDataSourceFactory(userAgent, headers);
            activity.initPlayerViews();
            int sdkInt = Build.VERSION.SDK_INT;
            // Picture-in-picture needs API 26, so the params builder and the PiP button are set up
            // only there; on older devices the button keeps its layout visibility.
            if (sdkInt >= 26) {
               activity.pipParamsBuilder = PictureInPictureHelper.newPipParamsBuilder();
            }

            activity.playLabel = activity.getString(R.string.play);
            activity.pauseLabel = activity.getString(R.string.pause);
            activity.muteDescription = activity.getString(R.string.mute);
            activity.unmuteDescription = activity.getString(R.string.unMute);
            if (sdkInt >= 26) {
               View pipButton = (ImageButton)activity.findViewById(R.id.imgPip);
               pipButton.setVisibility(View.VISIBLE);
               pipButton.setContentDescription(activity.getString(R.string.player_picture_in_picture));
               pipButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 1));
            }

            View backgroundAudioButton = (ImageButton)activity.findViewById(R.id.exo_bg_audio);
            backgroundAudioButton.setContentDescription(activity.getString(R.string.background_audio));
            backgroundAudioButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 2));
            ImageView channelLogo = (ImageView)activity.findViewById(R.id.imgChannelLogo);
            activity.updateChannelName();
            activity.setupTrackButton();
            activity.playerView.setVisibility(View.VISIBLE);
            activity.playerView.setControllerVisibilityListener(activity);
            activity.playerView.setErrorMessageProvider(new PlayerErrorMessages(activity));
            activity.playerView.requestFocus();
            // Starts from unconstrained defaults, then a saved per-channel cap or a lowest-bitrate
            // rule may replace them below.
            TrackSelectionParameters.Builder defaultQuality = new TrackSelectionParameters.Builder();
            activity.trackParameters = defaultQuality.build();
            Context apiClient = activity;
            String channelCode = activity.channel.uniqueCode;
            // Saved quality is JSON keyed by the channel's uniqueCode in a private preferences
            // file; malformed JSON is treated as nothing saved.
            String savedQualityJson = activity.getSharedPreferences("selectedQualityPreferences", 0).getString(channelCode, null);
            JSONObject savedQuality = null;
            if (savedQualityJson != null) {
               try {
                  savedQuality = new JSONObject(savedQualityJson);
               } catch (final JSONException e) {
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

            // A saved entry caps bitrate and size, e.g. width 1280, height 720 and bitrate 3000000
            // limit video to 1280x720 at 3 Mbps, and it clears forceLowestQuality even in
            // low-quality mode. A missing field throws, leaving the defaults.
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
               TrackSelectionParameters.Builder lowestQuality = new TrackSelectionParameters.Builder();
               lowestQuality.setForceLowestBitrate(true);
               activity.trackParameters = lowestQuality.build();
               activity.forceLowestQuality = true;
            } else {
               activity.forceLowestQuality = false;
            }

            activity.autoPlay = true;
            activity.itemIndex = -1;
            // Long.MIN_VALUE + 1, the value media3 uses for an unset time.
            activity.startPositionMs = -9223372036854775807L;
            activity.channelList = new ArrayList();
            // Non-IPTV channels load favorites from the local database into channelList as channel
            // codes, which the favorite button check below matches against.
            if (!activity.isIptv) {
               activity.channelDatabase = new ChannelDatabase(activity);
               activity.favoriteChannels = activity.channelDatabase.loadChannels(0);
               if (activity.favoriteChannels.size() > 0) {
                  for (int i = 0; i < activity.favoriteChannels.size(); ++i) {
                     activity.channelList.add(((Channel)activity.favoriteChannels.get(i)).code);
                  }
               }
            }

            View castRouteButton = (ImageButton)activity.findViewById(R.id.media_route_button);
            castRouteButton.setContentDescription(activity.getString(R.string.player_cast));
            castRouteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 6));
            // 1 is portrait and 2 landscape; any other value leaves requestedOrientationMode as it
            // was.
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation != 1) {
               if (orientation == 2) {
                  activity.requestedOrientationMode = 2;
               }
            } else {
               activity.requestedOrientationMode = 1;
            }

            activity.resizeButton = (ImageButton)activity.findViewById(R.id.imgScreenResize);
            activity.resizeButton.setContentDescription(activity.getString(R.string.player_resize_screen));
            activity.resizeButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 5));
            activity.favoriteButton = (ImageButton)activity.findViewById(R.id.imgFavorite);
            activity.favoriteButton.setContentDescription(activity.getString(R.string.favorite));
            activity.favoriteButton.setTag("unFavorite");
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            // IPTV channels with a stream URL get the IPTV setup and a clickable button, and those
            // without one are not clickable. For other channels, disabled favorites are not
            // clickable; otherwise the button starts as unfavorite and flips when channelList
            // holds the channel code.
            if (activity.isIptv) {
               Channel channel = activity.channel;
               if (channel != null && !TextUtils.isEmpty(channel.streamUrl)) {
                  activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 9));
                  activity.setupIptvChannel();
               } else {
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.isIptv) {
               try {
                  SharedPreferences preferences = activity.getSharedPreferences("FavoriteIPTVChannels", 0);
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
               ArrayList favoriteCodes = activity.channelList;
               if (favoriteCodes != null && activity.channel != null) {
                  int size = favoriteCodes.size();
                  for (int i = 0; i < size; ++i) {
                     // Matching is exact on code; the first match sets the filled icon, and setTag
                     // records the state as a string next to it.
                     if (((String)favoriteCodes.get(i)).equals(activity.channel.code)) {
                        activity.favoriteButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        activity.favoriteButton.setTag("favorite");
                        break;
                     }
                  }
               }

               activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 8));
               activity.updateFavoriteDescription();
            }

            activity.muteButton = (ImageView)activity.findViewById(R.id.imgMute);
            if (activity.muteButton != null) {
               activity.updateMuteIcon(activity.muted);
               activity.muteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 7));
            }

            // 8 is View.GONE, so offline content never records; otherwise one StreamRecorder is
            // created on first need and reused across source switches.
            activity.recordButton = (ImageView)activity.findPlayerViewById(R.id.recordAndStopButton);
            if (activity.recordButton != null) {
               if (activity.isOfflineContent) {
                  activity.recordButton.setVisibility(8);
               } else {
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

      // Embedded sources only need controls shown; native sources start the player for media
      // before the controller is cycled.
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

      String title = media.getSourceTitle();
      String sourceLabel;
      if (TextUtils.isEmpty(title)) {
         // Untitled sources are labeled by one-based position, e.g. index 0 becomes S1 and index 2
         // becomes S3; the label is then announced to accessibility services.
         sourceLabel = "S" + (index + 1);
      } else {
         sourceLabel = title;
      }

      String announcement = activity.getString(R.string.player_source_selected, sourceLabel);
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
         content.announceForAccessibility(announcement);
      }
   }

   /**
    * payload is a long[] and count the number of used slots; a full array doubles, e.g. length 4
    * with count 4 grows to 8 before the value goes into slot 4.
    */
   public final void appendLong(long value) {
      long[] values;
      if (this.count == ((long[])this.payload).length) {
         values = Arrays.copyOf((long[])this.payload, this.count << 1);
         this.payload = values;
      } else {
         values = (long[])this.payload;
      }

      int position = this.count++;
      values[position] = value;
   }

   @Override
   public final void showSearchResults(SearchResult response) {
      Search search = (Search)this.payload;
      // Same version guard as showSearchError: results for an older search are dropped.
      if (this.count == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
         String searchType = search.filterType;
         ArrayList rows = adapter.items;
         rows.clear();
         adapter.query = "";
         TextUtils.isEmpty(searchType);
         // Section headers appear only when the filter is all, compared ignoring case; any other
         // filter lists items alone.
         boolean showHeaders = "all".equalsIgnoreCase(searchType);
         ArrayList sections = response.sections;
         int sectionCount = sections.size();
         int i = 0;
         while (i < sectionCount) {
            SearchSection section = (SearchSection)sections.get(i);
            ++i;
            // Null or empty sections add no rows. Example with filter all: a people section with 2
            // items and a vod section with none yield one people header row followed by 2 item
            // rows.
            if (section != null && section.items != null && !section.items.isEmpty()) {
               if (showHeaders) {
                  Context context = (Search)adapter.activity;
                  String header;
                  String localizedTitle = section.localizedTitle == null ? "" : section.localizedTitle;
                  // non-English users see the localized section title when one is present
                  if (!"en".equalsIgnoreCase(LocaleHelper.getLanguage(context)) && !TextUtils.isEmpty(localizedTitle)) {
                     header = localizedTitle;
                  } else {
                     // Without a usable localized title the section title is used, and when that
                     // is empty too the type picks a built-in string; unknown or null types fall
                     // back to a generic results heading.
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

                  // Header rows carry the section total; item rows carry an empty label, zero and
                  // the item.
                  rows.add(new SearchRow(true, header, section.total, null));
               }

               ArrayList items = section.items;
               int itemCount = items.size();
               for (int j = 0; j < itemCount; ++j) {
                  rows.add(new SearchRow(false, "", 0, (SearchItem)items.get(j)));
               }
            }
         }

         adapter.notifyDataSetChanged();
         if (search.trendingSection != null) {
            search.trendingSection.setVisibility(View.GONE);
         }

         // The first non-empty section decides success: list shown, empty state hidden, count
         // shown only when the response asks for it. If no section has items, the no-results state
         // is shown instead.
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
                  if (response.showCount) {
                     // totalCount comes from the response, not from the number of rows added.
                     countView.setText(search.getString(R.string.search_results_count_format, Integer.valueOf(totalCount)));
                     search.resultsCountView.setVisibility(View.VISIBLE);
                     return;
                  }

                  countView.setVisibility(View.GONE);
               }

               return;
            }
         }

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
    * count is appended to the message, e.g. count 3 gives page_section_items_network_error:3.
    */
   @Override
   public final void onNetworkError() {
      ((ErrorHandler2)this.payload).onError("page_section_items_network_error:" + this.count);
   }

   @Override
   public final Observable fetchRequest(final Request2 request) {
      // The only fetch method that tests the delegate's result: a null goes straight back to the
      // caller without mapping.
      Observable result = ((Disposable2)this.payload).fetchRequest(request);
      if (result == null) {
         return null;
      }

      return Observables.mapWith(result, new Mapper(this, (byte)4), Identity.INSTANCE);
   }

   @Override
   public final Observable fetchBytes(final byte[] bytes) {
      return Observables.mapWith(((Disposable2)this.payload).fetchBytes(bytes), new Mapper(this, (byte)4), Identity.INSTANCE);
   }

   public final void appendLongs(long[] values) {
      // Grows to the larger of double the length and the exact need: length 4, count 3 and 6 new
      // values need 9, so the array becomes 9 long rather than 8.
      int newCount = this.count + values.length;
      long[] current = (long[])this.payload;
      long[] target;
      if (newCount > current.length) {
         target = Arrays.copyOf(current, Math.max(current.length << 1, newCount));
         this.payload = target;
      } else {
         target = current;
      }

      // Values are copied after the current count, then count advances by the whole input; an
      // empty input changes nothing.
      System.arraycopy(values, 0, target, this.count, values.length);
      this.count = newCount;
   }

   @Override
   public final void onJsonReceived(JSONObject object) {
      ((ErrorHandler2)this.payload).onResult(object);
   }

   /**
    * Maps a stream type value to a reader, most of them wrapped in StreamReaderHolder; count is
    * read as flag bits through hasFlag, which can suppress or enable some types, and unknown types
    * yield null.
    */
   public final ElementaryStreamReader createElementaryStream(int streamType, StreamInfo info) {
      // label is the language handed to readers that take one.
      String language = (String)info.label;
      switch (streamType) {
         case 2:
         case 128:
            return new StreamReaderHolder(new DvbReader(new CaptionSource(this.parseCaptionDescriptors(info), (byte)1), "video/mp2t"));
         case 3:
         case 4:
            return new StreamReaderHolder(new TeletextPesReader(language, info.getPid(), "video/mp2t"));
         case 15:
            // Flag 2 suppresses types 15 and 17, flag 4 suppresses 27, and flag 16 suppresses 134.
            if (!this.hasFlag(2)) {
               return new StreamReaderHolder(new TsAudioReader(language, info.getPid(), "video/mp2t", false));
            }
            return null;
         case 16:
            return new StreamReaderHolder(new SubtitleReaderWrapper(new CaptionSource(this.parseCaptionDescriptors(info), (byte)1)));
         case 17:
            if (!this.hasFlag(2)) {
               return new StreamReaderHolder(new NetworkReader(language, info.getPid()));
            }
            return null;
         case 21:
            return new StreamReaderHolder(new SeiReader());
         case 27:
            if (!this.hasFlag(4)) {
               return new StreamReaderHolder(new LatmReader(new CaptionSource(this.parseCaptionDescriptors(info), (byte)0), this.hasFlag(1), this.hasFlag(8)));
            }
            return null;
         case 36:
            return new StreamReaderHolder(new Mpeg2Reader(new CaptionSource(this.parseCaptionDescriptors(info), (byte)0)));
         case 45:
            return new StreamReaderHolder(new PlainStreamReader());
         case 89:
            return new StreamReaderHolder(new SeiReader((List)info.extras));
         case 129:
         case 135:
            return new StreamReaderHolder(new PesPacketReader(language, info.getPid(), "video/mp2t", (byte)0));
         case 130:
            // Type 130 works the other way: it is only read when flag 64 is set.
            if (!this.hasFlag(64)) {
               return null;
            }
            return new StreamReaderHolder(new PesReader(language, info.getPid(), 4096));
         case 134:
            if (!this.hasFlag(16)) {
               // Types 134 and 257 return a PassthroughReader directly instead of a
               // StreamReaderHolder, each with a fixed MIME type.
               return new PassthroughReader(new PresenceCallback("application/x-scte35", (byte)27));
            }
            return null;
         case 136:
         case 138:
            // These readers differ only in the size passed, 4096 here and 5408 for type 139.
            return new StreamReaderHolder(new PesReader(language, info.getPid(), 4096));
         case 139:
            return new StreamReaderHolder(new PesReader(language, info.getPid(), 5408));
         case 172:
            return new StreamReaderHolder(new PesPacketReader(language, info.getPid(), "video/mp2t", (byte)1));
         case 257:
            return new PassthroughReader(new PresenceCallback("application/vnd.dvb.ait", (byte)27));
         default:
            return null;
      }
   }

   /**
    * Valid indexes run from 0 to count - 1; anything else returns 0 instead of throwing.
    */
   public final long getLongAt(int index) {
      if (index >= 0 && index < this.count) {
         return ((long[])this.payload)[index];
      } else {
         StringBuilder message = StringUtils2.buildMessage(index, "Invalid index ", ", size is ");
         StringFormatter.appendSize(this.count, message);
         return 0L;
      }
   }

   @Override
   public final void onError(String message) {
      // Kind 0 is the player: the error flag is reset, controls are shown and the message appears
      // in a toast for 2400 ms. Kind 9 and all other kinds post to the profile or subscription
      // screen's UI thread, carrying count along.
      byte kind = this.kind;
      switch (kind) {
         case 0:
            PlayerActivity activity = (PlayerActivity)this.payload;
            activity.errorShown = false;
            activity.showControls(true);
            ToastUtils.show((Context)this.payload, null, message, 0, 2400L);
            break;
         case 9:
            ((ProfileActivity)this.payload).runOnUiThread(new DeferredCallback(this, this.count, message, (byte)9));
            break;
         default:
            ((SubscriptionActivity)this.payload).runOnUiThread(new DeferredTask(this, this.count, message));
      }

   }

   /**
    * payload is the default caption format list. With flag 32 set it is returned without reading
    * descriptors; otherwise the last caption service descriptor found replaces it, and with none
    * found the defaults stand.
    */
   public final List parseCaptionDescriptors(StreamInfo info) {
      List formats = (List)this.payload;
      if (this.hasFlag(32)) {
         return formats;
      } else {
         ByteReader reader = new ByteReader(info.descriptorBytes);
         while (reader.remaining() > 0) {
            int descriptorTag = reader.readUnsignedByte();
            // descriptorEnd is taken after the length byte is read, so a tag at position 10 with
            // length 12 gives end 24; jumping there at the bottom skips any unread bytes of the
            // descriptor.
            int descriptorEnd = reader.readUnsignedByte() + reader.position;
            // caption service descriptor
            if (descriptorTag == 134) {
               ArrayList captionFormats = new ArrayList();
               // The low 5 bits give the service count, so 0xE2 means 2 services; each service
               // entry uses 6 bytes: 3 language bytes, a flag byte, a second flag byte and one
               // skipped byte.
               int serviceCount = reader.readUnsignedByte() & 31;

               for (int i = 0; i < serviceCount; ++i) {
                  String captionLanguage = reader.readString(3, StandardCharsets.UTF_8);
                  int serviceFlags = reader.readUnsignedByte();
                  boolean isDigital = (serviceFlags & 128) != 0;

                  int accessibilityChannel;
                  String mimeType;
                  // Bit 0x80 marks a digital service: CEA-708 with the accessibility channel in
                  // the low 6 bits, e.g. 0x85 gives 5; otherwise CEA-608 on channel 1.
                  if (isDigital) {
                     accessibilityChannel = serviceFlags & 63;
                     mimeType = "application/cea-708";
                  } else {
                     mimeType = "application/cea-608";
                     accessibilityChannel = 1;
                  }

                  byte extraFlags = (byte)reader.readUnsignedByte();
                  reader.skipBytes(1);
                  List initializationData;
                  // Digital services carry one initialization byte: 1 when bit 0x40 of the second
                  // flag byte is set, else 0; 608 services carry none.
                  if (isDigital) {
                     boolean easyReader = (extraFlags & 64) != 0;
                     byte[] defaultData = Cea608Data.DEFAULT;
                     initializationData = Collections.singletonList(easyReader ? new byte[]{1} : new byte[]{0});
                  } else {
                     initializationData = null;
                  }

                  FormatBuilder builder = new FormatBuilder();
                  builder.sampleMimeType = MimeTypeUtil.normalizeMime(mimeType);
                  builder.language = captionLanguage;
                  builder.accessibilityChannel = accessibilityChannel;
                  builder.initializationData = initializationData;
                  captionFormats.add(new Format(builder));
               }

               formats = captionFormats;
            }

            reader.setPosition(descriptorEnd);
         }

         return formats;
      }
   }

   public final boolean hasPayload() {
      boolean present;
      if ((PayloadWrapper)this.payload != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   /**
    * payload is a 1-based HeapEntry array with the smallest key at index 1, so the parent of
    * position p is p >> 1 and index 0 is never used. Parents with larger keys move down until one
    * is not larger; e.g. key 3 at position 5 under key 7 at 2 moves that parent to 5 and retries
    * at 2.
    */
   public final void siftUp(int position, HeapEntry entry) {
      while(true) {
         int parentIndex = position >> 1;
         if (parentIndex == 0) {
            break;
         }

         HeapEntry parent = ((HeapEntry[])this.payload)[parentIndex];
         if (Long.compare(0L, entry.key - parent.key) <= 0) {
            break;
         }

         // Each moved entry's heapIndex moves with it, so removeFromHeap can find any entry's slot
         // without searching.
         parent.heapIndex = position;
         ((HeapEntry[])this.payload)[position] = parent;
         position = parentIndex;
      }

      ((HeapEntry[])this.payload)[position] = entry;
      entry.heapIndex = position;
   }

   /**
    * count doubles as a bit set here; e.g. count 0x22 makes hasFlag(2) and hasFlag(32) true and
    * hasFlag(4) false.
    */
   public final boolean hasFlag(int flag) {
      boolean set;
      if ((this.count & flag) != 0) {
         set = true;
      } else {
         set = false;
      }

      return set;
   }

   // reads an EBML variable-length integer; the leading one bit of the first byte gives the length
   public final long readVarLong(PeekableInput input) throws IOException {
      // The ByteReader payload's data array is scratch space for up to 8 peeked bytes; peekFully
      // does not consume input, and count grows by each varint's full length.
      ByteReader reader = (ByteReader)this.payload;
      int i = 0;
      input.peekFully(reader.data, 0, 1, false);
      int firstByte = reader.data[0] & 255;
      // A zero first byte has no length marker and yields Long.MIN_VALUE without changing count.
      if (firstByte == 0) {
         return Long.MIN_VALUE;
      } else {
         int mask = 128;

         int extraBytes;
         // Example: first byte 0x41 ends the loop with mask 0x40 and one extra byte; the value
         // keeps 0x01, a next byte 0x23 gives 0x0123, or 291, and count grows by 2.
         for (extraBytes = 0; (firstByte & mask) == 0; ++extraBytes) {
            mask >>= 1;
         }

         int value = firstByte & ~mask;
         input.peekFully(reader.data, 1, extraBytes, false);

         while (i < extraBytes) {
            ++i;
            value = (value << 8) + (reader.data[i] & 255);
         }

         this.count = extraBytes + 1 + this.count;
         return (long)value;
      }
   }

   @Override
   public final String toString() {
      // Kind 15 prints the major brand held in count and each compatible brand through
      // brandToString; other kinds use Object's default.
      byte kind = this.kind;
      switch (kind) {
         case 15:
            BrandList brands = (BrandList)this.payload;
            int size = brands.size;
            ArrayList compatible = new ArrayList(size);

            for (int i = 0; i < size; ++i) {
               compatible.add(ConstantsHolder.brandToString(brands.get(i)));
            }

            return "UnsupportedBrands{major=" + ConstantsHolder.brandToString(this.count) + ", compatible=" + compatible + "}";
         default:
            return super.toString();
      }
   }

   /**
    * count is the index of the last occupied slot. The last entry is detached and, unless it is
    * the one removed, fills the freed position, then sifts down if its key is larger than the
    * removed one, up if smaller, or stays put when equal.
    */
   public final void removeFromHeap(HeapEntry entry) {
      int position = entry.heapIndex;
      if (position != -1) {
         int lastIndex = this.count;
         HeapEntry last = ((HeapEntry[])this.payload)[lastIndex];
         entry.heapIndex = -1;
         ((HeapEntry[])this.payload)[lastIndex] = null;
         this.count = lastIndex - 1;
         // Removing the last entry itself only needs its slot cleared.
         if (entry == last) {
            return;
         }

         int comparison = Long.compare(0L, last.key - entry.key);
         if (comparison == 0) {
            ((HeapEntry[])this.payload)[position] = last;
            last.heapIndex = position;
            return;
         }

         if (comparison < 0) {
            while(true) {
               int leftIndex = position << 1;
               int rightIndex = leftIndex + 1;
               int size = this.count;
               HeapEntry child;
               if (rightIndex <= size) {
                  child = ((HeapEntry[])this.payload)[leftIndex];
                  HeapEntry right = ((HeapEntry[])this.payload)[rightIndex];
                  // The child with the smaller key is chosen, the right one on ties.
                  if (Long.compare(0L, right.key - child.key) >= 0) {
                     child = right;
                  }
               } else {
                  if (leftIndex > size) {
                     break;
                  }

                  child = ((HeapEntry[])this.payload)[leftIndex];
               }

               // Stops once the smaller child's key is not below last.key; e.g. last.key 9 with
               // children 4 and 6 moves the 4 up and continues from its old index.
               if (Long.compare(0L, child.key - last.key) <= 0) {
                  break;
               }

               int childIndex = child.heapIndex;
               child.heapIndex = position;
               ((HeapEntry[])this.payload)[position] = child;
               position = childIndex;
            }

            ((HeapEntry[])this.payload)[position] = last;
            last.heapIndex = position;
            return;
         }

         this.siftUp(position, last);
         return;
      }

      // An entry whose heapIndex is -1 is not in the heap; only a warning is logged and nothing
      // changes.
      Log2.logWarning("Failed requirement.");
   }

   /**
    * Kind 18 reports keySize + tagSize and kind 19 the key size, both set by their constructors;
    * other kinds return whatever count holds.
    */
   @Override
   public final int size3() {
      byte kind = this.kind;
      switch (kind) {
         case 18:
            return this.count;
         default:
            return this.count;
      }
   }

   /**
    * General constructor: the caller supplies kind, count and payload together and must match them
    * to the methods it will call.
    */
   public TypedHolder2(Object payload, int count, byte kind) {
      this.kind = kind;
      this.count = count;
      this.payload = payload;
   }

   /**
    * Kind 19 selects the SIV branch of decryptAead, with count set to the key size.
    */
   public TypedHolder2(AesSivKeyProto keyProto) {
      this.kind = 19;
      this.payload = keyProto;
      this.count = keyProto.keySize;
   }

   /**
    * Kind 18 records its expected key length as keySize plus tagSize, matching how decryptAead
    * splits the key.
    */
   public TypedHolder2(SpecCodec spec) {
      this.kind = 18;
      this.payload = spec;
      this.count = spec.keySize + spec.tagSize;
   }

   /**
    * Kind 5 is the growable long array: count starts at 0 with the given capacity.
    */
   public TypedHolder2(int capacity) {
      this.kind = 5;
      this.payload = new long[capacity];
   }

   /**
    * The compatible brands are copied so later changes to the caller's array do not show; null or
    * empty input uses the shared empty list.
    */
   public TypedHolder2(int majorBrand, int[] compatibleBrands) {
      this.kind = 15;
      this.count = majorBrand;
      BrandList brands;
      if (compatibleBrands != null && compatibleBrands.length != 0) {
         int[] copy = Arrays.copyOf(compatibleBrands, compatibleBrands.length);
         brands = new BrandList(copy, copy.length);
      } else {
         brands = BrandList.EMPTY;
      }

      this.payload = brands;
   }

   /**
    * Only kind is set, leaving count 0 and payload null.
    */
   public TypedHolder2(byte kind, boolean flag) {
      this.kind = kind;
   }

   public TypedHolder2(Context context) {
      this.kind = 1;
      this.payload = context;
      this.count = -1;
   }

   /**
    * Kind 2 pairs a count with a list; with parseCaptionDescriptors the count acts as flag bits
    * and the list as default caption formats.
    */
   public TypedHolder2(int count, List payload) {
      this.kind = 2;
      this.count = count;
      this.payload = payload;
   }
}
