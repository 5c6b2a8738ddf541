/*
 * Opens the TV action center in the stored language, choosing English or Persian from the
 * "language" preference, and shows the action route for the kind passed in the intent; closing the
 * route finishes the activity.
 */
package app.zaldero.com.tvv2.actions

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import unnamed.Language as AppLanguage
import java.util.Locale

class TvActionCenterActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val preferences = applicationContext
            .getSharedPreferences("Pref", MODE_PRIVATE)
        val languageCode = preferences.getString(
            "language",
            AppLanguage.DEFAULT.code,
        )?.lowercase(Locale.US)
        // Any stored code other than English falls back to Persian.
        val language = if (languageCode == AppLanguage.English.code) AppLanguage.English else AppLanguage.Persian
        // A missing extra becomes an empty string, so the route always gets a non-null kind.
        val actionKind = intent.getStringExtra("tvv2_action_kind")
            .orEmpty()
        setContent {
            // The route is wrapped in TvDesignSystemPreview with the same language it receives.
            TvDesignSystemPreview(language = language) {
                TvActionCenterRoute(
                    language = language,
                    actionKind = actionKind,
                    onClose = { finish() },
                )
            }
        }
    }
}
