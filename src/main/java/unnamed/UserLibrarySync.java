/*
 * Keeps the signed-in user's favorites (channels and radio) and watchlist (movies and series) in
 * step between the local ChannelDatabase and the server library API. Local edits call markDirty,
 * which sets a per-user dirty flag and bumps its generation, and then schedule a delayed sync on
 * the main thread. sync either pushes dirty lists through pushDirty, runs a first-time migration
 * or watchlist upload for a user not yet bootstrapped, or pulls the library. Pulled data replaces
 * local rows in applyRemoteLibrary. A static lock keeps syncs from overlapping, and every
 * preference key is scoped to the current user.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserLibrarySync {
	/**
	 * Shared by all instances. sync claims it with compareAndSet so only one sync runs at a time,
	 * and notifyCallback releases it.
	 */
	public static final AtomicBoolean syncInProgress = new AtomicBoolean(false);
	/**
	 * While this is true, scheduleSync posts nothing, so several dirty marks inside one delay
	 * window lead to a single posted task.
	 */
	public static final AtomicBoolean refreshScheduled = new AtomicBoolean(false);
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public final Context appContext;
	public final ApiClient apiClient;
	public final AuthSessionManager authState;
	public final ChannelDatabase localStore;
	public final SharedPreferences syncPreferences;

	public UserLibrarySync(Context context) {
		// The helpers built below receive the application context rather than the context passed
		// in.
		appContext = context.getApplicationContext();
		apiClient = new ApiClient(appContext);
		authState = new AuthSessionManager(appContext);
		localStore = new ChannelDatabase(appContext);
		// Every key in this file goes through userScopedKey, so one file holds state for several
		// accounts.
		syncPreferences = appContext.getSharedPreferences("user_library_sync", Context.MODE_PRIVATE);
	}

	/**
	 * Requires an access token and a non-guest session. Guests keep their library local, which
	 * sync reports as local_only_guest.
	 */
	public final boolean canSync() {
		return authState.hasAccessToken() && !authState.isDeviceGuest();
	}

	/**
	 * Reads only the current user's flags, because both keys pass through userScopedKey.
	 */
	public final boolean hasDirtyState() {
		return syncPreferences.getBoolean(userScopedKey("dirty_favorites"), false)
				|| syncPreferences.getBoolean(userScopedKey("dirty_watchlist"), false);
	}

	public final void markFavoritesDirty() {
		markDirty("dirty_favorites", "dirty_favorites_generation");
		// Both mark methods wait 3.5 s, so quick successive edits share one scheduled sync.
		scheduleSync(3500L);
	}

	public final void markWatchlistDirty() {
		markDirty("dirty_watchlist", "dirty_watchlist_generation");
		scheduleSync(3500L);
	}

	public final void queueFavoriteRemoval(String contentType, String contentKey) {
		// Any type other than radio, ignoring case, is filed as channel: ("TV", "abc") becomes
		// "channel::abc" and ("Radio", "fm1") becomes "radio::fm1". pushDirty later sends this
		// list as favorite removals.
		addToStoredList("pending_remove_favorites", makeKey(!"radio".equalsIgnoreCase(contentType) ? "channel" : "radio", contentKey));
		markFavoritesDirty();
	}

	public final void scheduleSync(long delayMs) {
		// canSync is tested first, so the flag is not claimed when no sync could run. A negative
		// delay is clamped to zero.
		if (!canSync() || !refreshScheduled.compareAndSet(false, true)) {
			return;
		}
		mainHandler.postDelayed(new ScheduledSync(appContext, (byte) 7), Math.max(0L, delayMs));
	}

	public final void markDirty(String dirtyKey, String generationKey) {
		// Read-modify-write of a per-user counter, so a value of 3 becomes 4. The new generation
		// lets clearDirtyIfGeneration tell whether another change arrived after an upload began.
		long generation = syncPreferences.getLong(userScopedKey(generationKey), 0L) + 1L;
		syncPreferences.edit()
				.putBoolean(userScopedKey(dirtyKey), true)
				.putLong(userScopedKey(generationKey), generation)
				.apply();
	}

	/** Clears the dirty flag only if no newer change was recorded since {@code generation}. */
	public final boolean clearDirtyIfGeneration(long generation, String dirtyKey, String generationKey) {
		// Example: a push starts at generation 3, then the user edits and markDirty moves it to 4.
		// Clearing with 3 now fails and the flag stays set, so the later edit is pushed too.
		if (syncPreferences.getLong(userScopedKey(generationKey), 0L) != generation) {
			return false;
		}
		syncPreferences.edit().putBoolean(userScopedKey(dirtyKey), false).apply();
		return true;
	}

	/**
	 * Turns stored type::key strings into JSON rows, so "radio::fm1" becomes {content_type: radio,
	 * content_key: fm1}. Entries missing either part are skipped, and a row whose put throws is
	 * dropped.
	 */
	public static ArrayList pendingKeysToJson(ArrayList pendingKeys) {
		ArrayList result = new ArrayList();
		for (Object item : pendingKeys) {
			String key = (String) item;
			String type = extractType(key);
			String contentKey = extractKey(key);
			if (TextUtils.isEmpty(type) || TextUtils.isEmpty(contentKey)) {
				continue;
			}
			try {
				JSONObject row = new JSONObject();
				row.put("content_type", type);
				row.put("content_key", contentKey);
				result.add(row);
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	public static ArrayList watchlistToJson(ArrayList items) {
		ArrayList result = new ArrayList();
		// sort_index is the position in the full list, counting skipped entries: for [null, A], A
		// gets 1. Any type other than series is sent as movie.
		for (int index = 0; index < items.size(); index++) {
			ContentItem item = (ContentItem) items.get(index);
			if (item == null || TextUtils.isEmpty(item.uniqueCode)) {
				continue;
			}
			String type = "series".equalsIgnoreCase(item.type) ? "series" : "movie";
			try {
				JSONObject row = new JSONObject();
				row.put("content_type", type);
				row.put("content_key", item.uniqueCode);
				row.put("title", item.title);
				row.put("subtitle", item.description);
				// thumbUrl is used first, with posterUrl as the fallback.
				row.put("image_url", !TextUtils.isEmpty(item.thumbUrl) ? item.thumbUrl : item.posterUrl);
				row.put("sort_index", index);
				JSONObject meta = new JSONObject();
				meta.put("source", "android_local_watchlist");
				row.put("meta_json", meta);
				result.add(row);
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	/**
	 * Empties both tables, then clears the whole preferences file, which removes the scoped keys
	 * of every user, not only the current one.
	 */
	public final void clearLocalData() {
		SQLiteOpenHelper helper = this.localStore;
		SQLiteDatabase favoritesDatabase = helper.getWritableDatabase();
		favoritesDatabase.delete("favorite_channel", null, null);
		favoritesDatabase.close();
		SQLiteDatabase watchListDatabase = helper.getWritableDatabase();
		watchListDatabase.delete("watch_list", null, null);
		watchListDatabase.close();
		syncPreferences.edit().clear().apply();
	}

	public final void addToStoredList(String prefKey, String value) {
		// Values that lack a type or a key part, such as "fm1" or "radio::", are ignored, and a
		// value already in the list is not added again.
		if (TextUtils.isEmpty(extractType(value)) || TextUtils.isEmpty(extractKey(value))) {
			return;
		}
		ArrayList values = readStoredList(prefKey);
		if (!values.contains(value)) {
			values.add(value);
			writeStoredList(prefKey, values);
		}
	}

	/**
	 * The list is stored as a JSON array string. Entries are trimmed, and empty or repeated ones
	 * are dropped while first-seen order is kept. Text that does not parse as a JSON array gives
	 * an empty list.
	 */
	public final ArrayList readStoredList(String prefKey) {
		ArrayList values = new ArrayList();
		String raw = syncPreferences.getString(userScopedKey(prefKey), "");
		if (TextUtils.isEmpty(raw)) {
			return values;
		}
		LinkedHashSet seen = new LinkedHashSet();
		try {
			JSONArray array = new JSONArray(raw);
			for (int index = 0; index < array.length(); index++) {
				String value = array.optString(index, "").trim();
				if (!TextUtils.isEmpty(value) && seen.add(value)) {
					values.add(value);
				}
			}
		} catch (Exception ignored) {
		}
		return values;
	}

	/**
	 * Overwrites the whole stored list. Empty and duplicate entries are dropped, but entries are
	 * not trimmed here, unlike on read.
	 */
	public final void writeStoredList(String prefKey, ArrayList values) {
		JSONArray array = new JSONArray();
		LinkedHashSet seen = new LinkedHashSet();
		for (Object item : values) {
			String value = (String) item;
			if (!TextUtils.isEmpty(value) && seen.add(value)) {
				array.put(value);
			}
		}
		syncPreferences.edit().putString(userScopedKey(prefKey), array.toString()).apply();
	}

	/** Replaces the local favorites and watchlist with the library returned by the server. */
	public final void applyRemoteLibrary(JSONObject library) {
		// Favorites keep only channel and radio entries. The code and its type::key are added to
		// codes and knownFavorites before the metadata check. So an entry with no title, subtitle
		// or image still counts as a favorite code but gets no Channel row.
		JSONArray favorites = library.optJSONArray("favorites");
		ArrayList codes = new ArrayList();
		ArrayList knownFavorites = new ArrayList();
		ArrayList channels = new ArrayList();
		if (favorites != null) {
			for (int index = 0; index < favorites.length(); index++) {
				JSONObject item = favorites.optJSONObject(index);
				if (item == null) {
					continue;
				}
				String rawType = item.optString("content_type", "");
				if (!"channel".equalsIgnoreCase(rawType) && !"radio".equalsIgnoreCase(rawType)) {
					continue;
				}
				String type = "radio".equalsIgnoreCase(rawType) ? "radio" : "channel";
				String code = item.optString("content_key", "").trim();
				if (TextUtils.isEmpty(code) || !("channel".equalsIgnoreCase(type) || "radio".equalsIgnoreCase(type))) {
					continue;
				}
				codes.add(code);
				knownFavorites.add(makeKey(type, code));
				// meta is preferred over meta_json; if both are absent, an empty object is used.
				JSONObject meta = item.optJSONObject("meta");
				if (meta == null) {
					meta = item.optJSONObject("meta_json");
				}
				if (meta == null) {
					meta = new JSONObject();
				}
				// Each field falls back across alternative server names in the order listed.
				String title = firstNonEmpty(item.optString("title", ""), item.optString("name", ""),
						item.optString("display_name", ""));
				String subtitle = firstNonEmpty(item.optString("subtitle", ""), item.optString("description", ""));
				String imageUrl = firstNonEmpty(item.optString("image_url", ""), item.optString("logo_url", ""),
						item.optString("poster_path", ""));
				if (TextUtils.isEmpty(title) && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(subtitle)) {
					continue;
				}
				// meta's channel_type, when present, overrides the entry's own type.
				String channelType = firstNonEmpty(meta.optString("channel_type", ""), type);
				Channel channel = new Channel();
				channel.code = code;
				channel.name = title;
				channel.title = title;
				channel.displayName = title;
				channel.logoUrl = imageUrl;
				channel.description = subtitle;
				channel.type = "radio".equalsIgnoreCase(channelType) ? "radio" : "channel";
				channel.category = firstNonEmpty(item.optString("category", ""), meta.optString("category", ""));
				channel.language = firstNonEmpty(item.optString("language", ""), meta.optString("language", ""));
				channel.countryCode = firstNonEmpty(item.optString("country_code", ""), meta.optString("country_code", ""));
				// The entry's is_vip takes precedence; meta's value is only the default, then
				// false. The result is stored as 1 or 0.
				channel.isVip = item.optBoolean("is_vip", meta.optBoolean("is_vip", false)) ? 1 : 0;
				channel.demo = item.optBoolean("is_demo", meta.optBoolean("is_demo", false));
				channels.add(channel);
			}
		}
		ChannelDatabase store = this.localStore;
		// Runs even when the response has no favorites array, and then gets empty lists.
		store.replaceFavorites(codes, channels);
		writeStoredList("known_favorites", knownFavorites);
		JSONArray watchlist = library.optJSONArray("watchlist");
		ArrayList knownWatchlist = new ArrayList();
		ArrayList items = new ArrayList();
		if (watchlist != null) {
			for (int index = 0; index < watchlist.length(); index++) {
				JSONObject item = watchlist.optJSONObject(index);
				if (item == null) {
					continue;
				}
				String rawType = item.optString("content_type", "");
				// Watchlist entries keep only the movie and series types.
				if (!"movie".equalsIgnoreCase(rawType) && !"series".equalsIgnoreCase(rawType)) {
					continue;
				}
				String type = "series".equalsIgnoreCase(rawType) ? "series" : "movie";
				String contentKey = item.optString("content_key", "").trim();
				if (TextUtils.isEmpty(contentKey)) {
					continue;
				}
				knownWatchlist.add(makeKey(type, contentKey));
				ContentItem entry = new ContentItem();
				entry.uniqueCode = contentKey;
				entry.type = "series".equalsIgnoreCase(type) ? "series" : "movie";
				entry.id = ChannelDatabase.makeVideoId(0L, "series".equalsIgnoreCase(type), contentKey);
				entry.title = item.optString("title", "");
				entry.description = item.optString("subtitle", "");
				// image_url fills both the thumbnail and the poster.
				entry.thumbUrl = item.optString("image_url", "");
				entry.posterUrl = item.optString("image_url", "");
				items.add(entry);
			}
		}
		// As with favorites, this is saved even when the watchlist array is absent.
		store.saveWatchList(items);
		writeStoredList("known_watchlist", knownWatchlist);
	}

	public final void sync(final SyncCallback callback) {
		// The checks run in a fixed order: login, then network, then the shared lock. Each failure
		// reports its reason with false, and the lock is taken only after the first two checks
		// pass.
		if (!canSync()) {
			if (callback != null) {
				callback.onResult(authState.isDeviceGuest() ? "local_only_guest" : "user_not_logged_in", false);
			}
			return;
		}
		if (!ApiClient.checkNetworkConnection(appContext)) {
			if (callback != null) {
				callback.onResult("offline", false);
			}
			return;
		}
		if (!syncInProgress.compareAndSet(false, true)) {
			if (callback != null) {
				callback.onResult("library_sync_in_progress", false);
			}
			return;
		}
		// With unsent edits, pushDirty uploads them and pulls only once both dirty flags are
		// clear.
		if (hasDirtyState()) {
			if (hasDirtyState()) {
				pushDirty((JSONObject) null, callback); return;
			}
			pullLibrary(callback); return;
		}
		// bootstrapped is set per user once pushDirty has applied a library. Before that, any
		// local favorite codes are sent to the migration endpoint; if there are none, the local
		// watchlist is pushed instead.
		if (!syncPreferences.getBoolean(userScopedKey("bootstrapped"), false)) {
			ArrayList favorites = localStore.getFavoriteCodes();
			ArrayList watchList = localStore.getWatchList();
			if (!favorites.isEmpty()) {
				MigrationCallback migrationCallback = new MigrationCallback((byte) 24, this, watchList, callback, false);
				ApiClient client = this.apiClient;
				String accessToken = client.getAccessToken();
				if (TextUtils.isEmpty(accessToken)) {
					migrationCallback.onError("user_not_logged_in");
					return;
				}
				JSONObject body = new JSONObject();
				try {
					JSONArray codes = new JSONArray();
					for (Object item : favorites) {
						String code = (String) item;
						// Empty codes are left out.
						if (!TextUtils.isEmpty(code)) codes.put(code);
					}
					body.put("channel_codes", codes);
				} catch (Exception ex) {
					migrationCallback.onError("library_payload_error");
					return;
				}
				String baseUrl = client.getServerBaseUrl();
				String url = UrlUtils.concat(baseUrl, "api/v1/user/me/library/migrate-channel-favorites");
				PresenceRequest request = new PresenceRequest(client, url, body, new ManifestCallback(migrationCallback, (byte) 23), new MultiCallback(client, migrationCallback, accessToken, baseUrl, (byte) 2), accessToken, (byte) 18);
				request.setShouldCache(false);
				request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1.0F, 1));
				client.enqueueRequest(request);
				return;
			}
			pushWatchlist(watchList, callback);
			return;
		}
		pullLibrary(callback);
	}

	/**
	 * Sends the local watchlist with an empty removal list. If nothing converts to a row, it goes
	 * straight to pulling the library.
	 */
	public final void pushWatchlist(ArrayList watchList, SyncCallback callback) {
		ArrayList watchlistRows = watchlistToJson(watchList);
		if (!watchlistRows.isEmpty()) {
			ServiceHolder3 serviceHolder = new ServiceHolder3(this, callback, (byte) 12);
			ArrayList empty = new ArrayList();
			apiClient.syncLibrary("api/v1/user/me/library/watchlist", watchlistRows, empty, serviceHolder, "user_library_watchlist_error:");
		} else {
			pullLibrary(callback);
		}
	}

	/**
	 * A missing access token is reported through the source's onError, and no request is queued.
	 */
	public final void pullLibrary(final SyncCallback callback) {
		ControllerService source = new ControllerService(this, callback, (byte) 10);
		ApiClient client = apiClient;
		String accessToken = client.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			source.onError("user_not_logged_in");
			return;
		}
		String baseUrl = client.getServerBaseUrl();
		String url = UrlUtils.concat(baseUrl, "api/v1/user/me/library");
		PresenceRequest request = new PresenceRequest(client, url, new ManifestCallback(source, (byte) 24), new MultiCallback(client, source, accessToken, baseUrl, (byte) 3), accessToken, (byte) 15);
		request.setShouldCache(false);
		request.setRetryPolicy(new TimeoutRetryPolicy(15000, 1.0F, 1));
		client.enqueueRequest(request);
	}

	/**
	 * Uploads dirty favorites first, then the dirty watchlist; once both are clean it
	 * applies {@code library} if one was given, otherwise pulls the library.
	 */
	public final void pushDirty(JSONObject library, SyncCallback callback) {
		// Each call runs one stage: favorites, then watchlist, then apply or pull. A stage with
		// nothing to send clears its flag and calls pushDirty again to reach the next stage. If
		// the generation changed in the meantime, the clear fails, and the repeat call re-reads
		// the new generation and retries that stage.
		SharedPreferences preferences = this.syncPreferences;
		boolean favoritesDirty = preferences.getBoolean(userScopedKey("dirty_favorites"), false);
		ApiClient client = this.apiClient;
		ChannelDatabase store = this.localStore;
		if (favoritesDirty) {
			// The generation is read before the rows are collected, so edits made during the
			// upload leave a newer generation behind.
			long generation = preferences.getLong(userScopedKey("dirty_favorites_generation"), 0L);
			ArrayList channels = store.loadChannels(0);
			ArrayList keys = new ArrayList();
			LinkedHashSet seen = new LinkedHashSet();
			// Builds unique type::code keys from the local channels, using trimmed codes and
			// treating any type other than radio as channel.
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = (Channel) channels.get(i);
				if (channel != null && !TextUtils.isEmpty(channel.code)) {
					String type = "radio".equalsIgnoreCase(channel.type) ? "radio" : "channel";
					String key = makeKey(type, channel.code.trim());
					if (seen.add(key)) {
						keys.add(key);
					}
				}
			}
			ArrayList rows = new ArrayList();
			for (int index = 0; index < keys.size(); index++) {
				String key = (String) keys.get(index);
				String code = extractKey(key);
				if (TextUtils.isEmpty(code)) {
					continue;
				}
				try {
					JSONObject row = new JSONObject();
					ArrayList current = store.loadChannels(0);
					Channel match = null;
					// The matching channel is found by exact code. If its stored type is radio,
					// that overrides the key's type.
					for (int i = 0; i < current.size(); i++) {
						Channel candidate = (Channel) current.get(i);
						if (candidate != null && code.equals(candidate.code)) {
							match = candidate;
							break;
						}
					}
					String type = "radio".equalsIgnoreCase(extractType(key)) ? "radio" : "channel";
					if (match != null && "radio".equalsIgnoreCase(match.type)) {
						type = "radio";
					}
					row.put("content_type", type);
					row.put("content_key", code);
					row.put("sort_index", index);
					JSONObject meta = new JSONObject();
					meta.put("source", "android_local_favorites");
					// Only a channel accepted by isUsableChannel adds title, image, subtitle and
					// meta details. Otherwise the row carries only the type, key, index and
					// source.
					if (match != null && ChannelDatabase.isUsableChannel(match)) {
						row.put("title", firstNonEmpty(match.getPrimaryText(), Channel.normalize(match.title),
								Channel.normalize(match.displayName)));
						row.put("image_url", match.logoUrl);
						row.put("subtitle", firstNonEmpty(match.category, match.description));
						meta.put("channel_type", type);
						meta.put("country_code", match.countryCode);
						meta.put("language", match.language);
						meta.put("is_vip", match.isVip == 1);
						meta.put("is_demo", match.demo);
					}
					row.put("meta_json", meta);
					rows.add(row);
				} catch (Exception ignored) {
				}
			}
			ArrayList removals = pendingKeysToJson(readStoredList("pending_remove_favorites"));
			// With nothing to add or remove, the flag is cleared and the next stage runs.
			if (rows.isEmpty() && removals.isEmpty()) {
				clearDirtyIfGeneration(generation, "dirty_favorites", "dirty_favorites_generation");
				pushDirty(library, callback);
				return;
			}
			client.syncLibrary("api/v1/user/me/library/favorites", rows, removals, new DirtyPushCallback(this, generation, callback, (byte) 0),
					"user_library_favorites_error:");
			return;
		}
		if (preferences.getBoolean(userScopedKey("dirty_watchlist"), false)) {
			long generation = preferences.getLong(userScopedKey("dirty_watchlist_generation"), 0L);
			ArrayList items = store.getWatchList();
			ArrayList keys = new ArrayList();
			LinkedHashSet seen = new LinkedHashSet();
			for (int i = 0; i < items.size(); i++) {
				ContentItem item = (ContentItem) items.get(i);
				if (item != null && !TextUtils.isEmpty(item.uniqueCode)) {
					String type = "series".equalsIgnoreCase(item.type) ? "series" : "movie";
					String key = makeKey(type, item.uniqueCode.trim());
					if (seen.add(key)) {
						keys.add(key);
					}
				}
			}
			ArrayList rows = watchlistToJson(store.getWatchList());
			ArrayList removals = pendingKeysToJson(readStoredList("pending_remove_watchlist"));
			if (rows.isEmpty() && removals.isEmpty()) {
				clearDirtyIfGeneration(generation, "dirty_watchlist", "dirty_watchlist_generation");
				pushDirty(library, callback);
				return;
			}
			client.syncLibrary("api/v1/user/me/library/watchlist", rows, removals, new DirtyPushCallback(this, generation, callback, (byte) 1),
					"user_library_watchlist_error:");
			return;
		}
		// With both flags clean, a library passed in is applied, the user is marked bootstrapped,
		// the sync time is stored in epoch milliseconds, and success is reported, which releases
		// the lock. Without a library, it is pulled.
		if (library != null) {
			applyRemoteLibrary(library);
			preferences.edit().putBoolean(userScopedKey("bootstrapped"), true).apply();
			preferences.edit().putLong(userScopedKey("last_sync"), System.currentTimeMillis()).apply();
			notifyCallback(callback, true, "");
			return;
		}
		pullLibrary(callback);
	}

	public static void notifyCallback(SyncCallback callback, boolean success, String message) {
		// The lock is released before the callback runs, so the callback can start another sync
		// without being refused as library_sync_in_progress.
		syncInProgress.set(false);
		if (callback != null) {
			callback.onResult(message, success);
		}
	}

	/** Returns the first trimmed value that is neither empty nor the text "null" or "undefined". */
	public static String firstNonEmpty(String... values) {
		// Null elements are skipped, but a whitespace-only value is not: it ends the search and
		// returns "". For example, ("null", " Foo ") gives "Foo", but ("  ", "Foo") gives "".
		for (String value : values) {
			if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()) && !"undefined".equalsIgnoreCase(value.trim())) {
				return value.trim();
			}
		}
		return "";
	}

	public static String makeKey(String type, String key) {
		// (" Radio ", " fm1 ") gives "radio::fm1". Both parts must be non-null.
		return type.trim().toLowerCase() + "::" + key.trim();
	}

	/** Scopes a preference key to the signed-in user, or to the guest. */
	public final String userScopedKey(String base) {
		// With no user id, "dirty_favorites" becomes "dirty_favorites_guest". Otherwise the user
		// id is joined on with an underscore, so switching accounts switches every flag and list
		// read here.
		String userId = authState.getUserId();
		if (TextUtils.isEmpty(userId)) {
			return base.concat("_guest");
		}
		return StringUtils.concat(base, "_", userId);
	}

	public static String extractType(String key) {
		// Uses the first "::". If there is none, or it is at the start, the result is "":
		// "radio::fm1" gives "radio" and "::fm1" gives "".
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		int split = key.indexOf("::");
		return split <= 0 ? "" : key.substring(0, split).trim();
	}

	public static String extractKey(String key) {
		// The result is empty when there is no separator or nothing follows it: "radio::" gives ""
		// and "a::b::c" gives "b::c".
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		int split = key.indexOf("::");
		return split < 0 || split + 2 >= key.length() ? "" : key.substring(split + 2).trim();
	}
}
