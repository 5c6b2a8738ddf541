/*
 * Checks a remote endpoint for a newer direct-distribution build of the running app, and verifies
 * a downloaded APK against the metadata it returned. fetchUpdate reads the installed version
 * through getInstalledPackageInfo and sends it in a GET query to the static updateUrl. It
 * validates the JSON reply and returns an UpdateInfo, or null when no update is offered. verifyApk
 * takes that UpdateInfo and checks the file's size, SHA-256, package name, version and signing
 * certificates against both the metadata and the installed app. It reports each rejection through
 * Logger2.fail with a reason string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledVersion {
  /**
   * Accepts exactly 64 lowercase hex digits; fetchUpdate lowercases apk_sha256 before matching, so
   * an uppercase digest still passes.
   */
  public static final Pattern SHA256_HEX_PATTERN = Pattern.compile("[a-f0-9]{64}");
  public static final String DEFAULT_UPDATE_URL = "https://cms.example/";
  /** The direct-update host; tests point it at a local stand-in (https, as fetchUpdate requires). */
  public static volatile String updateUrl = DEFAULT_UPDATE_URL;
  /**
   * The application context is taken so an instance does not keep the caller's Activity or Service
   * context; every package lookup goes through it.
   */
  public final Context appContext;

  public InstalledVersion(Context context) {
    this.appContext = context.getApplicationContext();
  }

  // Signing certificates (API 28+) or signatures, plus requested permissions.
  public static long getPackageFlags() {
    // Both the installed lookup and the archive lookup use these flags, so signatures and
    // requestedPermissions are filled in for each; the split at API 28 matches the signingInfo
    // branch in verifyApk.
    return (Build.VERSION.SDK_INT >= 28 ? 134217728 : 64) | 0x1000;
  }

  /**
   * Returns the lowercase hex SHA-256 of each certificate in encounter order; duplicates collapse,
   * and a null array gives an empty set, which callers never count as a match.
   */
  public static LinkedHashSet signatureHashes(Signature[] signatureArr)
      throws NoSuchAlgorithmException {
    LinkedHashSet linkedHashSet = new LinkedHashSet();
    if (signatureArr != null) {
      for (Signature signature : signatureArr) {
        // A fresh digest is made for each certificate, so no state carries over between them; each
        // result is 32 bytes, or 64 hex characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder(digest.length << 1);
        for (byte b : digest) {
          // Masking with 255 turns a negative byte into 0–255, so byte -1 prints as ff rather than
          // ffffffff.
          sb.append(String.format(Locale.US, "%02x", Integer.valueOf(b & 255)));
        }
        linkedHashSet.add(sb.toString());
      }
    }
    return linkedHashSet;
  }

  public final long getVersionCode() {
    PackageInfo packageInfo = getInstalledPackageInfo();
    // With no package info the version code is 0, so any positive latest_version_code then counts
    // as newer.
    if (packageInfo == null) {
      return 0L;
    }
    // On API 28+ the long code includes the major part; older releases only have the int field.
    return Build.VERSION.SDK_INT >= 28
        ? packageInfo.getLongVersionCode()
        : packageInfo.versionCode;
  }

  public final String getVersionName() {
    PackageInfo packageInfo = getInstalledPackageInfo();
    String str = packageInfo == null ? null : packageInfo.versionName;
    // A missing or blank name becomes "0", so the query and headers always carry a value.
    return (str == null || str.trim().isEmpty()) ? "0" : str;
  }

  /**
   * Returns null when the base URL is rejected or the reply is not an enabled, available update;
   * bad metadata throws IllegalStateException, a malformed body JSONException, and a malformed
   * apk_url URISyntaxException.
   */
  public final UpdateInfo fetchUpdate(String locale) throws IOException, URISyntaxException, JSONException {
    long versionCode = getVersionCode();
    String versionName = getVersionName();
    // A null locale is sent as empty; the name and locale are form-encoded, so "1.2 beta" becomes
    // 1.2+beta.
    URL url = new URL(updateUrl + "api/v1/public/android/direct-update?version_code="
        + versionCode
        + "&version_name="
        + URLEncoder.encode(versionName, StandardCharsets.UTF_8.name())
        + "&locale="
        + URLEncoder.encode(
        locale == null ? "" : locale, StandardCharsets.UTF_8.name()));
    // The configured base must be https with a non-blank host before any connection is opened.
    if (!"https".equalsIgnoreCase(url.getProtocol()) || url.getHost() == null
        || url.getHost().trim().isEmpty()) {
      Logger2.fail("invalid_update_endpoint");
      return null;
    }
    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
    httpURLConnection.setRequestMethod("GET");
    httpURLConnection.setConnectTimeout(7000);
    httpURLConnection.setReadTimeout(9000);
    httpURLConnection.setUseCaches(false);
    httpURLConnection.setInstanceFollowRedirects(true);
    httpURLConnection.setRequestProperty("Accept", "application/json");
    httpURLConnection.setRequestProperty("User-Agent",
        "ExampleTV-Android/" + versionName + " (" + versionCode + "; direct)");
    httpURLConnection.setRequestProperty("X-App-Platform", "android");
    httpURLConnection.setRequestProperty("X-App-Distribution", "direct");
    httpURLConnection.setRequestProperty("X-App-Version", versionName);
    httpURLConnection.setRequestProperty("X-App-Build", Long.toString(versionCode));
    try {
      int responseCode = httpURLConnection.getResponseCode();
      // After getResponseCode the connection URL reflects any followed redirect, so a final hop to
      // a non-https location is rejected here.
      if (!"https".equalsIgnoreCase(httpURLConnection.getURL().getProtocol())) {
        throw new IllegalStateException("insecure_update_redirect");
      }
      // Only 2xx passes; a 404, for example, throws "update_http_404".
      if (responseCode < 200 || responseCode > 299) {
        throw new IllegalStateException("update_http_" + responseCode);
      }
      BufferedInputStream bufferedInputStream =
          new BufferedInputStream(httpURLConnection.getInputStream());
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int total = 0;
      while (true) {
        int read = bufferedInputStream.read(buffer);
        if (read <= 0) {
          break;
        }
        total += read;
        // The running total is checked before writing, so a body of exactly 262144 bytes (256 KiB)
        // is accepted and one byte more throws.
        if (total > 262144) {
          throw new IllegalStateException("update_metadata_too_large");
        }
        byteArrayOutputStream.write(buffer, 0, read);
      }
      JSONObject data =
          new JSONObject(byteArrayOutputStream.toString(StandardCharsets.UTF_8.name()))
              .optJSONObject("data");
      // A missing "data" object, or either flag absent or false, falls through to the null return
      // below.
      if (data != null && data.optBoolean("enabled", false)
          && data.optBoolean("update_available", false)) {
        long latestVersionCode = data.optLong("latest_version_code", 0L);
        String latestVersionName = data.optString("latest_version_name", "").trim();
        // Negative minimums are clamped to 0, and 0 means no minimum.
        long minimumVersionCode = Math.max(0L, data.optLong("minimum_supported_version_code", 0L));
        String apkUrl = data.optString("apk_url", "").trim();
        String apkSha256 = data.optString("apk_sha256", "").trim().toLowerCase(Locale.US);
        long apkSizeBytes = data.optLong("apk_size_bytes", 0L);
        // apk_url is parsed before the version checks, so a malformed URL throws
        // URISyntaxException even when a later check would also fail.
        URI uri = new URI(apkUrl);
        // Equal codes are rejected too: installed 41 with latest 41 throws update_not_newer.
        if (latestVersionCode <= versionCode) {
          throw new IllegalStateException("update_not_newer");
        }
        if (latestVersionName.isEmpty() || latestVersionName.length() > 50) {
          throw new IllegalStateException("invalid_update_version");
        }
        if (minimumVersionCode > latestVersionCode) {
          throw new IllegalStateException("invalid_minimum_version");
        }
        // The size must be between 1 and 367001600 bytes (350 MiB); a missing size (0) or a larger
        // one reaches the invalid_update_size throw below.
        if (apkSizeBytes > 0 && apkSizeBytes <= 367001600) {
          if (!SHA256_HEX_PATTERN.matcher(apkSha256).matches()) {
            throw new IllegalStateException("invalid_update_hash");
          }
          if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null
              || uri.getHost().trim().isEmpty()) {
            throw new IllegalStateException("invalid_update_url");
          }
          String releaseNotes = data.optString("release_notes", "").trim();
          // Release notes are truncated to 10000 characters and published_at to 80, rather than
          // being rejected.
          String shortNotes = releaseNotes.length() <= 10000 ? releaseNotes : releaseNotes.substring(0, 10000);
          String publishedAt = data.optString("published_at", "").trim();
          // The update is forced when the server says so or the installed code is below the
          // minimum; with minimum 40 and installed 38 it is forced even if force_update is false,
          // while a minimum of 0 never forces.
          return new UpdateInfo(latestVersionCode, latestVersionName, minimumVersionCode, data.optBoolean("force_update", false)
              || (minimumVersionCode > 0 && versionCode < minimumVersionCode), apkUrl, apkSha256, apkSizeBytes, shortNotes,
              publishedAt.length() <= 80 ? publishedAt : publishedAt.substring(0, 80));
        }
        throw new IllegalStateException("invalid_update_size");
      }
      return null;
    } finally {
      // Runs on every path, including the throws above.
      httpURLConnection.disconnect();
    }
  }

  public final PackageInfo getInstalledPackageInfo() {
    try {
      Context context = this.appContext;
      // Any failure, such as the package not being found, returns null; callers read that as
      // version 0 or as installed_package_unavailable.
      return Build.VERSION.SDK_INT >= 33
          ? context.getPackageManager().getPackageInfo(context.getPackageName(),
          PackageManager.PackageInfoFlags.of(getPackageFlags()))
          : context.getPackageManager().getPackageInfo(context.getPackageName(),
              (int) getPackageFlags());
    } catch (Throwable th) {
      return null;
    }
  }

  /**
   * Checks run from cheapest to costliest: size, hash, archive parse, package name, version, then
   * signer; each failure logs a reason and returns, and a fully verified APK also just returns.
   */
  public final void verifyApk(File file, UpdateInfo updateInfo)
      throws IOException, NoSuchAlgorithmException {
    Context context = this.appContext;
    // The length must equal updateInfo.sizeBytes exactly; an absent or empty file is reported as
    // missing rather than as a size mismatch.
    if (!file.isFile() || file.length() <= 0 || file.length() != updateInfo.sizeBytes) {
      Logger2.fail(!file.isFile() || file.length() <= 0 ? "missing_downloaded_apk" : "apk_size_mismatch");
      return;
    }
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
    byte[] buffer = new byte[8192];
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      while (true) {
        int read = fileInputStream.read(buffer);
        if (read <= 0) {
          break;
        }
        messageDigest.update(buffer, 0, read);
      }
    }
    byte[] digest = messageDigest.digest();
    StringBuilder sb = new StringBuilder(digest.length << 1);
    for (byte b : digest) {
      sb.append(String.format(Locale.US, "%02x", Integer.valueOf(b & 255)));
    }
    if (!sb.toString().equalsIgnoreCase(updateInfo.sha256)) {
      Logger2.fail("apk_hash_mismatch");
      return;
    }
    PackageInfo packageArchiveInfo = null;
    try {
      packageArchiveInfo = Build.VERSION.SDK_INT >= 33
          ? context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),
          PackageManager.PackageInfoFlags.of(getPackageFlags()))
          : context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(),
              (int) getPackageFlags());
    } catch (Throwable th) {
    }
    // A parse that throws and one that returns null are both reported as invalid_apk.
    if (packageArchiveInfo == null) {
      Logger2.fail("invalid_apk");
      return;
    }
    if (!context.getPackageName().equals(packageArchiveInfo.packageName)) {
      Logger2.fail("apk_package_mismatch");
      return;
    }
    if ((Build.VERSION.SDK_INT >= 28
        ? packageArchiveInfo.getLongVersionCode()
        : packageArchiveInfo.versionCode) != updateInfo.versionCode) {
      Logger2.fail("apk_version_mismatch");
      return;
    }
    String str = packageArchiveInfo.versionName;
    // A null archive name compares as "", which fetchUpdate never accepts as a latest name, so it
    // always mismatches.
    if (!(str == null ? "" : str).equals(updateInfo.versionName)) {
      Logger2.fail("apk_version_name_mismatch");
      return;
    }
    // Only an APK that requests REQUEST_INSTALL_PACKAGES reaches the signer checks; any other APK,
    // including one with no requested permissions, ends at apk_not_direct_release.
    String[] strArr = packageArchiveInfo.requestedPermissions;
    if (strArr != null) {
      for (String permission : strArr) {
        if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
          // The installed version is read again, since it may have changed after fetchUpdate ran.
          if (updateInfo.versionCode <= getVersionCode()) {
            Logger2.fail("apk_not_newer");
            return;
          }
          PackageInfo installedInfo = getInstalledPackageInfo();
          if (installedInfo == null) {
            Logger2.fail("installed_package_unavailable");
            return;
          }
          boolean signaturesMatch = false;
          // Before API 28 the full signature sets must be equal, and an empty installed set never
          // matches.
          if (Build.VERSION.SDK_INT < 28) {
            Set installedHashes = signatureHashes(installedInfo.signatures);
            LinkedHashSet archiveHashes =
                signatureHashes(packageArchiveInfo.signatures);
            if (!installedHashes.isEmpty()) {
              signaturesMatch = installedHashes.equals(archiveHashes);
            }
          } else {
            SigningInfo installedSigningInfo = installedInfo.signingInfo;
            if (installedSigningInfo != null && packageArchiveInfo.signingInfo != null) {
              Set installedHashes = signatureHashes(installedSigningInfo.getApkContentsSigners());
              Set archiveHashes = signatureHashes(packageArchiveInfo.signingInfo.getApkContentsSigners());
              if (!installedHashes.isEmpty()) {
                if (!archiveHashes.isEmpty()) {
                  // Single signer: the archive's rotation history must contain the installed signer.
                  if (!installedInfo.signingInfo.hasMultipleSigners()
                      && !packageArchiveInfo.signingInfo.hasMultipleSigners()) {
                    signaturesMatch = signatureHashes(packageArchiveInfo.signingInfo.getSigningCertificateHistory()).containsAll(installedHashes);
                  } else {
                    // With multiple signers there is no rotation history to consult, so both sides
                    // must have multiple signers and identical current sets; a single signer
                    // against multiple signers never matches.
                    signaturesMatch = installedInfo.signingInfo.hasMultipleSigners()
                            && packageArchiveInfo.signingInfo.hasMultipleSigners()
                            && installedHashes.equals(archiveHashes);
                  }
                }
              }
            }
          }
          // The first matching permission settles the result, so later entries in
          // requestedPermissions are not examined.
          if (signaturesMatch) {
            return;
          } else {
            Logger2.fail("apk_signature_mismatch");
            return;
          }
        }
      }
    }
    Logger2.fail("apk_not_direct_release");
  }
}
