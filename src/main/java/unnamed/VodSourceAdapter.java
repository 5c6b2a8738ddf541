/*
 * Lists the playback sources of one VOD item in a RecyclerView and starts PlayerActivity for the
 * one the user picks. The constructor reads saved progress from VodPlaybackSync and moves the
 * source used last to the front. Each bind derives a title, a language description, a quality
 * label and the subscription and dub badges, then styles the card by focus and paid status. A
 * click goes to launchPlayer. That method gates the source through isPlayable and shows a dialog
 * or toast when playback is blocked. Otherwise it checks the network, dismisses the host dialog,
 * and builds the player Intent, including resume data.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class VodSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * This list is mutated in place when the constructor moves the saved source to the front.
     */
    public final ArrayList<SourceItem> sources;
    public final ContentItem content;
    /**
     * The raw subtitle list is serialized to JSON at launch, with external entries removed when
     * external subtitles are disabled.
     */
    public final ArrayList subtitles;
    public final AlertDialog dialog;
    /**
     * When true, external subtitles are removed from the list sent to the player, regardless of
     * the source's own flag.
     */
    public final boolean preferSubtitles;
    /**
     * Read twice: once in the constructor to reorder sources, and again in launchPlayer to get the
     * resume position and session ids.
     */
    public final VodPlaybackSync progressStore;

    public VodSourceAdapter(
            Context context,
            ArrayList<SourceItem> sources,
            ContentItem content,
            ArrayList subtitles,
            AlertDialog dialog,
            boolean preferSubtitles
    ) {
        this.context = context;
        this.sources = sources;
        this.content = content;
        this.subtitles = subtitles;
        this.dialog = dialog;
        this.preferSubtitles = preferSubtitles;
        this.progressStore = new VodPlaybackSync(context);

        if (content != null && !sources.isEmpty()) {
            VodPlaybackProgressUiModel saved =
                    progressStore.findProgress(content.uniqueCode, content.episodeCode);

            // Only progress with a positive position promotes a source, so a saved entry at zero
            // seconds leaves the order unchanged.
            if (saved != null
                    && saved.positionSeconds > 0L) {

                int savedIndex = findSourceIndex(
                        sources,
                        saved.sourceId
                );

                // An index of 0 is already first and -1 means not found, so only larger indexes
                // move. For example, a match at index 2 in [A,B,C] gives [C,A,B].
                if (savedIndex > 0) {
                    try {
                        SourceItem selected =
                                sources.remove(savedIndex);

                        sources.add(0, selected);

                    } catch (UnsupportedOperationException ignored) {
                        // the source list may be immutable; keep the original order then.
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // A null source list reports zero items instead of failing.
        return sources != null ? sources.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(context)
                .inflate(
                        R.layout.item_server,
                        parent,
                        false
                );

        return new SourceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        SourceViewHolder h =
                (SourceViewHolder) holder;

        SourceItem s =
                sources.get(position);

        // An empty name falls back to a localized option label with a two-digit number, so
        // position 0 becomes "01" and position 11 becomes "12".
        String title =
                TextUtils.isEmpty(s.name)
                        ? context.getString(
                        R.string.player_source_option,
                        String.format(
                                Locale.getDefault(),
                                "%02d",
                                position + 1
                        )
                )
                        : s.name;

        String description =
                buildDescription(s);

        String quality =
                cleanQuality(s.quality);

        boolean requiresSubscription =
                requiresSubscription(s);

        boolean persianDub =
                s.persianDub;

        bindSourceTextBinder(
                h,
                s,
                title,
                description,
                quality,
                requiresSubscription,
                persianDub
        );

        // The click and focus listeners are set again on every bind because holders are recycled
        // and must refer to the current source.
        h.itemView.setOnClickListener(
                v -> onSourceClick(s)
        );

        h.itemView.setOnFocusChangeListener(
                (v, hasFocus) ->
                        applySourceCardStyle(
                                h,
                                hasFocus
                        )
        );

        // The style is applied right away for the current focus state, so a recycled card does not
        // keep the look of its previous item.
        applySourceCardStyle(
                h,
                h.itemView.hasFocus()
        );
    }

    /**
     * Focus has priority over paid status. A focused card gets the focus ring, a paid card gets
     * the brand stroke, and any other card gets the soft outline. The stroke width is 1 or 2 dp
     * converted with the screen density, so 2 dp at density 2.0 gives 4 px.
     */
    public final void applySourceCardStyle(
        SourceViewHolder h,
        boolean focused
    ) {
        // h.source is set during binding, so a focus change styles the card against the item
        // currently bound.
        SourceItem source = h.source;

        boolean requiresSubscription =
                source != null && requiresSubscription(source);

        MaterialCardView card = h.card;

        int stroke =
                focused
                        ? R.color.focus_ring
                        : requiresSubscription
                        ? R.color.app_brand
                        : R.color.app_outline_soft;

        int strokeWidth =
                focused || requiresSubscription
                        ? 2
                        : 1;

        int background =
                focused || requiresSubscription
                        ? R.color.app_surface_brand
                        : R.color.app_surface_elevated;

        card.setStrokeColor(
                context.getColor(stroke)
        );

        card.setStrokeWidth(
                Math.round(
                        strokeWidth
                                * context.getResources()
                                .getDisplayMetrics()
                                .density
                )
        );

        card.setCardBackgroundColor(
                context.getColor(background)
        );
    }

    private void bindSourceTextBinder(
            SourceViewHolder h,
            SourceItem source,
            String title,
            String description,
            String quality,
            boolean requiresSubscription,
            boolean persianDub
    ) {
        // This must be stored before any styling, because applySourceCardStyle reads the source
        // back from the holder.
        h.source = source;

        TextView dubBadge = h.dubBadge;
        TextView vipBadge = h.vipBadge;
        TextView qualityView = h.qualityView;
        TextView extraView = h.extraView;
        TextView descriptionView = h.descriptionView;

        h.titleView.setText(title);

        descriptionView.setText(description);

        descriptionView.setVisibility(
                TextUtils.isEmpty(description)
                        ? View.GONE
                        : View.VISIBLE
        );

        // The extra line is always cleared and hidden, so a recycled holder never shows stale
        // text.
        extraView.setText("");

        extraView.setVisibility(View.GONE);

        h.descriptionIcon.setVisibility(
                TextUtils.isEmpty(description)
                        ? View.GONE
                        : View.VISIBLE
        );

        if (TextUtils.isEmpty(quality)) {
            qualityView.setVisibility(View.GONE);
        } else {
            qualityView.setVisibility(View.VISIBLE);
            qualityView.setText(quality);
        }

        vipBadge.setVisibility(
                requiresSubscription
                        ? View.VISIBLE
                        : View.GONE
        );

        // The badge texts are set on every bind, and only the visibility depends on the source.
        vipBadge.setText(R.string.vod_source_badge_vip);

        dubBadge.setVisibility(
                persianDub
                        ? View.VISIBLE
                        : View.GONE
        );

        dubBadge.setText(R.string.vod_source_badge_persian_dub);

        h.itemView.setContentDescription(
                buildContentDescription(
                        title,
                        description,
                        quality
                )
        );
    }

    private void onSourceClick(
            SourceItem source
    ) {
        launchPlayer(source);
    }


    /**
     * Builds the line under the title. A Persian-dub source yields the short label for "fa"
     * followed by the dub text. Any other source yields short language labels followed by full
     * language names, both derived from the source's languages field, or an empty string, which
     * hides the description view.
     */
    private String buildDescription(SourceItem source) {

        final String DUBBED_LANGUAGE =
                "fa";

        if (source.persianDub) {
            String cleanLanguage =
                    cleanLabel(DUBBED_LANGUAGE);

            String persianDub =
                    context.getString(
                            R.string.vod_source_persian_dub
                    );

            if (!TextUtils.isEmpty(cleanLanguage)) {
                // Two spaces separate the short label from the dub text. If cleanLabel gives
                // nothing, only the dub text is returned.
                return StringUtils2.concat(cleanLanguage, "  ", persianDub);
            }

            return persianDub;
        }

        String rawLanguages =
                source.languages;

        ArrayList<String> rawLanguageList =
                new ArrayList<>();

        if (!TextUtils.isEmpty(rawLanguages)) {

            LinkedHashSet<String> uniqueRawLanguages =
                    new LinkedHashSet<>();

            // Splits on commas, the Arabic comma, semicolons, pipes, slashes, plus signs and
            // ampersands. For example, "en, fa/ar" gives "en", " fa" and "ar", which are trimmed
            // below.
            String[] splitLanguages =
                    rawLanguages.split("[,\u060c;|/+&]");

            for (String languageEntry : splitLanguages) {

                String safeLanguageEntry =
                        languageEntry == null
                                ? ""
                                : languageEntry.trim();

                if (safeLanguageEntry.isEmpty()) {
                    continue;
                }

                String normalizedLanguageEntry =
                        safeLanguageEntry.trim()
                                .toLowerCase(Locale.US);

                // Entries that look like URLs, stream or manifest file names, or internal source
                // labels are skipped, so they never appear as languages.
                if (normalizedLanguageEntry.isEmpty()
                        || normalizedLanguageEntry.contains("external-import")
                        || normalizedLanguageEntry.contains("source-")
                        || normalizedLanguageEntry.contains("playlist")
                        || normalizedLanguageEntry.contains("manifest")
                        || normalizedLanguageEntry.contains("master")
                        || normalizedLanguageEntry.contains("m3u8")
                        || normalizedLanguageEntry.contains("mpd")
                        || normalizedLanguageEntry.contains("mp4")
                        || normalizedLanguageEntry.contains(".ts")
                        || normalizedLanguageEntry.contains("http://")
                        || normalizedLanguageEntry.contains("https://")
                        || normalizedLanguageEntry.contains("embed")
                        || normalizedLanguageEntry.contains("primary")) {
                    continue;
                }

                String languageName =
                        LocaleUtils.normalizeLanguageCode(safeLanguageEntry);

                // Placeholder codes such as und, unknown, default and auto are dropped, as is any
                // code whose short label is empty, such as CC. The LinkedHashSet keeps the
                // first-seen order and removes duplicates after normalization.
                if (!TextUtils.isEmpty(languageName)
                        && !"und".equalsIgnoreCase(languageName)
                        && !"unknown".equalsIgnoreCase(languageName)
                        && !"default".equalsIgnoreCase(languageName)
                        && !"auto".equalsIgnoreCase(languageName)
                        && !TextUtils.isEmpty(cleanLabel(languageName))) {

                    uniqueRawLanguages.add(languageName);
                }
            }

            rawLanguageList.addAll(uniqueRawLanguages);
        }

        if (rawLanguageList.isEmpty()) {
            return "";
        }

        ArrayList<String> names =
                new ArrayList<>();

        StringBuilder joined =
                new StringBuilder();

        for (String code : rawLanguageList) {

            // The empty fallback means a code with no known name adds nothing to the names list,
            // though its short label may still be joined below.
            String name =
                    LocaleUtils.getLanguageName(
                            context,
                            code,
                            ""
                    );

            if (!TextUtils.isEmpty(name)) {

                String cleanName =
                        name == null
                                ? ""
                                : name.trim();

                String normalizedName =
                        cleanName.toLowerCase(Locale.US);

                // Names are filtered again because the lookup can return the same kind of stream
                // or URL text that was filtered out of the codes.
                if (!normalizedName.isEmpty()
                        && !normalizedName.contains("source-")
                        && !normalizedName.contains("playlist")
                        && !normalizedName.contains("manifest")
                        && !normalizedName.contains("master")
                        && !normalizedName.contains("m3u8")
                        && !normalizedName.contains("mpd")
                        && !normalizedName.contains("mp4")
                        && !normalizedName.contains("http://")
                        && !normalizedName.contains("https://")
                        && !normalizedName.contains("embed")
                        && !"auto".equals(normalizedName)
                        && !"default".equals(normalizedName)) {

                    names.add(name);
                }
            }

            String cleanCode =
                    cleanLabel(code);

            // Labels are space-separated, and a label already joined as a whole word is skipped.
            if (!TextUtils.isEmpty(cleanCode)
                    && (" " + joined + " ").indexOf(" " + cleanCode + " ") < 0) {

                if (joined.length() > 0) {
                    joined.append(' ');
                }

                joined.append(cleanCode);
            }
        }

        // Full names are separated by a bullet. The result is "codes  names", or whichever part is
        // non-empty when the other is empty.
        String namesPart =
                TextUtils.join(" \u2022 ", names);

        String codesPart =
                joined.toString().trim();

        if (TextUtils.isEmpty(namesPart)) {
            return codesPart;
        }

        if (TextUtils.isEmpty(codesPart)) {
            return namesPart;
        }

        return StringUtils2.concat(codesPart, "  ", namesPart);
    }


    /**
     * Static so it can be used outside the adapter. The tier is trimmed and lowercased before
     * matching, and an empty tier counts as unpaid unless a flag is set.
     */
    public static boolean requiresSubscription(
            SourceItem source
    ) {
        return source.subscriptionOnly
                || source.premium
                || (
                !TextUtils.isEmpty(source.accessTier)
                        && isPaidTier(
                        source.accessTier
                                .trim()
                                .toLowerCase(Locale.US)
                )
        );
    }

    /**
     * The device-link check comes first and returns false on its own, before the subscription,
     * unlock, check and URL conditions are evaluated. The tiers "registered" and "linked" also
     * require activation.
     */
    public final boolean isPlayable(
            SourceItem source
    ) {
        String tier =
                TextUtils.isEmpty(
                        source.accessTier
                )
                        ? ""
                        : source.accessTier
                        .trim()
                        .toLowerCase(
                                Locale.US
                        );

        boolean requiresSubscription =
                source.premium
                        || requiresSubscription(
                        source
                )
                        || isPaidTier(
                        tier
                );

        boolean requiresLinkedDevice =
                source.requiresActivation
                        || "registered".equals(
                        tier
                )
                        || "linked".equals(
                        tier
                );

        boolean linkedAllowed =
                !requiresLinkedDevice
                        || AccessChecker.isActivated(
                        context
                );

        if (!linkedAllowed) {
            return false;
        }

        boolean tierAllowed =
                !requiresSubscription
                        || AccessChecker.hasSubscription(
                        context
                );

        boolean unlockAllowed =
                !source.requiresUnlock
                        || source.unlocked;

        boolean checkAllowed =
                !source.requiresCheck
                        || source.checkPassed;

        boolean urlAvailable =
                !TextUtils.isEmpty(
                        source.url
                );

        // All four conditions must hold. An empty URL blocks playback even when every access rule
        // passes.
        return tierAllowed
                && unlockAllowed
                && checkAllowed
                && urlAvailable;
    }

    /**
     * Expects a trimmed, lowercased, non-null tier. Any tier containing vip, premium, subscription
     * or paid counts as paid through the substring checks, so "vip_gold" qualifies.
     */
    public static boolean isPaidTier(
            String tier
    ) {
        return "vip".equals(
                tier
        )
                || "vip_plus".equals(
                tier
        )
                || "premium".equals(
                tier
        )
                || "subscription".equals(
                tier
        )
                || "paid".equals(
                tier
        )
                || tier.contains(
                "vip"
        )
                || tier.contains(
                "premium"
        )
                || tier.contains(
                "subscription"
        )
                || tier.contains(
                "paid"
        );
    }

    /**
     * Generic labels are blanked so that no quality badge shows. For example, " 1080p " becomes
     * "1080p", while "hd" and "Auto" become empty.
     */
    private String cleanQuality(
            String raw
    ) {
        if (TextUtils.isEmpty(
                raw
        )) {
            return "";
        }

        String cleaned =
                raw.trim();

        if (cleaned.isEmpty()) {
            return "";
        }

        String upper =
                cleaned.toUpperCase(
                        Locale.US
                );

        if ("AUTO".equals(
                upper
        )
                || "ADAPTIVE".equals(
                upper
        )
                || "DEFAULT".equals(
                upper
        )
                || "UNKNOWN".equals(
                upper
        )
                || "N/A".equals(
                upper
        )
                || "NA".equals(
                upper
        )
                || "HD".equals(
                upper
        )
                || "SD".equals(
                upper
        )) {
            return "";
        }

        return cleaned;
    }

    /**
     * Returns the short label from LocaleUtils, and maps an empty result or "CC" to an empty
     * string so callers can treat both as absent.
     */
    public static String cleanLabel(
            String label
    ) {
        String normalized =
                LocaleUtils.shortLabel(
                        label
                );

        if (TextUtils.isEmpty(
                normalized
        )) {
            return "";
        }

        if ("CC".equals(
                normalized
        )) {
            return "";
        }

        return normalized;
    }

    /**
     * Builds the accessibility text from the non-empty parts among title, description and quality,
     * joined with ", ". It returns an empty string when all three are empty.
     */
    private String buildContentDescription(
            String title,
            String description,
            String quality
    ) {
        ArrayList<String> parts =
                new ArrayList<>();

        if (!TextUtils.isEmpty(
                title
        )) {
            parts.add(
                    title
            );
        }

        if (!TextUtils.isEmpty(
                description
        )) {
            parts.add(
                    description
            );
        }

        if (!TextUtils.isEmpty(
                quality
        )) {
            parts.add(
                    quality
            );
        }

        return TextUtils.join(
                ", ",
                parts
        );
    }

    private int findSourceIndex(
            ArrayList<SourceItem> sources,
            long savedSourceId
    ) {
        // A saved id of zero or below means no source was recorded, so the search is skipped.
        if (savedSourceId <= 0L
                || sources.isEmpty()) {
            return -1;
        }

        for (int index = 0;
             index < sources.size();
             index++) {

            SourceItem source =
                    sources.get(
                            index
                    );

            if (source == null) {
                continue;
            }

            // Null entries are skipped, and the first source with a matching id wins.
            if (source.id == savedSourceId) {
                return index;
            }
        }

        return -1;
    }

    public final void launchPlayer(
            SourceItem source
    ) {
        // Left out: an unused `new AppHelper(context)` (its result was discarded; AppHelper has no Context constructor).

        if (!isPlayable(source)) {

            // The subscription dialog appears only when a paid source is blocked on an activated
            // device that has no subscription. Unactivated devices fall through to a toast
            // instead.
            boolean subscriptionLocked =
                    requiresSubscription(
                            source
                    )
                            && AccessChecker.isActivated(
                            context
                    )
                            && !AccessChecker.hasSubscription(
                            context
                    );

            if (subscriptionLocked) {
                Dialogs.showSubscriptionDialog(
                        context
                );
                return;
            }

            // The status text is trimmed and compared case-insensitively, so " Activation_Required
            // " also counts.
            boolean activationRequiredByStatus =
                    source.requiresActivation
                            || "activation_required"
                            .equalsIgnoreCase(
                                    source.status != null
                                            ? source.status.trim()
                                            : ""
                            );

            int messageRes;

            if (activationRequiredByStatus) {

                // An activated device blocked for activation reasons gets the subscription message
                // if the source is paid, and otherwise the generic no-servers message. An
                // unactivated device is asked to activate.
                messageRes =
                        AccessChecker.isActivated(
                                context
                        )
                                ? (
                                        requiresSubscription(
                                                source
                                        )
                                                ? R.string.vod_source_subscription_required
                                                : R.string.No_streaming_servers_available
                                )
                                : R.string.vod_source_activation_required;

            } else if (requiresSubscription(
                    source
            )) {

                messageRes =
                        R.string.vod_source_subscription_required;

            } else {

                messageRes =
                        R.string.No_streaming_servers_available;
            }

            ToastUtils.show(context, messageRes, Toast.LENGTH_SHORT);

            return;
        }

        // The network is checked after playability and before the dialog is dismissed, so the
        // source list stays open when the device is offline.
        if (!ApiClient.checkNetworkConnection(context)) {
            ToastUtils.show(context, R.string.no_internet_connection, Toast.LENGTH_SHORT);

            return;
        }

        if (dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }

        Intent browser =
                new Intent(
                        context,
                        PlayerActivity.class
                );

        long videoId =
                -1L;

        long episodeId =
                -1L;

        String contentUnique =
                "";

        String episodeCode =
                "";

        if (content != null) {
            videoId =
                    content.id;

            episodeId =
                    content.episodeId;

            contentUnique =
                    content.uniqueCode;

            episodeCode =
                    content.episodeCode;
        }

        // When content is null, progress is looked up with empty codes.
        VodPlaybackProgressUiModel saved =
                progressStore.findProgress(
                        contentUnique,
                        episodeCode
                );

        long videoStartPosition =
                0L;

        if (saved != null) {
            // Saved seconds are converted to milliseconds and negative values are clamped to zero,
            // so 95 s becomes 95,000 ms.
            videoStartPosition =
                    Math.max(
                            0L,
                            saved.positionSeconds
                                    * 1000L
                    );
        }

        // Session ids are forwarded only when the saved progress belongs to this exact source,
        // with both ids positive.
        boolean selectedSourceResumeMatched =
                saved != null
                        && source.id > 0L
                        && saved.sourceId > 0L
                        && source.id
                        == saved.sourceId;

        browser.putExtra(
                "video_id",
                videoId
        );

        // The same content id is sent under two keys.
        browser.putExtra(
                "video_content_id",
                videoId
        );

        browser.putExtra(
                "video_episode_id",
                episodeId
        );

        browser.putExtra(
                "video_content_unique_code",
                contentUnique
        );

        browser.putExtra(
                "video_episode_code",
                episodeCode
        );

        String mediaType =
                content != null
                        ? content.type
                        : "movie";

        // An item counts as a series when its type is "series" or it has an episode code.
        boolean isSeries =
                "series".equalsIgnoreCase(
                        mediaType
                )
                        || !TextUtils.isEmpty(
                        episodeCode
                );

        browser.putExtra(
                "video_media_type",
                mediaType
        );

        browser.putExtra(
                "isSeries",
                isSeries
        );

        // The series flag is sent under two key spellings, and both carry the same value.
        browser.putExtra(
                "isSereis",
                isSeries
        );

        browser.putExtra(
                "video_title",
                content != null
                        ? content.title
                        : ""
        );

        // The tmdb_id extra is always 0.
        browser.putExtra(
                "tmdb_id",
                0
        );

        browser.putExtra(
                "video_url",
                source.url
        );

        browser.putExtra(
                "video_header_referer",
                source.referer
        );

        browser.putExtra(
                "video_header_origin",
                source.origin
        );

        browser.putExtra(
                "video_user_agent",
                source.userAgent
        );

        browser.putExtra(
                "video_custom_headers",
                source.customHeaders
        );

        browser.putExtra(
                "video_source_type",
                source.sourceType
        );

        browser.putExtra(
                "video_source_group",
                source.sourceGroup
        );

        browser.putExtra(
                "video_embed_code",
                source.embedCode
        );

        browser.putExtra(
                "video_source_id",
                source.id
        );

        if (selectedSourceResumeMatched) {
            browser.putExtra(
                    "vod_playback_session_id",
                    saved.sessionId
            );

            browser.putExtra(
                    "vod_playback_session_uuid",
                    saved.sessionUuid
            );
        }

        // External subtitles are disabled when the adapter prefers it, when the source disables
        // them, or when the matched saved session disabled them.
        boolean disableExternalSubs =
                preferSubtitles
                        || source.externalSubtitlesDisabled
                        || (
                        selectedSourceResumeMatched
                                && saved.externalSubtitlesDisabled
                );

        ArrayList playbackSubtitles =
                disableExternalSubs
                        ? SubtitleUtils.withoutExternal(
                        subtitles
                )
                        : subtitles;

        // The backdrop is preferred and the poster is the fallback. Without content the extra is
        // null.
        String poster =
                content == null
                        ? null
                        : !TextUtils.isEmpty(
                        content.backdropUrl
                )
                        ? content.backdropUrl
                        : content.posterUrl;

        browser.putExtra(
                "video_BackDrop_Poster_Path",
                poster
        );

        browser.putExtra(
                "subtitles_json",
                new Gson().toJson(
                        playbackSubtitles
                )
        );

        browser.putExtra(
                "vod_external_subtitles_disabled",
                disableExternalSubs
        );

        browser.putExtra(
                "isVideo",
                true
        );

        // Resume extras are added only for a positive start position, so a fresh playback carries
        // neither key.
        if (videoStartPosition > 0L) {
            browser.putExtra(
                    "isResume",
                    true
            );

            browser.putExtra(
                    "video_start_position",
                    videoStartPosition
            );
        }

        // MyService is stopped before PlayerActivity starts, but only when it is running in the
        // foreground.
        if (ApiClient.isServiceInForeground(context)) {
            context.stopService(
                    new Intent(
                            context,
                            MyService.class
                    )
            );
        }

        context.startActivity(
                browser
        );
    }

    /**
     * Lets a caller skip the list when there is exactly one source. It returns true only after
     * launching, and returns false for zero or several sources, or for a single null or unplayable
     * one.
     */
    public final boolean playSingleSource() {
        if (sources.size() != 1) {
            return false;
        }

        SourceItem source =
                sources.get(
                        0
                );

        if (source == null
                || !isPlayable(
                source
        )) {
            return false;
        }

        launchPlayer(
                source
        );

        return true;
    }

}
