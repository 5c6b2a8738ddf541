package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import ads_mobile_sdk.RequestSource;
import com.google.gson.reflect.TypeToken;
import com.google.gson.ReflectionAccessFilter;

/**
 * Holds two untyped slots whose meaning depends on kind; each method casts primary and secondary
 * to the types its kind stores, so calling a method on a holder built for another kind fails with
 * ClassCastException.
 */
public class DataHolder implements SourcesCallback, androidx.media3.common.util.BitmapLoader, ErrorCallback, StringResultCallback, com.google.android.gms.tasks.OnFailureListener, javax.inject.Provider {
  public final byte kind;
  public Object primary;
  public Object secondary;

  public DataHolder(Context context, byte b) {
    this.kind = b;
    switch (b) {
    case 1:
      this.primary = context;
      this.secondary = com.google.common.util.concurrent.MoreExecutors.directExecutor();
      return;
    default:
      // Left out: MediaSessionCompat's constructor (kind 0): it builds the library's package-private MediaSessionImplApi21/28/29
      // and the obfuscated android.support.v4.media.session.a; only the orphan MediaNotifier creates this kind.
      return;
    }
  }

  public static void ensureClassLoader(Bundle paramBundle) {
    if (paramBundle != null) {
      paramBundle.setClassLoader(DataHolder.class.getClassLoader());
    }
  }

  public static DataHolder escapeJsonStrings(String... args) {
    try {
      if (false) {
        throw (IOException) null;
      }
      okio.ByteString[] encoded = new okio.ByteString[args.length];
      okio.Buffer buffer = new okio.Buffer();
      // Quote and escape each string as JSON, then read back its bytes
      for (int i = 0; i < args.length; i++) {
        String str = args[i];
        String[] replacements = JsonEscapes.replacements;
        buffer.writeByte(34);
        int length = str.length();
        int last = 0;
        for (int j = 0; j < length; j++) {
          char c = str.charAt(j);
          String replacement;
          // ASCII characters are escaped only when the table has an entry for them. U+2028 and
          // U+2029 are always escaped because they end a line in JavaScript even though JSON
          // allows them raw.
          if (c < '\u0080') {
            replacement = replacements[c];
            if (replacement == null) {
              continue;
            }
          } else if (c == '\u2028') {
            replacement = "\\u2028";
          } else {
            if (c != '\u2029') {
              continue;
            }
            replacement = "\\u2029";
          }
          // Unescaped runs are copied in one block up to the character that needs escaping, so
          // plain text costs no per-character writes.
          if (last < j) {
            buffer.writeUtf8(str, last, j);
          }
          buffer.writeUtf8(replacement);
          last = j + 1;
        }
        if (last < length) {
          buffer.writeUtf8(str, last, length);
        }
        buffer.writeByte(34);
        // This drops the leading quote byte before the rest of the buffer is read out, so each
        // encoded entry holds the escaped body plus the closing quote. The buffer is drained each
        // pass and reused for the next string.
        buffer.readByte();
        encoded[i] = buffer.readByteString(buffer.size());
      }
      // The argument array is cloned so that later changes by the caller do not change the stored
      // names.
      return new DataHolder((String[]) args.clone(), okio.Options.of(encoded), (byte) 24);
    } catch (IOException exception) {
      Errors.rethrow(exception);
      return null;
    }
  }

  public static Bundle unparcelSafely(Bundle paramBundle) {
    if (paramBundle == null) {
      return null;
    }
    ensureClassLoader(paramBundle);
    try {
      // Calling isEmpty forces the lazy unparcel under the class loader set above, so a bad parcel
      // shows up here as BadParcelableException instead of later.
      paramBundle.isEmpty();
      return paramBundle;
    } catch (BadParcelableException localBadParcelableException) {
      Log.e("MediaSessionCompat", "Could not unparcel the data.");
      return null;
    }
  }

  // Left out: Firebase's FcmBroadcastProcessor.bindToMessagingService (startWakefulService): it needs the package-private
  // WithinAppServiceConnection and WakeLockHolder of firebase-messaging; no app code calls it.

  public static String checkInstantiable(Class paramClass) {
    int i = paramClass.getModifiers();
    if (Modifier.isInterface(i)) {
      return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + paramClass.getName();
    }
    if (Modifier.isAbstract(i)) {
      return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: "+paramClass.getName()+"\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#r8-abstract-class";
    }
    return null;
  }

  /**
   * Despite its name, this keeps only the keys listed in paramList and drops all others; the input
   * map is left unchanged.
   */
  public static SettingsMap excludeKeys(SettingsMap paramSettingsMap, List paramList) {
    Map entries = paramSettingsMap.entries;
    HashMap result = new HashMap(entries);
    HashSet localHashSet = new HashSet(paramList);
    for (String str : (Set<String>) entries.keySet()) {
      if (!localHashSet.contains(str)) {
        result.remove(str);
      }
    }
    return new SettingsMap(result);
  }

  public final ObjectCreator createInstanceCreator(TypeToken paramTypeToken, boolean paramBoolean) {
    Type localType = paramTypeToken.getType();
    Class localClass = paramTypeToken.getRawType();
    Map creators = (Map) this.primary;
    CollectionConstructor dr = null;
    // A creator registered for the exact type or its raw class takes this path, which only logs
    // and returns null.
    if (creators.get(localType) != null) {
      Logger2.logUnexpected();
      return null;
    }
    if (creators.get(localClass) != null) {
      Logger2.logUnexpected();
      return null;
    }
    EnumSetFactory enumFactory;
    if (EnumSet.class.isAssignableFrom(localClass)) {
      enumFactory = new EnumSetFactory(localType, (byte) 0);
    } else if (localClass == EnumMap.class) {
      enumFactory = new EnumSetFactory(localType, (byte) 1);
    } else {
      enumFactory = null;
    }
    if (enumFactory != null) {
      return enumFactory;
    }
    ReflectionAccessFilter.FilterResult filterResult = com.google.gson.internal.ReflectionAccessFilterHelper.getFilterResult((List) this.secondary, localClass);
    ObjectCreator constructorCreator = null;
    // The no-argument constructor is tried before the collection and map defaults, so a concrete
    // collection class with such a constructor is built through it.
    if (!Modifier.isAbstract(localClass.getModifiers())) {
      Constructor declaredConstructor = null;
      try {
        declaredConstructor = localClass.getDeclaredConstructor();
      } catch (NoSuchMethodException e) {
        declaredConstructor = null;
      }
      if (declaredConstructor != null) {
        ReflectionAccessor accessor = ReflectionHelper.accessor;
        boolean canAccess = filterResult == ReflectionAccessFilter.FilterResult.ALLOW
            || (com.google.gson.internal.ReflectionAccessFilterHelper.canAccess(declaredConstructor, null)
                && (filterResult != ReflectionAccessFilter.FilterResult.BLOCK_ALL || Modifier.isPublic(declaredConstructor.getModifiers())));
        String failure;
        try {
          if (!canAccess) {
            failure = "Unable to invoke no-args constructor of " + localClass + "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter.";
          } else {
            if (filterResult == ReflectionAccessFilter.FilterResult.ALLOW) {
              declaredConstructor.setAccessible(true);
            }
            failure = null;
          }
        } catch (Exception e) {
          failure = "Failed making constructor '" + ReflectionHelper.describe(declaredConstructor)
              + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
              + e.getMessage() + ReflectionHelper.troubleshootingSuffix(e);
        }
        if (failure != null) {
          constructorCreator = new ErrorInstanceCreator((byte) 6, failure, false);
        } else {
          constructorCreator = new ManifestCallback(declaredConstructor, (byte) 7);
        }
      }
    }
    if (constructorCreator != null) {
      return constructorCreator;
    }
    if (Collection.class.isAssignableFrom(localClass)) {
      if (localClass.isAssignableFrom(ArrayList.class)) {
        dr = new CollectionConstructor((byte)8);
      } else if (localClass.isAssignableFrom(LinkedHashSet.class)) {
        dr = new CollectionConstructor((byte)11);
      } else if (localClass.isAssignableFrom(TreeSet.class)) {
        dr = new CollectionConstructor((byte)12);
      } else if (localClass.isAssignableFrom(ArrayDeque.class)) {
        dr = new CollectionConstructor((byte)13);
      }
    } else if (Map.class.isAssignableFrom(localClass)) {
      boolean bool = false;
      // The map slot for ObjectMap is chosen only when the key type is String or the type is raw.
      // A parameterized map with a non-String key falls through to LinkedHashMap.
      if (localClass.isAssignableFrom(com.google.gson.internal.LinkedTreeMap.class)) {
        bool = true;
        if (localType instanceof ParameterizedType) {
          Type[] arrayOfType = ((ParameterizedType)localType).getActualTypeArguments();
          if (arrayOfType.length == 0 || com.google.gson.internal.$Gson$Types.getRawType(arrayOfType[0]) != String.class) {
            bool = false;
          }
        }
      }
      if (bool) {
        dr = new CollectionConstructor((byte)14);
      } else if (localClass.isAssignableFrom(LinkedHashMap.class)) {
        dr = new CollectionConstructor((byte)15);
      } else if (localClass.isAssignableFrom(TreeMap.class)) {
        dr = new CollectionConstructor((byte)16);
      } else if (localClass.isAssignableFrom(ConcurrentHashMap.class)) {
        dr = new CollectionConstructor((byte)9);
      } else if (localClass.isAssignableFrom(ConcurrentSkipListMap.class)) {
        dr = new CollectionConstructor((byte)10);
      }
    }
    if (dr != null)
      return dr;
    String message = checkInstantiable(localClass);
    if (message != null)
      return new ErrorInstanceCreator((byte)6, message, false);
    if (filterResult != ReflectionAccessFilter.FilterResult.ALLOW) {
      return new ErrorInstanceCreator((byte)6, "Unable to create instance of " + localClass
          + "; ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection.", false);
    }
    // When paramBoolean is false, no fallback that skips constructors is allowed, so a class
    // without a usable constructor gets an error creator instead.
    if (!paramBoolean) {
      String unableMessage = "Unable to create instance of " + localClass
          + "; Register an InstanceCreator or a TypeAdapter for this type.";
      return new ErrorInstanceCreator((byte)6, unableMessage, false);
    }
    return new ManifestCallback(localClass, (byte)8);
  }

  public final ArrayList getDependentWorkIds(String paramString) {
    WorkDatabase workDatabase = (WorkDatabase_Impl)this.primary;
    androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
    // A null id is bound as SQL NULL. Since prerequisite_id=NULL never matches in SQL, the result
    // is then an empty list.
    if (paramString == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, paramString);
    }
    workDatabase.assertNotSuspendingTransaction();
    Cursor cursor = workDatabase.query(query);
    try {
      ArrayList localArrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        localArrayList.add(cursor.getString(0));
      }
      return localArrayList;
    } finally {
      cursor.close();
      query.release();
    }
  }

  public final androidx.media3.extractor.Extractor createExtractor(Object... paramVarArgs) {
    AtomicBoolean failed = (AtomicBoolean) this.secondary;
    Constructor constructor = null;
    // Once the extension class is found to be missing, the flag is set and stays set, so later
    // calls return null at once without looking it up again.
    synchronized (failed) {
      if (!((AtomicBoolean) this.secondary).get()) {
        try {
          constructor = ((ConstructorProvider) this.primary).findConstructor();
        } catch (ClassNotFoundException classNotFoundException) {
          ((AtomicBoolean) this.secondary).set(true);
        } catch (Exception exception) {
          throw new RuntimeException("Error instantiating extension", exception);
        }
      }
    }
    if (constructor == null)
      return null;
    try {
      return (androidx.media3.extractor.Extractor) constructor.newInstance(paramVarArgs);
    } catch (Exception exception) {
      androidx.media3.common.util.Log.e("DefaultExtractorsFactory", "Unexpected error creating extractor", exception);
      return null;
    }
  }

  public Object resolveValue(ResolveParams paramResolveParams) {
    return (ResolvedValue) this.secondary;
  }

  public final Object updateAndResolve(float paramFloat1, float paramFloat2, Object paramObject1, Object paramObject2, float paramFloat3, float paramFloat4, float paramFloat5) {
    ResolveParams resolveParams = (ResolveParams)this.primary;
    resolveParams.x = paramFloat1;
    resolveParams.y = paramFloat2;
    resolveParams.from = paramObject1;
    resolveParams.to = paramObject2;
    resolveParams.width = paramFloat3;
    resolveParams.height = paramFloat4;
    resolveParams.depth = paramFloat5;
    return resolveValue(resolveParams);
  }

  public final boolean hasPermission(androidx.media.MediaSessionManager.RemoteUserInfo paramPermissionInfo, String paramString) {
    int pid = paramPermissionInfo.getPid();
    Context context = (Context) this.primary;
    // A negative pid means there is no live process to check, so the permission is checked against
    // the package name instead of the pid and uid.
    if (pid < 0 ? context.getPackageManager().checkPermission(paramString, paramPermissionInfo.getPackageName()) == 0 : context.checkPermission(paramString, pid, paramPermissionInfo.getUid()) == 0) {
      return true;
    }
    return false;
  }

  public final void setConfig(SettingsMap paramSettingsMap) {
    for (Map.Entry<?, ?> entry : new HashMap<Object, Object>((HashMap<?, ?>)this.primary).entrySet()) {
      if (entry.getKey() == null) {
        List<String> list = (List<String>)entry.getValue();
        // For each null-keyed entry, the listed keys must match between the new and the current
        // settings; if any differ, this throws and the settings are not replaced.
        if (!excludeKeys(paramSettingsMap, list).equals(excludeKeys((SettingsMap) this.secondary, list))) {
          throw null;
        }
        continue;
      }
      Logger2.logUnexpected();
      return;
    }
    this.secondary = paramSettingsMap;
  }

  // Left out: Firebase's FcmBroadcastProcessor.process (handleIntent): it goes through startWakefulService, below; no app code calls it.

  // Left out: MediaSessionCompat's setActive / setPlaybackState over its MediaSessionImplApi21: they use the
  // library's package-private session state and PlaybackStateCompat's private mStateFwk; only the orphan MediaNotifier calls them.

  public final androidx.media3.extractor.TrackOutput getTrackOutput(int type) {
    int i = 0;
    while (true) {
      int[] trackTypes = (int[]) this.primary;
      // Track types are matched by position. The first slot with an equal type wins, and if no
      // type matches, the samples go to a sink that discards them.
      if (i >= trackTypes.length) {
        break;
      }
      if (type == trackTypes[i]) {
        return ((androidx.media3.exoplayer.source.SampleQueue[]) this.secondary)[i];
      }
      i++;
    }
    androidx.media3.common.util.Log.w("BaseMediaChunkOutput", "Unmatched track of type: " + type);
    return new androidx.media3.extractor.DiscardingTrackOutput();
  }

  public final EcdsaSigningKey buildPrivateKey() {
    EcdsaPublicKeyData publicKey = (EcdsaPublicKeyData) this.primary;
    if (publicKey != null) {
      SecretValue secret = (SecretValue) this.secondary;
      if (secret != null) {
        BigInteger privateValue = (BigInteger) secret.payload;
        ECPoint publicPoint = publicKey.publicPoint;
        CurveSpec curveSpec = publicKey.parameters.curveSpec;
        BigInteger order = curveSpec.spec.getOrder();
        // A valid private value lies in the range [1, order - 1]. Zero, negative values and values
        // at or above the order fail here with "Invalid private value".
        if (privateValue.signum() > 0 && privateValue.compareTo(order) < 0) {
          ECParameterSpec spec = curveSpec.spec;
          // Only the three NIST prime curves are accepted; any other parameter spec fails before
          // any point arithmetic runs.
          if (!EcMath.isSameSpec(spec, EcMath.NIST_P256) && !EcMath.isSameSpec(spec, EcMath.NIST_P384) && !EcMath.isSameSpec(spec, EcMath.NIST_P521)) {
            Logger3.raise("spec must be NIST P256, P384 or P521");
            return null;
          }
          if (privateValue.signum() == 1) {
            if (privateValue.compareTo(spec.getOrder()) < 0) {
              EllipticCurve curve = spec.getCurve();
              ECPoint generator = spec.getGenerator();
              EcMath.checkPointOnCurve(generator, curve);
              BigInteger coefficientA = spec.getCurve().getA();
              BigInteger modulus = EcMath.fieldModulus(curve);
              // Recompute the public point from the private value with a ladder over projective points
              JacobianPoint r0 = EcMath.toJacobian(ECPoint.POINT_INFINITY, modulus);
              JacobianPoint r1 = EcMath.toJacobian(generator, modulus);
              // The ladder starts at bitLength rather than bitLength minus one; that top bit is
              // always clear, so the first step only doubles the point at infinity and leaves r0
              // unchanged, while r1 becomes twice the generator. This keeps the invariant r1 = r0
              // + G.
              for (int bit = privateValue.bitLength(); bit >= 0; bit--) {
                // Both branches do one add and one double whatever the bit is, so the sequence of
                // operations does not depend on the private value's bits.
                if (privateValue.testBit(bit)) {
                  r0 = EcMath.addPoints(r0, r1, coefficientA, modulus);
                  r1 = EcMath.doublePoint(r1, coefficientA, modulus);
                } else {
                  r1 = EcMath.addPoints(r0, r1, coefficientA, modulus);
                  r0 = EcMath.doublePoint(r0, coefficientA, modulus);
                }
              }
              ECPoint point;
              // A zero z coordinate is the projective form of the point at infinity; it has no
              // inverse modulo the prime, so it must be handled before modInverse.
              if (r0.z.equals(BigInteger.ZERO)) {
                point = ECPoint.POINT_INFINITY;
              } else {
                // Jacobian coordinates map back to affine as x / z^2 and y / z^3. The y term is
                // multiplied by zInverseSquared and then by zInverse to get z^-3.
                BigInteger zInverse = r0.z.modInverse(modulus);
                BigInteger zInverseSquared = zInverse.multiply(zInverse).mod(modulus);
                point = new ECPoint(r0.x.multiply(zInverseSquared).mod(modulus),
                    r0.y.multiply(zInverseSquared).mod(modulus).multiply(zInverse).mod(modulus));
              }
              EcMath.checkPointOnCurve(point, curve);
              // The key is only built when the scalar times the generator equals the stored public
              // point; a mismatched private value is rejected.
              if (point.equals(publicPoint)) {
                return new EcdsaSigningKey((EcdsaPublicKeyData) this.primary, (SecretValue) this.secondary);
              }
              Logger3.raise("Invalid private value");
              return null;
            }
            Logger3.raise("k must be smaller than the order of the generator");
            return null;
          }
          Logger3.raise("k must be positive");
          return null;
        }
        Logger3.raise("Invalid private value");
        return null;
      }
      Logger3.raise("Cannot build without a private value");
      return null;
    }
    Logger3.raise("Cannot build without a ecdsa public key");
    return null;
  }

  @Override
  public final void onFailure(Exception exception) {
    LoadingState state = (LoadingState) this.secondary;
    FailureCallback callback = (FailureCallback) this.primary;
    if (callback != null) {
      callback.onFailure(exception);
    }
    // The loading state is reset after the callback runs, so the callback still sees loading as
    // true.
    if (state != null) {
      state.loading = false;
      state.refresh();
      state.attempts = 0;
    }
  }

  public final boolean isEnabled(int paramInt) { return ((SparseFlags) this.primary).flags.get(paramInt); }

  @Override
  public final void onSuccess(JSONObject paramJSONObject) {
    Context context = (Context)this.primary;
    boolean enabled = NetworkUtils.isSocialActivated(context);
    AppStateUtils.applyActivationResponse(context, paramJSONObject);
    // Connectivity is refreshed only when applying the response changed the connected state.
    if (enabled != NetworkUtils.isSocialActivated(context))
      NetworkUtils.bumpContentScopeVersion(context);
    Runnable callback = (Runnable) this.secondary;
    NetworkUtils.MAIN_HANDLER.post(callback);
  }

  @Override
  public final void onSuccess(String paramString) {
    onStringResponse(paramString);
  }

  @Override
  public final void onStringResponse(String paramString) {
    switch (this.kind) {
    case 19:
      {
        ServiceHolder3 serviceHolder3 = (ServiceHolder3)this.primary;
        try {
          serviceHolder3.onSources(ApiClient.parseEpisodeSources(paramString).getSources());
        } catch (Exception exception) {
          serviceHolder3.onError("vod_sources_parse_error");
        }
        return;
      }
    case 20:
      {
        SubtitleRequest request = (SubtitleRequest) this.primary;
        try {
          JSONObject response = new JSONObject(paramString);
          if (!response.optBoolean("success", false)) {
            request.onFailed();
          } else {
            JSONObject data = response.optJSONObject("data");
            if (data == null) {
              data = response.optJSONObject("subtitle");
            }
            // The subtitle is read from "data", then from "subtitle", and only if both are missing
            // and a top-level "url" exists, from the response itself.
            Subtitle track = ApiClient.parseSubtitle(data != null || !response.has("url") ? data : response);
            if (track != null && !TextUtils.isEmpty(track.getUrl())) {
              track.setReady(true);
              track.setCachedLocally(false);
              // An empty status or "remote" is treated as ready once a URL is present; any other
              // status is kept.
              if (TextUtils.isEmpty(track.getStatus()) || "remote".equalsIgnoreCase(track.getStatus())) {
                track.setStatus("ready");
              }
              Subtitle currentTrack = (Subtitle) request.current;
              String key = (String) request.label;
              LinearLayout container = (LinearLayout) request.container;
              TextView titleView = (TextView) request.titleView;
              TextView statusView = (TextView) request.statusView;
              SubtitleCacheTask task = new SubtitleCacheTask(request, currentTrack, track, key, container, titleView, statusView);
              new Thread(task, "vod-subtitle-prepare-cache").start();
            } else {
              request.onFailed();
            }
          }
        } catch (Exception exception) {
          request.onFailed();
        }
        return;
      }
    case 21:
      {
        ChannelsByCodeCallback channelCallback = (ChannelsByCodeCallback)this.primary;
        try {
          channelCallback.onChannels(ApiClient.parseChannelsResponse(paramString));
        } catch (Exception exception) {
          channelCallback.onError("channels_parse_error");
        }
        return;
      }
    default:
      {
        ApiClient apiClient = (ApiClient) this.secondary;
        ProtocolHandler protocolHandler = (ProtocolHandler) this.primary;
        apiClient.parseJsonAsync(false, paramString, new AuthSessionManager(protocolHandler, (byte)20));
        return;
      }
    }
  }

  @Override
  public final Object get() {
    Context context = (Context) ((KeyHandle)this.primary).get();
    Object value = ((LazyValue)this.secondary).get();
    return new BridgeSession(context, (EventDispatcher2) value);
  }

  @Override
  public final void handleError(com.android.volley.VolleyError paramHttpErrorResponse, int paramInt, String paramString) {
    switch (this.kind) {
    case 19:
      ((ServiceHolder3)this.primary).onError("vod_sources_network_error");
      return;
    case 21:
      {
        ChannelsByCodeCallback channelCallback = (ChannelsByCodeCallback)this.primary;
        if (!TextUtils.isEmpty(paramString)) {
          // A network error that still has a body may be usable; it is parsed first, and the error
          // is reported only if parsing fails or the body is empty.
          try {
            channelCallback.onChannels(ApiClient.parseChannelsResponse(paramString));
            return;
          } catch (Exception exception) {}
        }
        channelCallback.onError("channels_network_error:" + paramInt);
        return;
      }
    default:
      {
        ProtocolHandler protocolHandler = (ProtocolHandler)this.primary;
        if (!TextUtils.isEmpty(paramString)) {
          ((ApiClient)this.secondary).parseJsonAsync(false, paramString, new DemPrimitive(protocolHandler, paramInt, (byte)3));
        } else {
          protocolHandler.onError("page_section_items_network_error:" + paramInt);
        }
        return;
      }
    }
  }

  @Override
  public boolean supportsMimeType(String mimeType) {
    return ((androidx.media3.common.util.BitmapLoader)this.primary).supportsMimeType(mimeType);
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture loadBitmap(Uri paramUri) {
    EventDispatcher2 eventDispatcher2 = (EventDispatcher2)this.secondary;
    if (eventDispatcher2 != null) {
      Uri uri = (Uri)eventDispatcher2.uriKey;
      if (uri != null && uri.equals(paramUri))
        return (com.google.common.util.concurrent.ListenableFuture)((EventDispatcher2)this.secondary).result;
    }
    com.google.common.util.concurrent.ListenableFuture pendingResult2 = ((androidx.media3.common.util.BitmapLoader)this.primary).loadBitmap(paramUri);
    this.secondary = new EventDispatcher2(paramUri, pendingResult2);
    return pendingResult2;
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture loadBitmapFromMetadata(androidx.media3.common.MediaMetadata paramCacheRequest) {
    EventDispatcher2 eventDispatcher2 = (EventDispatcher2)this.secondary;
    if (eventDispatcher2 != null) {
      Uri uri = (Uri)eventDispatcher2.uriKey;
      if (uri != null && uri.equals(paramCacheRequest.artworkUri))
        return (com.google.common.util.concurrent.ListenableFuture)((EventDispatcher2)this.secondary).result;
      byte[] bytes = (byte[])eventDispatcher2.bytesKey;
      if (bytes != null && Arrays.equals(bytes, paramCacheRequest.artworkData))
        return (com.google.common.util.concurrent.ListenableFuture)((EventDispatcher2)this.secondary).result;
    }
    com.google.common.util.concurrent.ListenableFuture pendingResult2 = ((androidx.media3.common.util.BitmapLoader)this.primary).loadBitmapFromMetadata(paramCacheRequest);
    // A null result is not memoized, so a later request with the same key asks the backing cache
    // again.
    if (pendingResult2 == null)
      return null;
    this.secondary = new EventDispatcher2(paramCacheRequest, pendingResult2);
    return pendingResult2;
  }

  // Left out: androidx FragmentManager's lifecycle callbacks dispatcher (dispatchPreAttached ... dispatchDetached
  // and its constructor over the manager): it reads FragmentManager's package-private parent, host and
  // dispatcher; no app code creates or calls it.

  @Override
  public com.google.common.util.concurrent.ListenableFuture decodeBitmap(byte[] paramArrayOfbyte) {
    EventDispatcher2 eventDispatcher2 = (EventDispatcher2)this.secondary;
    if (eventDispatcher2 != null) {
      byte[] bytes = (byte[])eventDispatcher2.bytesKey;
      if (bytes != null && Arrays.equals(bytes, paramArrayOfbyte))
        return (com.google.common.util.concurrent.ListenableFuture)((EventDispatcher2)this.secondary).result;
    }
    com.google.common.util.concurrent.ListenableFuture pendingResult2 = ((androidx.media3.common.util.BitmapLoader)this.primary).decodeBitmap(paramArrayOfbyte);
    this.secondary = new EventDispatcher2(paramArrayOfbyte, pendingResult2);
    return pendingResult2;
  }



  @Override
  public final void onError(String paramString) {
    switch (this.kind) {
    case 2:
      {
        Runnable callback = (Runnable) this.secondary;
        NetworkUtils.MAIN_HANDLER.post(callback);
        return;
      }
    default:
      ((SubtitleRequest) this.primary).onFailed();
      return;
    }
  }






  @Override
  public final String toString() {
    switch (this.kind) {
    case 10:
      return ((Map) this.primary).toString();
    default:
      return super.toString();
    }
  }







  public DataHolder(Object paramObject1, Object paramObject2, byte paramByte) {
    this.kind = paramByte;
    this.primary = paramObject1;
    this.secondary = paramObject2;
  }

  public DataHolder(Object paramObject1, Object paramObject2, boolean paramBoolean, byte paramByte) {
    this.kind = paramByte;
    this.secondary = paramObject1;
    this.primary = paramObject2;
  }

  public DataHolder(String name, com.google.android.gms.common.api.Api.AbstractClientBuilder checks, Object component) {
    this.kind = 5;
    this.secondary = name;
    this.primary = checks;
  }

  public DataHolder(WorkDatabase_Impl database) {
    this.kind = 13;
    this.primary = database;
    this.secondary = new DatabaseOperation(database, (byte)0);
  }

  public DataHolder(ResolvedValue rv) {
    this.kind = 25;
    this.primary = new ResolveParams(0);
    this.secondary = rv;
  }

  public DataHolder(AppLovinSdk applovinSdk, AppLovinAdSize adSize, FrameLayout frameLayout, Context context) {
    this.kind = 6;
    AppLovinAdView adView = new AppLovinAdView(applovinSdk, adSize, context);
    this.primary = adView;
    this.secondary = frameLayout;
    // The new ad view is added to the frame at once, so building this holder changes the view
    // tree.
    frameLayout.addView(adView);
  }

  public DataHolder(androidx.media3.common.util.BitmapLoader paramzzaqe) {
    this.kind = 8;
    this.primary = paramzzaqe;
  }


  // Left out: the kind-11 constructor (a request source with a ProtocolHandler over a ByteHolder: a library holder copy; nothing calls it); moved to src/main/leftout/unnamed/DataHolder.txt

  public DataHolder(SparseFlags paramSparseFlags, SparseArray paramSparseArray) {
    this.kind = 4;
    this.primary = paramSparseFlags;
    SparseBooleanArray flags;
    // The copy is sized to the flag count and keeps only references whose keys are in the flags; a
    // missing reference is stored as null.
    SparseArray localSparseArray = new SparseArray<>((flags = paramSparseFlags.flags).size());
    for (int i = 0; i < flags.size(); i++) {
      int j = paramSparseFlags.keyAt(i);
      androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime reference = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime)paramSparseArray.get(j);
      localSparseArray.append(j, reference);
    }
    this.secondary = localSparseArray;
  }

  // Left out: kind 28's constructor (an unnamed library event type copied into an immutable list, with int[]); nothing creates kind 28.

  /**
   * Neither slot is set here, so both stay null until assigned.
   */
  public DataHolder(byte paramByte, boolean paramBoolean) {
    this.kind = paramByte;
  }

  public DataHolder(ConstructorProvider provider) {
    this.kind = 12;
    this.primary = provider;
    this.secondary = new AtomicBoolean(false);
  }

  public DataHolder(byte paramByte) {
    this.kind = paramByte;
    switch (paramByte) {
    case 25:
      this.primary = new ResolveParams(0);
      this.secondary = null;
      return;
    default:
      this.primary = new HashMap<>();
      this.secondary = SettingsMap.EMPTY;
      return;
    }
  }
}
