/*
 * Bundles unrelated behaviours, and the kind byte that each constructor sets picks which one an
 * instance has: search result rendering, player source switching, error and response dispatch to
 * activities, MPEG-TS payload reader and caption format selection, two decryption schemes, a
 * growable long list, a 1-based min-heap of timed nodes, variable-length integer reading and
 * bitmap loading delegation. The value and target fields are the shared state, and their meaning
 * changes with the variant: value holds a request id, size, flag mask or key size, and target
 * holds the matching screen, array, formats or parameters. Most methods cast target without
 * checking kind, so each must be called only on an instance built for its variant.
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
      BitmapLoader, PayloadReaderFactory, AeadPrimitive {
   /**
    * Selects the variant. It is final, so an instance never changes role after construction.
    */
   public final byte kind;
   /**
    * Its meaning depends on kind: a search request id, a list or heap size, a flag mask, a key
    * size in bytes, a source position, a major brand, or a running count of bytes peeked by
    * readUint.
    */
   public int value;
   /**
    * Holds the variant's payload, which methods cast without checking. A kind paired with the
    * wrong type fails with ClassCastException.
    */
   public Object target;

   /**
    * Renders a completed search into the adapter only while value still equals the screen's
    * searchVersion, so a slow response to an older request cannot overwrite newer results. The
    * list is rebuilt from scratch: each non-null section with hits adds an optional header row and
    * then one row per hit. The visibility of the list, count and empty-state views is then set.
    */
   @Override
   public final void onSearchResult(SearchResult result) {
      int requestId = this.value;
      Search search = (Search) target;
      if (requestId == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
         String selectedType = search.filterType;
         ArrayList items = adapter.items;
         // Clearing first keeps rows from the previous query out of the new list. The single
         // notifyDataSetChanged below refreshes the view once, after all rows are added.
         items.clear();
         adapter.query = "";
         TextUtils.isEmpty(selectedType);
         // Headers are inserted only when the filter is "all" in any letter case; a single-type
         // filter shows bare hits. Example: filter "ALL" with sections people (2 hits) and vod (0
         // hits) gives header, hit, hit, and vod adds nothing.
         boolean showHeaders = "all".equalsIgnoreCase(selectedType);
         ArrayList sections = result.sections;
         int sectionCount = sections.size();
         int sectionIndex = 0;
         while (sectionIndex < sectionCount) {
            Object sectionObject = sections.get(sectionIndex);
            sectionIndex++;
            SearchSection section = (SearchSection) sectionObject;
            // Null sections, and sections whose hit list is null or empty, are skipped entirely
            // and produce neither a header nor rows.
            if (section != null) {
               ArrayList sectionItems = section.items;
               if (sectionItems != null && !sectionItems.isEmpty()) {
                  if (showHeaders) {
                     Context context = (Search) adapter.activity;
                     String header;
                     // Picks the header text in priority order, reading each null as empty: the
                     // localized title when not in English, then the plain title, then a string
                     // chosen by section type.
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
                        String title = section.title;
                        if (title == null) {
                           title = "";
                        }
                        if (TextUtils.isEmpty(title)) {
                           String type = section.type;
                           if (type == null) {
                              type = "";
                           }
                           // An unrecognised or missing type falls back to the generic section
                           // results string. A switch on a String would throw NullPointerException
                           // on null, which is why null was mapped to "" above.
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
                     int count = section.count;
                     // Header rows pass true as the header flag, carry the section's count and
                     // have no hit.
                     items.add(new SearchItem2(true, header, count, null));
                  }
                  ArrayList hits = section.items;
                  int hitCount = hits.size();
                  int hitIndex = 0;
                  while (hitIndex < hitCount) {
                     Object hitObject = hits.get(hitIndex);
                     hitIndex++;
                     SearchHit hit = (SearchHit) hitObject;
                     // Hit rows pass false, with an empty title and a zero count, which sets them
                     // apart from headers.
                     items.add(new SearchItem2(false, "", 0, hit));
                  }
               }
            }
         }
         adapter.notifyDataSetChanged();
         // Hidden unconditionally here. The no-results branch below makes it visible again if no
         // section had hits.
         View progressView = search.emptyStateView;
         if (progressView != null) {
            progressView.setVisibility(8);
         }
         // A second pass only decides which views to show. The first non-null section with hits
         // means there are results, and the method returns right there.
         int totalCount = result.totalCount;
         ArrayList resultSections = result.sections;
         int resultSectionCount = resultSections.size();
         int resultSectionIndex = 0;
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
                     // The count line appears only when the result asks for it, with totalCount
                     // filled into the format string; otherwise the count view is set to gone.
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
         // Reached only when no section had hits, including an empty sections list. The
         // empty-state view gets the no-results texts, and the list and count are hidden (8 is
         // View.GONE, 0 is View.VISIBLE).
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

   /**
    * Drops the first headerLength bytes of the ciphertext and decrypts the rest, with empty
    * associated data. Kind 18 uses the AEAD from AesCtrHmacAeadFactory; any other kind runs
    * AES-SIV inline. A too-short input or a prefix mismatch is reported through ErrorReporter2,
    * and if that call returns, null is returned. A failed SIV tag check throws
    * AEADBadTagException.
    */
   @Override
   public final byte[] decrypt(int headerLength, byte[] key, byte[] ciphertext) throws InvalidAlgorithmParameterException,
         InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
      byte kind = this.kind;
      byte[] plaintext = null;
      switch (kind) {
         case 18:
            if (ciphertext.length >= headerLength) {
               byte[] payload = Arrays.copyOfRange(ciphertext, headerLength, ciphertext.length);
               DemParamsB params = (DemParamsB) target;
               // Splits the combined key in order: the first aesKeySize bytes form the AES key and
               // the next hmacKeySize bytes form the HMAC key. Example: sizes 16 and 32 take
               // key[0..16) and key[16..48).
               byte[] aesKey = Arrays.copyOf(key, params.aesKeySize);
               int aesKeySize = params.aesKeySize;
               byte[] hmacKey = Arrays.copyOfRange(key, aesKeySize, params.hmacKeySize + aesKeySize);
               AesCtrHmacKeyBuilder keyBuilder = new AesCtrHmacKeyBuilder();
               keyBuilder.aesKeyBytes = null;
               keyBuilder.hmacKeyBytes = null;
               keyBuilder.idRequirement = null;
               keyBuilder.parameters = params;
               keyBuilder.aesKeyBytes = new RequestData(RequestOptions2.copyFrom(aesKey), (byte) 7);
               keyBuilder.hmacKeyBytes = new RequestData(RequestOptions2.copyFrom(hmacKey), (byte) 7);
               plaintext = AesCtrHmacAeadFactory.create(keyBuilder.build()).decrypt(payload, AppStateUtils.emptyBytes);
            } else {
               ErrorReporter2.report("ciphertext too short");
            }
            return plaintext;
         default:
            if (ciphertext.length >= headerLength) {
               byte[] payload = Arrays.copyOfRange(ciphertext, headerLength, ciphertext.length);
               // In the AES-SIV path the payload is laid out as output prefix, then a 16-byte
               // synthetic IV, then the CTR-encrypted data.
               AesSivKeyBuilder keyBuilder = new AesSivKeyBuilder((byte) 26);
               keyBuilder.keyBytes = null;
               keyBuilder.idRequirement = null;
               keyBuilder.parameters = (DemParamsC) target;
               keyBuilder.keyBytes = new RequestData(RequestOptions2.copyFrom(key), (byte) 7);
               AesSivKey sivKey = keyBuilder.build();
               AesSivCipher siv = new AesSivCipher(((RequestOptions2) sivKey.keyBytes.value).toByteArray(), sivKey.outputPrefix);
               byte[][] associatedData = {AppStateUtils.emptyBytes};
               int length = payload.length;
               byte[] outputPrefix = siv.outputPrefix;
               // The payload must hold at least the prefix plus the 16-byte IV, but the encrypted
               // part may be empty. Example: a 5-byte prefix needs at least 21 bytes.
               if (length >= outputPrefix.length + 16) {
                  // A payload that does not begin with this key's output prefix is rejected before
                  // any decryption is attempted.
                  if (ByteArrays.startsWith(outputPrefix, payload)) {
                     Cipher cipher = (Cipher) AesSivCipher.localCipher.get();
                     byte[] syntheticIv = Arrays.copyOfRange(payload, outputPrefix.length, outputPrefix.length + 16);
                     byte[] counter = (byte[]) syntheticIv.clone();
                     // The synthetic IV becomes the CTR counter with the top bits of bytes 8 and 12 cleared.
                     counter[8] &= 0x7f;
                     counter[12] &= 0x7f;
                     // Mode 2 is Cipher.DECRYPT_MODE. The cipher obtained from localCipher is
                     // re-initialised on every call with this key and counter.
                     cipher.init(2, new SecretKeySpec(siv.aesCtrKey, "AES"), new IvParameterSpec(counter));
                     int dataOffset = outputPrefix.length + 16;
                     int dataLength = payload.length - dataOffset;
                     byte[] decrypted = cipher.doFinal(payload, dataOffset, dataLength);
                     int xorIndex = 0;
                     // If there is no encrypted data and doFinal returned null on the Android
                     // runtime, an empty plaintext is used instead. This gives the MAC step below
                     // a non-null last input.
                     if (dataLength == 0 && decrypted == null
                           && "The Android Project".equals(System.getProperty("java.vendor"))) {
                        decrypted = new byte[0];
                     }
                     // The S2V inputs are the associated data followed by the decrypted plaintext.
                     // The plaintext must come last because the last input is handled differently
                     // from the others.
                     byte[][] macInputs = Arrays.copyOf(associatedData, 2);
                     macInputs[1] = decrypted;
                     int inputCount = macInputs.length;
                     Cmac cmac = siv.cmac;
                     byte[] expectedIv;
                     if (inputCount == 0) {
                        expectedIv = cmac.computeMac(16, AesSivCipher.emptyBlock);
                     } else {
                        // Starting from the CMAC of the initial block, each input except the last
                        // is folded in as state = double(state) XOR CMAC(input), with a null input
                        // treated as empty.
                        byte[] state = cmac.computeMac(16, AesSivCipher.initialBlock);
                        for (int inputIndex = 0; inputIndex < macInputs.length - 1; inputIndex++) {
                           byte[] input = macInputs[inputIndex];
                           if (input == null) {
                              input = new byte[0];
                           }
                           state = BytesUtil.xor(CmacUtil.doubleBlock(state), cmac.computeMac(16, input));
                        }
                        byte[] lastInput = macInputs[macInputs.length - 1];
                        byte[] finalInput;
                        // If the last input is at least one block long, the state is XORed into
                        // its final 16 bytes. Example: for a 20-byte plaintext the state goes into
                        // bytes 4 to 19, and the CMAC of the result is the expected IV.
                        if (lastInput.length >= 16) {
                           if (lastInput.length < state.length) {
                              ErrorLog.fail("xorEnd requires a.length >= b.length");
                              return plaintext;
                           }
                           int start = lastInput.length - state.length;
                           finalInput = Arrays.copyOf(lastInput, lastInput.length);
                           for (; xorIndex < state.length; xorIndex++) {
                              finalInput[start + xorIndex] ^= state[xorIndex];
                           }
                        } else {
                           if (lastInput.length >= 16) {
                              ErrorLog.fail("x must be smaller than a block.");
                              return plaintext;
                           }
                           // A last input shorter than a block is padded to 16 bytes with 0x80
                           // (the -128) right after its data and zeros after that, then XORed with
                           // the doubled state. Example: 5 bytes become 16, with 0x80 at index 5.
                           byte[] padded = Arrays.copyOf(lastInput, 16);
                           padded[lastInput.length] = -128;
                           finalInput = BytesUtil.xor(padded, CmacUtil.doubleBlock(state));
                        }
                        expectedIv = cmac.computeMac(16, finalInput);
                     }
                     // MessageDigest.isEqual compares the received and recomputed IVs in time that
                     // does not depend on where they differ. The plaintext is returned only on a
                     // match.
                     if (!MessageDigest.isEqual(syntheticIv, expectedIv)) {
                        throw new AEADBadTagException("Integrity check failed.");
                     }
                     plaintext = decrypted;
                  } else {
                     ErrorReporter2.report("Decryption failed (OutputPrefix mismatch).");
                  }
               } else {
                  ErrorReporter2.report("Ciphertext too short.");
               }
            } else {
               ErrorReporter2.report("ciphertext too short");
            }
            return plaintext;
      }
   }

   /**
    * For kind 15, prints the major brand and every compatible brand, each converted by
    * brandToString. Other kinds use Object's default.
    */
   @Override
   public final String toString() {
      switch (kind) {
         case 15: {
            ImmutableIntArray compatibleBrands = (ImmutableIntArray) target;
            int size = compatibleBrands.size;
            ArrayList list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
               list.add(ArrayUtil.brandToString(compatibleBrands.get(i)));
            }
            return "UnsupportedBrands{major=" + ArrayUtil.brandToString(this.value) + ", compatible=" + list + "}";
         }
         default:
            return super.toString();
      }
   }

   /**
    * Sets only kind, so value stays 0 and target stays null.
    */
   public DemPrimitive(byte kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Stores all three fields as given. The caller must pair target with a kind whose methods
    * expect that type.
    */
   public DemPrimitive(Object target, int value, byte kind) {
      this.kind = kind;
      this.value = value;
      this.target = target;
   }

   /**
    * Kind 1 keeps the Context as target and starts value at -1.
    */
   public DemPrimitive(Context context) {
      this.kind = 1;
      this.target = context;
      this.value = -1;
   }

   /**
    * value is the sum of both key parts because decrypt splits a single combined key. Example: 16
    * AES bytes plus 32 HMAC bytes give 48.
    */
   public DemPrimitive(DemParamsB params) {
      this.kind = 18;
      this.target = params;
      this.value = params.aesKeySize + params.hmacKeySize;
   }

   /**
    * For kind 19, value takes the key size straight from the parameters.
    */
   public DemPrimitive(DemParamsC params) {
      this.kind = 19;
      this.target = params;
      this.value = params.keySize;
   }

   /**
    * Kind 13 gets an 8-byte scratch reader for readUint, enough for the first byte plus at most
    * seven more. Every other kind starts with value 255 and no target.
    */
   public DemPrimitive(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            this.target = new PacketReader(8);
            return;
         default:
            this.value = 255;
            this.target = null;
            return;
      }
   }

   /**
    * Creates the growable long list: target is the backing array and value is the size, which
    * starts at 0.
    */
   public DemPrimitive(int capacity) {
      this.kind = 5;
      this.target = new long[capacity];
   }

   /**
    * Kind 2 stores the given value and list as they are.
    */
   public DemPrimitive(int value, List list) {
      this.kind = 2;
      this.value = value;
      this.target = list;
   }

   /**
    * The brands are copied, so later changes to the caller's array do not show here. Both null and
    * an empty array map to the shared EMPTY instance.
    */
   public DemPrimitive(int majorBrand, int[] compatibleBrands) {
      this.kind = 15;
      this.value = majorBrand;
      ImmutableIntArray empty = ImmutableIntArray.EMPTY;
      ImmutableIntArray brands = empty;
      if (compatibleBrands != null) {
         if (compatibleBrands.length == 0) {
            brands = empty;
         } else {
            int[] copy = Arrays.copyOf(compatibleBrands, compatibleBrands.length);
            brands = new ImmutableIntArray(copy.length, copy);
         }
      }

      this.target = brands;
   }

   /**
    * Kind 0 clears the player's ad state, shows its controls and shows a toast with the message.
    * Kind 9 and all other kinds pass value and the message to a task run through runOnUiThread, so
    * the UI work happens on the main thread whichever thread calls back.
    */
   @Override
   public final void onError(String message) {
      switch (kind) {
         case 0: {
            PlayerActivity activity = (PlayerActivity) target;
            activity.adsLoaded = false;
            activity.showControls(true);
            ToastUtils.show(activity, null, message, 0, 2400L);
            return;
         }
         case 9: {
            Activity activity = (ProfileActivity) target;
            int value = this.value;
            activity.runOnUiThread(new DispatchTask6(this, value, message, (byte) 9));
            return;
         }
         default: {
            Activity activity = (SubscriptionActivity) target;
            int value = this.value;
            activity.runOnUiThread(new IndexedRunnable(this, value, message));
            return;
         }
      }
   }

   /**
    * Forwards the object unchanged to the listener held in target.
    */
   @Override
   public final void onItemsLoaded(JSONObject object) {
      ((ApiResultListener) target).onResponse(object);
   }

   /**
    * Picks a payload reader for an MPEG-TS stream type, using esInfo's language and role flags and
    * the flag mask in value. The mapping is: 2 and 128 to H262; 3 and 4 to MPEG audio; 15 to ADTS;
    * 16 to H263; 17 to LATM; 21 and 89 to metadata readers; 27 to H264; 36 to H265; 45 to MPEG-H;
    * 129, 135 and 172 to AC-3; 130, 136 and 138 to DTS with 4096; 139 to DTS with 5408; 134 and
    * 257 to section readers. Any other type gets null.
    */
   public final PayloadReader createPayloadReader(int streamType, PsshData esInfo) {
      String language = (String) esInfo.language;
      createH262: {
         if (streamType != 2) {
            if (streamType != 3 && streamType != 4) {
               if (streamType != 21) {
                  if (streamType != 27) {
                     if (streamType != 36) {
                        if (streamType != 45) {
                           if (streamType != 89) {
                              if (streamType != 172) {
                                 if (streamType != 257) {
                                    if (streamType != 138) {
                                       if (streamType == 139) {
                                          return new PesPacketReader(new DtsReader(language, esInfo.getRoleFlags(), 5408));
                                       }
                                       // The labelled breaks route shared cases. break createH262
                                       // jumps to the H262 reader at the end, break createDts
                                       // leaves this switch and reaches the DTS reader with 4096,
                                       // and a plain break out of the inner switches reaches the
                                       // AC-3 reader just below.
                                       createDts: switch (streamType) {
                                          case 15:
                                             // Flag 2 in value turns this stream type off by
                                             // returning null, and it does the same for type 17.
                                             if (!hasFlag(2)) {
                                                return new PesPacketReader(new AdtsReader(language, esInfo.getRoleFlags(), "video/mp2t", false));
                                             }
                                             return null;
                                          case 16:
                                             // The video readers get their caption formats from
                                             // getClosedCaptionFormats, so descriptors in esInfo
                                             // can replace the default list.
                                             return new PesPacketReader(new H263Reader(new ContextHolder(getClosedCaptionFormats(esInfo), (byte) 1)));
                                          case 17:
                                             if (!hasFlag(2)) {
                                                return new PesPacketReader(new LatmReader(language, esInfo.getRoleFlags()));
                                             }
                                             return null;
                                          default:
                                             switch (streamType) {
                                                case 128:
                                                   break createH262;
                                                case 129:
                                                   break;
                                                case 130:
                                                   // Type 130 maps to the DTS reader only when flag 64
                                                   // is set; without that flag no reader is created.
                                                   if (!hasFlag(64)) {
                                                      return null;
                                                   }
                                                   break createDts;
                                                default:
                                                   switch (streamType) {
                                                      case 134:
                                                         // Flag 16 suppresses the SCTE-35 section reader for
                                                         // type 134.
                                                         if (!hasFlag(16)) {
                                                            return new PesReader(new PassthroughSectionReader("application/x-scte35"));
                                                         }
                                                         return null;
                                                      case 135:
                                                         break;
                                                      case 136:
                                                         break createDts;
                                                      default:
                                                         return null;
                                                   }
                                                   break;
                                             }
                                             return new PesPacketReader(new Ac3Reader(language, esInfo.getRoleFlags(), "video/mp2t", (byte) 0));
                                       }
                                    }
                                    return new PesPacketReader(new DtsReader(language, esInfo.getRoleFlags(), 4096));
                                 }
                                 return new PesReader(new PassthroughSectionReader("application/vnd.dvb.ait"));
                              }
                              return new PesPacketReader(new Ac3Reader(language, esInfo.getRoleFlags(), "video/mp2t", (byte) 1));
                           }
                           return new PesPacketReader(new MetadataStreamReader((List) esInfo.dvbSubtitleInfos));
                        }
                        return new PesPacketReader(new MpeghReader());
                     }
                     return new PesPacketReader(new H265Reader(new ContextHolder(getClosedCaptionFormats(esInfo), (byte) 0)));
                  }
                  // Flag 4 suppresses H264. Flags 1 and 8 are passed to the reader as its two
                  // boolean options.
                  if (!hasFlag(4)) {
                     return new PesPacketReader(new H264Reader(new ContextHolder(getClosedCaptionFormats(esInfo), (byte) 0), hasFlag(1), hasFlag(8)));
                  }
                  return null;
               }
               return new PesPacketReader(new MetadataStreamReader());
            }
            return new PesPacketReader(new MpegAudioReader(language, esInfo.getRoleFlags(), "video/mp2t"));
         }
      }
      return new PesPacketReader(new H262Reader(new ContextHolder(getClosedCaptionFormats(esInfo), (byte) 1), "video/mp2t"));
   }

   /**
    * Switches playback to the resolved source at position value in the activity's source list.
    * Per-source state is reset and the previous player and WebView are released first. An embed
    * source then loads in a WebView, while any other source builds a native player and wires up
    * its controls. Because it touches views, it has to run on the main thread.
    */
   @Override
   public final void onResolved(ChannelSource source) {
      PlayerActivity activity = (PlayerActivity) target;
      activity.adsLoaded = false;
      int position = this.value;
      JSONObject savedQuality = null;
      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // Releasing here stops the old source before the new one is set up.
      if (activity.player != null) {
         activity.releasePlayer();
      }

      activity.releaseWebView();
      activity.bgAudioBlocked = false;
      // Visibility 4 is View.INVISIBLE. The record button is left as it is while a recording is
      // running.
      if (activity.recordButton != null && !activity.isRecording()) {
         activity.recordButton.setVisibility(4);
      }

      activity.currentSource = source;
      activity.currentSourceIndex = position;
      activity.pendingMediaItem = null;
      activity.isRetrying = false;
      ArrayList sources = activity.sources;
      ChannelSource selected;
      // A missing list or an out-of-range position, including a negative one, leaves selected
      // null, which skips metric tracking below.
      if (sources != null && position >= 0 && position < sources.size()) {
         selected = (ChannelSource) activity.sources.get(position);
      } else {
         selected = null;
      }

      // The metric fields are cleared again, so a source that fails the checks below starts with
      // no tracking.
      activity.selectedSourceKey = null;
      activity.lastSaveElapsedMs = 0L;
      activity.bufferStart = 0L;
      activity.bufferStartTime = 0L;
      activity.sourceSelectionSaved = false;
      // Tracking starts only for online content with a channel and a selected source whose
      // normalized key is not empty. Both timestamps use elapsedRealtime, which is monotonic and
      // unaffected by wall-clock changes.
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
         int previous = sourcesAdapter.selectedPosition;
         // Only the rows that changed are refreshed, the old and new positions, and -1 is skipped
         // because it means no row.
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
         ArrayList currentSources = activity.sources;
         if (currentSources != null && !currentSources.isEmpty()) {
            // post queues the action on the list view's message queue, so it runs after this
            // method returns.
            activity.sourcesRecyclerView.post(new PlayerAction(activity, (byte) 0));
         }
      }

      if (source != null) {
         try {
            // 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust media playback. A
            // failure here is only logged.
            activity.setVolumeControlStream(3);
         } catch (RuntimeException e) {
            Log.w("app.zaldero.com.PlayerActivity", "Unable to bind hardware volume keys to media playback", e);
         }

         activity.cancelPendingRunnable();
         activity.hideErrorOverlay();
         activity.showControls(true);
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
               // -16777216 is opaque black (0xFF000000).
               activity.webView.setBackgroundColor(-16777216);
               activity.webView.getSettings().setUserAgentString(TextUtils.isEmpty(source.getUserAgent()) ? activity.defaultUserAgent : source.getUserAgent());
               activity.webView.getSettings().setJavaScriptEnabled(true);
               activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
               activity.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
               activity.webView.getSettings().setAllowContentAccess(true);
               activity.webView.getSettings().setDomStorageEnabled(true);
               // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
               activity.webView.getSettings().setMixedContentMode(0);
               activity.webView.setWebViewClient(new WebViewClient());
               activity.webView.setWebChromeClient(new WebChromeClient());
               activity.webView.setOnTouchListener(new PlayerTouchListener(activity, (byte) 2));
               // Removing User-Agent from the copied map leaves buildHeaders' map untouched. The
               // user agent was already set in the WebView settings, falling back to the default
               // when the source has none, and the remaining headers are sent with the request
               // only if any are left.
               HashMap headers = new HashMap<>(source.buildHeaders());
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
            // The User-Agent header is taken out and passed separately from the other request
            // headers. It is null when the source sets none.
            activity.createDataSourceFactory((String) headers.remove("User-Agent"), headers);
            activity.initializePlayer(source);
            int sdkInt = Build.VERSION.SDK_INT;
            // The picture-in-picture builder and button exist only from API 26.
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
            // Default parameters are set first; the saved quality for this channel or the
            // low-quality mode may replace them below.
            TrackSelectionParameters.Builder defaultParameters = new TrackSelectionParameters.Builder();
            activity.trackParameters = defaultParameters.build();
            Context qualityStore = activity;
            String uniqueCode = activity.channel.uniqueCode;
            // The saved quality is JSON stored under the channel's uniqueCode. Example:
            // {"width":1280,"height":720,"bitrate":2000000} caps video at that size and bitrate.
            String savedJson = activity.getSharedPreferences("selectedQualityPreferences", 0).getString(uniqueCode, null);
            readSavedQuality: {
               if (savedJson != null) {
                  try {
                     savedQuality = new JSONObject(savedJson);
                  } catch (JSONException e) {
                     Context context = qualityStore;
                     if (context != null) {
                        // Only debuggable builds print the parse failure.
                        try {
                           if (context.getApplicationInfo() == null) {
                              break readSavedQuality;
                           }
                           // 2 is ApplicationInfo.FLAG_DEBUGGABLE. Any exception during this check
                           // also skips printing.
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

            // If the stored entry lacks width, height or bitrate, JSONException is thrown and the
            // default parameters stay in place.
            if (savedQuality != null) {
               try {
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

            activity.autoPlay = true;
            activity.itemIndex = -1;
            // This is the value media3 uses for an unset time (C.TIME_UNSET).
            activity.startPositionMs = -9223372036854775807L;
            activity.channelList = new ArrayList<>();
            // For non-IPTV channels the favourites list is rebuilt from the database, keeping only
            // each channel's uniqueCode for the lookup further down.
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
            // Configuration orientation 1 is portrait and 2 is landscape; any other value leaves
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
            activity.favoriteButton.setTag("unFavorite");
            activity.favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            // IPTV favourites are keyed by the channel's iconUrl in the playlist cache database,
            // which is created on first use. A channel without an icon URL cannot be toggled.
            if (activity.isIptv) {
               Channel channel = activity.channel;
               if (channel != null && !TextUtils.isEmpty(channel.iconUrl)) {
                  PlaylistCacheDb cacheDb = activity.playlistCacheDb;
                  if (cacheDb == null) {
                     cacheDb = new PlaylistCacheDb(activity.getApplicationContext());
                     activity.playlistCacheDb = cacheDb;
                  }

                  activity.updateFavoriteIcon(cacheDb.isFavorite(activity.channel.iconUrl));
                  activity.favoriteButton.setOnClickListener(new PlayerActionClickListener(activity, (byte) 9));
               } else {
                  activity.favoriteButton.setClickable(false);
               }
            } else if (activity.isIptv) {
               try {
                  SharedPreferences preferences = activity.getSharedPreferences("FavoriteIPTVChannels", 0);
                  Gson gson = new Gson();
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
               // The filled icon and the "favorite" tag are set when the channel's uniqueCode is
               // in the list loaded above. The loop stops at the first match.
               ArrayList favoriteCodes = activity.channelList;
               if (favoriteCodes != null && activity.channel != null) {
                  int size = favoriteCodes.size();
                  for (int i = 0; i < size; i++) {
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
               // Offline content hides the record button (8 is View.GONE). Otherwise the recorder
               // is created once and reused across later source switches.
               if (activity.isOfflineContent) {
                  recordButton.setVisibility(8);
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

      // Embed sources just show their controls. Native playback is prepared, and its controller is
      // hidden and then shown again, so it ends up visible.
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
      // When the source has no title, the label falls back to "S" plus the 1-based position, e.g.
      // position 0 becomes "S1".
      String announcement = activity.getString(R.string.player_source_selected, TextUtils.isEmpty(label) ? "S" + (position + 1) : label);
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
         content.announceForAccessibility(announcement);
      }
   }

   /**
    * Delegates to the loader in target and maps its future through TransformFunction.
    * directExecutor runs the mapping on the thread that completes the delegate's future.
    */
   @Override
   public final ActionContext loadBitmap(Uri uri) {
      return ActionBase.transform(((BitmapLoader) target).loadBitmap(uri), new TransformFunction(this, (byte) 4), com.google.common.util.concurrent.MoreExecutors.directExecutor());
   }

   @Override
   public final ActionContext loadBitmapFromMetadata(MediaMetadata metadata) {
      // A null future from the delegate is passed on as null rather than wrapped.
      ActionContext future = ((BitmapLoader) target).loadBitmapFromMetadata(metadata);
      if (future == null) {
         return null;
      }
      return ActionBase.transform(future, new TransformFunction(this, (byte) 4), com.google.common.util.concurrent.MoreExecutors.directExecutor());
   }

   @Override
   public final ActionContext decodeBitmap(byte[] data) {
      return ActionBase.transform(((BitmapLoader) target).decodeBitmap(data), new TransformFunction(this, (byte) 4), com.google.common.util.concurrent.MoreExecutors.directExecutor());
   }

   /**
    * Returns the default caption formats held in target when flag 32 is set. Otherwise it builds
    * formats from each tag 134 descriptor in esInfo's descriptor bytes. Each descriptor is a tag
    * byte, a length byte and a body, and if several tag 134 descriptors appear the last one wins.
    */
   public final List getClosedCaptionFormats(PsshData esInfo) {
      List formats = (List) target;
      if (hasFlag(32)) {
         return formats;
      }
      PacketReader reader = new PacketReader(esInfo.descriptorBytes);
      while (reader.bytesLeft() > 0) {
         int descriptorTag = reader.readUnsignedByte();
         int descriptorLength = reader.readUnsignedByte();
         // The end position is computed right after the length byte, so setPosition below skips
         // any body bytes left unread and skips other descriptors whole.
         int nextDescriptorPosition = reader.position + descriptorLength;
         if (descriptorTag == 134) {
            ArrayList list = new ArrayList<>();
            // Only the low five bits give the service count.
            int serviceCount = reader.readUnsignedByte() & 0x1f;
            for (int i = 0; i < serviceCount; i++) {
               String language = reader.readString(3, StandardCharsets.UTF_8);
               int captionTypeByte = reader.readUnsignedByte();
               int isDigital;
               // The top bit selects CEA-708, with the channel in the low six bits; otherwise the
               // service is CEA-608 on channel 1. Example: 0x85 gives CEA-708 channel 5, and 0x05
               // gives CEA-608 channel 1.
               if ((captionTypeByte & 0x80) != 0) {
                  isDigital = 1;
               } else {
                  isDigital = 0;
               }
               int accessibilityChannel;
               String mimeType;
               if (isDigital != 0) {
                  accessibilityChannel = captionTypeByte & 0x3f;
                  mimeType = "application/cea-708";
               } else {
                  mimeType = "application/cea-608";
                  accessibilityChannel = 1;
               }
               // Each service entry takes 6 bytes: 3 language bytes, the caption type byte, this
               // flags byte and one skipped byte.
               byte flags = (byte) reader.readUnsignedByte();
               reader.skipBytes(1);
               List initializationData;
               if (isDigital != 0) {
                  // For CEA-708, the initialization data is a single byte: 1 when bit 0x40 of the
                  // flags is set, 0 otherwise.
                  int easyReader = (flags & 0x40) != 0 ? 1 : 0;
                  byte[] initData = Cea708InitData.data;
                  initializationData = Collections.singletonList(easyReader != 0 ? new byte[]{1} : new byte[]{0});
               } else {
                  initializationData = null;
               }
               FormatBuilder builder = new FormatBuilder();
               builder.sampleMimeType = MimeTypes.normalizeMimeType(mimeType);
               builder.language = language;
               builder.accessibilityChannel = accessibilityChannel;
               builder.initializationData = initializationData;
               list.add(new Format(builder));
            }
            formats = list;
         }
         reader.setPosition(nextDescriptorPosition);
      }
      return formats;
   }

   /**
    * Shows the error state for a failed search, with the same request-id guard as onSearchResult,
    * so a failure of an outdated request is ignored. The list is emptied, and both the list and
    * the count are hidden.
    */
   @Override
   public final void onSearchFailed() {
      int requestId = this.value;
      Search search = (Search) target;
      if (requestId == search.searchVersion) {
         ResultsAdapter adapter = search.resultsAdapter;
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

   /**
    * Appends all values, growing the array once to the larger of double its capacity and the
    * needed size. Example: capacity 4 holding 3 values plus 6 new ones needs 9, and max(8, 9)
    * gives 9.
    */
   public final void addAll(long[] values) {
      int newSize = value + values.length;
      long[] array = (long[]) target;
      if (newSize > array.length) {
         array = Arrays.copyOf(array, Math.max(array.length << 1, newSize));
         target = array;
      }

      // value still holds the old size here, so the copy starts right after the existing elements.
      // The size is updated only after the copy.
      System.arraycopy(values, 0, array, value, values.length);
      value = newSize;
   }

   /**
    * Appends one element, doubling the array when it is full, so a full array of 4 grows to 8.
    */
   public final void add(long element) {
      int size = this.value;
      long[] array = (long[]) target;
      if (size == array.length) {
         array = Arrays.copyOf(array, size << 1);
         target = array;
      }

      array[this.value++] = element;
   }

   /**
    * Returns value, which the kind 18 and kind 19 constructors set to the total key length in
    * bytes.
    */
   @Override
   public final int getKeySizeInBytes() {
      switch (kind) {
         case 18:
            return value;
         default:
            return value;
      }
   }

   /**
    * Moves node up a 1-based binary min-heap ordered by time, with the root at index 1 and value
    * as the last used index. A node stops once its time is not earlier than its parent's, and each
    * parent moved down gets its new index recorded. Example: time 5 at index 4, under parents with
    * times 9 (index 2) and 3 (index 1), moves the 9 down and settles at index 2.
    */
   public final void siftUp(int index, PriorityNode node) {
      while (true) {
         int parentIndex = index >> 1;
         if (parentIndex == 0) {
            break;
         }
         PriorityNode parent = ((PriorityNode[]) target)[parentIndex];
         long parentTime = parent.time;
         // Comparing the sign of the difference rather than the times themselves keeps the order
         // consistent across long overflow, as long as any two times are less than 2^63 apart.
         if (Long.compare(0L, node.time - parentTime) <= 0) {
            break;
         }
         parent.index = index;
         ((PriorityNode[]) target)[index] = parent;
         index = parentIndex;
      }

      ((PriorityNode[]) target)[index] = node;
      node.index = index;
   }

   /**
    * Removes node by moving the last node into its slot and sifting that node up or down as its
    * time requires. The removed node's index becomes -1, marking it as not in the heap. An index
    * already at -1 is reported as a failed requirement.
    */
   public final void remove(PriorityNode node) {
      int index = node.index;
      if (index != -1) {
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
         int comparison = Long.compare(0L, last.time - removedTime);
         // If the times are equal, the last node simply takes the freed slot. A later time sifts
         // it down, and an earlier one sifts it up through siftUp.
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
               // With both children present, the earlier one is chosen, preferring the right child
               // on a tie. With only a left child, that child is used, and with none the loop
               // ends.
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
               // Stops once the chosen child is not earlier than the moved node, which then fills
               // the current slot.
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

      ErrorLog.fail("Failed requirement.");
   }

   /**
    * Tests one bit of the flag mask held in value. Example: with value 6, hasFlag(2) and
    * hasFlag(4) are true and hasFlag(1) is false.
    */
   public final boolean hasFlag(int flag) {
      return (value & flag) != 0;
   }

   /**
    * True when target holds a non-null object.
    */
   public final boolean isBound() {
      return (ServiceConnectionHolder) target != null;
   }

   /**
    * Checks bounds against the size in value, not the array length. An invalid index is reported,
    * and if that call returns, 0 is returned. Example: with size 3, index 3 is rejected even if
    * the array has room.
    */
   public final long get(int index) {
      if (index >= 0 && index < value) {
         return ((long[]) target)[index];
      }
      StringBuilder builder = LogFormat.concat("Invalid index ", index, ", size is ");
      IndexErrors.report(value, builder);
      return 0L;
   }

   /**
    * Delivers a response to the activity in target on the main thread through runOnUiThread. Kind
    * 9 uses task variant 8 for ProfileActivity, and any other kind uses variant 11 for
    * SubscriptionActivity; both carry value.
    */
   @Override
   public final void onResponse(JSONObject object) {
      switch (kind) {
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
    * Reports a network error to the listener as a string ending in value, e.g. value 7 gives
    * "page_section_items_network_error:7".
    */
   @Override
   public final void onNetworkError() {
      ((ApiResultListener) target).onError("page_section_items_network_error:" + value);
   }

   /** Peeks an EBML-style variable-length unsigned integer and adds its length to {@link #value}. */
   public final long readUint(ExtractorInput input) throws IOException {
      PacketReader scratch = (PacketReader) target;
      byte[] data = scratch.data;
      int i = 0;
      // peekFully advances only the peek position, not the read position, so the second peek below
      // continues right after this byte.
      input.peekFully(data, 0, 1, false);
      int firstByte = scratch.data[0] & 0xff;
      // A zero first byte has no length marker within its 8 bits, so Long.MIN_VALUE is returned
      // and value is not advanced.
      if (firstByte == 0) {
         return Long.MIN_VALUE;
      }
      int mask = 128;
      int extraBytes = 0;
      // The number of leading zero bits is the number of extra bytes, and mask ends on the marker
      // bit. Example: 0x40 gives mask 0x40 and one extra byte, while 0x81 gives no extra bytes and
      // the result 1.
      while ((firstByte & mask) == 0) {
         mask >>= 1;
         extraBytes++;
      }
      // Clearing the marker bit leaves the high bits of the number, and each extra byte is then
      // shifted in, most significant first. Example: 0x40 0x02 yields 2 and adds 2 to value.
      int result = firstByte & ~mask;
      input.peekFully(scratch.data, 1, extraBytes, false);
      while (i < extraBytes) {
         byte[] bytes = scratch.data;
         i++;
         result = (result << 8) + (bytes[i] & 0xff);
      }
      // value accumulates the length of every integer read, across calls.
      value = extraBytes + 1 + value;
      return result;
   }
}
