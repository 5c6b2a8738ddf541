package app.zaldero.com.tvv2.home

import android.content.Context
import app.zaldero.com.tvv2.playback.TvSources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Language
import java.util.concurrent.TimeUnit

/**
 * Loads the TV home from the server's home page sections (api/v1/page-sections/home, the same
 * page the phone home shows) and turns it into a TvHomePayload: hero, hero items, sections and
 * messages. The last load is kept so the shell can show it at once; prewarm starts a load before
 * the shell asks.
 */
object TvHomeRepository {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }
    @Volatile private var pending: Deferred<TvHomeUiState>? = null
    @Volatile private var pendingLanguage: Language? = null

    /** Starts loading the home in the background, unless a load for this language is under way. */
    fun prewarm(context: Context, language: Language) {
        start(context.applicationContext, language, force = false)
    }

    /** The home for this language: the prewarmed load when there is one, else a new load. */
    suspend fun load(context: Context, language: Language, force: Boolean): TvHomeUiState =
        start(context.applicationContext, language, force).await()

    @Synchronized
    private fun start(context: Context, language: Language, force: Boolean): Deferred<TvHomeUiState> {
        val current = pending
        if (!force && current != null && pendingLanguage == language &&
            (!current.isCompleted || current.getCompleted() is TvHomeUiState.Content)
        ) {
            return current
        }
        val next = scope.async { fetch(context, language) }
        pending = next
        pendingLanguage = language
        return next
    }

    private suspend fun fetch(context: Context, language: Language): TvHomeUiState {
        return try {
            val (base, token) = TvSources.installAuth(context)
            if (base.isNullOrBlank()) {
                return TvHomeUiState.Error(
                    if (language == Language.English) "No server is set." else "سروری تنظیم نشده است."
                )
            }
            val url = "${base}api/v1/page-sections/home?lang=${language.code}&payload_shape=compact" +
                "&platform=android_tv&home_message_targeting=1"
            val request = Request.Builder().url(url)
            if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
            client.newCall(request.build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    return TvHomeUiState.Error("HTTP ${response.code}")
                }
                val payload = parse(JSONObject(body.ifBlank { "{}" }), language)
                if (payload.hasDisplayableContent) TvHomeUiState.Content(payload) else TvHomeUiState.Empty
            }
        } catch (e: Exception) {
            TvHomeUiState.Error(e.message ?: e.javaClass.simpleName)
        }
    }

    /** Reads the page: sections (with their items) and messages, from the root or its "data" object. */
    fun parse(root: JSONObject, language: Language): TvHomePayload {
        val data = root.optJSONObject("data") ?: root
        val sections = ArrayList<TvHomeSection>()
        var hero: TvHomeItem? = null
        val heroItems = ArrayList<TvHomeItem>()
        val sectionArray = data.optJSONArray("sections") ?: JSONArray()
        for (i in 0 until sectionArray.length()) {
            val json = sectionArray.optJSONObject(i) ?: continue
            val section = parseSection(json, language)
            if (section.normalizedSectionType == "hero" || section.normalizedLayoutType == "hero") {
                heroItems += section.items
                if (hero == null) hero = section.items.firstOrNull()
            } else {
                sections += section
            }
        }
        val messages = ArrayList<TvHomeMessage>()
        val messageArray = data.optJSONArray("messages") ?: data.optJSONArray("home_messages") ?: JSONArray()
        for (i in 0 until messageArray.length()) {
            val json = messageArray.optJSONObject(i) ?: continue
            val message = TvHomeMessage(
                id = json.optLong("id"),
                title = localized(json, "title", language),
                body = localized(json, "message", language).ifBlank { localized(json, "body", language) },
                destinationUrl = json.optString("destination_url"),
                actionType = json.optString("action_type"),
                targetCode = json.optString("target_code"),
                actionUrl = json.optString("action_url", json.optString("url")),
                priority = json.optInt("priority", Int.MAX_VALUE),
            )
            if (message.isDisplayable) messages += message
        }
        messages.sortBy { it.priority }
        return TvHomePayload(hero, sections, heroItems, messages)
    }

    private fun parseSection(json: JSONObject, language: Language): TvHomeSection {
        val sectionType = json.optString("section_type", json.optString("type"))
        val itemType = json.optString("item_type")
        val items = ArrayList<TvHomeItem>()
        val array = json.optJSONArray("items") ?: JSONArray()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            items += parseItem(item, sectionType, itemType, language)
        }
        return TvHomeSection(
            key = json.optString("key", json.optString("section_key")),
            title = localized(json, "title", language),
            subtitle = localized(json, "subtitle", language),
            sectionType = sectionType,
            layoutType = json.optString("layout_type"),
            itemType = itemType,
            items = items,
            canViewAll = json.optBoolean("can_view_all", false),
            sportsProviderStreamLimit = json.optInt("stream_limit", 20),
        )
    }

    private fun parseItem(json: JSONObject, sectionType: String, sectionItemType: String, language: Language): TvHomeItem {
        val itemType = json.optString("item_type", sectionItemType.ifBlank { sectionType })
        val mediaType = json.optString("content_type", json.optString("media_type", json.optString("type")))
        val title = localized(json, "display_title", language).ifBlank { localized(json, "title", language) }
            .ifBlank { json.optString("name") }
        return TvHomeItem(
            id = json.optLong("id"),
            key = json.optString("unique_code", json.optString("item_key", json.optString("key"))),
            title = title,
            subtitle = localized(json, "subtitle", language),
            imageUrl = firstNonBlank(json, "poster_url", "image_url", "cover_url", "logo", "thumbnail_url"),
            backdropUrl = firstNonBlank(json, "backdrop_url", "still_url", "cover_url"),
            itemType = itemType,
            sectionType = sectionType,
            mediaType = mediaType,
            displayType = json.optString("display_type"),
            contentKind = kindOf(itemType, mediaType, json.optBoolean("is_animation", false)),
            isVip = json.optBoolean("is_vip", false),
            isDemo = json.optBoolean("is_demo", false),
            isFree = json.optBoolean("is_free", false),
            isComingSoon = json.optBoolean("is_coming_soon", false),
            isWorldCup = json.optBoolean("is_world_cup", false),
            isLive = json.optBoolean("is_live", false),
            hasPersianSubtitle = json.optBoolean("has_persian_subtitle", false),
            hasPersianDub = json.optBoolean("has_persian_dub", false),
            year = json.optString("year", json.optString("release_year")),
            rating = json.optString("rating", json.optString("imdb_rating")),
            quality = json.optString("quality"),
            onlineNow = json.optInt("online_now", 0),
            countryCode = json.optString("country_code"),
            channelGroup = json.optString("group"),
            isLocked = json.optBoolean("is_locked", false),
            address = json.optString("address"),
            secondAddress = json.optString("second_address"),
            referer = json.optString("referer"),
            origin = json.optString("origin"),
            userAgent = json.optString("user_agent"),
            channelUrlType = json.optString("channel_url_type"),
            packageName = json.optString("package"),
            sourceType = json.optInt("source_type", 0),
            playbackPositionSeconds = json.optInt("position_seconds", 0),
            playbackDurationSeconds = json.optInt("duration_seconds", 0),
            playbackProgressPercent = json.optInt("progress_percent", 0),
            overview = localized(json, "overview", language),
            isFeatured = json.optBoolean("is_featured", false),
            badgeIds = json.optJSONArray("badge_ids")?.let { ids -> List(ids.length()) { ids.optLong(it) } },
        )
    }

    private fun kindOf(itemType: String, mediaType: String, animation: Boolean): TvHomeContentKind {
        val type = (mediaType.ifBlank { itemType }).trim().lowercase()
        return when {
            animation || type.contains("anim") -> TvHomeContentKind.Animation
            type == "tv" && itemType.lowercase().contains("channel") -> TvHomeContentKind.Channel
            type.contains("series") || type == "tv" || type == "show" -> TvHomeContentKind.Series
            type.contains("movie") || type == "vod" -> TvHomeContentKind.Movie
            type.contains("radio") -> TvHomeContentKind.Radio
            type.contains("channel") || type == "live" -> TvHomeContentKind.Channel
            type.contains("collection") -> TvHomeContentKind.Collection
            type.contains("person") || type.contains("cast") -> TvHomeContentKind.Person
            else -> TvHomeContentKind.Unknown
        }
    }

    /** key_fa for Persian and key_en for English when present, else key. */
    private fun localized(json: JSONObject, key: String, language: Language): String {
        val suffix = if (language == Language.English) "_en" else "_fa"
        return json.optString(key + suffix).ifBlank { json.optString(key) }
    }

    private fun firstNonBlank(json: JSONObject, vararg keys: String): String =
        keys.map { json.optString(it) }.firstOrNull { it.isNotBlank() } ?: ""
}
