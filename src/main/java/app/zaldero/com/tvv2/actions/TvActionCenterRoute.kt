/*
 * Draws the action center and its panels. The route picks which panels to show from the action
 * kind it is given, stacks them in one column and ends with a Close row that takes focus once the
 * screen is composed. The language panel writes the chosen language code to shared preferences
 * and, for a different language, restarts TvMainActivity in a cleared task. The account panel
 * reads the sign-in and access state from NetworkUtils each time it composes, and the about panel
 * reads the app's label and version from the package manager.
 */
package app.zaldero.com.tvv2.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.zaldero.com.Views.AuthActivity
import app.zaldero.com.tvv2.TvMainActivity
import unnamed.Language
import unnamed.NetworkUtils

/** The kinds of action the TV shell opens the action center for (extra "tvv2_action_kind"). */
object TvActionKinds {
    const val LANGUAGE = "language"
    const val ACCOUNT = "account"
    const val ABOUT = "about"
    /**
     * all is both the fallback list and the order in which panels appear when no single kind is
     * asked for.
     */
    val all = listOf(LANGUAGE, ACCOUNT, ABOUT)
}

/**
 * The action center: the panel for one action kind (language, account, about); an empty or
 * unknown kind shows every panel. Back or the close row calls onClose.
 */
@Composable
fun TvActionCenterRoute(language: Language, actionKind: String, onClose: () -> Unit) {
    val context = LocalContext.current
    // A kind outside all, including an empty string, shows every panel.
    val kinds = if (actionKind in TvActionKinds.all) listOf(actionKind) else TvActionKinds.all
    // The requester is remembered so that the same instance stays attached to the Close row across
    // recompositions.
    val firstFocus = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(tr(language, "Action center", "مرکز کارها"), style = MaterialTheme.typography.headlineMedium)
        kinds.forEach { kind ->
            when (kind) {
                TvActionKinds.LANGUAGE -> LanguagePanel(language, context)
                TvActionKinds.ACCOUNT -> AccountPanel(language, context)
                TvActionKinds.ABOUT -> AboutPanel(language, context)
            }
        }
        // Close is the row that takes the first focus, even though it is placed last.
        ActionRow(tr(language, "Close", "بستن"), Modifier.focusRequester(firstFocus), onClose)
    }
    // This runs once after the first composition. runCatching keeps a requestFocus failure, such
    // as a requester that is not yet attached, from crashing the screen.
    LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }
}

@Composable
private fun ActionRow(label: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .tvFocusable()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Text(label, style = MaterialTheme.typography.titleMedium)
    }
}

/** Writes the chosen code to the "language" preference and restarts the TV shell in it. */
@Composable
private fun LanguagePanel(language: Language, context: Context) {
    Text(tr(language, "Language", "زبان"), style = MaterialTheme.typography.titleLarge)
    // Shows one row per Language value, with a filled dot marking the current one.
    Language.values().forEach { option ->
        val mark = if (option == language) "● " else "○ "
        ActionRow(mark + if (option == Language.English) "English" else "فارسی") {
            // The preference is written even when the current language is picked again; apply
            // commits it asynchronously.
            context.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putString("language", option.code).apply()
            // Only an actual change restarts the shell: NEW_TASK with CLEAR_TASK starts
            // TvMainActivity in a fresh task, and this activity is finished.
            if (option != language) {
                val intent = Intent(context, TvMainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(intent)
                (context as? Activity)?.finish()
            }
        }
    }
}

/** The account's state (signed in, full access, subscription, VIP Plus) and the way to sign in. */
@Composable
private fun AccountPanel(language: Language, context: Context) {
    Text(tr(language, "Account", "حساب کاربری"), style = MaterialTheme.typography.titleLarge)
    // signedIn is read once here and used both for the state line and to decide whether the
    // sign-in row is shown.
    val signedIn = NetworkUtils.isSignedIn(context)
    val yes = tr(language, "yes", "بله")
    val no = tr(language, "no", "خیر")
    StateLine(tr(language, "Signed in", "وارد شده"), if (signedIn) yes else no)
    StateLine(tr(language, "Activated", "فعال"), if (NetworkUtils.isFullAccess(context)) yes else no)
    StateLine(tr(language, "Subscription", "اشتراک"), if (NetworkUtils.hasActiveSubscription(context)) yes else no)
    StateLine(tr(language, "VIP Plus", "وی‌آی‌پی پلاس"), if (NetworkUtils.resolveVipPlusAccess(context)) yes else no)
    if (!signedIn) {
        ActionRow(tr(language, "Sign in", "ورود")) {
            context.startActivity(Intent(context, AuthActivity::class.java))
        }
    }
}

@Composable
private fun StateLine(label: String, value: String) {
    Row(Modifier.padding(horizontal = 20.dp)) {
        Text(label, modifier = Modifier.width(220.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}

/** The app's name and version. */
@Composable
private fun AboutPanel(language: Language, context: Context) {
    Text(tr(language, "About", "درباره"), style = MaterialTheme.typography.titleLarge)
    // getPackageInfo throws NameNotFoundException on failure; runCatching turns that into null,
    // and the version then shows as an empty string.
    val info = runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
    val label = context.applicationInfo.loadLabel(context.packageManager).toString()
    StateLine(tr(language, "App", "برنامه"), label)
    StateLine(tr(language, "Version", "نسخه"), info?.versionName ?: "")
}
