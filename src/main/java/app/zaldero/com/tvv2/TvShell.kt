/*
 * Draws the TV home and drives its loading. TvShellScreen holds the UI state and a retry counter,
 * and a LaunchedEffect keyed on both asks TvHomeRepository.load, so changing the language or
 * pressing retry starts a new load. The state then picks one of four bodies, drawn under a TopBar
 * that is always shown. HomeContent lays out the hero, message and section rows in one LazyColumn.
 * Every hero and card hands its item to TvNavigation.open, and the top bar buttons open the action
 * center through TvNavigation.openAction.
 */
package app.zaldero.com.tvv2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.activity.ComponentActivity
import app.zaldero.com.tvv2.actions.TvActionKinds
import app.zaldero.com.tvv2.actions.TvDesignSystemPreview
import app.zaldero.com.tvv2.actions.TvRemoteImage
import app.zaldero.com.tvv2.actions.tr
import app.zaldero.com.tvv2.actions.tvFocusable
import app.zaldero.com.tvv2.home.TvHomeItem
import app.zaldero.com.tvv2.home.TvHomeMessage
import app.zaldero.com.tvv2.home.TvHomePayload
import app.zaldero.com.tvv2.home.TvHomeRepository
import app.zaldero.com.tvv2.home.TvHomeSection
import app.zaldero.com.tvv2.home.TvHomeUiState
import unnamed.Language

/**
 * The TV home: a top bar with the action center's entries, then the home as the server gives it
 * (loading, empty, content or error with a retry). Content is the hero, the messages and one row
 * per section; continue-watching cards show their progress. A card opens its screen.
 */
@Composable
fun TvShellScreen(activity: ComponentActivity, language: Language) {
    // Everything is drawn inside the TV theme, so the language here also sets the layout
    // direction.
    TvDesignSystemPreview(language) {
        // state and attempt are remembered, so they survive recomposition but start again at
        // Loading and 0 when this screen re-enters composition.
        var state by remember { mutableStateOf<TvHomeUiState>(TvHomeUiState.Loading) }
        var attempt by remember { mutableIntStateOf(0) }
        // The effect restarts whenever language or attempt changes and the previous one is
        // cancelled; a fetch already started in the repository's own scope carries on there
        // regardless.
        LaunchedEffect(language, attempt) {
            // Resetting to Loading first makes a retry show the spinner instead of the old error
            // while it waits.
            state = TvHomeUiState.Loading
            // force is false on the first load, which lets it reuse a prewarmed or earlier
            // successful load; every retry (attempt 1, 2, ...) forces a fresh fetch.
            state = TvHomeRepository.load(activity, language, force = attempt > 0)
        }
        Column(Modifier.fillMaxSize()) {
            TopBar(activity, language)
            // current is a stable local copy of the delegated state, so the smart casts to Error
            // and Content hold.
            when (val current = state) {
                TvHomeUiState.Loading -> Centered { CircularProgressIndicator() }
                TvHomeUiState.Empty -> Centered {
                    Text(tr(language, "Nothing to show yet.", "فعلاً چیزی برای نمایش نیست."))
                }
                is TvHomeUiState.Error -> Centered {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(tr(language, "The home could not be loaded.", "صفحه اصلی بارگیری نشد."))
                        Text(current.message, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Spacer(Modifier.height(16.dp))
                        // Incrementing attempt re-runs the LaunchedEffect above with force true.
                        TextButton(tr(language, "Try again", "تلاش دوباره")) { attempt++ }
                    }
                }
                is TvHomeUiState.Content -> HomeContent(activity, language, current.payload)
            }
        }
    }
}

@Composable
private fun Centered(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { content() }
}

/**
 * A focusable text button shared by the top bar and the retry action: tvFocusable draws the D-pad
 * focus ring, and clickable handles the select press.
 */
@Composable
private fun TextButton(label: String, onClick: () -> Unit) {
    Box(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .tvFocusable()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
    ) { Text(label, style = MaterialTheme.typography.titleMedium) }
}

@Composable
private fun TopBar(activity: ComponentActivity, language: Language) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title is the app's label from the package manager. weight(1f) lets it take the free
        // width, so the three buttons sit at the end of the row.
        Text(
            activity.applicationInfo.loadLabel(activity.packageManager).toString(),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.weight(1f),
        )
        // Each button opens the action center on a single panel by passing one of the
        // TvActionKinds.
        TextButton(tr(language, "Language", "زبان")) { TvNavigation.openAction(activity, TvActionKinds.LANGUAGE) }
        TextButton(tr(language, "Account", "حساب")) { TvNavigation.openAction(activity, TvActionKinds.ACCOUNT) }
        TextButton(tr(language, "About", "درباره")) { TvNavigation.openAction(activity, TvActionKinds.ABOUT) }
    }
}

@Composable
private fun HomeContent(activity: ComponentActivity, language: Language, payload: TvHomePayload) {
    // heroItems from the hero sections take precedence. The single hero is used only when that
    // list is empty, and when both are missing no hero row is drawn.
    val heroes = payload.heroItems.ifEmpty { listOfNotNull(payload.hero) }
    LazyColumn(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        if (heroes.isNotEmpty()) {
            item { HeroRow(activity, heroes) }
        }
        // The messages row is added only when there is at least one message.
        if (payload.messages.isNotEmpty()) {
            item { MessagesRow(activity, payload.messages) }
        }
        // Sections with no items are dropped. The key is the section key, or its title when the
        // key is blank; LazyColumn keys must be unique, so each shown section needs a distinct
        // key, or a distinct title when its key is blank.
        items(payload.sections.filter { it.items.isNotEmpty() }, key = { it.key.ifBlank { it.title } }) { section ->
            SectionRow(activity, language, section)
        }
        // Trailing space lets the last row scroll clear of the bottom edge.
        item { Spacer(Modifier.height(48.dp)) }
    }
}

@Composable
private fun HeroRow(activity: ComponentActivity, heroes: List<TvHomeItem>) {
    LazyRow(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each hero is a fixed 640 by 300 dp focusable card. The backdrop fills it and the text
        // sits over it at the bottom start corner, which flips sides in right-to-left layout.
        items(heroes) { item ->
            Box(
                Modifier
                    .size(width = 640.dp, height = 300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .tvFocusable(RoundedCornerShape(12.dp))
                    .clickable { TvNavigation.open(activity, item) },
                contentAlignment = Alignment.BottomStart,
            ) {
                TvRemoteImage(item.bestBackdrop, Modifier.fillMaxSize())
                Column(Modifier.padding(20.dp)) {
                    Text(item.title, style = MaterialTheme.typography.headlineMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The overview line is skipped when it is blank, leaving the title alone.
                    if (item.overview.isNotBlank()) {
                        Text(item.overview, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}

@Composable
private fun MessagesRow(activity: ComponentActivity, messages: List<TvHomeMessage>) {
    LazyRow(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A message without isActionable is still focusable but ignores clicks; openMessage itself
        // also ignores a link that does not start with http.
        items(messages) { message ->
            Column(
                Modifier
                    .width(420.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .tvFocusable()
                    .clickable(enabled = message.isActionable) { TvNavigation.openMessage(activity, message) }
                    .padding(16.dp),
            ) {
                // Title and body are each shown only when non-blank, so a card may carry just one
                // of them.
                if (message.title.isNotBlank()) Text(message.title, style = MaterialTheme.typography.titleMedium)
                if (message.body.isNotBlank()) Text(message.body, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

@Composable
private fun SectionRow(activity: ComponentActivity, language: Language, section: TvHomeSection) {
    Column {
        Text(
            section.title,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 8.dp),
        )
        // A section gets wide cards drawn from backdrops when its layout mentions landscape, or
        // when its type or its layout is continue_watching; every other section gets tall poster
        // cards.
        val wide = section.normalizedLayoutType.contains("landscape") ||
            section.normalizedSectionType == "continue_watching" ||
            section.normalizedLayoutType == "continue_watching"
        LazyRow(
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(section.items) { item -> ItemCard(activity, language, item, wide) }
        }
    }
}

@Composable
private fun ItemCard(activity: ComponentActivity, language: Language, item: TvHomeItem, wide: Boolean) {
    // Wide cards are 260 by 146 dp, close to 16:9, and narrow ones are 150 by 220 dp, a poster
    // shape.
    val width = if (wide) 260.dp else 150.dp
    val height = if (wide) 146.dp else 220.dp
    Column(
        Modifier
            .width(width)
            .clip(RoundedCornerShape(8.dp))
            .tvFocusable()
            .clickable { TvNavigation.open(activity, item) },
    ) {
        Box(Modifier.size(width, height)) {
            // The image source matches the card shape: the backdrop for wide cards, the poster for
            // narrow ones.
            TvRemoteImage(if (wide) item.bestBackdrop else item.bestPoster, Modifier.fillMaxSize())
            // Only one badge shows, in this order: live beats VIP, and VIP beats coming soon.
            // "VIP" is the same in both languages.
            val badge = when {
                item.isLive -> tr(language, "LIVE", "زنده")
                item.isVip -> "VIP"
                item.isComingSoon -> tr(language, "Soon", "به‌زودی")
                else -> ""
            }
            if (badge.isNotEmpty()) {
                Text(
                    badge,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.padding(6.dp).clip(RoundedCornerShape(4.dp))
                        .then(Modifier.padding(horizontal = 4.dp)),
                )
            }
        }
        // The bar appears only for a positive percent. The value is clamped to 0..100, so 40 draws
        // 0.4 and 150 draws a full bar.
        if (item.playbackProgressPercent > 0) {
            LinearProgressIndicator(
                progress = { item.playbackProgressPercent.coerceIn(0, 100) / 100f },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Text(item.title, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(6.dp))
    }
}
