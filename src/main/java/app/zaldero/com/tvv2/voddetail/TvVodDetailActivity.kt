/*
 * Builds a video-on-demand detail item from the launching intent's extras and shows it in a
 * Compose detail screen, together with a language read from stored preferences. Missing string
 * extras become empty strings, missing flags false and a missing id 0. The screen's back action
 * closes the activity.
 */
package app.zaldero.com.tvv2.voddetail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.Language as AppLanguage
import java.util.Locale

class TvVodDetailActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent
        // If the content type extra is absent or names no constant, valueOf throws and runCatching
        // falls back to Unknown, so the screen still opens.
        val item = VodDetailItem(
            id = extras.getLongExtra("id", 0L),
            uniqueCode = extras.getStringExtra("unique_code") ?: "",
            coverImage = "",
            title = extras.getStringExtra("title") ?: "",
            subtitle = extras.getStringExtra("subtitle") ?: "",
            summary = extras.getStringExtra("overview") ?: "",
            posterUrl = extras.getStringExtra("poster_url") ?: "",
            backdropUrl = extras.getStringExtra("backdrop_url") ?: "",
            contentType = runCatching { VodContentType.valueOf(extras.getStringExtra("content_type") ?: "") }.getOrDefault(VodContentType.Unknown),
            type = extras.getStringExtra("type") ?: "",
            false,
            isVip = extras.getBooleanExtra("is_vip", false),
            isFree = extras.getBooleanExtra("is_free", false),
            isComingSoon = extras.getBooleanExtra("is_coming_soon", false),
            hasSubtitle = extras.getBooleanExtra("has_subtitle", false),
            hasDub = extras.getBooleanExtra("has_dub", false),
            year = extras.getStringExtra("year") ?: "",
            rating = extras.getStringExtra("rating") ?: "",
            0,
            0,
            0,
            "",
        )

        val preferences = applicationContext.getSharedPreferences("Pref", MODE_PRIVATE)
        // The stored code is lowercased with Locale.US, so an uppercase form of the English code
        // still selects English; any other value, including null, yields Persian.
        val currentLang = preferences.getString("language", AppLanguage.DEFAULT.code)?.lowercase(Locale.US)
            .let { code -> if (code == AppLanguage.English.code) AppLanguage.English else AppLanguage.Persian }

        // The item and language are computed once here and handed to the screen as plain values.
        setContent {
            VodDetailScreen(
                item = item,
                currentLang = currentLang,
                onBackClick = { finish() },
            )
        }
    }
}
