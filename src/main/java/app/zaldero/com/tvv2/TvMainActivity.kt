/*
 * Applies the stored language choice to this TV entry activity twice: attachBaseContext builds a
 * context with that locale and layout direction, and onCreate hands the same choice to b_2.s
 * before the window and Compose content are set up.
 */
package app.zaldero.com.tvv2

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import language.AppLanguage
import threading.MainThread
import threading.TvShellPrewarmRequest
import java.util.Locale

class TvMainActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        val preferences = newBase.applicationContext.getSharedPreferences("Pref", MODE_PRIVATE)
        // Lowercasing with Locale.US makes the match ignore case on any device locale, and a null
        // result never equals English's code.
        val languageCode = preferences.getString("language", AppLanguage.Default.code)?.lowercase(Locale.US)
        // Any stored code other than English falls back to Persian.
        val language = if (languageCode == AppLanguage.English.code) AppLanguage.English else AppLanguage.Persian
        val locale = language.locale
        // Changes the process-wide default locale, not just this context.
        Locale.setDefault(locale)

        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(locale)
        // Layout direction follows the locale, so Persian lays out right to left.
        configuration.setLayoutDirection(locale)

        // From API 24 a new configured context is returned; older versions update the given
        // context's resources in place and reuse that context.
        val localizedContext = if (Build.VERSION.SDK_INT >= 24) {
            newBase.createConfigurationContext(configuration)
        } else {
            @Suppress("DEPRECATION")
            newBase.resources.updateConfiguration(configuration, newBase.resources.displayMetrics)
            newBase
        }
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = applicationContext.getSharedPreferences("Pref", MODE_PRIVATE)
        // Re-reads the preference with the same rule as attachBaseContext, so both places must
        // change together.
        val languageCode = preferences.getString("language", AppLanguage.Default.code)?.lowercase(Locale.US)
        val language = if (languageCode == AppLanguage.English.code) AppLanguage.English else AppLanguage.Persian
        b_2.s(language)

        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        MainThread.post(TvShellPrewarmRequest(this, null, true))
        setContent(content = TvShellComposeContent)
    }
}
