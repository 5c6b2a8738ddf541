/*
 * Bundles the hero, sections and messages for the home screen.
 */
package app.zaldero.com.tvv2.home

data class TvHomePayload(
    val hero: TvHomeItem?,
    val sections: List<TvHomeSection>,
    val heroItems: List<TvHomeItem> = emptyList(),
    val messages: List<TvHomeMessage> = emptyList(),
) {
    /**
     * Checks only for non-empty lists or a hero, so a section with no items still counts.
     */
    val hasDisplayableContent: Boolean
        get() = heroItems.isNotEmpty() ||
            hero != null ||
            sections.isNotEmpty() ||
            messages.isNotEmpty()
}
