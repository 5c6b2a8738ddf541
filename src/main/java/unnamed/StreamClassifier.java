/*
 * Sorts one playlist entry (name, URL, guide id and group title) into a Channel record using
 * keyword and pattern rules. classify cleans the inputs and builds one normalized search text from
 * name and group. It then decides the content type from the URL path, the file extension and
 * episode markers, and that type steers the category fallback, the type bucket and whether season
 * and episode are parsed. Country, type, provider and quality are each taken from the first
 * matching rule in a fixed order, so moving a branch changes results. The helpers are static and
 * keep no state: cleanText and normalize prepare text, containsAny tests substrings and
 * containsWord tests whole space-bounded words.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members, so no instance is needed; the compiled patterns below are shared by
 * classify.
 */
public abstract class StreamClassifier {
    /**
     * Matches an SxxEyy marker such as "S02E05" or "s1 . e12", capturing the season (1 to 3
     * digits) and the episode (1 to 4 digits); spaces, dots, underscores or hyphens may sit
     * between the two parts.
     */
    public static final Pattern seriesEpisodePattern = Pattern.compile("(?i)\\bS(\\d{1,3})\\s*[._ -]*\\s*E(\\d{1,4})\\b");
    /**
     * Matches the NxNN form: "3x07" gives season 3 and episode 7. The episode needs at least two
     * digits, so "3x7" does not match.
     */
    public static final Pattern seasonXPattern = Pattern.compile("(?i)\\b(\\d{1,2})x(\\d{2,4})\\b");
    /**
     * Matches a lone season tag such as "S04". The word boundary after the digits stops it
     * matching inside "S04E01", because "E" is a word character.
     */
    public static final Pattern seasonOnlyPattern = Pattern.compile("(?i)\\bS(\\d{1,3})\\b");

    /**
     * Builds a Channel from raw entry fields; any field may be null or the literal "null" or
     * "undefined", which cleanText turns into empty strings. Content type is chosen first because
     * it feeds the category fallback, the type bucket and the series parsing. Example: name
     * "Breaking Bad S02E05", group "Series Foreign" and a URL ending in ".mkv" give type series,
     * category Other, title "Breaking Bad", season 2 and episode 5.
     */
    public static Channel classify(String rawName, String rawUrl, String tvgId, String rawGroup) {
        String name = cleanText(rawName);
        String url = cleanText(rawUrl);
        String safeTvgId = cleanText(tvgId);
        String rawGroupText = cleanText(rawGroup);
        // One lowercase search text built from name plus group, used by every keyword test below;
        // when the group is empty, normalize trims the trailing space away.
        String originalForm = normalize(new StringBuilder(name).append(" ").append(rawGroupText).toString());
        String urlPath = url.toLowerCase(Locale.US);
        // 63 is '?'. The query string is cut off so the extension and path checks see only the
        // path, so "/play/a.mp4?token=x" still counts as a video file.
        int queryMark = urlPath.indexOf(63);
        if (queryMark >= 0) {
            urlPath = urlPath.substring(0, queryMark);
        }
        // Only these six extensions mark a direct file, matched against the end of the lowercased
        // path.
        String[] videoExtensions = {".mp4", ".mkv", ".avi", ".mov", ".webm", ".m4v"};
        boolean videoFile = false;
        for (String extension : videoExtensions) {
            if (urlPath.endsWith(extension)) {
                videoFile = true;
                break;
            }
        }
        String contentType;
        // URL path markers win over everything else: a "/series/" path is series and a "/movie/"
        // or "/vod/" path is movie, whatever the name says.
        if (urlPath.contains("/series/")) {
            contentType = "series";
        } else if (urlPath.contains("/movie/") || urlPath.contains("/vod/")) {
            contentType = "movie";
        } else if (!videoFile) {
            // Live unless the group says series, or the name has an episode marker plus a series keyword
            if (!containsAny(normalize(rawGroupText), "persian series", "turkish series", "series original", "series foreign")
                    && (!seriesEpisodePattern.matcher(name).find() && !seasonXPattern.matcher(name).find()
                    || !containsAny(originalForm, "series", "serie", "season", "episode", "\u0642\u0633\u0645\u062a", "\u0641\u0635\u0644"))) {
                // Because of the grouping, an episode marker alone is not enough: it also needs a
                // series keyword in the name or group. One of the four group phrases is enough on
                // its own. "Dark S01E02" in group "Drama" stays live, while "Dark S01E02 Season"
                // becomes series.
                contentType = "live";
            } else {
                contentType = "series";
            }
        } else if (containsAny(originalForm, "series", "serie", "season", "episode", "\u0642\u0633\u0645\u062a", "\u0641\u0635\u0644")) {
            contentType = "series";
        } else {
            // A video file with no series keyword is treated as a movie.
            contentType = "movie";
        }

        // With a group title, category is looked up from the group alone. Countries come first,
        // then generic groups map to Other, and only then is a label built from the group text
        // itself.
        String clean = normalize(rawGroupText);
        Category category;
        if (!clean.isEmpty()) {
            String normalizedGroupCategory = cleanText(rawGroupText);
            // 124 is '|'. The segment before the first pipe is tried first, so "UK | Sports"
            // resolves to UK through "uk". A pipe at index 0 is ignored and the whole text is
            // used.
            int pipe = normalizedGroupCategory.indexOf(124);
            category = detectCountry(normalize(pipe > 0 ? normalizedGroupCategory.substring(0, pipe).trim() : normalizedGroupCategory));
            if (category == null) {
                // Falls back to the whole normalized group, which may name a country after the
                // pipe, as in "Sports | France".
                category = detectCountry(clean);
                if (category == null) {
                    // Religious, streaming-brand and broad genre groups get the shared Other
                    // bucket instead of a label of their own.
                    if (isGenericCategory(clean)) {
                        category = new Category("other", "Other", (byte) 2);
                    } else {
                        String rawCategory = cleanText(rawGroupText);
                        String catResult;
                        if (!rawCategory.isEmpty()) {
                            int pipeIdx = rawCategory.indexOf(124);
                            String part = pipeIdx > 0 ? rawCategory.substring(0, pipeIdx).trim() : rawCategory;
                            // Strips quality, genre and format words, then collapses the spaces
                            // left behind; "Bollywood HD" becomes "Bollywood". Word boundaries
                            // keep words such as "Sportsman" intact.
                            catResult = part.replaceAll("(?i)\\b(HD|FHD|SD|4K|UHD|Sports?|Cinema|Movies?|Movie|Series|Serie|Episodes?|Season|Kids|News|Music|Documentary|Doc|General|Live|Local|Original|Foreign|Dubbed|Subbed|Classic)\\b", "").trim().replaceAll("\\s+", " ").trim();
                            // Only a leftover of 3 to 30 characters is kept; shorter or longer
                            // text falls back to Other.
                            if (catResult.length() >= 3 && catResult.length() <= 30) {
                                String normalizedResult = normalize(catResult);
                                // Leftovers that are still generic or contain a provider name are
                                // dropped. For series and movie entries, leftovers containing
                                // "movies", "series", "original" or "foreign" are dropped too.
                                if (normalizedResult.equals("international") || normalizedResult.equals("general") || isGenericCategory(normalizedResult) || containsAny(normalizedResult, "bein", "mbc", "osn", "shahid", "netflix", "hbo", "disney", "tod", "alwan", "rotana", "wayyak", "shoof", "network")
                                        || !"live".equals(contentType) && containsAny(normalizedResult, "movies", "series", "original", "foreign")) {
                                    catResult = "";
                                }
                            } else {
                                catResult = "";
                            }
                        } else {
                            catResult = "";
                        }

                        if (!catResult.isEmpty()) {
                            // The key is the normalized label with each run of characters outside
                            // a-z and 0-9 turned into one underscore and edge underscores trimmed,
                            // so "Top Picks!" gives "top_picks". A label with no such characters,
                            // such as one in non-Latin script, gets key "other" but keeps its own
                            // label.
                            String key = normalize(catResult).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
                            if (key.isEmpty()) {
                                key = "other";
                            }

                            category = new Category(key, catResult, (byte) 2);
                        } else {
                            category = new Category("other", "Other", (byte) 2);
                        }
                    }
                }
            }
        } else {
            // With no group, the name is scanned for a country word, so "Canada HD" gives Canada;
            // anything else is Other.
            category = detectCountry(originalForm);
            if (category == null) {
                category = new Category("other", "Other", (byte) 2);
            }
        }

        Category typeInfo;
        // Movie and series content fix the type bucket. Live entries take the first keyword group
        // that matches the combined text, so "bein movies" lands in Sports because sports is
        // tested before movies.
        if ("movie".equals(contentType)) {
            typeInfo = new Category("movies", "Movies", (byte) 2);
        } else if ("series".equals(contentType)) {
            typeInfo = new Category("series", "Series", (byte) 2);
        } else if (containsAny(originalForm, "sport", "sports", "spor", "football", "soccer", "bein")) {
            typeInfo = new Category("sports", "Sports", (byte) 2);
        } else if (containsAny(originalForm, "movie", "movies", "cinema", "film", "netflix", "hbo", "disney", "osn", "shahid movies")) {
            typeInfo = new Category("movies", "Movies", (byte) 2);
        } else if (containsAny(originalForm, "kids", "kinder", "cocuk", "cartoon", "child")) {
            typeInfo = new Category("kids", "Kids", (byte) 2);
        } else if (containsAny(originalForm, "news", "haber", "cnn", "bbc news", "sky news", "aljazeera")) {
            typeInfo = new Category("news", "News", (byte) 2);
        } else if (containsAny(originalForm, "documentary", "documentarie", "belgesel", "discovery", "national geographic", "nat geo", "doc ", " doc")) {
            typeInfo = new Category("documentary", "Documentary", (byte) 2);
        } else if (containsAny(originalForm, "music", "muzik", "mtv", "radio")) {
            typeInfo = new Category("music", "Music", (byte) 2);
        } else if (containsAny(originalForm, "religion", "religious", "islam", "quran", "christian", "shia", "sunna")) {
            typeInfo = new Category("religious", "Religious", (byte) 2);
        } else if (containsAny(originalForm, "series", "entertainment", "show", "drama", "comedy")) {
            typeInfo = new Category("entertainment", "Entertainment", (byte) 2);
        } else {
            typeInfo = new Category("general", "General", (byte) 2);
        }

        Category providerInfo;
        // Provider is the first brand found as a substring of the combined text, in this order, so
        // an entry naming two brands gets the earlier one. No match yields an empty key and label.
        if (containsAny(originalForm, "bein")) {
            providerInfo = new Category("bein", "Bein", (byte) 2);
        } else if (containsAny(originalForm, "mbc")) {
            providerInfo = new Category("mbc", "MBC", (byte) 2);
        } else if (containsAny(originalForm, "osn")) {
            providerInfo = new Category("osn", "OSN", (byte) 2);
        } else if (containsAny(originalForm, "shahid")) {
            providerInfo = new Category("shahid", "Shahid", (byte) 2);
        } else if (containsAny(originalForm, "netflix")) {
            providerInfo = new Category("netflix", "Netflix", (byte) 2);
        } else if (containsAny(originalForm, "hbo")) {
            providerInfo = new Category("hbo", "HBO", (byte) 2);
        } else if (containsAny(originalForm, "disney")) {
            providerInfo = new Category("disney", "Disney+", (byte) 2);
        } else if (containsAny(originalForm, "tod")) {
            providerInfo = new Category("tod", "TOD", (byte) 2);
        } else if (containsAny(originalForm, "alwan")) {
            providerInfo = new Category("alwan", "Alwan", (byte) 2);
        } else if (containsAny(originalForm, "rotana")) {
            providerInfo = new Category("rotana", "Rotana", (byte) 2);
        } else if (containsAny(originalForm, "wayyak")) {
            providerInfo = new Category("wayyak", "Wayyak", (byte) 2);
        } else if (containsAny(originalForm, "shoof", "shouf")) {
            providerInfo = new Category("shoofmax", "Shoof Max", (byte) 2);
        } else {
            providerInfo = new Category("", "", (byte) 2);
        }

        // Quality hints may come from the name, the group or the URL. The URL is normalized and
        // matched by whole words only, so digits or letters inside ids and credentials do not count.
        String qualityUrl = BulletFormatter.concat(" ", normalize(url), " ");

        Category qualityInfo;
        // Tiers are tested from highest quality down and the first match wins. "fhd 1080" is FHD
        // even though it also contains "hd ", because the FHD tier is checked before HD.
        if (containsAny(originalForm, "4k", "uhd", "ultra hd") || containsWord(qualityUrl, "4k", "uhd", "ultra hd")) {
            qualityInfo = new Category("4k", "4K", (byte) 2);
        } else if (containsAny(originalForm, "fhd", "full hd", "1080") || containsWord(qualityUrl, "fhd", "full hd", "1080", "1080p")) {
            qualityInfo = new Category("fhd", "FHD", (byte) 2);
        } else if (containsAny(originalForm, " hd", "hd ", "720") || containsWord(qualityUrl, "hd", "720", "720p")) {
            // The padded " hd" and "hd " need a space on one side, because the combined text is
            // searched by substring.
            qualityInfo = new Category("hd", "HD", (byte) 2);
        } else if (containsAny(originalForm, "sd", "low", "360", "480") || containsWord(qualityUrl, "sd", "low", "360", "480", "360p", "480p")) {
            // In the URL the SD tier also accepts "360p" and "480p" as whole words, while in the
            // combined text "sd" and "low" match anywhere.
            qualityInfo = new Category("sd", "SD", (byte) 2);
        } else {
            qualityInfo = new Category("", "", (byte) 2);
        }

        ControlSetting seriesInfo;
        // Season and episode are parsed only for series. The three patterns are tried from most to
        // least specific, and the title is whatever precedes the first marker found: "Lost 2x10"
        // gives title "Lost", season 2 and episode 10.
        if ("series".equals(contentType)) {
            Matcher seriesMatcher = seriesEpisodePattern.matcher(name);
            if (seriesMatcher.find()) {
                // Only the text before the marker goes to extractSeriesTitle. The full name is
                // returned when that prefix cleans down to nothing, as with a name starting
                // "S01E01".
                String seriesTitle = extractSeriesTitle(name.substring(0, seriesMatcher.start()), name);
                String seasonStr = seriesMatcher.group(1);
                int seasonVal;
                if (seasonStr != null) {
                    try {
                        // Unparsable digits fall back to 0 instead of propagating an exception.
                        seasonVal = Integer.parseInt(seasonStr);
                    } catch (NumberFormatException ignored) {
                        seasonVal = 0;
                    }
                } else {
                    seasonVal = 0;
                }

                String episodeStr = seriesMatcher.group(2);
                int episodeVal;
                if (episodeStr != null) {
                    try {
                        episodeVal = Integer.parseInt(episodeStr);
                    } catch (NumberFormatException ignored) {
                        episodeVal = 0;
                    }
                } else {
                    episodeVal = 0;
                }

                seriesInfo = new ControlSetting(seriesTitle, seasonVal, episodeVal, (byte) 3);
            } else {
                Matcher seasonXMatcher = seasonXPattern.matcher(name);
                if (seasonXMatcher.find()) {
                    String seriesTitle = extractSeriesTitle(name.substring(0, seasonXMatcher.start()), name);
                    String seasonStr = seasonXMatcher.group(1);
                    int seasonVal;
                    if (seasonStr != null) {
                        try {
                            seasonVal = Integer.parseInt(seasonStr);
                        } catch (NumberFormatException ex) {
                            seasonVal = 0;
                        }
                    } else {
                        seasonVal = 0;
                    }

                    String episodeStr = seasonXMatcher.group(2);
                    int episodeVal;
                    if (episodeStr != null) {
                        try {
                            episodeVal = Integer.parseInt(episodeStr);
                        } catch (NumberFormatException ex) {
                            episodeVal = 0;
                        }
                    } else {
                        episodeVal = 0;
                    }

                    seriesInfo = new ControlSetting(seriesTitle, seasonVal, episodeVal, (byte) 3);
                } else {
                    Matcher seasonOnlyMatcher = seasonOnlyPattern.matcher(name);
                    if (seasonOnlyMatcher.find()) {
                        String seriesTitle = extractSeriesTitle(name.substring(0, seasonOnlyMatcher.start()), name);
                        String seasonStr = seasonOnlyMatcher.group(1);
                        int seasonVal;
                        if (seasonStr != null) {
                            try {
                                seasonVal = Integer.parseInt(seasonStr);
                            } catch (NumberFormatException ex) {
                                seasonVal = 0;
                            }
                        } else {
                            seasonVal = 0;
                        }

                        // A season-only tag such as "Fauda S03" gives season 3 and episode 0.
                        seriesInfo = new ControlSetting(seriesTitle, seasonVal, 0, (byte) 3);
                    } else {
                        // With no marker at all, the cleaned whole name becomes the title and both
                        // numbers stay 0.
                        String seriesTitle = extractSeriesTitle(name, name);
                        seriesInfo = new ControlSetting(seriesTitle, 0, 0, (byte) 3);
                    }
                }
            }
        } else {
            // Live and movie entries carry an empty title with season and episode 0.
            seriesInfo = new ControlSetting("", 0, 0, (byte) 3);
        }

        // Arguments go in this order: name, URL, guide id, group, then key and label for category,
        // type, provider and quality, then the content type and the series data. The final flag is
        // false on every path here.
        return new Channel(name, url, safeTvgId, rawGroupText, category.key, category.label, typeInfo.key, typeInfo.label,
                providerInfo.key, providerInfo.label, qualityInfo.key, qualityInfo.label, contentType,
                seriesInfo.seriesTitle, seriesInfo.season, seriesInfo.episode, false);
    }

    /**
     * Returns the Category of the first matching word list, or null when none matches or the input
     * is empty. Input is normalized again and wrapped in spaces, so every needle must match whole
     * words. Iran-related words are checked first and win over any later match, so "persian usa"
     * is Iran.
     */
    public static Category detectCountry(String normalized) {
        normalized = normalize(normalized);
        if (normalized.isEmpty()) {
            return null;
        } else {
            normalized = BulletFormatter.concat(" ", normalized, " ");
            if (!containsWord(normalized, "iran", "persian", "irib", "gem tv", "manoto", "ifilm")) {
                // Kurdish is tested before the country lists, so "iraq kurdish" gives Kurdish
                // rather than Iraq.
                if (containsWord(normalized, "kurdish", "kurd", "kurdistan")) {
                    return new Category("kurdish", "Kurdish", (byte) 2);
                } else if (containsWord(normalized, "usa", "u s a", "united states", "america")) {
                    return new Category("usa", "USA", (byte) 2);
                } else if (containsWord(normalized, "uk", "united kingdom", "britain", "england")) {
                    return new Category("uk", "UK", (byte) 2);
                } else if (containsWord(normalized, "canada", "canadian")) {
                    return new Category("canada", "Canada", (byte) 2);
                } else if (containsWord(normalized, "germany", "deutsch", "deutschland")) {
                    return new Category("germany", "Germany", (byte) 2);
                } else if (containsWord(normalized, "france", "french")) {
                    return new Category("france", "France", (byte) 2);
                } else if (containsWord(normalized, "turkish", "turkey", "turkiye", "t\u00fcrk", "cocuk", "haber", "belgesel")) {
                    return new Category("turkey", "Turkey", (byte) 2);
                } else if (containsWord(normalized, "saudi arabia", "saudi")) {
                    return new Category("saudi_arabia", "Saudi Arabia", (byte) 2);
                } else if (containsWord(normalized, "uae", "united arab emirates", "emirates")) {
                    return new Category("uae", "UAE", (byte) 2);
                } else if (containsWord(normalized, "iraq", "iraqi")) {
                    return new Category("iraq", "Iraq", (byte) 2);
                } else if (containsWord(normalized, "egypt", "egyptian")) {
                    return new Category("egypt", "Egypt", (byte) 2);
                } else if (containsWord(normalized, "lebanon", "lebanese")) {
                    return new Category("lebanon", "Lebanon", (byte) 2);
                } else if (containsWord(normalized, "syria", "syrian")) {
                    return new Category("syria", "Syria", (byte) 2);
                } else if (containsWord(normalized, "jordan", "jordanian")) {
                    return new Category("jordan", "Jordan", (byte) 2);
                } else if (containsWord(normalized, "palestine", "palestinian")) {
                    return new Category("palestine", "Palestine", (byte) 2);
                } else if (containsWord(normalized, "morocco", "moroccan")) {
                    return new Category("morocco", "Morocco", (byte) 2);
                } else if (containsWord(normalized, "algeria", "algerian")) {
                    return new Category("algeria", "Algeria", (byte) 2);
                } else if (containsWord(normalized, "tunisia", "tunisian")) {
                    return new Category("tunisia", "Tunisia", (byte) 2);
                } else if (containsWord(normalized, "libya", "libyan")) {
                    return new Category("libya", "Libya", (byte) 2);
                } else if (containsWord(normalized, "yemen", "yemeni", "yeman")) {
                    return new Category("yemen", "Yemen", (byte) 2);
                } else if (containsWord(normalized, "qatar", "qatari")) {
                    return new Category("qatar", "Qatar", (byte) 2);
                } else if (containsWord(normalized, "kuwait", "kuwaiti")) {
                    return new Category("kuwait", "Kuwait", (byte) 2);
                } else if (containsWord(normalized, "bahrain", "bahraini")) {
                    return new Category("bahrain", "Bahrain", (byte) 2);
                } else if (containsWord(normalized, "oman", "omani")) {
                    return new Category("oman", "Oman", (byte) 2);
                } else if (containsWord(normalized, "sudan", "sudanese")) {
                    return new Category("sudan", "Sudan", (byte) 2);
                } else if (containsWord(normalized, "somalia", "somali")) {
                    return new Category("somalia", "Somalia", (byte) 2);
                } else if (containsWord(normalized, "india", "indian", "hindi")) {
                    return new Category("india", "India", (byte) 2);
                } else if (containsWord(normalized, "pakistan", "pakistani", "urdu")) {
                    return new Category("pakistan", "Pakistan", (byte) 2);
                } else if (containsWord(normalized, "afghanistan", "afghanstan", "afghan")) {
                    return new Category("afghanistan", "Afghanistan", (byte) 2);
                } else if (containsWord(normalized, "russia", "russian")) {
                    return new Category("russia", "Russia", (byte) 2);
                } else if (containsWord(normalized, "poland", "polish")) {
                    return new Category("poland", "Poland", (byte) 2);
                } else if (containsWord(normalized, "portugal", "portuguese")) {
                    return new Category("portugal", "Portugal", (byte) 2);
                } else if (containsWord(normalized, "spain", "spanish", "espana")) {
                    return new Category("spain", "Spain", (byte) 2);
                } else if (containsWord(normalized, "italy", "italia", "italian")) {
                    return new Category("italy", "Italy", (byte) 2);
                } else if (containsWord(normalized, "netherlands", "dutch", "holland", "nl")) {
                    return new Category("netherlands", "Netherlands", (byte) 2);
                } else if (containsWord(normalized, "belgium", "belgian")) {
                    return new Category("belgium", "Belgium", (byte) 2);
                } else if (containsWord(normalized, "sweden", "swedish")) {
                    return new Category("sweden", "Sweden", (byte) 2);
                } else if (containsWord(normalized, "norway", "norwegian")) {
                    return new Category("norway", "Norway", (byte) 2);
                } else if (containsWord(normalized, "denmark", "danish")) {
                    return new Category("denmark", "Denmark", (byte) 2);
                } else if (containsWord(normalized, "finland", "finnish")) {
                    return new Category("finland", "Finland", (byte) 2);
                } else if (containsWord(normalized, "hungary", "hungarian")) {
                    return new Category("hungary", "Hungary", (byte) 2);
                } else if (containsWord(normalized, "switzerland", "swiss")) {
                    return new Category("switzerland", "Switzerland", (byte) 2);
                } else if (containsWord(normalized, "austria", "austrian")) {
                    return new Category("austria", "Austria", (byte) 2);
                } else if (containsWord(normalized, "albania", "albanian")) {
                    return new Category("albania", "Albania", (byte) 2);
                } else if (containsWord(normalized, "armenia", "armenian")) {
                    return new Category("armenia", "Armenia", (byte) 2);
                } else if (containsWord(normalized, "azerbaijan", "azeri")) {
                    return new Category("azerbaijan", "Azerbaijan", (byte) 2);
                } else if (containsWord(normalized, "georgia", "georgian")) {
                    return new Category("georgia", "Georgia", (byte) 2);
                } else if (containsWord(normalized, "croatia", "croatian")) {
                    return new Category("croatia", "Croatia", (byte) 2);
                } else if (containsWord(normalized, "bosnia", "bosnian")) {
                    return new Category("bosnia", "Bosnia", (byte) 2);
                } else if (containsWord(normalized, "serbia", "serbian")) {
                    return new Category("serbia", "Serbia", (byte) 2);
                } else if (containsWord(normalized, "romania", "romanian")) {
                    return new Category("romania", "Romania", (byte) 2);
                } else if (containsWord(normalized, "bulgaria", "bulgarian")) {
                    return new Category("bulgaria", "Bulgaria", (byte) 2);
                } else if (containsWord(normalized, "greece", "greek")) {
                    return new Category("greece", "Greece", (byte) 2);
                } else if (containsWord(normalized, "macedonia", "north macedonia")) {
                    return new Category("macedonia", "Macedonia", (byte) 2);
                } else if (containsWord(normalized, "ukraine", "ukrainian")) {
                    return new Category("ukraine", "Ukraine", (byte) 2);
                } else if (containsWord(normalized, "cz slovak")) {
                    return new Category("cz_slovak", "Czech & Slovak", (byte) 2);
                } else if (containsWord(normalized, "czechia", "czech republic")) {
                    return new Category("czechia", "Czechia", (byte) 2);
                } else if (containsWord(normalized, "slovakia", "slovak")) {
                    return new Category("slovakia", "Slovakia", (byte) 2);
                } else if (containsWord(normalized, "brazil", "brasil")) {
                    return new Category("brazil", "Brazil", (byte) 2);
                } else if (containsWord(normalized, "mexico", "mexican")) {
                    return new Category("mexico", "Mexico", (byte) 2);
                } else if (containsWord(normalized, "argentina", "argentinian")) {
                    return new Category("argentina", "Argentina", (byte) 2);
                } else if (containsWord(normalized, "colombia", "colombian")) {
                    return new Category("colombia", "Colombia", (byte) 2);
                } else if (containsWord(normalized, "latin", "latino")) {
                    return new Category("latin", "Latin", (byte) 2);
                } else if (containsWord(normalized, "australia", "australian")) {
                    return new Category("australia", "Australia", (byte) 2);
                } else if (containsWord(normalized, "china", "chinese")) {
                    return new Category("china", "China", (byte) 2);
                } else if (containsWord(normalized, "japan", "japanese")) {
                    return new Category("japan", "Japan", (byte) 2);
                } else if (containsWord(normalized, "korea", "korean")) {
                    return new Category("korea", "Korea", (byte) 2);
                } else if (containsWord(normalized, "thailand", "thai")) {
                    return new Category("thailand", "Thailand", (byte) 2);
                } else if (containsWord(normalized, "vietnam", "vietnamese")) {
                    return new Category("vietnam", "Vietnam", (byte) 2);
                } else if (containsWord(normalized, "philippines", "filipino")) {
                    return new Category("philippines", "Philippines", (byte) 2);
                } else if (containsWord(normalized, "indonesia", "indonesian")) {
                    return new Category("indonesia", "Indonesia", (byte) 2);
                } else if (containsWord(normalized, "malaysia", "malaysian")) {
                    return new Category("malaysia", "Malaysia", (byte) 2);
                } else if (containsWord(normalized, "tajikistan", "tajik")) {
                    return new Category("tajikistan", "Tajikistan", (byte) 2);
                } else if (containsWord(normalized, "israel", "israeli")) {
                    return new Category("israel", "Israel", (byte) 2);
                } else if (containsWord(normalized, "africa", "african")) {
                    return new Category("africa", "Africa", (byte) 2);
                } else if (containsWord(normalized, "arabic", "arab", "mbc", "rotana", "shahid", "osn", "bein", "alwan", "wayyak", "shoof", "shouf", "tod", "al rabiaa")) {
                    return new Category("arabic", "Arabic", (byte) 2);
                } else {
                    return null;
                }
            } else {
                return new Category("iran", "Iran", (byte) 2);
            }
        }
    }

    /**
     * Returns the trimmed value, or an empty string for null, blank text, or the words "null" and
     * "undefined" in any case, so callers get non-null strings.
     */
    public static String cleanText(String value) {
        if (value == null) {
            return "";
        } else {
            value = value.trim();
            if (value.isEmpty()) {
                return "";
            } else if (!"null".equalsIgnoreCase(value) && !"undefined".equalsIgnoreCase(value)) {
                return value;
            } else {
                return "";
            }
        }
    }

    /**
     * Cuts everything from a season marker onward, removes parenthesized and standalone tag words,
     * then trims edge separators and collapses spaces. Returns original when nothing is left.
     * Example: "Dark (German Series) - " loses "(German Series)", then the trailing " - ", and
     * becomes "Dark".
     */
    public static String extractSeriesTitle(String raw, String original) {
        String cleaned = cleanText(raw);
        cleaned = cleaned.replaceAll("(?i)\\bS\\d{1,3}\\b.*$", "");
        cleaned = cleaned.replaceAll("(?i)\\bSeason\\s*\\d{1,3}\\b.*$", "");
        // Unlike seasonXPattern, this allows zero episode digits, so a dangling "2x" also cuts the
        // rest.
        cleaned = cleaned.replaceAll("(?i)\\b\\d{1,2}x\\d{0,4}.*$", "");
        cleaned = cleaned.replaceAll("(?i)\\([^)]*\\b(ser|series|season|episode|persian|foreign|dub|sub)\\b[^)]*\\)", "");
        // Standalone tags are removed anywhere in the title, so "Gomorra IR" becomes "Gomorra".
        cleaned = cleaned.replaceAll("(?i)\\b(IR|TR|EN|FA|DUB|SUB|SER|Series|Season|Episode|Persian|Foreign)\\b", "");
        // Trailing separators are stripped after tag removal, because removing a tag can leave
        // text such as "Dark  - ".
        cleaned = cleaned.replaceAll("[\\s._|:;,-]+$", "");
        cleaned = cleaned.replaceAll("^[\\s._|:;,-]+", "");
        cleaned = cleaned.replaceAll("\\s+", " ").trim();
        return cleaned.isEmpty() ? original : cleaned;
    }

    public static boolean containsAny(String text, String... needles) {
        for (String needle : needles) {
            // Empty needles are skipped because an empty string is contained in any text. Needles
            // are lowercased here but the text is not, so callers pass normalized text.
            if (!TextUtils.isEmpty(needle) && text.contains(needle.toLowerCase(Locale.US))) {
                return true;
            }
        }

        return false;
    }

    // Expects text already padded with spaces on both sides
    public static boolean containsWord(String text, String... needles) {
        // Each needle is wrapped in single spaces and must appear verbatim, so it must be
        // lowercase and single-spaced like normalize output. "uk" matches " uk sports " but not "
        // ukraine ". Text of two characters or fewer cannot hold a padded word, so it returns
        // false.
        if (text.length() <= 2) {
            return false;
        } else {
            for (String needle : needles) {
                if (!TextUtils.isEmpty(needle) && text.contains(" " + needle + " ")) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * True when a religious or streaming-brand word appears as a whole word, or when the whole
     * text is exactly one of the broad genre names. "kids" alone is generic but "kids arabic" is
     * not, while "netflix arabic" is.
     */
    public static boolean isGenericCategory(String normalized) {
        return containsWord(BulletFormatter.concat(" ", normalized, " "), "islam", "islamic", "quran", "christian", "religious", "ramadan", "netflix", "hbo", "disney", "amazon", "starzplay", "shasha", "real", "hdr")
                || "international".equals(normalized) || "general".equals(normalized) || "music".equals(normalized)
                || "kids".equals(normalized) || "news".equals(normalized) || "documentary".equals(normalized)
                || "cinema".equals(normalized) || "movies".equals(normalized) || "movie".equals(normalized)
                || "series".equals(normalized) || "entertainment".equals(normalized);
    }

    /**
     * Produces the comparison form used throughout: trimmed and lowercased with Locale.US, a few
     * Arabic-script letter variants folded to one form, invisible joiner and direction marks and a
     * diacritic range removed, listed punctuation turned into spaces and space runs collapsed.
     * "UK|Sports_HD (1080)" becomes "uk sports hd 1080". Null yields an empty string.
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        } else {
            value = value.trim();
            value = value.toLowerCase(Locale.US);
            // Folding these letter variants lets text typed with either variant match the same
            // keywords.
            value = value.replace('\u064a', '\u06cc');
            value = value.replace('\u0649', '\u06cc');
            value = value.replace('\u0643', '\u06a9');
            value = value.replace("\u200c", "");
            value = value.replace("\u200d", "");
            value = value.replace("\u200e", "");
            value = value.replace("\u200f", "");
            value = value.replace("\u0640", "");
            // Only the characters listed here become spaces; others such as '!' or apostrophes
            // stay in the text.
            value = value.replace('_', ' ');
            value = value.replace('-', ' ');
            value = value.replace('|', ' ');
            value = value.replace('/', ' ');
            value = value.replace(':', ' ');
            value = value.replace('[', ' ');
            value = value.replace(']', ' ');
            value = value.replace('(', ' ');
            value = value.replace(')', ' ');
            value = value.replace('.', ' ');
            value = value.replace(',', ' ');
            value = value.replace(';', ' ');
            value = value.replace('&', ' ');
            value = value.replace('+', ' ');
            value = value.replaceAll("[\u064b-\u065f\u0670]", "");
            // Collapsing runs after every replacement, so the result has single spaces between
            // words, which the padded needles in containsWord depend on.
            value = value.replaceAll("\\s+", " ");
            return value.trim();
        }
    }
}
