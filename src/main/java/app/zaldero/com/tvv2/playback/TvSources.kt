package app.zaldero.com.tvv2.playback

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.ChannelSource
import unnamed.NetworkUtils
import unnamed.StringResultCallback
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/** One playable address with the headers the server asks for, and its subtitles (JSON array). */
data class TvSource(
    val id: Long,
    val title: String,
    val quality: String,
    val url: String,
    val referer: String,
    val origin: String,
    val userAgent: String,
    val customHeadersJson: String,
    val subtitlesJson: String,
)

/**
 * Reads source lists: the server's channel and VOD source endpoints, and the inline source JSON a
 * home item may carry. Each entry's address is the first of playable_url, url, playback_url,
 * stream_url, address, direct_url that is set; entries without one, and those the install may not
 * play (allowed), are skipped.
 */
object TvSources {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }

    /**
     * The server base and the install's API token (null without one), got as the app's other calls
     * get them: ApiClient (an activity, whose constructor makes a Handler) is built on the main
     * thread, and withAccessToken hands out the token.
     */
    suspend fun installAuth(context: Context): Pair<String?, String?> = withContext(Dispatchers.Main) {
        val api = ApiClient(context.applicationContext)
        val base = api.serverBaseUrl
        base to suspendCancellableCoroutine<String?> { continuation ->
            api.withAccessToken(base, object : StringResultCallback {
                override fun onSuccess(response: String?) = continuation.resume(response)
                override fun onError(message: String?) = continuation.resume(null)
            })
        }
    }

    /** GETs base + path with the install's token; the request blocks, call off the main thread. */
    suspend fun fetch(context: Context, path: String): List<TvSource> {
        val (base, token) = installAuth(context)
        if (base.isNullOrBlank()) return emptyList()
        val request = Request.Builder().url(base + path)
        if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
        client.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            return parse(context, response.body?.string().orEmpty())
        }
    }

    suspend fun channelSources(context: Context, uniqueCode: String): List<TvSource> =
        fetch(context, "api/v1/channels/" + android.net.Uri.encode(uniqueCode) + "/sources")

    suspend fun contentSources(context: Context, contentCode: String): List<TvSource> =
        fetch(context, "api/v1/vod/contents/" + android.net.Uri.encode(contentCode) + "/sources?subtitle_policy=2")

    /** An array, or an object with the array under data (or data.sources, or sources). */
    fun parse(context: Context, text: String): List<TvSource> {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return emptyList()
        val array: JSONArray = if (trimmed.startsWith("[")) JSONArray(trimmed) else {
            val root = JSONObject(trimmed)
            root.optJSONArray("data") ?: root.optJSONObject("data")?.optJSONArray("sources")
                ?: root.optJSONArray("sources") ?: JSONArray()
        }
        val list = ArrayList<TvSource>()
        for (i in 0 until array.length()) {
            val json = array.optJSONObject(i) ?: continue
            val url = first(json, "playable_url", "url", "playback_url", "stream_url", "address", "direct_url")
            if (url.isBlank() || !allowed(context, json, url)) continue
            list += TvSource(
                id = json.optLong("id"),
                title = first(json, "title", "name", "label"),
                quality = first(json, "quality_label", "quality"),
                url = url,
                referer = first(json, "referer", "header_referer"),
                origin = first(json, "origin", "header_origin"),
                userAgent = first(json, "user_agent", "header_user_agent"),
                customHeadersJson = json.optJSONObject("custom_headers")?.toString() ?: json.optString("custom_headers"),
                subtitlesJson = json.optJSONArray("subtitles")?.toString() ?: "",
            )
        }
        return list
    }

    /**
     * The phone's rule (NetworkUtils.isAccessAllowed, as the phone's source pickers use it) on the
     * entry's access fields: a source marked VIP, premium or subscription-only (or with a paid
     * access_tier), needing activation, or with the server's has_playback_access, passes only when
     * the helper allows it; has_access false never passes; an unmarked source plays.
     */
    internal fun allowed(context: Context, json: JSONObject, address: String): Boolean {
        if (json.has("has_access") && !json.optBoolean("has_access", true)) return false
        val tier = json.optString("access_tier", json.optString("access_level")).trim().lowercase(Locale.US)
        val source = ChannelSource().apply {
            url = address
            isVip = json.optBoolean("is_vip", false)
            requiresSubscription = json.optBoolean("requires_subscription", false) ||
                json.optBoolean("subscription_only", false) || json.optBoolean("is_premium", false) ||
                (tier.isNotEmpty() && NetworkUtils.isPaidTierName(tier)) || paidTag(json)
            requiresActivation = json.optBoolean("requires_activation", false) || tier == "registered" || tier == "linked"
            playbackAccessKnown = json.has("has_playback_access")
            hasPlaybackAccess = json.optBoolean("has_playback_access", true)
            subscriptionAccessKnown = json.has("has_subscription_access")
            hasSubscriptionAccess = json.optBoolean("has_subscription_access", false)
        }
        val marked = source.isVip || source.requiresSubscription || source.requiresActivation || source.playbackAccessKnown
        return !marked || NetworkUtils.isAccessAllowed(context, source)
    }

    /** A tag naming a paid tier, or the word for "special", marks the source paid (as on the phone). */
    private fun paidTag(json: JSONObject): Boolean {
        val tags = json.optJSONArray("tags") ?: return false
        return (0 until tags.length()).map { tags.optString(it).trim().lowercase(Locale.US) }
            .any { NetworkUtils.isPaidTierName(it) || it.contains("\u0648\u06cc\u0698\u0647") }
    }

    private fun first(json: JSONObject, vararg keys: String): String =
        keys.map { json.optString(it) }.firstOrNull { it.isNotBlank() } ?: ""
}
