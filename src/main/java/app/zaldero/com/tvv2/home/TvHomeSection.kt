/*
 * Describes one home screen section with its items and sports provider settings.
 */
package app.zaldero.com.tvv2.home

import java.util.Locale

data class TvHomeSection(
    val key: String,
    val title: String,
    val subtitle: String,
    val sectionType: String,
    val layoutType: String,
    val itemType: String,
    val items: List<TvHomeItem>,
    val canViewAll: Boolean,
    val sportsProviderStreamLimit: Int = 20,
    val sportsProviders: List<TvSportsProviderConfig> = emptyList(),
) {
    /**
     * Trimmed and lowercased with Locale.US, so " Grid " and "GRID" both become "grid" on any
     * device locale.
     */
    val normalizedLayoutType: String
        get() = layoutType.trim().lowercase(Locale.US)

    val normalizedSectionType: String
        get() = sectionType.trim().lowercase(Locale.US)
}
