package app.zaldero.com.tvv2.person

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.zaldero.com.tvv2.actions.TvDesignSystemPreview
import app.zaldero.com.tvv2.actions.TvRemoteImage
import app.zaldero.com.tvv2.actions.tr
import app.zaldero.com.tvv2.actions.tvFocusable
import app.zaldero.com.tvv2.playback.TvSources
import app.zaldero.com.tvv2.voddetail.TvVodDetailActivity
import app.zaldero.com.tvv2.voddetail.VodContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import unnamed.Language

/** A title the person appears in, as the server's VOD search lists it. */
data class TvPersonCredit(
    val id: Long,
    val uniqueCode: String,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String,
    val contentType: String,
    val year: String,
)

/**
 * The person page: portrait, name, and the titles the server's VOD search finds for the name
 * (api/v1/search, type vod); a title opens its VOD detail.
 */
@Composable
fun TvPersonDetailScreen(language: Language, personId: Long, name: String, imageUrl: String) {
    val context = LocalContext.current
    var credits by remember(personId, name) { mutableStateOf<List<TvPersonCredit>?>(null) }
    LaunchedEffect(personId, name) {
        credits = withContext(Dispatchers.IO) { runCatching { searchCredits(context, name) }.getOrDefault(emptyList()) }
    }
    TvDesignSystemPreview(language) {
        Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                TvRemoteImage(imageUrl, Modifier.size(160.dp).clip(CircleShape))
                Text(name, style = MaterialTheme.typography.headlineLarge)
            }
            Text(tr(language, "Titles", "آثار"), style = MaterialTheme.typography.titleLarge)
            val list = credits
            when {
                list == null -> CircularProgressIndicator()
                list.isEmpty() -> Text(tr(language, "No titles found.", "اثری پیدا نشد."))
                else -> LazyRow(
                    contentPadding = PaddingValues(0.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(list) { credit ->
                        Column(
                            Modifier
                                .width(150.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .tvFocusable()
                                .clickable { openCredit(context, credit) },
                        ) {
                            TvRemoteImage(credit.posterUrl, Modifier.size(150.dp, 220.dp))
                            Text(credit.title, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(6.dp))
                        }
                    }
                }
            }
        }
    }
}

private suspend fun searchCredits(context: Context, name: String): List<TvPersonCredit> {
    if (name.isBlank()) return emptyList()
    val (base, token) = TvSources.installAuth(context)
    if (base.isNullOrBlank()) return emptyList()
    val url = base + "api/v1/search?q=" + Uri.encode(name.trim()) + "&type=vod&limit=30&include_total=0"
    val request = Request.Builder().url(url)
    if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
    OkHttpClient().newCall(request.build()).execute().use { response ->
        if (!response.isSuccessful) return emptyList()
        val root = JSONObject(response.body?.string().orEmpty().ifBlank { "{}" })
        val data = root.optJSONObject("data") ?: root
        val sections = data.optJSONArray("sections") ?: return emptyList()
        val list = ArrayList<TvPersonCredit>()
        for (i in 0 until sections.length()) {
            val section = sections.optJSONObject(i) ?: continue
            if (section.optString("type", section.optString("key")) != "vod") continue
            val items = section.optJSONArray("items") ?: continue
            for (j in 0 until items.length()) {
                val item = items.optJSONObject(j) ?: continue
                val title = listOf("display_title", "title_persian", "title_english", "title_original")
                    .map { item.optString(it) }.firstOrNull { it.isNotBlank() } ?: ""
                list += TvPersonCredit(
                    id = item.optLong("id"),
                    uniqueCode = item.optString("unique_code"),
                    title = title,
                    posterUrl = item.optString("poster_url"),
                    backdropUrl = item.optString("backdrop_url"),
                    contentType = item.optString("content_type"),
                    year = if (item.isNull("year")) "" else item.optString("year"),
                )
            }
        }
        return list
    }
}

private fun openCredit(context: Context, credit: TvPersonCredit) {
    val type = when {
        credit.contentType.equals("series", ignoreCase = true) -> VodContentType.Series
        credit.contentType.contains("anim", ignoreCase = true) -> VodContentType.Animation
        else -> VodContentType.Movie
    }
    context.startActivity(
        Intent(context, TvVodDetailActivity::class.java)
            .putExtra("id", credit.id)
            .putExtra("unique_code", credit.uniqueCode)
            .putExtra("title", credit.title)
            .putExtra("poster_url", credit.posterUrl)
            .putExtra("backdrop_url", credit.backdropUrl)
            .putExtra("content_type", type.name)
            .putExtra("type", credit.contentType)
            .putExtra("year", credit.year)
    )
}
