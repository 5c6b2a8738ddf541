/*
 * Shows the details screen for one movie or series, named by a unique code taken from the
 * launching intent, and lets the user pick a source to play, manage the watch list, react and read
 * comments. onCreate reads the extras, wires views and helper objects, and starts the details
 * request through ApiClient with a callback built on this activity; the public bind and apply
 * methods turn loaded data into views. Series data goes through applySeasonsAndEpisodes into the
 * seasons list and the episodesBySeason map, and then bindSeasons and selectSeason show one season
 * and request any season not yet loaded. Playback runs from showMovieSources or showEpisodeSources
 * through toSourceItems and toSubtitleItems into showServerDialog. Titles and labels depend on
 * isFarsi and, for Farsi, on whether isIranian accepts the current item.
 */
package app.zaldero.com.Views;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.zaldero.com.R;
import unnamed.AuthRefreshTask;
import unnamed.LocaleHelper;
import unnamed.LocaleUtils;
import unnamed.FeaturedPagerAdapter;
import unnamed.MainTvContentAdapter;
import unnamed.VoteClickListener;
import unnamed.ReactionController;
import unnamed.ScrimColors;
import unnamed.EpisodeDto;
import unnamed.SeasonEntry;
import unnamed.ToastUtils;
import unnamed.EpisodeItem;
import unnamed.WindowInsetsHelper;
import unnamed.ChannelDatabase;
import unnamed.SubtitleUtils;
import unnamed.GenreItem;
import unnamed.ContentItem;
import unnamed.SourceItem;
import unnamed.TaggedRunnable;
import unnamed.StreamFile;
import unnamed.VodSourceAdapter;
import unnamed.RadioLoadCallback;
import unnamed.VodActionListener;
import unnamed.TaggedHolder;
import unnamed.RewardAdManager;
import unnamed.ContentCallback;
import unnamed.EpisodeClickListener;
import unnamed.Filter;
import unnamed.SeasonEpisodesResult;
import unnamed.SeasonSelectListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.GooglePlayClient;
import unnamed.VodDialogShowListener;
import unnamed.AccessChecker;
import unnamed.InsetsPaddingListener;
import unnamed.PlaybackErrorSink;
import unnamed.MediaItem;
import unnamed.ImageLoader;
import unnamed.AuthSessionManager;
import unnamed.StreamServer;
import unnamed.ApiResponseCallback;
import unnamed.CommentAdapter;
import unnamed.RunnableDispatcher;
import unnamed.DismissClickListener;
import unnamed.VodInfo;
import unnamed.StringBuilderUtils;
import unnamed.SeasonEpisodesCallback;
import unnamed.ApiClient;
import unnamed.StringUtils3;
import unnamed.SpinnerFocusListener;
import unnamed.VodPlaybackSync;
import unnamed.BulletFormatter;
import com.google.gson.Gson;
import unnamed.UserLibrarySync;

public class VideoDetailsActivity extends AppCompatActivity {

    public static final int DEFAULT_ID;
    /**
     * Splits on every run of characters that are neither ASCII capitals nor in U+0600 to U+06FF.
     * isIranian uppercases the input first, so "us, ir" becomes the tokens "US" and "IR".
     */
    private static final String COUNTRY_SPLIT_REGEX = "[^A-Z\u0600-\u06FF]+";

    static {
        DEFAULT_ID = 0;
    }

    public ImageView posterImage;
    public ImageView smallPosterImage;
    public TextView titleText;
    public TextView genresText;
    public TextView watchersText;
    public TextView ratingText;
    public TextView overviewText;
    public RecyclerView castList;
    public RecyclerView similarList;
    public RecyclerView episodeList;
    public CardView playMovieButton;
    public AutoCompleteTextView seasonSpinner;
    public TextView infoLabel;
    public TextView durationText;
    public TextView releaseYearText;
    public View seasonSelector;
    public LinearLayout watchListButton;
    public ImageView watchListIcon;
    /**
     * Stays null when the intent has no unique code, so every lifecycle method checks it before
     * use.
     */
    public ReactionController reactionController;
    public TextView commentsCountText;
    public TextView commentActionText;
    public TextView commentsStatusText;
    public RecyclerView commentsList;

    public ApiClient apiClient;
    public ChannelDatabase channelDb;
    public RewardAdManager rewardManager;
    public UserLibrarySync userTracker;
    public AuthSessionManager authSession;
    public GooglePlayClient playStore;

    /**
     * Read from LocaleHelper in onCreate. isFarsi compares it to "fa" ignoring case, and that
     * choice drives title order, labels and overview order.
     */
    public String language;
    /**
     * Taken from the "unique_code" extra, or else from "vod_unique_code". onCreate finishes the
     * activity when both are empty.
     */
    public String uniqueCode;
    public boolean isSeries;
    /**
     * Written only by refreshWatchListState, from a query on the local watch_list table.
     */
    public boolean inWatchList;
    public boolean fromContinueWatching;
    public String resumeEpisodeCode;
    /**
     * Starts with the same intent value as resumeEpisodeCode.
     */
    public String pendingEpisodeCode;
    public ContentItem contentItem;
    /**
     * Read by isIranian in episode and season title choice and by showServerDialog for the
     * exclusive check. Those paths accept null, which counts as not Iranian and not exclusive.
     */
    public VodInfo currentVod;
    /**
     * While true, showMovieSources only shows the loading toast and sends no new request.
     */
    public boolean sourcesLoading;
    /**
     * Only ever goes from false to true in showEpisodeSources. Once true, it makes toSubtitleItems
     * drop excluded files for every server, and it is passed on to the source dialog adapter.
     */
    public boolean persianSourcesFound;
    /**
     * Holds "movie:" plus the trimmed code of the source request in flight. finishSourceLoading
     * clears it only when given the same key.
     */
    public String activeSourceKey;
    public CommentAdapter commentAdapter;

    /**
     * Shared with commentAdapter and cleared in onResume when the user changes. Its size is also
     * the lower bound of the count shown by updateCommentsCount.
     */
    public final ArrayList comments = new ArrayList<>();
    /**
     * When non-empty, showMovieSources reuses these lists and sends no network request.
     */
    public final ArrayList<SourceItem> sources = new ArrayList<>();
    public final ArrayList<MediaItem> subtitles = new ArrayList<>();
    public final ArrayList<SeasonEntry> seasons = new ArrayList<>();
    /**
     * Keyed by season id. Insertion order keeps the order in which applySeasonsAndEpisodes first
     * met each season.
     */
    public final LinkedHashMap<Long, List<EpisodeItem>> episodesBySeason = new LinkedHashMap<>();
    /**
     * Season ids whose episodes were already requested. HashSet.add returns false for a repeat, so
     * selectSeason sends at most one request per season until applySeasonsAndEpisodes clears the
     * set.
     */
    public final HashSet<Long> requestedSeasons = new HashSet<>();
    public final LinkedHashMap episodePagesBySeason = new LinkedHashMap<>();
    public final HashSet requestedEpisodePages = new HashSet<>();
    /**
     * Season id of the season shown, and 0 after applySeasonsAndEpisodes resets it.
     */
    public long selectedSeasonCode = 0L;
    /**
     * User id recorded by loadComments. It starts empty, so a later user id that is non-empty
     * differs from it in onResume and triggers a comment load.
     */
    public String lastRequestToken = "";
    /**
     * Each loadComments call takes the next value and hands it to its RadioLoadCallback.
     */
    public int requestCounter;
    public boolean canComment;
    public boolean commentsLoading;
    public String commentsError;

    /**
     * Returns the last run of digits in value, read from the end. "Season 12" gives 12, "S2E10"
     * gives 10, and "abc" or an empty value gives fallback.
     */
    public static int parseTrailingNumber(int fallback, String value) {
        if (TextUtils.isEmpty(value)) return fallback;
        int end = -1;
        int start = -1;
        for (int i = value.length() - 1; i >= 0; i--) {
            char ch = value.charAt(i);
            if (ch >= '0' && ch <= '9') {
                if (end < 0) end = i;
                start = i;
            } else if (end >= 0) {
                break;
            }
        }
        if (start < 0 || end < start) return fallback;
        try {
            // A run too long for an int, such as "99999999999", throws here and falls back.
            return Integer.parseInt(value.substring(start, end + 1));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Skips null, empty and the literal text "null" in any case, and returns null when nothing
     * qualifies. A trailing "" argument is itself skipped as empty, so such calls still return
     * null rather than "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) return value;
        }
        return null;
    }

    /**
     * Tests the country field first, then the language field. A country of "US, IR" splits into
     * "US" and "IR" and returns true. With no country match, "fa-IR" lowercases to "fa-ir" and
     * also returns true, while "fa_IR" does not.
     */
    public static boolean isIranian(VodInfo item) {
        if (item == null) return false;
        String country = item.getCountryCode();
        if (!TextUtils.isEmpty(country)) {
            String normalized = country.trim().toUpperCase(Locale.US);
            if (!normalized.isEmpty()) {
                String[] tokens = normalized.split(COUNTRY_SPLIT_REGEX);
                for (String token : tokens) {
                    if ("IR".equals(token) || "IRN".equals(token) || "IRAN".equals(token)
                            || "\u0627\u06cc\u0631\u0627\u0646".equals(token)) {
                        return true;
                    }
                }
                // Also accepts the whole trimmed string as one of the codes, or containing the
                // non-Latin literal anywhere.
                if ("IR".equals(normalized) || "IRN".equals(normalized) || "IRAN".equals(normalized)
                        || normalized.contains("\u0627\u06cc\u0631\u0627\u0646")) {
                    return true;
                }
            }
        }
        String language = item.getLanguageCode();
        if (TextUtils.isEmpty(language)) return false;
        String normalized = language.trim().toLowerCase(Locale.US);
        return "fa".equals(normalized) || "fa-ir".equals(normalized) || "fas".equals(normalized)
                || "per".equals(normalized) || "persian".equals(normalized) || "farsi".equals(normalized);
    }

    /**
     * stream must not be null. A true flag from isPersianDubbed settles the result. Otherwise six
     * fields and every tag are checked, either as an exact language code or word, or for a dub
     * marker contained anywhere.
     */
    public static boolean isPersian(StreamServer stream) {
        if (stream.isPersianDubbed()) return true;
        ArrayList<String> tags = new ArrayList<>();
        tags.add(stream.getLang());
        tags.add(stream.getLangCode());
        tags.add(stream.getLabel());
        tags.add(stream.getMimeType());
        tags.add(stream.getTitleStr());
        tags.add(stream.getHost());
        if (stream.getTags() != null) tags.addAll(stream.getTags());

        for (String item : tags) {
            // Null fields become "" so they match nothing.
            String value = item == null ? "" : item.trim().toLowerCase(Locale.US);
            if ("fa".equals(value) || "fas".equals(value) || "per".equals(value)
                    || "persian".equals(value) || "farsi".equals(value)
                    || value.contains("persian_dub") || value.contains("farsi_dub")
                    || value.contains("fa_dub") || value.contains("dubbed_fa")
                    || value.contains("\u062f\u0648\u0628\u0644\u0647")
                    || value.contains("\u0641\u0627\u0631\u0633\u06cc")) {
                return true;
            }
        }
        return false;
    }

    /**
     * stream must not be null. The tier is tested by substring, so "VIP Gold" lowercases to "vip
     * gold" and counts as paid, and so does a subscription-only flag or any tag with one of the
     * markers.
     */
    public static boolean isPaid(StreamServer stream) {
        String name = stream.getTier() == null ? "" : stream.getTier().trim().toLowerCase(Locale.US);
        if (name.contains("vip") || name.contains("premium") || name.contains("subscription")
                || name.contains("paid") || stream.isSubscriptionOnly()) {
            return true;
        }
        if (stream.getTags() != null) {
            for (String item : stream.getTags()) {
                String value = item == null ? "" : item.trim().toLowerCase(Locale.US);
                if (value.contains("vip") || value.contains("premium") || value.contains("subscription")
                        || value.contains("paid") || value.contains("\u0648\u06cc\u0698\u0647")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps both null and "" to the default. Unlike firstNonEmpty, it passes a literal "null"
     * through.
     */
    public static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Uses the IMDb value when positive, else the TMDB value when positive, else 0. With an IMDb
     * rating of 0 and a TMDB rating of 7.3 it returns 7.3.
     */
    public static double ratingOf(VodInfo vod) {
        if (vod.getRatingImdb() != null && vod.getRatingImdb() > 0) return vod.getRatingImdb();
        if (vod.getRatingTmdb() != null && vod.getRatingTmdb() > 0) return vod.getRatingTmdb();
        return 0D;
    }

    /**
     * Fills title, genres, year, watchers, rating, comment count, overview and both images from
     * one VodInfo. vod must not be null, because its getters are called at once.
     */
    public final void bindDetails(VodInfo vod) {
        titleText.setText(displayTitle(vod));
        String genres = "";
        if (vod.getGenres() != null && !vod.getGenres().isEmpty()) {
            ArrayList<String> names = new ArrayList<>();
            for (GenreItem genre : vod.getGenres()) {
                // Null genres and empty localized names are skipped, so no empty entry is joined
                // between separators.
                String name = genre != null ? genre.getLocalizedName(language) : "";
                if (!TextUtils.isEmpty(name)) names.add(name);
            }
            if (!names.isEmpty()) genres = TextUtils.join(" \u00b7 ", names);
        }
        genresText.setText(genres);
        genresText.setVisibility(TextUtils.isEmpty(genresText.getText()) ? View.GONE : View.VISIBLE);

        String displayReleaseYear = "";
        Integer releaseYear = vod.getReleaseYear();
        // A positive year from the item wins. Otherwise the first four characters of the first
        // usable date text are used, but only when they are four digits: "2019-05-01" gives
        // "2019", and "TBA 2020" gives "".
        if (releaseYear != null && releaseYear > 0) {
            displayReleaseYear = String.valueOf(releaseYear);
        } else {
            String yearSource = firstNonEmpty(vod.getYearText(), vod.getReleaseDate(), vod.getFirstAirDate());
            if (!TextUtils.isEmpty(yearSource) && yearSource.length() >= 4) {
                displayReleaseYear = yearSource.substring(0, 4);
                if (!displayReleaseYear.matches("\\d{4}")) {
                    displayReleaseYear = "";
                }
            }
        }
        releaseYearText.setText(displayReleaseYear);
        releaseYearText.setVisibility(TextUtils.isEmpty(displayReleaseYear) ? View.GONE : View.VISIBLE);

        // Negative watcher counts show as 0.
        watchersText.setText(String.valueOf(Math.max(0, vod.getWatcherCount())));
        double rating = ratingOf(vod);
        // One decimal in the US locale, so 8 shows as "8.0" whatever the device locale. A rating
        // of 0 shows "-".
        ratingText.setText(rating > 0D ? String.format(Locale.US, "%.1f", rating) : "-");
        // Repeats the choice made in ratingOf, so the label names TMDB only when that is the value
        // shown.
        boolean tmdb = (vod.getRatingImdb() == null || vod.getRatingImdb() <= 0D)
                && vod.getRatingTmdb() != null && vod.getRatingTmdb() > 0D;
        ((TextView) findViewById(R.id.vodRatingLabel)).setText(tmdb ? R.string.vod_tmdb_rating : R.string.IMDB_Rating);

        updateCommentsCount(vod.getCommentCount());
        // Farsi users get the Farsi overview fields first and others the English ones, each list
        // falling back to the other language.
        String overview = isFarsi()
                ? firstNonEmpty(vod.getOverviewFa(), vod.getOverviewFaAlt(), vod.getOverviewFaEn(), vod.getOverviewEnAlt(), vod.getOverviewEn(), vod.getOverviewAlt(), "")
                : firstNonEmpty(vod.getOverviewEn(), vod.getOverviewAlt(), vod.getOverviewFaAlt(), vod.getOverviewEnAlt(), vod.getOverviewFa(), vod.getOverviewFaEn(), "");
        // orDefault turns a null from firstNonEmpty into "", since the trailing "" argument above
        // is skipped.
        overviewText.setText(orDefault(overview, ""));
        // Keep the full overview on the view so the "read more" expander can restore it.
        View overviewView = overviewText;
        String fullText = orDefault(overview, "");
        int color = getColor(R.color.ui_yellow);
        overviewView.setTag(R.id.full_text, fullText);
        // Reads back the tag just set, so the runnable gets the same full text that is stored on
        // the view.
        String tag = (String) overviewView.getTag(R.id.full_text);
        String expandLabel = overviewView.getContext().getString(R.string.expand_more);
        // Posted to the view rather than run here, so it runs later on the UI thread, after this
        // binding pass.
        overviewView.post(new TaggedRunnable(overviewView, tag, expandLabel, color, (byte) 0));

        // firstNonEmpty also keeps a literal "null" URL from being handed to the image loader.
        String poster = firstNonEmpty(vod.getPosterUrl());
        String thumbnail = firstNonEmpty(vod.getThumbUrl());
        if (!TextUtils.isEmpty(poster)) {
            ImageLoader.getInstance().load(poster).into(posterImage, null);
        } else {
            // Clearing the drawable keeps an earlier image from staying on screen when this item
            // has none.
            posterImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            ImageLoader.getInstance().load(thumbnail).into(smallPosterImage, null);
        } else {
            smallPosterImage.setImageDrawable(null);
        }
    }

    /**
     * Builds the season dropdown from the seasons list and then shows the first season. With no
     * seasons, the spinner and episode list are cleared instead.
     */
    public final void bindSeasons() {
        if (seasons.isEmpty()) {
            seasonSpinner.setAdapter(null);
            seasonSpinner.setText("", false);
            episodeList.setAdapter(null);
            return;
        }
        ArrayList<String> labels = new ArrayList<>();
        for (SeasonEntry season : seasons) labels.add(seasonTitle(season));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        seasonSpinner.setAdapter(adapter);
        seasonSpinner.setOnItemClickListener(new SeasonSelectListener(this));
        // Passing false to setText keeps the AutoCompleteTextView from filtering its dropdown by
        // the label just set.
        seasonSpinner.setText(labels.get(0), false);
        selectSeason(0);
    }

    /**
     * Hides the row when there is nothing to show. Otherwise a new adapter's items list is filled
     * directly before it is attached.
     */
    public final void bindSimilar(List items) {
        if (items == null || items.isEmpty()) {
            similarList.setVisibility(View.GONE);
            similarList.setAdapter(null);
            return;
        }
        similarList.setVisibility(View.VISIBLE);
        FeaturedPagerAdapter adapter = new FeaturedPagerAdapter(new EpisodeClickListener(this), (byte) 1);
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();
        similarList.setAdapter(adapter);
    }

    /**
     * Replaces all season and episode state with one response, and puts each episode under its
     * season id. It does not rebind views, so bindSeasons must be called after it for the spinner
     * to change.
     */
    public final void applySeasonsAndEpisodes(
            VodInfo vod,
            List<SeasonEntry> sourceSeasons,
            List<EpisodeDto> episodes
    ) {
        seasons.clear();
        episodesBySeason.clear();
        requestedSeasons.clear();
        // Clearing requestedSeasons with the maps lets seasons missing from this response be
        // requested again by selectSeason.
        selectedSeasonCode = 0L;
        if (sourceSeasons != null) seasons.addAll(sourceSeasons);
        if (episodes != null) {
            for (EpisodeDto episode : episodes) {
                if (episode == null) continue;
                long seasonId = episode.getSeasonId();
                List<EpisodeItem> bucket = episodesBySeason.get(seasonId);
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    episodesBySeason.put(seasonId, bucket);
                }
                // Passed to toEpisodeItem, which prefers a positive number of the episode's own
                // season and otherwise uses this value.
                int fallbackSeason = episode.getSeason() != null ? episode.getSeason().getNumber() : 0;
                bucket.add(toEpisodeItem(vod, episode, fallbackSeason));
            }
        }
        // Without season data from the server, seasons are rebuilt from the loaded episodes.
        if (seasons.isEmpty() && episodes != null && !episodes.isEmpty()) {
            // Seasons ids 11, 11, 12 across three episodes give two entries, 11 then 12, in
            // first-seen order, each titled with the season_label string and the nested season
            // number or 0.
            LinkedHashMap<Long, SeasonEntry> inferred = new LinkedHashMap<>();
            for (EpisodeDto episode : episodes) {
                if (episode == null) continue;
                long id = episode.getSeasonId();
                if (!inferred.containsKey(id)) {
                    SeasonEntry season = new SeasonEntry();
                    season.setSeasonId(id);
                    season.setNumber(episode.getSeason() != null ? episode.getSeason().getNumber() : 0);
                    season.setTitle(getString(R.string.season_label, season.getNumber()));
                    inferred.put(id, season);
                }
            }
            seasons.addAll(inferred.values());
        }
    }

    /**
     * The play button is made INVISIBLE, not GONE, for series, so it keeps its space in the
     * layout.
     */
    public final void setSeasonUiVisible(boolean isSeries) {
        if (seasonSelector != null) seasonSelector.setVisibility(isSeries ? View.VISIBLE : View.GONE);
        seasonSpinner.setVisibility(isSeries ? View.VISIBLE : View.GONE);
        episodeList.setVisibility(isSeries ? View.VISIBLE : View.GONE);
        playMovieButton.setVisibility(isSeries ? View.INVISIBLE : View.VISIBLE);
        infoLabel.setText(isSeries ? R.string.Seasons : R.string.Duration_title);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(106) is 291.5 and rounds to 292.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Needs a non-blank unique code and a season number of 0 or more. Otherwise the same callback
     * gets the "vod_season_episodes_invalid_request" error and no request is sent. The page number
     * and the accumulated list are passed on to SeasonEpisodesResult.
     */
    public final void requestSeasonEpisodes(SeasonEntry season, int position, int page, ArrayList accumulated) {
        ApiClient client = apiClient;
        String code = uniqueCode;
        int seasonNumber = season.getNumber();
        SeasonEpisodesResult callback = new SeasonEpisodesResult(this, accumulated, season, page, position);
        String trimmed = code == null ? "" : code.trim();
        if (!TextUtils.isEmpty(trimmed) && seasonNumber >= 0) {
            String baseUrl = client.getServerBaseUrl();
            client.withAccessToken(baseUrl, new SeasonEpisodesCallback(client, baseUrl, trimmed, seasonNumber, page, callback));
            return;
        }
        callback.onError("vod_season_episodes_invalid_request");
    }

    /**
     * The button is enabled only when the content item has a unique code. The local query then
     * matches both the code and the series flag, so a movie and a series with the same code are
     * listed separately.
     */
    public final void refreshWatchListState() {
        watchListButton.setEnabled(contentItem != null && !TextUtils.isEmpty(contentItem.uniqueCode));
        watchListButton.setAlpha(watchListButton.isEnabled() ? 1.0F : 0.5F);
        boolean listed = false;
        if (contentItem != null && !TextUtils.isEmpty(contentItem.uniqueCode)) {
            SQLiteOpenHelper helper = channelDb;
            String code = contentItem.uniqueCode;
            boolean series = isSeries;
            if (!TextUtils.isEmpty(code)) {
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT 1 FROM watch_list WHERE unique_code=? AND is_series=?",
                        new String[]{code, series ? "1" : "0"});
                // moveToFirst is true only when at least one matching row exists.
                listed = cursor.moveToFirst();
                cursor.close();
                db.close();
            }
        }
        inWatchList = listed;
        watchListIcon.setColorFilter(getColor(listed ? R.color.ui_yellow : R.color.app_text_primary));
    }

    /**
     * A key that does not match the active one changes nothing. A match clears the key and cancels
     * the toast that showLoadingToast put up.
     */
    public final void finishSourceLoading(String key) {
        if (TextUtils.equals(activeSourceKey, key)) {
            activeSourceKey = null;
            ToastUtils.cancel();
        }
    }

    /**
     * Negative numbers clamp to 0. Farsi uses a fixed prefix through formatWithPrefix, and other
     * languages use "Episode ".
     */
    public final String episodeLabel(int episodeNumber) {
        return StringBuilderUtils.formatWithPrefix(Math.max(episodeNumber, 0),
                isFarsi() ? "\u0642\u0633\u0645\u062a " : "Episode ");
    }

    /**
     * Negative numbers clamp to 0. Only Farsi uses a fixed prefix, and other languages use the
     * season_label resource.
     */
    public final String seasonLabel(int seasonNumber) {
        int number = Math.max(seasonNumber, 0);
        return isFarsi() ? StringBuilderUtils.formatWithPrefix(number, "\u0641\u0635\u0644 ")
                : getString(R.string.season_label, number);
    }

    public final boolean isFarsi() {
        return "fa".equalsIgnoreCase(language);
    }

    /**
     * Shows the loading state at once, then fetches page 1 of comments for the current code. The
     * user id is stored before the request so onResume can tell when the signed-in user has
     * changed.
     */
    public final void loadComments() {
        if (TextUtils.isEmpty(uniqueCode)) return;
        String userId = lastRequestToken = apiClient.getUserIdForPush();
        // Every call gets a new id, so a second call before the first reply hands its callback a
        // different value.
        final int requestId = ++requestCounter;
        commentsLoading = true;
        commentsError = null;
        updateCommentsView();
        ApiClient client = apiClient;
        String code = uniqueCode;
        RadioLoadCallback callback = new RadioLoadCallback(this, requestId, userId, (byte) 14);
        String trimmed = code.trim();
        if (TextUtils.isEmpty(trimmed)) {
            callback.onError("vod_unique_code_missing");
            return;
        }
        String baseUrl = client.getServerBaseUrl();
        String token = client.getAccessToken();
        // When a user id and an access token are both already known, comments are fetched
        // directly. Otherwise the request goes through withAccessToken.
        if (!client.getUserIdForPush().isEmpty() && !TextUtils.isEmpty(token)) {
            client.fetchVodComments(baseUrl, token, trimmed, 1, callback, false);
            return;
        }
        client.withAccessToken(baseUrl, new ApiResponseCallback(client, baseUrl, trimmed, callback, (byte) 9));
    }

    /**
     * Reuses sources that are already loaded. Otherwise it checks the network, blocks duplicate or
     * competing requests, and asks for the movie's sources. With no content item or code, it only
     * shows the no-servers toast.
     */
    public final void showMovieSources() {
        if (contentItem != null && !TextUtils.isEmpty(uniqueCode)) {
            ArrayList<SourceItem> loaded = sources;
            if (!loaded.isEmpty()) {
                showServerDialog(contentItem, loaded, subtitles);
                return;
            }
            ApiClient client = apiClient;
            // This check runs only when an ApiClient exists and the device reports no connection.
            if (client != null && !ApiClient.checkNetworkConnection(this)) {
                String code = uniqueCode;
                String trimmed = code != null ? code.trim() : "";
                // Offline: only go on when the sources response is cached.
                if (TextUtils.isEmpty(trimmed)
                        || !client.hasCachedResponse(ApiClient.buildContentSourcesUrl(client.getServerBaseUrl(), trimmed))) {
                    ToastUtils.show(this, R.string.no_internet_connection, Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Keys the request by content, so finishSourceLoading can tell a reply for this movie
            // from one for another request.
            String key = "movie:" + (uniqueCode == null ? "" : uniqueCode.trim());
            if (sourcesLoading) {
                showLoadingToast(R.string.vod_sources_loading_message_movie);
                return;
            }
            // A different request still in flight blocks this one and shows the generic loading
            // message instead.
            if (!TextUtils.isEmpty(activeSourceKey) && !TextUtils.equals(activeSourceKey, key)) {
                showLoadingToast(R.string.vod_sources_loading_message_generic);
                return;
            }
            sourcesLoading = true;
            activeSourceKey = key;
            showLoadingToast(R.string.vod_sources_loading_message_movie);
            ApiClient sourceClient = apiClient;
            String code = uniqueCode;
            ContentCallback callback = new ContentCallback(this, key);
            String trimmed = code != null ? code.trim() : "";
            if (TextUtils.isEmpty(trimmed)) {
                callback.onError("vod_unique_code_missing");
                return;
            }
            String baseUrl = sourceClient.getServerBaseUrl();
            sourceClient.withAccessToken(baseUrl, new ApiResponseCallback(sourceClient, baseUrl, trimmed, callback, (byte) 3));
            return;
        }
        ToastUtils.show(this, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
    }

    /**
     * Requests extra data for the current code. A blank code after trimming sends the callback to
     * the UI thread through RunnableDispatcher, and no request is made.
     */
    public final void loadSupplementaryData() {
        if (TextUtils.isEmpty(uniqueCode)) return;
        ApiClient client = apiClient;
        String code = uniqueCode;
        TaggedHolder callback = new TaggedHolder(this, (byte) 3);
        String trimmed = code != null ? code.trim() : "";
        if (TextUtils.isEmpty(trimmed)) {
            runOnUiThread(new RunnableDispatcher(callback, (byte) 3));
            return;
        }
        String baseUrl = client.getServerBaseUrl();
        client.withAccessToken(baseUrl, new ApiResponseCallback(client, baseUrl, trimmed, callback, (byte) 1));
    }

    /**
     * Builds the list row for one episode. Its title is chosen in the same order as displayTitle,
     * and a numeric fallback is used when the title is empty or is only a generic "episode" text.
     */
    public final EpisodeItem toEpisodeItem(VodInfo vod, EpisodeDto dto, int seasonNumber) {
        EpisodeItem item = new EpisodeItem();
        item.episodeId = dto.getEpisodeId();
        item.episodeCode = dto.getEpisodeCode();
        // A positive number from the episode's own season wins over the season number passed in.
        item.seasonNumber = dto.getSeason() != null && dto.getSeason().getNumber() > 0
                ? dto.getSeason().getNumber() : seasonNumber;
        item.episodeNumber = dto.getEpisodeNumber();
        String rawTitle;
        if (!isFarsi()) {
            rawTitle = firstNonEmpty(dto.getTitle(), dto.getTitleOriginal(), dto.getTitleEnglish(), dto.getTitleLocal(), "");
        } else if (isIranian(currentVod)) {
            rawTitle = firstNonEmpty(dto.getTitleOriginal(), dto.getTitleEnglish(), dto.getTitle(), dto.getTitleLocal(), "");
        } else {
            rawTitle = firstNonEmpty(dto.getTitleEnglish(), dto.getTitle(), dto.getTitleOriginal(), dto.getTitleLocal(), "");
        }
        // Episode number 0 with the title "Episode 7" gives 7 from the title. With no digits
        // either, the stored number itself is the fallback.
        int fallbackNumber = dto.getEpisodeNumber() > 0
                ? dto.getEpisodeNumber() : parseTrailingNumber(dto.getEpisodeNumber(), rawTitle);
        if (TextUtils.isEmpty(rawTitle)) {
            rawTitle = episodeLabel(fallbackNumber);
        } else if (isFarsi()) {
            String normalized = rawTitle.trim().toLowerCase(Locale.US);
            String compact = normalized.replaceAll("[\\s._:;\\-]+", "");
            // For Farsi, generic English titles are replaced with the localized label: "Episode 7"
            // compacts to "episode7" and "E-07" to "e07", and both match.
            if ("episode".equals(normalized) || compact.matches("episode\\d+") || compact.matches("e\\d+")) {
                rawTitle = episodeLabel(fallbackNumber);
            }
        }
        item.title = rawTitle;
        item.showTitle = displayTitle(vod);
        item.thumbnail = dto.getThumb();
        // && binds tighter than ||, so the episode is premium when it is marked premium itself or
        // when the item is exclusive.
        item.premium = dto.isPremium() || vod != null && vod.isExclusive();
        return item;
    }

    /**
     * Copies the fields needed for playback and the watch list from a VodInfo. vod must not be
     * null, and genres use the same localized-name rule as bindDetails.
     */
    public final ContentItem toContentItem(VodInfo vod) {
        ContentItem item = new ContentItem();
        item.id = vod.getId();
        item.uniqueCode = vod.getUniqueCode();
        item.type = vod.getType();
        item.title = displayTitle(vod);
        item.description = firstNonEmpty(vod.getOverviewEnAlt(), vod.getOverviewFaAlt());
        item.thumbUrl = vod.getThumbUrl();
        item.posterUrl = vod.getPosterUrl();
        item.releaseDate = firstNonEmpty(vod.getYearText(), vod.getReleaseDate(), vod.getFirstAirDate());
        item.releaseYear = vod.getReleaseYear();
        item.rating = ratingOf(vod);
        ArrayList<String> genres = new ArrayList<>();
        if (vod.getGenres() != null) {
            for (GenreItem genre : vod.getGenres()) {
                String name = genre != null ? genre.getLocalizedName(language) : "";
                if (!TextUtils.isEmpty(name)) genres.add(name);
            }
        }
        item.setGenres(genres);
        return item;
    }

    /**
     * Message for a failed comment request: sign-in and subscription problems and a too short text
     * get their own messages; anything else is the submit failure when a comment was being sent, or
     * the generic error otherwise.
     */
    public final String commentErrorMessage(String error, boolean submitting) {
        if (TextUtils.isEmpty(error)) return getString(R.string.error_message_text);
        if ("user_not_logged_in".equals(error) || error.endsWith(":401")) return getString(R.string.vod_comment_login_required);
        if (error.endsWith(":403")) return getString(R.string.vod_comment_premium_required);
        if (error.endsWith(":422")) return getString(R.string.vod_comment_validation_short);
        return getString(submitting ? R.string.vod_comment_submit_failed : R.string.error_message_text);
    }

    /**
     * Only "vod_episode_code_missing" gets its own message. Every other code, and an empty one,
     * maps to the generic error.
     */
    public final String errorMessage(String code) {
        if (TextUtils.isEmpty(code)) return getString(R.string.error_message_text);
        if ("vod_unique_code_missing".equals(code)) return getString(R.string.error_message_text);
        if ("vod_episode_code_missing".equals(code)) return getString(R.string.No_streaming_servers_available);
        return getString(R.string.error_message_text);
    }

    /**
     * Turns servers into rows for the source dialog. Inactive and null servers are skipped, and
     * index counts only the rows kept, so numbered names stay in sequence.
     */
    public final ArrayList<SourceItem> toSourceItems(List<StreamServer> servers) {
        ArrayList<SourceItem> items = new ArrayList<>();
        if (servers == null) return items;
        int index = 1;
        for (StreamServer server : servers) {
            if (server == null || !server.isActive()) continue;
            boolean paid = isPaid(server);
            boolean access = AccessChecker.canAccess(this, server);
            String label = firstNonEmpty(server.getSourceName(), server.getFallbackName());
            // Sources without a name or without access are only listed when they are premium.
            if (TextUtils.isEmpty(label) && !paid || !access && !paid) continue;

            SourceItem item = new SourceItem();
            String quality = server.getQualityLabel() == null ? "" : server.getQualityLabel().trim();
            if (!quality.isEmpty()) {
                String normalized = quality.toUpperCase(Locale.US);
                // Placeholder quality values are blanked, so only a specific quality such as
                // "1080P" is kept.
                if ("AUTO".equals(normalized) || "ADAPTIVE".equals(normalized)
                        || "DEFAULT".equals(normalized) || "UNKNOWN".equals(normalized)
                        || "N/A".equals(normalized) || "NA".equals(normalized)
                        || "HD".equals(normalized) || "SD".equals(normalized)) {
                    quality = "";
                }
            } else {
                quality = "";
            }
            boolean persian = isPersian(server);
            item.id = server.getId();
            item.sourceName = label;
            item.sourceType = server.getPlayerType();
            item.subtitleTag = server.getSubtitleTag();
            item.url = server.getDirectUrl();
            // The payload is kept as a JSON string built by Gson, or null when the server has
            // none.
            item.payloadJson = server.getPayload() != null ? new Gson().toJson(server.getPayload()) : null;
            item.host = firstNonEmpty(server.getHost(), server.getHostAlt());
            item.mimeType = server.getMimeType();
            item.fallbackName = server.getFallbackName();
            item.quality = quality;
            item.premium = paid;
            item.persianDub = persian;
            item.embedded = server.isEmbedded();
            item.accessTier = server.getTier();
            item.videoCodec = server.getVideoCodec();
            item.audioCodec = server.getAudioCodec();
            item.trial = server.isTrial();
            item.subscriptionOnly = server.isSubscriptionOnly();
            item.width = server.getWidth();
            item.height = server.getHeight();
            item.bitrate = server.getBitrate();
            item.premium = isPaid(server);
            item.persianDub = isPersian(server);
            item.embedded = server.isEmbedded();

            // Labels that look like technical ids or URLs are replaced by a numbered name.
            String displayName = server.getLabel() == null ? "" : server.getLabel().trim().replaceAll("\\s+", " ");
            // The last test blanks any single lowercase ASCII token, such as "server_1" or "hls",
            // while "Server 2" keeps its name because it has a space and capitals.
            if (!displayName.isEmpty()) {
                String normalized = displayName.trim().toLowerCase(Locale.US);
                if (normalized.isEmpty() || normalized.contains("external-import") || normalized.contains("source-")
                        || normalized.contains("playlist") || normalized.contains("manifest")
                        || normalized.contains("master") || normalized.contains("m3u8")
                        || normalized.contains("mpd") || normalized.contains("mp4")
                        || normalized.contains(".ts") || normalized.contains("http://")
                        || normalized.contains("https://") || normalized.contains("embed")
                        || normalized.contains("primary") || normalized.matches("^[a-z0-9:_\\-.]+$")) {
                    displayName = "";
                }
            }
            // With three servers of which the second is dropped, unnamed rows get the numbers 1
            // and 2 in the player_source_option string.
            item.name = firstNonEmpty(displayName, getString(R.string.player_source_option, String.valueOf(index)));
            String audio;
            // Persian dubs get the localized dub label. Otherwise the language text is used unless
            // it looks technical, and after that only a 2 or 3 character language code: a language
            // "m3u8-source" with code "en" gives "en".
            if (persian) {
                audio = getString(R.string.vod_source_persian_dub);
            } else {
                audio = firstNonEmpty(server.getLang(), "");
                boolean usable = false;
                if (!TextUtils.isEmpty(audio)) {
                    String normalized = audio == null ? "" : audio.trim().toLowerCase(Locale.US);
                    usable = !normalized.isEmpty() && !normalized.contains("external-import")
                            && !normalized.contains("source-") && !normalized.contains("playlist")
                            && !normalized.contains("manifest") && !normalized.contains("master")
                            && !normalized.contains("m3u8") && !normalized.contains("mpd")
                            && !normalized.contains("mp4") && !normalized.contains(".ts")
                            && !normalized.contains("http://") && !normalized.contains("https://")
                            && !normalized.contains("embed") && !normalized.contains("primary");
                }
                if (!usable) {
                    audio = firstNonEmpty(server.getLangCode(), "");
                    if (TextUtils.isEmpty(audio) || audio.length() < 2 || audio.length() > 3) audio = "";
                }
            }
            item.languages = firstNonEmpty(audio, "");
            items.add(item);
            index++;
        }
        return items;
    }

    /**
     * Collects subtitle files from all servers, keeping one entry per key in first-seen order.
     */
    public final ArrayList<MediaItem> toSubtitleItems(List<StreamServer> servers) {
        ArrayList<MediaItem> items = new ArrayList<>();
        LinkedHashMap<String, MediaItem> unique = new LinkedHashMap<>();
        if (servers == null) return items;
        for (StreamServer server : servers) {
            if (server == null || server.getFiles() == null) continue;
            for (StreamFile file : server.getFiles()) {
                // && binds tighter than ||, so a file is skipped when it is null or has neither a
                // path nor a src.
                if (file == null || TextUtils.isEmpty(file.getPath()) && TextUtils.isEmpty(file.getSrc())) continue;
                if ((persianSourcesFound || server.isEmbedded()) && SubtitleUtils.isExcluded(file)) continue;
                String key;
                // Key precedence is external id, then id, then language and label metadata, then
                // the path or src.
                if (!TextUtils.isEmpty(file.getExternalId())) {
                    key = "external:" + file.getExternalId().trim();
                } else if (!TextUtils.isEmpty(file.getId())) {
                    key = "id:" + file.getId().trim();
                } else {
                    String langName = firstNonEmpty(file.getLangName(), "");
                    String titleHint = firstNonEmpty(file.getTitleHint(), "");
                    String langCode = firstNonEmpty(file.getLangCode(), "");
                    String label = firstNonEmpty(file.getLabelAlt(), file.getLabelName(), "");
                    // Metadata keys are lowercased, so files differing only by case in those
                    // fields collapse into one entry.
                    key = TextUtils.isEmpty(langName) && TextUtils.isEmpty(label)
                            ? firstNonEmpty(file.getPath(), file.getSrc(), "").trim()
                            : BulletFormatter.joinKeys(StringUtils3.concat("meta:", langName, "|", titleHint, "|"),
                            langCode, "|", label).toLowerCase(Locale.US);
                }
                if (!unique.containsKey(key)) {
                    MediaItem subtitle = new MediaItem(0);
                    subtitle.setId(file.getId());
                    subtitle.setExternalId(file.getExternalId());
                    subtitle.setPath(file.getPath());
                    // A file with no language code and no label name gets the language "und".
                    subtitle.setLanguage(firstNonEmpty(file.getLangCode(), file.getLabelName(), "und"));
                    subtitle.setLabel(firstNonEmpty(file.getLabelName(), file.getLangCode(), getString(R.string.vod_subtitle_label)));
                    subtitle.setLangName(file.getLangName());
                    subtitle.setTitleHint(file.getTitleHint());
                    subtitle.setLabelAlt(file.getLabelAlt());
                    subtitle.setProvider(file.getProvider());
                    subtitle.setReleaseName(file.getReleaseName());
                    subtitle.setUploader(file.getUploader());
                    subtitle.setDownloadCount(file.getDownloadCount());
                    subtitle.setRating(file.getRating());
                    subtitle.setSrc(file.getSrc());
                    subtitle.setFileName(file.getFileName());
                    subtitle.setFormat(file.getFormat());
                    unique.put(key, subtitle);
                }
            }
        }
        items.addAll(unique.values());
        return items;
    }

    /**
     * Sets canComment from the session token alone. When signed in, it then queues an
     * AuthRefreshTask on the playStore client.
     */
    public final void refreshCommentPermission() {
        AuthSessionManager session = authSession;
        boolean loggedIn = session != null && session.hasAccessToken();
        canComment = loggedIn;
        updateCommentAction();
        if (!loggedIn) return;
        AuthRefreshTask task = new AuthRefreshTask(this, (byte) 1);
        playStore.queue(task);
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The base context goes through LocaleHelper.wrapContext before the activity uses it, so
        // resources resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    public final void bindEpisodes(List<EpisodeItem> episodes) {
        // A new adapter is built on each call, with the current Farsi setting.
        episodeList.setAdapter(new MainTvContentAdapter(this, episodes, isFarsi(), new EpisodeClickListener(this)));
    }

    public final void updateCommentAction() {
        // Three states: signed out asks to sign in, signed in with canComment offers to add a
        // comment, and otherwise asks for premium.
        boolean loggedIn = authSession != null && authSession.hasAccessToken();
        if (commentActionText != null) {
            commentActionText.setText(!loggedIn ? R.string.vod_login_to_comment
                    : canComment ? R.string.vod_add_comment : R.string.vod_premium_to_comment);
        }
        updateCommentsView();
    }

    /**
     * Title order depends on the user and the item: non-Farsi users get the main title first,
     * Farsi users get the original title first for Iranian items, and the English title first for
     * the rest.
     */
    public final String displayTitle(VodInfo vod) {
        if (vod == null) return "";
        if (!isFarsi()) {
            return firstNonEmpty(vod.getTitle(), vod.getTitleOriginal(), vod.getTitleEnglish(), vod.getTitleLocal(), "");
        }
        if (isIranian(vod)) {
            return firstNonEmpty(vod.getTitleOriginal(), vod.getTitleEnglish(), vod.getTitle(), vod.getTitleLocal(), "");
        }
        return firstNonEmpty(vod.getTitleEnglish(), vod.getTitle(), vod.getTitleOriginal(), vod.getTitleLocal(), "");
    }

    public final String seasonTitle(SeasonEntry season) {
        if (season == null) return seasonLabel(0);
        String title;
        if (!isFarsi()) {
            // No trailing "" is given here, so title may be null and then falls to the numbered
            // label below.
            title = firstNonEmpty(season.getTitle(), season.getTitleOriginal(), season.getTitleEnglish(), season.getTitleLocal());
        } else if (isIranian(currentVod)) {
            title = firstNonEmpty(season.getTitleOriginal(), season.getTitleEnglish(), season.getTitle(), season.getTitleLocal());
        } else {
            title = firstNonEmpty(season.getTitleEnglish(), season.getTitle(), season.getTitleOriginal(), season.getTitleLocal());
        }
        int seasonNumber = season.getNumber() > 0 ? season.getNumber()
                : parseTrailingNumber(season.getNumber(), title);
        if (TextUtils.isEmpty(title)) return seasonLabel(seasonNumber);
        if (!isFarsi()) return title;

        String normalized = title.trim().toLowerCase(Locale.US);
        String compact = normalized.replaceAll("[\\s._:;\\-]+", "");
        // For Farsi, "Season 2" compacts to "season2" and "S-02" to "s02", and both are replaced
        // with the localized label.
        if ("season".equals(normalized) || compact.matches("season\\d+") || compact.matches("s\\d+")) {
            return seasonLabel(seasonNumber);
        }
        return title;
    }

    /**
     * Out-of-range positions are ignored. A season whose episodes are loaded binds at once.
     * Otherwise an empty list is shown while its episodes are requested.
     */
    public final void selectSeason(int position) {
        if (position < 0 || position >= seasons.size()) return;
        SeasonEntry season = seasons.get(position);
        selectedSeasonCode = season.getSeasonId();
        List<EpisodeItem> bucket = episodesBySeason.get(season.getSeasonId());
        if (bucket != null) {
            bindEpisodes(bucket);
            return;
        }
        bindEpisodes(new ArrayList<>());
        // The add call both records and tests the id, so a second selection of a season still
        // loading sends no new request.
        if (!TextUtils.isEmpty(uniqueCode) && requestedSeasons.add(season.getSeasonId())) {
            requestSeasonEpisodes(season, position, 1, new ArrayList<>());
        }
    }

    /**
     * Builds a playback target for one episode and opens the source dialog with its sources and
     * subtitles. A premium episode marks every source premium.
     */
    public final void showEpisodeSources(EpisodeItem episode, List<StreamServer> servers) {
        // The OR keeps the flag set once any earlier episode had Persian sources.
        persianSourcesFound = persianSourcesFound || SubtitleUtils.containsPersian(servers);
        ArrayList<SourceItem> sourceItems = toSourceItems(servers);
        if (episode.premium) {
            for (SourceItem item : sourceItems) item.premium = true;
        }
        ArrayList<MediaItem> subtitleItems = toSubtitleItems(servers);
        ContentItem content = new ContentItem();
        // Without a content item, the episode id stands in for the content id and the type is
        // "series".
        content.id = contentItem != null ? contentItem.id : episode.episodeId;
        content.uniqueCode = contentItem != null ? contentItem.uniqueCode : null;
        content.type = contentItem != null ? contentItem.type : "series";
        content.episodeId = episode.episodeId;
        content.episodeCode = episode.episodeCode;
        String showTitle = contentItem != null ? contentItem.title : "";
        int seasonNumber = episode.seasonNumber;
        int episodeNumber = episode.episodeNumber;
        // Farsi titles use the localized season and episode labels. Others are built by formatPair
        // from both numbers with "S" and " - E".
        content.title = showTitle + " : " + (isFarsi()
                ? seasonLabel(seasonNumber) + " - " + episodeLabel(episodeNumber)
                : StringBuilderUtils.formatPair(seasonNumber, episodeNumber, "S", " - E"));
        content.posterUrl = contentItem != null ? contentItem.posterUrl : null;
        content.thumbUrl = contentItem != null ? contentItem.thumbUrl : null;
        showServerDialog(content, sourceItems, subtitleItems);
    }

    /**
     * Shows the source picker unless there is nothing to show or the adapter plays the source
     * straight away. An exclusive current item marks every source premium.
     */
    public final void showServerDialog(ContentItem content, ArrayList<SourceItem> sourceItems, ArrayList<MediaItem> subtitleItems) {
        if (sourceItems == null || sourceItems.isEmpty()) {
            ToastUtils.show(this, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
            return;
        }
        VodInfo vod = currentVod;
        if (vod != null && vod.isExclusive()) {
            for (SourceItem item : sourceItems) item.premium = true;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_stream_servers, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerServers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        VodSourceAdapter adapter = new VodSourceAdapter(this, sourceItems, content, subtitleItems, dialog, persianSourcesFound);
        // When playSingleSource returns true, the method returns before the dialog is shown.
        if (adapter.playSingleSource()) return;
        recyclerView.setAdapter(adapter);
        int total = sourceItems.size();
        View close = view.findViewById(R.id.btnCloseStreamDialog);
        if (close != null) close.setOnClickListener(new DismissClickListener(dialog, (byte) 7));
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // With a 2400 pixel screen at density 3, the cap is min(1248, 1560) = 1248. Rows are 318,
        // so 3 sources give 954 and 7 sources give 5 × 318 = 1590, which is cut to 1248.
        int maxHeight = Math.min((int) (screenHeight * 0.52f), dp(520));
        int rowHeight = dp(106);
        // The height is at least one row and at most five rows, even with no rows or with more
        // than five.
        int desiredHeight = Math.max(1, Math.min(total, 5)) * rowHeight;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = Math.min(maxHeight, desiredHeight);
        recyclerView.setLayoutParams(layoutParams);
        dialog.setOnShowListener(new VodDialogShowListener(this, dialog, (byte) 0));
        dialog.show();
    }

    public final void showLoadingToast(int messageResId) {
        // Skips the toast once the activity is finishing or destroyed, so no toast is tied to a
        // dead context.
        if (!isFinishing() && !isDestroyed()) ToastUtils.show(this, messageResId, Toast.LENGTH_LONG);
    }

    public final void updateCommentsCount(int count) {
        if (commentsCountText == null) return;
        // Shows the larger of the server count and the comments loaded, so a server count of 3
        // with 5 loaded shows 5.
        commentsCountText.setText(getString(R.string.vod_comments_count_format, Math.max(count, comments.size())));
    }

    /**
     * Builds one status line from a sign-in or premium hint and the loading, error or empty
     * status, joined by a newline when both exist. It does nothing until both views exist.
     */
    public final void updateCommentsView() {
        if (commentsList == null || commentsStatusText == null) return;
        commentsList.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        String commentHint = "";
        if (authSession == null || !authSession.hasAccessToken()) commentHint = getString(R.string.vod_comments_login_hint);
        else if (!canComment) commentHint = getString(R.string.vod_comments_premium_hint);
        String status = commentsLoading ? getString(R.string.vod_comments_loading)
                : !TextUtils.isEmpty(commentsError) ? commentsError
                : comments.isEmpty() ? getString(R.string.vod_comments_empty) : null;
        String finalText = TextUtils.isEmpty(commentHint) ? orDefault(status, "")
                : TextUtils.isEmpty(status) ? commentHint
                : StringBuilderUtils.joinWith(commentHint, "\n", status);
        // A signed-in user with canComment and no comments still sees the empty message.
        if (TextUtils.isEmpty(finalText) && comments.isEmpty()) finalText = getString(R.string.vod_comments_empty);
        commentsStatusText.setText(finalText);
        commentsStatusText.setVisibility(TextUtils.isEmpty(finalText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The saved language is applied before super.onCreate, so the views built below use it.
        LocaleHelper.applyLocale(LocaleHelper.getLanguage(this));
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        ScrimColors statusScrim = new ScrimColors((byte) 2);
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0, statusScrim);
        ScrimColors navigationScrim = new ScrimColors((byte) 2);
        // The navigation bar colors are the two fixed light and dark values given to
        // SystemBarStyle.auto.
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(-419430401, -2145707237, navigationScrim);
        // The bar styles are applied by the edge-to-edge support of androidx.activity, which picks
        // the implementation for the SDK level.
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // Cutout mode exists from API 28. Short-edges mode lets the layout draw into a cutout on
        // the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // The helpers are created before setContentView, so the intent handling and listeners
        // below can use them.
        apiClient = new ApiClient(this);
        channelDb = new ChannelDatabase(this);
        rewardManager = new RewardAdManager(this);
        userTracker = new UserLibrarySync(this);
        new VodPlaybackSync(this);
        authSession = new AuthSessionManager(this);
        playStore = new GooglePlayClient(this);
        language = LocaleHelper.getLanguage(this);
        setContentView(R.layout.activity_video_details);
        posterImage = (ImageView) findViewById(R.id.imgVideoPoster);
        smallPosterImage = (ImageView) findViewById(R.id.imgVideoSmallPosterLandLayout);
        titleText = (TextView) findViewById(R.id.txtVideoTitle);
        releaseYearText = (TextView) findViewById(R.id.txtReleaseYear);
        genresText = (TextView) findViewById(R.id.txtGenres);
        watchersText = (TextView) findViewById(R.id.txtWatchers);
        ratingText = (TextView) findViewById(R.id.txtRating);
        overviewText = (TextView) findViewById(R.id.txtOverview);
        castList = (RecyclerView) findViewById(R.id.recyclerCast);
        similarList = (RecyclerView) findViewById(R.id.recyclerSimilar);
        episodeList = (RecyclerView) findViewById(R.id.recyclerEpisodes);
        playMovieButton = (CardView) findViewById(R.id.cardViewPlayMovieButton);
        seasonSpinner = (AutoCompleteTextView) findViewById(R.id.spinnerSeasons);
        seasonSelector = findViewById(R.id.layoutSeasonSelector);
        infoLabel = (TextView) findViewById(R.id.txtInfoLabel);
        durationText = (TextView) findViewById(R.id.txtDuration);
        watchListButton = (LinearLayout) findViewById(R.id.layoutAddToWatchList);
        watchListIcon = (ImageView) findViewById(R.id.imgWatchList);
        commentsCountText = (TextView) findViewById(R.id.txtCommentsHeader);
        commentActionText = (TextView) findViewById(R.id.txtCommentAction);
        commentsStatusText = (TextView) findViewById(R.id.txtCommentsStatus);
        commentsList = (RecyclerView) findViewById(R.id.recyclerComments);
        View rootDetails = findViewById(R.id.rootDetails);
        // The portrait layout has rootDetails and the landscape one has root_landscape. Insets are
        // applied only when one of them exists.
        View root = rootDetails == null ? findViewById(R.id.root_landscape) : rootDetails;
        if (root != null) {
            View scroll = findViewById(R.id.scrollDetails);
            if (scroll == null) {
                scroll = root;
            }
            boolean landscape = root.getId() == R.id.root_landscape;
            // The layout's own paddings are captured here and handed to the listener as base
            // values for both the root and the scroll view.
            int paddingLeft = root.getPaddingLeft();
            int paddingTop = root.getPaddingTop();
            int paddingRight = root.getPaddingRight();
            int paddingBottom = root.getPaddingBottom();
            int scrollPaddingLeft = scroll.getPaddingLeft();
            int scrollPaddingTop = scroll.getPaddingTop();
            int scrollPaddingRight = scroll.getPaddingRight();
            int scrollPaddingBottom = scroll.getPaddingBottom();
            InsetsPaddingListener insetsListener = new InsetsPaddingListener(root, paddingLeft, paddingTop, paddingRight,
                    paddingBottom, scroll, scrollPaddingLeft, landscape, scrollPaddingTop, scrollPaddingRight,
                    scrollPaddingBottom);
            WindowInsetsHelper.setWindowInsetsListener(root, insetsListener);
            root.requestApplyInsets();
        }
        // The button stays disabled until refreshWatchListState finds a content item with a code.
        watchListButton.setEnabled(false);
        watchListButton.setAlpha(0.5F);
        castList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        similarList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commentsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        seasonSpinner.setThreshold(0);
        seasonSpinner.setDropDownBackgroundResource(R.drawable.bg_season_dropdown_panel);
        seasonSpinner.setOnClickListener(new VodActionListener(this, (byte) 0));
        seasonSpinner.setOnFocusChangeListener(new SpinnerFocusListener(this, (byte) 7));
        CommentAdapter adapter = commentAdapter = new CommentAdapter(this);
        commentsList.setAdapter(adapter);
        // Each value reads the primary extra first and falls back to an alternative key.
        String mediaType = firstNonEmpty(getIntent().getStringExtra("media_type"), getIntent().getStringExtra("content_type"));
        uniqueCode = firstNonEmpty(getIntent().getStringExtra("unique_code"), getIntent().getStringExtra("vod_unique_code"));
        // Only "series", ignoring case, makes a series. A missing or other media type is treated
        // as a movie.
        isSeries = "series".equalsIgnoreCase(mediaType);
        fromContinueWatching = getIntent().getBooleanExtra("from_continue_watching", false);
        resumeEpisodeCode = pendingEpisodeCode = getIntent().getStringExtra("resume_episode_code");
        watchListButton.setOnClickListener(new VodActionListener(this, (byte) 2));
        // The reaction controller is built only with a unique code. A null controller is handled
        // by every lifecycle method.
        if (!TextUtils.isEmpty(uniqueCode)) {
            PlaybackErrorSink config = new PlaybackErrorSink();
            config.activity = this;
            config.apiClient = apiClient;
            config.uniqueCode = uniqueCode;
            config.likeView = (TextView) findViewById(R.id.vodLike);
            config.dislikeView = (TextView) findViewById(R.id.vodDislike);
            // Like and dislike counts are formatted for the app language, not the device locale.
            config.numberFormat = NumberFormat.getIntegerInstance(Locale.forLanguageTag(language));
            ReactionController controller = new ReactionController(config);
            ((TextView) config.likeView).setOnClickListener(new VoteClickListener(controller, (byte) 0));
            ((TextView) config.dislikeView).setOnClickListener(new VoteClickListener(controller, (byte) 1));
            reactionController = controller;
        }
        commentActionText.setOnClickListener(new VodActionListener(this, (byte) 3));
        playMovieButton.setOnClickListener(new VodActionListener(this, (byte) 1));
        // Visibility is set before the code check, so the layout is consistent even when the
        // activity then finishes.
        setSeasonUiVisible(isSeries);
        if (TextUtils.isEmpty(uniqueCode)) {
            finish();
            return;
        }
        String code = uniqueCode;
        ApiClient client = apiClient;
        Filter callback = new Filter(this, (byte) 11);
        // A code of only spaces passes the check above but is blank here, so the details callback
        // gets "vod_unique_code_missing" and no request is made.
        String trimmed = code != null ? code.trim() : "";
        if (TextUtils.isEmpty(trimmed)) {
            callback.onError("vod_unique_code_missing");
            return;
        }
        String baseUrl = client.getServerBaseUrl();
        client.withAccessToken(baseUrl, new ApiResponseCallback(client, baseUrl, trimmed, callback, (byte) 0));
    }

    @Override
    public final void onDestroy() {
        // The controller is marked released, with no pending request and a new generation, so
        // onResume will not switch it on again.
        ReactionController controller = reactionController;
        if (controller != null) {
            controller.active = false;
            controller.pendingRequest = null;
            controller.released = true;
            controller.generation++;
        }
        ToastUtils.cancel();
        // Clearing the key, together with cancelling the toast, ends the source-loading state for
        // this activity.
        activeSourceKey = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pausing only switches the controller off and drops its pending request. It stays
        // unreleased, so onResume can switch it back on.
        ReactionController controller = reactionController;
        if (controller != null) {
            controller.active = false;
            controller.pendingRequest = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ReactionController controller = reactionController;
        // A released controller stays off. An active one refreshes its views and fetches reactions
        // only when none are loaded yet.
        if (controller != null && !controller.released) {
            controller.active = true;
            controller.updateViews();
            if (!controller.loaded) {
                controller.fetchReactions(null, null);
            }
        }
        ApiClient client = apiClient;
        // The signed-in user changed while paused: reload the comments for the new user.
        if (client != null && !lastRequestToken.equals(client.getUserIdForPush())) {
            comments.clear();
            commentAdapter.setComments(comments);
            loadComments();
        }
        // Runs on every resume, so a sign-in or sign-out done elsewhere updates the comment action
        // text and hints.
        refreshCommentPermission();
    }
}
