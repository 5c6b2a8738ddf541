package unnamed

/**
 * A validated subtitle filter policy: the literal phrases (matched case-insensitively as
 * substrings) that SubtitleFilterPolicy.parsePolicy accepted. EMPTY filters nothing.
 */
class SubtitlePolicy(val phrases: List<String>) {
    companion object {
        @JvmField
        val EMPTY = SubtitlePolicy(emptyList())
    }
}
