/*
 * Turns a home item, a message or an action kind into an Intent and starts it. open picks the
 * target in a fixed order: a person item goes to the person page, then any item with a playable
 * URL goes to VOD playback, then movie, series and animation kinds go to the VOD detail, and
 * everything else goes to live playback. Both playback paths start from common, which sets the
 * mode extra ("live" or "vod") and the shared identity and artwork extras before each adds its
 * own. The extra keys are plain strings that the target screens must read under the same names, so
 * renaming one here breaks that screen without a compile error.
 */
package app.zaldero.com.tvv2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.zaldero.com.tvv2.actions.TvActionCenterActivity
import app.zaldero.com.tvv2.home.TvHomeContentKind
import app.zaldero.com.tvv2.home.TvHomeItem
import app.zaldero.com.tvv2.home.TvHomeMessage
import app.zaldero.com.tvv2.person.TvPersonDetailActivity
import app.zaldero.com.tvv2.playback.TvPlaybackActivity
import app.zaldero.com.tvv2.voddetail.TvVodDetailActivity
import app.zaldero.com.tvv2.voddetail.VodContentType
import unnamed.AccessChecker2

/**
 * Where a home item leads, with the extras each TV screen reads: people to the person page,
 * films and series to the VOD detail, channels, radio, live events and continue-watching entries
 * to playback.
 */
object TvNavigation {
    fun open(context: Context, item: TvHomeItem) {
        val intent = when {
            // Person is checked first, so a person item never goes to playback even if it carries
            // a playable URL.
            item.contentKind == TvHomeContentKind.Person -> Intent(context, TvPersonDetailActivity::class.java)
                .putExtra("tv_person_id", item.id)
                .putExtra("tv_person_name", item.title)
                .putExtra("tv_person_image", item.bestPoster)
            // A non-blank playable URL wins over the content kind, so a movie or series item that
            // carries a source skips its detail page and plays directly.
            item.playbackPlayableUrl.isNotBlank() -> vodPlayback(context, item)
            // Animation goes to the same detail screen as films and series. Anything left over
            // (channel, radio, collection or unknown) falls through to live playback.
            item.contentKind == TvHomeContentKind.Movie || item.contentKind == TvHomeContentKind.Series ||
                item.contentKind == TvHomeContentKind.Animation -> vodDetail(context, item)
            else -> livePlayback(context, item)
        }
        // Every branch names an activity class of this app, so the intent is explicit, and its
        // failure is not caught here as it is in openMessage.
        context.startActivity(intent)
    }

    /**
     * The action center reads the kind from "tvv2_action_kind"; TvActionCenterRoute shows every
     * panel when the kind is not one of TvActionKinds.all.
     */
    fun openAction(context: Context, kind: String) {
        context.startActivity(Intent(context, TvActionCenterActivity::class.java).putExtra("tvv2_action_kind", kind))
    }

    /** A message's link opens in the device's viewer; a message without one opens nothing. */
    fun openMessage(context: Context, message: TvHomeMessage) {
        // actionUrl is preferred; destinationUrl is used only when actionUrl is blank.
        val link = message.actionUrl.ifBlank { message.destinationUrl }
        // Only links beginning with "http" (which also covers https) are opened; a blank link or
        // any other scheme does nothing.
        if (link.startsWith("http")) {
            // runCatching absorbs the ActivityNotFoundException thrown when no installed app can
            // view the link, so selecting a message does not crash the home.
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        }
    }

    private fun vodDetail(context: Context, item: TvHomeItem): Intent {
        // Only Series and Animation get their own type; Movie and any other kind that reaches here
        // become Movie.
        val type = when (item.contentKind) {
            TvHomeContentKind.Series -> VodContentType.Series
            TvHomeContentKind.Animation -> VodContentType.Animation
            else -> VodContentType.Movie
        }
        // content_type carries the enum name (for example "Series"), while "type" keeps the
        // server's raw media type string untouched.
        return Intent(context, TvVodDetailActivity::class.java)
            .putExtra("id", item.id)
            .putExtra("unique_code", item.key)
            .putExtra("title", item.title)
            .putExtra("subtitle", item.subtitle)
            .putExtra("overview", item.overview)
            .putExtra("poster_url", item.bestPoster)
            .putExtra("backdrop_url", item.bestBackdrop)
            .putExtra("content_type", type.name)
            .putExtra("type", item.mediaType)
            .putExtra("is_vip", item.isVip)
            .putExtra("is_free", item.isFree)
            .putExtra("is_coming_soon", item.isComingSoon)
            .putExtra("has_subtitle", item.hasPersianSubtitle)
            .putExtra("has_dub", item.hasPersianDub)
            .putExtra("year", item.year)
            .putExtra("rating", item.rating)
    }

    /**
     * Builds the extras both playback modes share; the mode string tells TvPlaybackActivity which
     * set of extras follows. badge_ids is put only when the item has a list, so a null list leaves
     * the extra absent, while an empty list still travels as an empty LongArray.
     */
    private fun common(context: Context, item: TvHomeItem, mode: String): Intent =
        Intent(context, TvPlaybackActivity::class.java)
            .putExtra("tvv2_playback_mode", mode)
            .putExtra("id", item.id)
            .putExtra("unique_code", item.key)
            .putExtra("title", item.title)
            .putExtra("subtitle", item.subtitle)
            .putExtra("image_url", item.bestPoster)
            .putExtra("backdrop_url", item.bestBackdrop)
            .putExtra("overview", item.overview)
            .putExtra("is_vip", item.isVip)
            .putExtra("is_world_cup", item.isWorldCup)
            .apply { item.badgeIds?.let { putExtra("badge_ids", it.toLongArray()) } }

    /**
     * On this path is_live is set to true whatever item.isLive says. The address falls back to
     * sportsFallbackAddress when the item's own address is blank.
     */
    private fun livePlayback(context: Context, item: TvHomeItem): Intent =
        common(context, item, "live")
            .putExtra("group", item.channelGroup)
            .putExtra("type", item.mediaType)
            .putExtra("quality", item.quality)
            .putExtra("is_live", true)
            .putExtra("online_now", item.onlineNow)
            .putExtra("country_code", item.countryCode)
            .putExtra("package", item.packageName)
            .putExtra("source_type", item.sourceType)
            .putExtra("address", item.address.ifBlank { item.sportsFallbackAddress })
            .putExtra("second_address", item.secondAddress)
            .putExtra("referer", item.referer)
            .putExtra("origin", item.origin)
            .putExtra("user_agent", item.userAgent)
            .putExtra("channel_url_type", item.channelUrlType)
            .putExtra("inline_channel_sources_json", item.sportsSourcesJson)

    /**
     * vod_is_series follows from the episode id: 0 means a film, and any other id, say 512, means
     * a series. The stored position in seconds is sent in milliseconds, so 90 becomes 90000.
     * vod_continue_watching_resume is true only for a positive position, so an item at 0 starts
     * from the beginning. Each access value travels next to its paired _known flag.
     */
    private fun vodPlayback(context: Context, item: TvHomeItem): Intent =
        common(context, item, "vod")
            .putExtra("parent_backdrop_url", item.playbackParentBackdropUrl)
            .putExtra("vod_source_was_scraped", item.playbackSourceWasScraped)
            .putExtra("vod_source_url", item.playbackPlayableUrl)
            .putExtra("vod_source_id", item.playbackSourceId)
            .putExtra("vod_source_title", item.playbackSourceTitle)
            .putExtra("vod_source_quality", item.playbackSourceQualityLabel)
            .putExtra("vod_source_type", item.playbackSourceTypeCode)
            .putExtra("vod_source_group", item.playbackSourceGroup)
            .putExtra("vod_source_embed", item.playbackEmbedCode)
            .putExtra("vod_source_access_level", item.playbackSourceAccessLevel)
            .putExtra("vod_source_has_access", item.playbackSourceHasAccess)
            .putExtra("vod_source_access_known", item.playbackSourceAccessKnown)
            .putExtra("vod_source_requires_activation", item.playbackSourceRequiresActivation)
            .putExtra("vod_source_requires_activation_known", item.playbackSourceRequiresActivationKnown)
            .putExtra("vod_source_requires_subscription", item.playbackSourceRequiresSubscription)
            .putExtra("vod_source_requires_subscription_known", item.playbackSourceRequiresSubscriptionKnown)
            .putExtra("vod_source_has_subscription_access", item.playbackSourceHasSubscriptionAccess)
            .putExtra("vod_source_subscription_access_known", item.playbackSourceSubscriptionAccessKnown)
            .putExtra("vod_source_has_playback_access", item.playbackSourceHasPlaybackAccess)
            .putExtra("vod_source_playback_access_known", item.playbackSourcePlaybackAccessKnown)
            .putExtra("vod_source_access_denied_reason", item.playbackSourceAccessDeniedReason)
            .putExtra("vod_source_message_key", item.playbackSourceMessageKey)
            .putExtra("vod_header_referer", item.playbackReferer)
            .putExtra("vod_header_origin", item.playbackOrigin)
            .putExtra("vod_user_agent", item.playbackUserAgent)
            .putExtra("vod_custom_headers", item.playbackCustomHeadersJson)
            .putExtra("vod_is_series", item.playbackEpisodeId != 0L)
            .putExtra("vod_subtitles_json", item.playbackSubtitlesJson)
            .putExtra("vod_external_subtitles_disabled", item.playbackExternalSubtitlesDisabled)
            .putExtra("vod_content_id", item.playbackContentId)
            .putExtra("vod_episode_id", item.playbackEpisodeId)
            .putExtra("vod_content_key", item.playbackContentKey)
            .putExtra("vod_episode_key", item.playbackEpisodeKey)
            .putExtra("vod_content_type", item.playbackContentType)
            .putExtra("vod_start_position_ms", item.playbackPositionSeconds * 1000L)
            .putExtra("vod_session_uuid", item.playbackSessionUuid)
            .putExtra("vod_season_number", item.playbackSeasonNumber)
            .putExtra("vod_episode_number", item.playbackEpisodeNumber)
            .putExtra("vod_continue_watching_resume", item.playbackPositionSeconds > 0)
            .putExtra("is_vip_plus_iptv", item.playbackSourceVipPlusIptv)
            .putExtra("iptv_content_type", item.playbackSourceIptvContentType)
            .putExtra("iptv_stable_key", item.playbackSourceIptvStableKey)
            .apply {
                // VIP Plus IPTV plays only under the current VIP Plus access key, which the
                // playback screen checks again on every start.
                if (item.playbackSourceVipPlusIptv) putExtra("iptv_playback_login", AccessChecker2.getAccessKey(context))
            }
}
