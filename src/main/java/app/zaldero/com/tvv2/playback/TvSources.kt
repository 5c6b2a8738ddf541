package app.zaldero.com.tvv2.playback

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiClient
import java.util.concurrent.TimeUnit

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
 * stream_url, address that is set; entries without one are skipped.
 */
object TvSources {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }

    /** GETs base + path with the account's token; blocking, call off the main thread. */
    fun fetch(context: Context, path: String): List<TvSource> {
        val api = ApiClient(context.applicationContext)
        val base = api.serverBaseUrl
        if (base.isNullOrBlank()) return emptyList()
        val request = Request.Builder().url(base + path)
        val token = api.accessToken
        if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
        client.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            return parse(response.body?.string().orEmpty())
        }
    }

    fun channelSources(context: Context, uniqueCode: String): List<TvSource> =
        fetch(context, "api/v1/channels/" + android.net.Uri.encode(uniqueCode) + "/sources")

    fun contentSources(context: Context, contentCode: String): List<TvSource> =
        fetch(context, "api/v1/vod/contents/" + android.net.Uri.encode(contentCode) + "/sources?subtitle_policy=2")

    /** An array, or an object with the array under data (or data.sources, or sources). */
    fun parse(text: String): List<TvSource> {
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
            val url = first(json, "playable_url", "url", "playback_url", "stream_url", "address")
            if (url.isBlank()) continue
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

    private fun first(json: JSONObject, vararg keys: String): String =
        keys.map { json.optString(it) }.firstOrNull { it.isNotBlank() } ?: ""
}
