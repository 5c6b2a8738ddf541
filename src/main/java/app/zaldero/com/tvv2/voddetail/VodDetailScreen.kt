package app.zaldero.com.tvv2.voddetail

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.zaldero.com.tvv2.actions.TvDesignSystemPreview
import app.zaldero.com.tvv2.actions.TvRemoteImage
import app.zaldero.com.tvv2.actions.tr
import app.zaldero.com.tvv2.actions.tvFocusable
import app.zaldero.com.tvv2.playback.TvPlaybackActivity
import app.zaldero.com.tvv2.playback.TvSource
import app.zaldero.com.tvv2.playback.TvSources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Language
import unnamed.NetworkUtils

/**
 * The VOD detail: backdrop, poster, title, year, rating and badges, the summary, and Play, which
 * asks the server for the title's sources and plays the first one the install may play (a
 * coming-soon title has no Play). Back calls onBackClick.
 */
@Composable
fun VodDetailScreen(item: VodDetailItem, currentLang: Language, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var status by remember { mutableStateOf("") }
    val playFocus = remember { FocusRequester() }
    TvDesignSystemPreview(currentLang) {
        Box(Modifier.fillMaxSize()) {
            TvRemoteImage(item.backdropUrl.ifBlank { item.coverImage }, Modifier.fillMaxSize())
            Row(Modifier.fillMaxSize().padding(48.dp), horizontalArrangement = Arrangement.spacedBy(32.dp)) {
                TvRemoteImage(item.posterUrl, Modifier.size(220.dp, 320.dp).clip(RoundedCornerShape(12.dp)))
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(item.title, style = MaterialTheme.typography.headlineLarge)
                    if (item.subtitle.isNotBlank()) Text(item.subtitle, style = MaterialTheme.typography.titleMedium)
                    val facts = listOf(
                        item.year,
                        if (item.rating.isNotBlank()) "★ " + item.rating else "",
                        if (item.isVip) "VIP" else "",
                        if (item.isFree) tr(currentLang, "Free", "رایگان") else "",
                        if (item.hasSubtitle) tr(currentLang, "Persian subtitle", "زیرنویس فارسی") else "",
                        if (item.hasDub) tr(currentLang, "Persian dub", "دوبله فارسی") else "",
                    ).filter { it.isNotBlank() }
                    if (facts.isNotEmpty()) Text(facts.joinToString("  •  "))
                    if (item.summary.isNotBlank()) Text(item.summary, maxLines = 6)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        if (!item.isComingSoon) {
                            Action(tr(currentLang, "Play", "پخش"), Modifier.focusRequester(playFocus)) {
                                status = tr(currentLang, "Finding sources…", "در حال یافتن منبع…")
                                scope.launch {
                                    val sources = withContext(Dispatchers.IO) {
                                        runCatching { TvSources.contentSources(context, item.uniqueCode) }.getOrDefault(emptyList())
                                    }
                                    // TvSources passes over the sources this install may not play; a VIP
                                    // title's sources are all VIP, as the phone's home marks a VIP card's.
                                    val source = sources.firstOrNull()?.takeIf { !item.isVip || NetworkUtils.hasPremiumAccess(context) }
                                    status = if (source == null) {
                                        tr(currentLang, "No playable source was found.", "منبع قابل پخشی پیدا نشد.")
                                    } else {
                                        play(context, item, source)
                                        ""
                                    }
                                }
                            }
                        } else {
                            Text(tr(currentLang, "Coming soon", "به‌زودی"), style = MaterialTheme.typography.titleMedium)
                        }
                        Action(tr(currentLang, "Back", "بازگشت"), Modifier, onBackClick)
                    }
                    if (status.isNotBlank()) Text(status, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
    LaunchedEffect(Unit) { runCatching { playFocus.requestFocus() } }
}

@Composable
private fun Action(label: String, modifier: Modifier, onClick: () -> Unit) {
    Box(
        modifier
            .clip(RoundedCornerShape(8.dp))
            .tvFocusable()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
    ) { Text(label, style = MaterialTheme.typography.titleMedium) }
}

private fun play(context: Context, item: VodDetailItem, source: TvSource) {
    context.startActivity(
        Intent(context, TvPlaybackActivity::class.java)
            .putExtra("tvv2_playback_mode", "vod")
            .putExtra("id", item.id)
            .putExtra("unique_code", item.uniqueCode)
            .putExtra("title", item.title)
            .putExtra("subtitle", item.subtitle)
            .putExtra("image_url", item.posterUrl)
            .putExtra("backdrop_url", item.backdropUrl)
            .putExtra("overview", item.summary)
            .putExtra("is_vip", item.isVip)
            .putExtra("vod_source_url", source.url)
            .putExtra("vod_source_id", source.id)
            .putExtra("vod_source_title", source.title)
            .putExtra("vod_source_quality", source.quality)
            .putExtra("vod_header_referer", source.referer)
            .putExtra("vod_header_origin", source.origin)
            .putExtra("vod_user_agent", source.userAgent)
            .putExtra("vod_custom_headers", source.customHeadersJson)
            .putExtra("vod_subtitles_json", source.subtitlesJson)
            .putExtra("vod_content_id", item.id)
            .putExtra("vod_content_key", item.uniqueCode)
            .putExtra("vod_content_type", item.contentType.name)
            .putExtra("vod_is_series", item.contentType == VodContentType.Series)
            .putExtra("vod_auto_persian_subtitle", item.hasSubtitle)
    )
}
