package app.zaldero.com.tvv2.voddetail

/** What kind of VOD title an item is; Unknown when the launch does not say. */
enum class VodContentType { Movie, Series, Animation, Unknown }

/** One VOD title as the detail screen shows it (TvVodDetailActivity builds it from its extras). */
data class VodDetailItem(
    val id: Long,
    val uniqueCode: String,
    val coverImage: String,
    val title: String,
    val subtitle: String,
    val summary: String,
    val posterUrl: String,
    val backdropUrl: String,
    val contentType: VodContentType,
    val type: String,
    val isDemo: Boolean,
    val isVip: Boolean,
    val isFree: Boolean,
    val isComingSoon: Boolean,
    val hasSubtitle: Boolean,
    val hasDub: Boolean,
    val year: String,
    val rating: String,
    val seasonCount: Int,
    val episodeCount: Int,
    val runtimeMinutes: Int,
    val genres: String,
)
