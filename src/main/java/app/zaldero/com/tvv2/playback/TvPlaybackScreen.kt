package app.zaldero.com.tvv2.playback

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import app.zaldero.com.tvv2.actions.TvDesignSystemPreview
import app.zaldero.com.tvv2.actions.tr
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.Language
import unnamed.PlaybackParams
import unnamed.SubtitleTrack

/**
 * The TV player. A VOD launch plays vod_source_url (or, without one, the first source the server
 * lists for the title) with its headers and subtitles, from the resume position; a live launch
 * plays the channel's sources (inline JSON, address, second address, or the server's list) and
 * falls back to the next one when a source fails. Playback starts once ready turns true (the
 * activity sets it after its first frame). VOD progress is saved while playing and on leaving.
 */
@Composable
fun TvPlaybackScreen(language: Language, ready: MutableState<Boolean>, params: PlaybackParams) {
    val context = LocalContext.current
    val isVod = params.playbackMode.equals("vod", ignoreCase = true) || params.vodSourceUrl.isNotBlank()
    var sources by remember(params) { mutableStateOf<List<TvSource>?>(null) }
    var index by remember(params) { mutableIntStateOf(0) }
    var failed by remember(params) { mutableStateOf(false) }
    val player = remember(params) { buildPlayer(context, params) }

    LaunchedEffect(params) {
        sources = withContext(Dispatchers.IO) {
            runCatching { TvPlaybackSources.resolve(context, params, isVod) }.getOrDefault(emptyList())
        }
    }
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                val list = sources.orEmpty()
                // A failed source gives way to the next one; after the last, the screen says so.
                if (index + 1 < list.size) index++ else failed = true
            }
        }
        player.addListener(listener)
        onDispose {
            if (isVod) TvPlaybackProgress.save(context, params, player.currentPosition, player.duration)
            player.removeListener(listener)
            player.release()
        }
    }
    val list = sources
    LaunchedEffect(list, index, ready.value) {
        val source = list?.getOrNull(index) ?: return@LaunchedEffect
        if (!ready.value) return@LaunchedEffect
        player.setMediaSource(
            DefaultMediaSourceFactory(dataSourceFactory(source)).createMediaSource(mediaItem(source, params, isVod))
        )
        if (index == 0 && isVod) {
            val start = TvPlaybackProgress.startPosition(context, params)
            if (start > 0) player.seekTo(start)
        }
        player.prepare()
        player.playWhenReady = true
    }
    if (isVod && params.vodProgressTrackingEnabled) {
        LaunchedEffect(player) {
            while (isActive) {
                delay(10_000)
                if (player.isPlaying) TvPlaybackProgress.save(context, params, player.currentPosition, player.duration)
            }
        }
    }

    TvDesignSystemPreview(language) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            AndroidView(
                factory = { viewContext ->
                    PlayerView(viewContext).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setShowSubtitleButton(isVod && !params.hideVodSubtitleButton)
                        this.player = player
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            when {
                failed || list?.isEmpty() == true -> Message(
                    params.title,
                    tr(language, "This item cannot be played now.", "این مورد اکنون قابل پخش نیست."),
                )
                list == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

@Composable
private fun Message(title: String, text: String) {
    Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
        Text(title, style = MaterialTheme.typography.headlineMedium, color = Color.White)
        Text(text, color = Color.White)
    }
}

private fun buildPlayer(context: Context, params: PlaybackParams): ExoPlayer {
    val player = ExoPlayer.Builder(context).build()
    if (params.vodAutoPersianSubtitle) {
        // The Persian subtitle is picked by default when the title has one.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguage("fa")
            .setSelectUndeterminedTextLanguage(false)
            .build()
    }
    return player
}

/** Headers for one source: user agent, referer and origin when set, then its custom headers. */
private fun dataSourceFactory(source: TvSource): DefaultHttpDataSource.Factory {
    val factory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)
    if (source.userAgent.isNotBlank()) factory.setUserAgent(source.userAgent)
    val headers = LinkedHashMap<String, String>()
    if (source.referer.isNotBlank()) headers["Referer"] = source.referer
    if (source.origin.isNotBlank()) headers["Origin"] = source.origin
    runCatching {
        if (source.customHeadersJson.isNotBlank()) {
            val json = JSONObject(source.customHeadersJson)
            json.keys().forEach { key -> headers[key] = json.optString(key) }
        }
    }
    factory.setDefaultRequestProperties(headers)
    return factory
}

private fun mediaItem(source: TvSource, params: PlaybackParams, isVod: Boolean): MediaItem {
    val builder = MediaItem.Builder().setUri(Uri.parse(source.url))
    val lower = source.url.lowercase()
    when {
        lower.contains(".m3u8") || params.channelUrlType.contains("hls", true) -> builder.setMimeType(MimeTypes.APPLICATION_M3U8)
        lower.contains(".mpd") || params.channelUrlType.contains("dash", true) -> builder.setMimeType(MimeTypes.APPLICATION_MPD)
    }
    if (isVod && !params.vodExternalSubtitlesDisabled) {
        builder.setSubtitleConfigurations(subtitles(source.subtitlesJson.ifBlank { params.vodSubtitlesJson }))
    }
    return builder.build()
}

/** The subtitle tracks of the JSON list (TvVodSubtitleManager's type), those with an address. */
private fun subtitles(json: String): List<MediaItem.SubtitleConfiguration> {
    if (json.isBlank()) return emptyList()
    val tracks: List<SubtitleTrack> = runCatching {
        Gson().fromJson<List<SubtitleTrack>>(json, `TvVodSubtitleManager$parseJson$type$1`().type)
    }.getOrNull().orEmpty()
    return tracks.filter { !it.url.isNullOrBlank() }.map { track ->
        val mime = when ((track.format ?: track.url.substringAfterLast('.')).lowercase()) {
            "srt" -> MimeTypes.APPLICATION_SUBRIP
            "ass", "ssa" -> MimeTypes.TEXT_SSA
            "ttml", "xml", "dfxp" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.TEXT_VTT
        }
        MediaItem.SubtitleConfiguration.Builder(Uri.parse(track.url))
            .setMimeType(mime)
            .setLanguage(track.languageCode)
            .setLabel(track.title)
            .build()
    }
}

/** Which addresses a launch can play (those the install may play), in the order they are tried. */
object TvPlaybackSources {
    suspend fun resolve(context: Context, params: PlaybackParams, isVod: Boolean): List<TvSource> {
        if (isVod) {
            if (params.vodSourceUrl.isNotBlank()) {
                // The launch's own source passes TvSources' rule on its access flags, as a listed one does.
                if (!TvSources.allowed(context, launchAccess(params), params.vodSourceUrl)) return emptyList()
                return listOf(
                    TvSource(
                        params.vodSourceId, params.vodSourceTitle, params.vodSourceQuality, params.vodSourceUrl,
                        params.vodHeaderReferer, params.vodHeaderOrigin, params.vodUserAgent,
                        params.vodCustomHeaders, params.vodSubtitlesJson,
                    )
                )
            }
            val code = params.vodContentKey.ifBlank { params.uniqueCode }
            return if (code.isBlank()) emptyList() else TvSources.contentSources(context, code)
        }
        val list = ArrayList<TvSource>()
        if (params.inlineChannelSourcesJson.isNotBlank()) {
            list += runCatching { TvSources.parse(context, params.inlineChannelSourcesJson) }.getOrDefault(emptyList())
        }
        for (address in listOf(params.address, params.secondAddress)) {
            if (address.isNotBlank() && list.none { it.url == address }) {
                list += TvSource(params.id, params.title, params.quality, address, params.referer, params.origin, params.userAgent, "", "")
            }
        }
        if (list.isEmpty() && params.uniqueCode.isNotBlank()) {
            list += TvSources.channelSources(context, params.uniqueCode)
        }
        return list
    }

    /** The vod_source_* access flags as a source entry (a flag with a known companion only when known). */
    private fun launchAccess(params: PlaybackParams) = JSONObject().apply {
        put("is_vip", params.isVip)
        put("access_level", params.vodSourceAccessLevel)
        put("requires_subscription", params.vodSourceRequiresSubscription)
        put("requires_activation", params.vodSourceRequiresActivation)
        if (params.vodSourceAccessKnown) put("has_access", params.vodSourceHasAccess)
        if (params.vodSourceSubscriptionAccessKnown) put("has_subscription_access", params.vodSourceHasSubscriptionAccess)
        if (params.vodSourcePlaybackAccessKnown) put("has_playback_access", params.vodSourceHasPlaybackAccess)
    }
}

/** VOD positions kept on the device ("tvv2_playback_progress"), per title and episode. */
object TvPlaybackProgress {
    private const val FILE = "tvv2_playback_progress"

    private fun key(params: PlaybackParams): String =
        params.vodContentKey.ifBlank { params.uniqueCode.ifBlank { params.vodContentId.toString() } } +
            "|" + params.vodEpisodeKey.ifBlank { params.vodEpisodeId.toString() }

    /** The launch's own start position, else (when tracking is on) the saved one. */
    fun startPosition(context: Context, params: PlaybackParams): Long {
        if (params.vodStartPositionMs > 0) return params.vodStartPositionMs
        if (!params.vodProgressTrackingEnabled) return 0L
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong(key(params), 0L)
    }

    /** Saves the position; a title watched to its last 2 % starts from the beginning next time. */
    fun save(context: Context, params: PlaybackParams, position: Long, duration: Long) {
        if (!params.vodProgressTrackingEnabled || position <= 0L) return
        val finished = duration > 0 && position >= duration * 98 / 100
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putLong(key(params), if (finished) 0L else position).apply()
    }
}
