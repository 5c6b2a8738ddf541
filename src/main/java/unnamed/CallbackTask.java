/*
 * CallbackTask is one Callback2 implementation that holds up to five context objects, a number and
 * a kind byte, and uses the kind to choose one of four handlers when an asynchronous result
 * arrives. Kind 0 turns a JSON array of embed entries from one server into sorted candidates,
 * stores them, and moves the adapter on to the next server. Kinds 1 and 2 continue a
 * ChannelSourceResolver chain: kind 1 pulls a media URL out of a JSON body and either finishes the
 * capture or tries the next attempt, and kind 2 cleans a token and either reports it empty or
 * fetches the template with the token filled in. Any other kind scrapes event rows from an HTML
 * page into StreamItems, removes duplicates, sorts them, keeps at most the limit, and caches them,
 * or resolves the pending request on failure.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.content.Context;
import android.text.TextUtils;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/**
 * The constructor used decides what each of the five Object slots holds, so onResult's casts for a
 * kind must match the argument order of the constructor that created it.
 */
public final class CallbackTask implements Callback2 {
    /**
     * Set to 0 and 1 by the two typed constructors and passed in by the general one; 2 selects the
     * token handler, and every other value falls through to the HTML scraping branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * The meaning depends on kind: the server position for kind 0, the attempt number for kinds 1
     * and 2, and the maximum number of items kept for the scraping branch.
     */
    public final int index;

    /**
     * Note that item goes into fourth and callback into fifth, while index has its own field; the
     * kind 0 branch reads them back in that order.
     */
    public CallbackTask(StreamListAdapter adapter, ServerRef server, LinkedHashMap results, int index, StreamItem item, StreamOptionsTask callback) {
        this.kind = (byte) 0;
        this.first = adapter;
        this.second = server;
        this.third = results;
        this.index = index;
        this.fourth = item;
        this.fifth = callback;
    }

    /**
     * The trailing String argument is not stored anywhere, so it has no effect on the callback.
     */
    public CallbackTask(ChannelSourceResolver resolver, Channel channel, ChannelSource source, ErrorReporter reporter, MediaTarget target, int index, String unused) {
        this.kind = (byte) 1;
        this.first = resolver;
        this.second = channel;
        this.third = source;
        this.fourth = reporter;
        this.fifth = target;
        this.index = index;
    }

    /**
     * General constructor used for kind 2 and the scraping branch; fourth is typed String here
     * because both of those branches read it as a String (placeholder or site URL).
     */
    public CallbackTask(Object first, Object second, Object third, String fourth, Object fifth, int index, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.index = index;
    }

    @Override
    public final void onResult(Exception error, Object element) {
        switch (this.kind) {
            case 0: {
                StreamListAdapter adapter = (StreamListAdapter) this.first;
                ServerRef server = (ServerRef) this.second;
                LinkedHashMap results = (LinkedHashMap) this.third;
                int index = this.index;
                StreamItem item = (StreamItem) this.fourth;
                StreamOptionsTask callback = (StreamOptionsTask) this.fifth;
                // A null array skips parsing but still reaches tryFetchServer below, so a failed
                // server never stalls the chain.
                JsonArray array = (JsonArray) element;
                if (array != null) {
                    try {
                        ArrayList embeds = new ArrayList();
                        // Iteration runs over this copied list instead of the JsonArray itself.
                        ArrayList elements = new ArrayList(array.asList());
                        int size = elements.size();
                        int i = 0;
                        while (i < size) {
                            Object obj = elements.get(i);
                            i++;
                            JsonElement entry = (JsonElement) obj;
                            // Entries that are primitives, arrays or JSON null are skipped without
                            // adding a candidate.
                            if (entry != null && (entry instanceof JsonObject)) {
                                JsonObject fields = entry.getAsJsonObject();
                                EmbedCandidate embedCandidate = new EmbedCandidate();
                                embedCandidate.serverUrl = server.source;
                                try {
                                    JsonElement numberElement = fields.get("streamNo");
                                    // Each field gets a default on its own when it is missing,
                                    // JSON null, or cannot be converted; for example
                                    // "streamNo":"abc" makes getAsInt throw, so streamNumber
                                    // becomes 0 while the other fields are still read.
                                    embedCandidate.streamNumber = (numberElement == null || (numberElement instanceof JsonNull)) ? 0 : numberElement.getAsInt();
                                } catch (RuntimeException ignored) {
                                    embedCandidate.streamNumber = 0;
                                }
                                try {
                                    JsonElement languageElement = fields.get("language");
                                    embedCandidate.languageCode = (languageElement == null || (languageElement instanceof JsonNull)) ? "" : languageElement.getAsString();
                                } catch (RuntimeException ignored) {
                                    embedCandidate.languageCode = "";
                                }
                                try {
                                    JsonElement hdElement = fields.get("hd");
                                    embedCandidate.isHd = (hdElement == null || (hdElement instanceof JsonNull)) ? false : hdElement.getAsBoolean();
                                } catch (RuntimeException ignored) {
                                    embedCandidate.isHd = false;
                                }
                                try {
                                    JsonElement urlElement = fields.get("embedUrl");
                                    embedCandidate.url = (urlElement == null || (urlElement instanceof JsonNull)) ? "" : urlElement.getAsString();
                                } catch (RuntimeException ignored) {
                                    embedCandidate.url = "";
                                }
                                // Only candidates with a non-empty embed URL are kept, so an entry
                                // with streamNo and language but no embedUrl is dropped.
                                if (embedCandidate.url != null && !embedCandidate.url.isEmpty()) {
                                    embeds.add(embedCandidate);
                                }
                            }
                        }
                        // Sorted with comparator mode 0 before storing, so the list stored per
                        // server is already ordered.
                        Collections.sort(embeds, new EmbedCandidateComparator((byte) 0));
                        if (!embeds.isEmpty()) {
                            // Servers with no usable embeds add no key, so every list in results
                            // is non-empty; a second server with the same source would replace the
                            // earlier list.
                            results.put(server.source, embeds);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Runs after success, a null array, or a swallowed parse failure alike, moving to
                // the next server position with the same shared results map.
                adapter.tryFetchServer(index + 1, item, results, callback);
                return;
            }
            case 1: {
                ChannelSourceResolver resolver = (ChannelSourceResolver) this.first;
                Channel channel = (Channel) this.second;
                ChannelSource source = (ChannelSource) this.third;
                ErrorReporter reporter = (ErrorReporter) this.fourth;
                MediaTarget target = (MediaTarget) this.fifth;
                int attempt = this.index;
                String body = (String) element;
                // Once the resolver is marked finished, late responses are dropped without
                // retrying or finishing again.
                if (resolver.finished.get()) {
                    return;
                }
                String mediaUrl = null;
                // mediaUrl stays null when there is an error or an empty body; TextUtils.isEmpty
                // treats null as empty, so that case takes the retry path below.
                if (error == null && !TextUtils.isEmpty(body)) {
                    try {
                        JSONObject response = new JSONObject(body);
                        // A body without "status" is treated as success; a non-numeric status
                        // reads as 0 through optInt, which is not 200, so the response counts as
                        // failed.
                        if (response.has("status") && response.optInt("status", 0) != 200) {
                            mediaUrl = "";
                        } else {
                            JSONObject result = response.optJSONObject("result");
                            mediaUrl = "";
                            if (result != null) {
                                ArrayList candidates = new ArrayList();
                                // collectMediaUrls fills the list from the result object, and
                                // pickBestCandidate picks the URL; if it returns empty or null,
                                // the next attempt is tried.
                                ChannelSourceResolver.collectMediaUrls(result, candidates);
                                mediaUrl = resolver.pickBestCandidate(candidates);
                            }
                        }
                    } catch (Exception ignored) {
                        mediaUrl = "";
                    }
                }
                if (TextUtils.isEmpty(mediaUrl)) {
                    // Retries with the same channel, source, reporter and target, only raising the
                    // attempt number.
                    resolver.tryVideasySource(channel, source, reporter, target, attempt + 1);
                    return;
                } else {
                    // The chosen URL is written into the source before finishCapture receives that
                    // same source.
                    ChannelSourceResolver.applyVideasySource(source, mediaUrl);
                    resolver.finishCapture(reporter, source);
                    return;
                }
            }
            case 2: {
                ChannelSourceResolver resolver = (ChannelSourceResolver) this.first;
                TokenCallback tokenCallback = (TokenCallback) this.second;
                String template = (String) this.third;
                String placeholder = (String) this.fourth;
                ArrayList candidates = (ArrayList) this.fifth;
                int attempt = this.index;
                String token = (String) element;
                // Same guard as kind 1: nothing happens once the resolver has finished.
                if (resolver.finished.get()) {
                    return;
                }
                if (!TextUtils.isEmpty(token)) {
                    // Strip surrounding quotes and JSON escapes from the returned token.
                    String trimmed = token.trim();
                    // Example: the raw token "\"ab\\/cd\"" loses its outer quotes to become
                    // ab\/cd, and the replace below makes it ab/cd; the length check stops a lone
                    // quote character from being taken as both the opening and closing quote.
                    if (trimmed.startsWith("\"") && trimmed.endsWith("\"") && trimmed.length() > 1) {
                        trimmed = trimmed.substring(1, trimmed.length() - 1).trim();
                    }
                    token = trimmed.replace("\\/", "/").replace("\\\"", "\"").trim();
                }
                // error is checked after cleaning, so even a usable token is discarded when the
                // call reported an error; a token that cleans down to nothing, such as a pair of
                // quotes, also yields onToken("").
                if (error != null || TextUtils.isEmpty(token)) {
                    tokenCallback.onToken("");
                    return;
                } else {
                    // String.replace substitutes every occurrence of the placeholder in the
                    // template, and the attempt number is passed on raised by one.
                    resolver.fetchGenerated(template.replace(placeholder, token), candidates, attempt + 1, tokenCallback);
                    return;
                }
            }
            default: {
                String requestKey = (String) this.first;
                String pageUrl = (String) this.second;
                ProviderConfig providerConfig = (ProviderConfig) this.third;
                String siteUrl = (String) this.fourth;
                Context context = (Context) this.fifth;
                int limit = this.index;
                String html = (String) element;
                // A failed or empty page still resolves the pending request key, so waiters are
                // not left hanging.
                if (error != null || TextUtils.isEmpty(html)) {
                    SportsStreamUtils.resolvePending(requestKey);
                    return;
                }
                try {
                    // pageUrl serves as the base URI, so relative links in the page can be
                    // resolved against it.
                    org.jsoup.nodes.Document progressQuery = org.jsoup.Jsoup.parse(html, pageUrl);
                    UrlUtils.validateSelector("article.event-row[data-start][data-hds]");
                    // Only rows that carry both a start time and an hds list are read; the
                    // selector is validated first, using the same string.
                    ArrayList rows = progressQuery.select("article.event-row[data-start][data-hds]");
                    // items keys are the generated ids and keep first-seen order; ranks holds each
                    // kept id's sport rank for the comparator.
                    LinkedHashMap items = new LinkedHashMap();
                    HashMap ranks = new HashMap();
                    String wantedCategory = SportsStreamUtils.normalizeCategory(providerConfig.sportKey);
                    for (Object row : rows) {
                        org.jsoup.nodes.Element progressRecord = (org.jsoup.nodes.Element) row;
                        if (progressRecord != null) {
                            String cat = progressRecord.attr("data-cat").trim();
                            String league = progressRecord.attr("data-league").trim();
                            String leagueName = progressRecord.attr("data-league-name").trim();
                            // Prefers the explicit league name, then the prettified league code,
                            // then the prettified category.
                            String leagueLabel = SportsStreamUtils.firstNonEmpty(leagueName, SportsStreamUtils.prettifyLabel(league), SportsStreamUtils.prettifyLabel(cat));
                            if (SportsStreamUtils.matchesCategory(cat, league, wantedCategory)) {
                                String title = progressRecord.attr("data-title").trim();
                                String home = progressRecord.attr("data-home").trim();
                                String away = progressRecord.attr("data-away").trim();
                                // The title is split into team names only when the category or
                                // league has a sport keyword; otherwise names come only from the
                                // home and away attributes.
                                String[] splitNames = SportsStreamUtils.containsSportKeyword(cat, league) ? SportsStreamUtils.splitMatchTitle(title) : new String[]{"", ""};
                                String homeName = SportsStreamUtils.firstNonEmpty(home, splitNames[0]);
                                String awayName = SportsStreamUtils.firstNonEmpty(away, splitNames[1]);
                                // Example: home "A" and away "B" give "A - B"; home "A" with no
                                // away gives just "A"; neither gives an empty string.
                                String matchup = (TextUtils.isEmpty(homeName) || TextUtils.isEmpty(awayName)) ? SportsStreamUtils.firstNonEmpty(homeName, awayName) : homeName + " - " + awayName;
                                String displayTitle = SportsStreamUtils.firstNonEmpty(title, matchup);
                                // Rows with no title and no team names produce no item.
                                if (!TextUtils.isEmpty(displayTitle)) {
                                    String startValue = progressRecord.attr("data-start").trim();
                                    if (startValue == null) {
                                        startValue = "";
                                    }
                                    // An unparseable start stays 0. The conversion below turns
                                    // 1700000000 (under 10^12) into 1700000000000, leaves values
                                    // already in milliseconds unchanged, and turns zero or
                                    // negative into 0.
                                    long parsed = 0;
                                    try {
                                        parsed = Long.parseLong(startValue.trim());
                                    } catch (Exception ignored) {
                                    }
                                    // Timestamps given in seconds are converted to milliseconds.
                                    long startMillis = parsed <= 0 ? 0L : parsed < 1000000000000L ? 1000 * parsed : parsed;
                                    JSONArray sources = new JSONArray();
                                    // seenHds drops repeated raw entries, and seenLinks drops
                                    // different entries that end up as the same link.
                                    AbstractCollection seenHds = new LinkedHashSet();
                                    AbstractCollection seenLinks = new LinkedHashSet();
                                    JSONArray hds = null;
                                    try {
                                        String hdsValue = progressRecord.attr("data-hds").trim();
                                        if (!TextUtils.isEmpty(hdsValue)) {
                                            // Malformed hds JSON leaves hds null, so the row gets
                                            // no sources and is skipped at the firstLink check.
                                            hds = new JSONArray(hdsValue);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    String firstLink = "";
                                    if (hds != null) {
                                        for (int i = 0; i < hds.length(); i++) {
                                            String hd = hds.optString(i, "").trim();
                                            if (!TextUtils.isEmpty(hd) && seenHds.add(hd)) {
                                                String link;
                                                // Absolute URLs are used as given; other values are
                                                // URL-encoded as a query value, so "a b" becomes
                                                // siteUrl + "/source/fetch.php?hd=a+b".
                                                if (hd.startsWith("http://") || hd.startsWith("https://")) {
                                                    link = hd;
                                                } else {
                                                    String encoded = "";
                                                    try {
                                                        encoded = URLEncoder.encode(hd, StandardCharsets.UTF_8.name());
                                                    } catch (Exception ignored) {
                                                    }
                                                    link = TextUtils.isEmpty(encoded) ? "" : siteUrl + "/source/fetch.php?hd=" + encoded;
                                                }
                                                if (!TextUtils.isEmpty(link) && seenLinks.add(link)) {
                                                    // The first unique link becomes the item's
                                                    // streamUrl; every link is still listed in
                                                    // sourcesJson.
                                                    if (TextUtils.isEmpty(firstLink)) {
                                                        firstLink = link;
                                                    }
                                                    sources.put(new JSONObject().put("hd", hd).put("link", link));
                                                }
                                            }
                                        }
                                    }
                                    // Rows that produced no usable link are dropped.
                                    if (!TextUtils.isEmpty(firstLink)) {
                                        // A logo attribute on the row takes priority; otherwise a
                                        // logo URL is built from the team name.
                                        String homeLogo = SportsStreamUtils.firstNonEmpty(SportsStreamUtils.toBaseRelativeUrl(siteUrl, progressRecord.attr("data-home-logo")), SportsStreamUtils.buildLogoUrl(siteUrl, homeName));
                                        String awayLogo = SportsStreamUtils.firstNonEmpty(SportsStreamUtils.toBaseRelativeUrl(siteUrl, progressRecord.attr("data-away-logo")), SportsStreamUtils.buildLogoUrl(siteUrl, awayName));
                                        UrlUtils.validateSelector("img.thumb-league-logo");
                                        // The first matching descendant is the row's league logo.
                                        org.jsoup.nodes.Element leagueLogo = progressRecord.selectFirst("img.thumb-league-logo");
                                        String leagueLogoUrl = leagueLogo != null ? SportsStreamUtils.toBaseRelativeUrl(siteUrl, leagueLogo.attr("src")) : "";
                                        String sportCategory = SportsStreamUtils.detectSportCategory(cat, league);
                                        String thumbnail = SportsStreamUtils.firstNonEmpty(leagueLogoUrl, SportsStreamUtils.placeholderImage(context, sportCategory));
                                        // The id is derived from start time, category, league and
                                        // title in lowercase, so rows that agree on all four
                                        // collapse into one item.
                                        int hashCode = (startMillis + "|" + cat.toLowerCase(Locale.US) + "|" + league.toLowerCase(Locale.US) + "|" + displayTitle.toLowerCase(Locale.US)).hashCode();
                                        // Math.abs stays negative for Integer.MIN_VALUE.
                                        String id = "web_" + (hashCode == Integer.MIN_VALUE ? 0 : Math.abs(hashCode));
                                        // The first row for an id wins; later duplicates are
                                        // skipped.
                                        if (items.containsKey(id)) {
                                            continue;
                                        } else {
                                            StreamItem streamItem = new StreamItem();
                                            streamItem.eventId = id;
                                            streamItem.provider = "embedhd";
                                            streamItem.title = displayTitle;
                                            String timeLabel = "";
                                            if (startMillis > 0) {
                                                try {
                                                    // Formatted with the default locale and the default
                                                    // time zone, and left empty when the start time is
                                                    // unknown (0).
                                                    timeLabel = new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.getDefault()).format(new Date(startMillis));
                                                } catch (Exception ignored) {
                                                }
                                            }
                                            streamItem.timeText = timeLabel;
                                            streamItem.startTime = startMillis;
                                            streamItem.streamUrl = firstLink;
                                            streamItem.baseUrl = siteUrl;
                                            streamItem.tags = SportsStreamUtils.firstNonEmpty(leagueLabel, SportsStreamUtils.prettifyLabel(sportCategory));
                                            streamItem.imageUrl = thumbnail;
                                            streamItem.homeLogoUrl = homeLogo;
                                            streamItem.awayLogoUrl = awayLogo;
                                            streamItem.sourcesJson = sources.toString();
                                            // Applied only after every field above is filled,
                                            // together with the provider config.
                                            SportsStreamUtils.applyConfig(streamItem, providerConfig);
                                            // Stored under the same id as the item, so the
                                            // comparator can look up each item's rank.
                                            ranks.put(id, Integer.valueOf(SportsStreamUtils.sportRank(cat, league)));
                                            items.put(id, streamItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ArrayList sorted = new ArrayList(items.values());
                    long currentTimeMillis = System.currentTimeMillis();
                    // The current time is read once and shared by every comparison in this sort.
                    Collections.sort(sorted, new StreamOrderComparator(currentTimeMillis, ranks));
                    // Keeps only the first limit items after sorting; a negative limit makes
                    // subList throw, which the catch below turns into resolvePending.
                    if (sorted.size() > limit) {
                        sorted = new ArrayList(sorted.subList(0, limit));
                    }
                    // Success returns here, so resolvePending below only runs after an exception
                    // while parsing or building items.
                    SportsStreamUtils.cacheAndNotify(requestKey, siteUrl, sorted);
                    return;
                } catch (Exception ignored) {
                }
                SportsStreamUtils.resolvePending(requestKey);
                return;
            }
        }
    }
}
