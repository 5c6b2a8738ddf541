/*
 * Collects every playback setting the launcher put into the intent, with a default for each
 * missing extra, and packs them into one PlaybackParams. It then picks the interface language from
 * the saved "language" preference, using the same rule as the person detail screen. A single value
 * built by u_2.z(false) goes both into PlaybackScreenContent, which is handed to h_2.a with this
 * activity, and into the action posted through MainThread afterwards, so both hold the same
 * instance. All of this runs inside onCreate, after super.onCreate.
 */
package app.zaldero.com.tvv2.playback

import a1.q0_2
import a1.u_2
import a1.z1_2
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import c.k
import d.h_2
import java.util.Locale
import l1.e_2
import language.AppLanguage
import mainthread.MainThread
import mainthread.PostedAction
import playbackmodel.PlaybackParams
import playbackscreen.PlaybackScreenContent

/**
 * Compose player host.
 */
class TvPlaybackActivity : k() {
    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // The launching intent is read once into a local; every extra below comes from it, and
        // none is stored as a field on the activity.
        val intent: Intent = this.intent
        // Each string extra falls back to an empty string when missing, so PlaybackParams receives
        // no null strings.
        val mode: String = intent.getStringExtra("tvv2_playback_mode") ?: ""
        // Numeric extras default to 0 when absent, and also when the extra was stored under
        // another type, because getLongExtra and getIntExtra then return the given default.
        val id: Long = intent.getLongExtra("id", 0L)
        val code: String = intent.getStringExtra("unique_code") ?: ""
        val title: String = intent.getStringExtra("title") ?: ""
        val subtitle: String = intent.getStringExtra("subtitle") ?: ""
        val imageUrl: String = intent.getStringExtra("image_url") ?: ""
        val backdropUrl: String = intent.getStringExtra("backdrop_url") ?: ""
        val overview: String = intent.getStringExtra("overview") ?: ""
        val group: String = intent.getStringExtra("group") ?: ""
        val type: String = intent.getStringExtra("type") ?: ""
        val quality: String = intent.getStringExtra("quality") ?: ""
        // Boolean extras default to false unless one of the notes below says otherwise.
        val isVip: Boolean = intent.getBooleanExtra("is_vip", false)
        val isLive: Boolean = intent.getBooleanExtra("is_live", false)
        val online: Int = intent.getIntExtra("online_now", 0)
        val country: String = intent.getStringExtra("country_code") ?: ""
        val pkg: String = intent.getStringExtra("package") ?: ""
        val sourceType: Int = intent.getIntExtra("source_type", 0)
        val address: String = intent.getStringExtra("address") ?: ""
        val secondAddress: String = intent.getStringExtra("second_address") ?: ""
        val referer: String = intent.getStringExtra("referer") ?: ""
        val origin: String = intent.getStringExtra("origin") ?: ""
        val userAgent: String = intent.getStringExtra("user_agent") ?: ""
        val channelUrlType: String = intent.getStringExtra("channel_url_type") ?: ""
        val primaryCategory: String = intent.getStringExtra("primary_category") ?: ""
        val launchCategoryKey: String = intent.getStringExtra("launch_category_key") ?: ""
        val launchCategoryPreset: String = intent.getStringExtra("launch_category_preset") ?: ""
        val inlineChannelSourcesJSON: String = intent.getStringExtra("inline_channel_sources_json") ?: ""
        val vodSourceUrl: String = intent.getStringExtra("vod_source_url") ?: ""
        val vodSourceId: Long = intent.getLongExtra("vod_source_id", 0L)
        val vodSourceTitle: String = intent.getStringExtra("vod_source_title") ?: ""
        val vodSourceQuality: String = intent.getStringExtra("vod_source_quality") ?: ""
        val vodSourceType: String = intent.getStringExtra("vod_source_type") ?: ""
        val vodSourceGroup: String = intent.getStringExtra("vod_source_group") ?: ""
        val vodSourceEmbed: String = intent.getStringExtra("vod_source_embed") ?: ""
        val vodSourceAccessLevel: String = intent.getStringExtra("vod_source_access_level") ?: ""
        // Unlike its neighbours this defaults to true, so a launch that omits it treats the source
        // as having access, while its paired vod_source_access_known flag still defaults to false.
        val vodSourceHasAccess: Boolean = intent.getBooleanExtra("vod_source_has_access", true)
        val vodSourceAccessKnown: Boolean = intent.getBooleanExtra("vod_source_access_known", false)
        val vodSourceRequiresActivation: Boolean = intent.getBooleanExtra("vod_source_requires_activation", false)
        val vodSourceRequiresActivationKnown: Boolean =
            intent.getBooleanExtra("vod_source_requires_activation_known", false)
        val vodSourceRequiresSubscription: Boolean = intent.getBooleanExtra("vod_source_requires_subscription", false)
        val vodSourceRequiresSubscriptionKnown: Boolean =
            intent.getBooleanExtra("vod_source_requires_subscription_known", false)
        val vodSourceHasSubscriptionAccess: Boolean =
            intent.getBooleanExtra("vod_source_has_subscription_access", false)
        val vodSourceSubscriptionAccessKnown: Boolean =
            intent.getBooleanExtra("vod_source_subscription_access_known", false)
        // Also defaults to true, paired with vod_source_playback_access_known defaulting to false,
        // in the same way as vod_source_has_access above.
        val vodSourceHasPlaybackAccess: Boolean = intent.getBooleanExtra("vod_source_has_playback_access", true)
        val vodSourcePlaybackAccessKnown: Boolean =
            intent.getBooleanExtra("vod_source_playback_access_known", false)
        val vodSourceAccessDeniedReason: String = intent.getStringExtra("vod_source_access_denied_reason") ?: ""
        val vodSourceMessageKey: String = intent.getStringExtra("vod_source_message_key") ?: ""
        val vodHeaderReferer: String = intent.getStringExtra("vod_header_referer") ?: ""
        val vodHeaderOrigin: String = intent.getStringExtra("vod_header_origin") ?: ""
        val vodUserAgent: String = intent.getStringExtra("vod_user_agent") ?: ""
        val vodCustomHeaders: String = intent.getStringExtra("vod_custom_headers") ?: ""
        val vodIsSeries: Boolean = intent.getBooleanExtra("vod_is_series", false)
        val vodSubtitlesJSON: String = intent.getStringExtra("vod_subtitles_json") ?: ""
        val vodExternalSubtitlesDisabled: Boolean = intent.getBooleanExtra("vod_external_subtitles_disabled", false)
        val vodContentId: Long = intent.getLongExtra("vod_content_id", 0L)
        val vodEpisodeId: Long = intent.getLongExtra("vod_episode_id", 0L)
        val vodContentKey: String = intent.getStringExtra("vod_content_key") ?: ""
        val vodEpisodeKey: String = intent.getStringExtra("vod_episode_key") ?: ""
        val vodContentType: String = intent.getStringExtra("vod_content_type") ?: ""
        // A missing start position gives 0L, the same value as an explicit start from the
        // beginning.
        val vodStartPositionMillis: Long = intent.getLongExtra("vod_start_position_ms", 0L)
        val vodSessionUuid: String = intent.getStringExtra("vod_session_uuid") ?: ""
        val vodSeasonNumber: Int = intent.getIntExtra("vod_season_number", 0)
        val vodEpisodeNumber: Int = intent.getIntExtra("vod_episode_number", 0)
        val vodAutoSelectPersianSubtitle: Boolean = intent.getBooleanExtra("vod_auto_persian_subtitle", false)
        val hideVodSubtitleButton: Boolean = intent.getBooleanExtra("hide_vod_subtitle_button", false)
        // Progress tracking is on by default; only an explicit false from the caller turns it off.
        val vodProgressTrackingEnabled: Boolean = intent.getBooleanExtra("vod_progress_tracking_enabled", true)
        val vodContinueWatchingResume: Boolean = intent.getBooleanExtra("vod_continue_watching_resume", false)
        val vodCachedResumeSource: Boolean = intent.getBooleanExtra("vod_cached_resume_source", false)
        // Several local names differ from their keys, for example is_vip_plus_iptv,
        // vod_auto_persian_subtitle and vod_start_position_ms. When tracing a value back to the
        // code that sent it, search by the key string rather than the variable name.
        val isVipPlusIptvFromIntent: Boolean = intent.getBooleanExtra("is_vip_plus_iptv", false)
        val iptvContentTypeFromIntent: String = intent.getStringExtra("iptv_content_type") ?: ""
        val iptvStableKeyFromIntent: String = intent.getStringExtra("iptv_stable_key") ?: ""
        // PlaybackParams is built with positional arguments, so this order must match its
        // constructor exactly. Many neighbouring arguments share a type (String, Boolean, Long),
        // so swapping two of them still compiles and silently moves a value into the wrong field.
        // When adding an extra, read it above and insert it at the position the constructor
        // expects.
        val params: PlaybackParams = PlaybackParams(
            mode, id, code, title, subtitle, imageUrl, backdropUrl, overview, group, type,
            quality, isVip, isLive, online, country, pkg, sourceType, address, secondAddress, referer, origin,
            userAgent, channelUrlType, primaryCategory, launchCategoryKey, launchCategoryPreset, inlineChannelSourcesJSON, vodSourceUrl,
            vodSourceId, vodSourceTitle, vodSourceQuality, vodSourceType, vodSourceGroup, vodSourceEmbed, vodSourceAccessLevel,
            vodSourceHasAccess, vodSourceAccessKnown, vodSourceRequiresActivation, vodSourceRequiresActivationKnown, vodSourceRequiresSubscription,
            vodSourceRequiresSubscriptionKnown, vodSourceHasSubscriptionAccess, vodSourceSubscriptionAccessKnown, vodSourceHasPlaybackAccess,
            vodSourcePlaybackAccessKnown, vodSourceAccessDeniedReason, vodSourceMessageKey, vodHeaderReferer, vodHeaderOrigin, vodUserAgent,
            vodCustomHeaders, vodIsSeries, vodSubtitlesJSON, vodExternalSubtitlesDisabled, vodContentId, vodEpisodeId, vodContentKey, vodEpisodeKey,
            vodContentType, vodStartPositionMillis, vodSessionUuid, vodSeasonNumber, vodEpisodeNumber, vodAutoSelectPersianSubtitle, hideVodSubtitleButton,
            vodProgressTrackingEnabled, vodContinueWatchingResume, vodCachedResumeSource, isVipPlusIptvFromIntent, iptvContentTypeFromIntent, iptvStableKeyFromIntent
        )
        val sharedPref: SharedPreferences = applicationContext.getSharedPreferences("Pref", 0)
        // If no language was saved, AppLanguage.DEFAULT.value is used instead. The result is
        // lowercased with Locale.US so the comparison below does not depend on the device locale's
        // casing rules.
        val savedLanguage: String? =
            sharedPref.getString("language", AppLanguage.DEFAULT.value)?.lowercase(Locale.US)
        // Any saved language other than English falls back to Persian.
        val language: AppLanguage =
            if (savedLanguage != AppLanguage.English.value) AppLanguage.Persian else AppLanguage.English
        // Created before the content and passed to both PlaybackScreenContent and q0_2, so the
        // screen and the posted action share this one instance, built from the argument false.
        val visible: z1_2 = u_2.z(false)
        // The content receives the resolved language, the shared value, the parameters, this
        // activity and the literal 5. The numeric first argument and the true flag are passed to
        // e_2 unchanged.
        h_2.a(this, e_2(1570098728, true, PlaybackScreenContent(language, visible, params, this, 5)))
        // Posted only after h_2.a has been called in this onCreate. The PostedAction receives this
        // activity, a q0_2 built from 13, this activity and the shared value, and false.
        MainThread.post(PostedAction(this, q0_2(13, this, visible), false))
    }
}
