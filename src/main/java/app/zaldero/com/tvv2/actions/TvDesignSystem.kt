package app.zaldero.com.tvv2.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.Language

/** The TV screens' colours: light text on a dark background, one accent for focus. */
val TvAccent = Color(0xFFE50914)
private val TvColors = darkColorScheme(
    primary = TvAccent,
    onPrimary = Color.White,
    background = Color(0xFF101014),
    onBackground = Color(0xFFF2F2F2),
    surface = Color(0xFF1C1C22),
    onSurface = Color(0xFFF2F2F2),
    surfaceVariant = Color(0xFF2A2A32),
    onSurfaceVariant = Color(0xFFC8C8D0),
)

/**
 * The theme every TV screen is drawn in: the TV colours, and the layout direction of the chosen
 * language (right to left for Persian).
 */
@Composable
fun TvDesignSystemPreview(language: Language, content: @Composable () -> Unit) {
    val direction = if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    MaterialTheme(colorScheme = TvColors) {
        CompositionLocalProvider(LocalLayoutDirection provides direction) {
            Surface(color = MaterialTheme.colorScheme.background) {
                content()
            }
        }
    }
}

/** Text in the screen's language: English, else Persian. */
fun tr(language: Language, english: String, persian: String): String =
    if (language == Language.English) english else persian

/** A focus ring for D-pad navigation: the accent border while focused, none otherwise. */
@Composable
fun Modifier.tvFocusable(shape: RoundedCornerShape = RoundedCornerShape(8.dp)): Modifier {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    return this
        .border(if (focused) 3.dp else 0.dp, if (focused) TvAccent else Color.Transparent, shape)
        .focusable(interactionSource = interaction)
}

private val imageClient by lazy { OkHttpClient() }
private val imageCache = object : LruCache<String, Bitmap>(24 * 1024 * 1024) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}

/**
 * A remote picture (poster, backdrop, portrait): fetched once, kept in a memory cache, and shown
 * cropped to the given size; a plain panel stands in while it loads or when it cannot be had.
 */
@Composable
fun TvRemoteImage(url: String, modifier: Modifier = Modifier) {
    var bitmap by remember(url) { mutableStateOf(imageCache.get(url)) }
    LaunchedEffect(url) {
        if (bitmap == null && url.startsWith("http")) {
            bitmap = withContext(Dispatchers.IO) {
                runCatching {
                    imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val bytes = response.body?.bytes()
                        if (!response.isSuccessful || bytes == null) null
                        else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    }
                }.getOrNull()?.also { imageCache.put(url, it) }
            }
        }
    }
    val current = bitmap
    if (current != null) {
        Image(
            bitmap = current.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier,
        )
    } else {
        Box(modifier.background(MaterialTheme.colorScheme.surfaceVariant))
    }
}
