/*
 * Turns one playlist entry's name, URL, logo and group title into a Channel tagged with content
 * type, country or region, genre, provider, quality and series title, season and episode.
 * buildStreamEntry runs its steps in order, and later steps consult the content type chosen in
 * step 1. Country detection and the genre, provider and quality choices are first-match chains of
 * keyword tests, so the order of branches decides which tag wins. The helpers share one
 * convention: normalizeText yields lowercase, single-spaced text without separators;
 * containsAnyTerm does substring tests on it, and containsAnyWord does whole-word tests on a
 * space-padded copy.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keyword-based classification of playlist streams by content type, country,
 * genre, provider and quality.
 */
public abstract class CategoryClassifier {

    // ---- Top-level content types ----
    static final String TYPE_LIVE   = "live";
    /**
     * Step 1 stores one of these three values as the content type. Steps 2, 3 and 6 compare
     * against them, so changing a value changes every later decision.
     */
    static final String TYPE_MOVIE  = "movie";
    static final String TYPE_SERIES = "series";

    // ---- Pre-compiled patterns for season/episode detection ----
    public static final Pattern SERIES_EPISODE_PATTERN = Pattern.compile(
            "(?i)\\bS(\\d{1,3})\\s*[._ -]*\\s*E(\\d{1,4})\\b");
    /**
     * Matches a season-by-episode code such as "3x12". The season has one or two digits and the
     * episode two to four, so "3x5" is not matched while "03x05" is. Step 6 tries it only after
     * the S/E pattern fails.
     */
    public static final Pattern SEASON_X_EPISODE_PATTERN = Pattern.compile(
            "(?i)\\b(\\d{1,2})x(\\d{2,4})\\b");
    /**
     * Matches a bare season token such as "S03". Step 6 tries it last and gives such entries
     * episode 0.
     */
    public static final Pattern SEASON_ONLY_PATTERN = Pattern.compile(
            "(?i)\\bS(\\d{1,3})\\b");

    // ------------------------------------------------------------------
    // Core classification
    // ------------------------------------------------------------------

    /**
     * Primary entry-point.  Analyses a single stream candidate and produces a
     * fully-populated {@link Channel} tagged with all discovered metadata.
     *
     * @param rawName   the human-readable channel / movie name
     * @param rawUrl    the stream URL (may contain file extensions, query params,
     *                  path segments like "/series/", "/movie/")
     * @param tvgLogo   the logo URL (may be empty)
     * @param group     the group title
     * @return a classified and decorated {@link Channel}
     */
    public static Channel buildStreamEntry(String rawName, String rawUrl,
                                               String tvgLogo, String group) {
        // ---- normalise nulls ----
        String name  = cleanNullable(rawName);
        String url   = cleanNullable(rawUrl);
        String logo  = cleanNullable(tvgLogo);
        // From here on every value is trimmed and non-null, so later contains and indexOf calls
        // need no null checks. The texts "null" and "undefined" count as empty.
        String grp   = cleanNullable(group);

        // ---- build a combined haystack for keyword scanning ----
        // Use lowercase for keyword matching but preserve original for storage
        String combined = normalizeText(name + " " + grp);
        String lowerUrl = url.toLowerCase(Locale.US);
        int qMark = lowerUrl.indexOf('?');
        String urlPath = qMark >= 0 ? lowerUrl.substring(0, qMark) : lowerUrl;

        // ---- step 1: determine content type ----
        boolean isSingleFile = urlPath.endsWith(".mp4")
                || urlPath.endsWith(".mkv")
                || urlPath.endsWith(".avi")
                || urlPath.endsWith(".mov")
                || urlPath.endsWith(".webm")
                || urlPath.endsWith(".m4v");

        String contentType;
        if (urlPath.contains("/series/")) {
            contentType = TYPE_SERIES;
        } else if (urlPath.contains("/movie/") || urlPath.contains("/vod/")) {
            contentType = TYPE_MOVIE;
        } else if (isSingleFile) {
            // file-based media — check for series indicators
            if (containsAnyTerm(combined,
                    "series", "serie", "season", "episode", "قسمت", "فصل")) {
                contentType = TYPE_SERIES;
            } else {
                contentType = TYPE_MOVIE;
            }
        } else if (containsAnyTerm(normalizeText(grp),
                    "persian series", "turkish series", "series original", "series foreign")
                || ((SERIES_EPISODE_PATTERN.matcher(name).find()
                        || SEASON_X_EPISODE_PATTERN.matcher(name).find())
                    && containsAnyTerm(combined,
                        "series", "serie", "season", "episode", "قسمت", "فصل"))) {
            // Reached when the group holds one of the listed series phrases, or when the name has
            // an S/E or NxNN code and the name or group also carries a series word. So "Show
            // S01E02" grouped only under "Drama" stays live.
            contentType = TYPE_SERIES;
        } else {
            contentType = TYPE_LIVE;
        }

        // ---- step 2: derive category (country / region) ----
        CategoryInfo categoryInfo;
        // If the group is empty, country detection scans combined, which then holds only the
        // normalized name.
        String lowerGrp = normalizeText(grp);
        if (lowerGrp.isEmpty()) {
            // fallback: scan name for country keywords
            CategoryInfo detected = findCountryCategory(combined);
            categoryInfo = detected != null ? detected
                    : new CategoryInfo("other", "Other");
        } else {
            // primary: use group-title, stripping "|" suffix
            String cleanedGroup = cleanNullable(grp);
            // The split happens only when pipeIdx > 0, that is, when text comes before the pipe.
            // "Arabic | MBC" is tested as "Arabic" first, while "|Arabic" is kept whole.
            int pipeIdx = cleanedGroup.indexOf('|');
            String beforePipe = pipeIdx > 0
                    ? cleanedGroup.substring(0, pipeIdx).trim()
                    : cleanedGroup;
            String normalizedBeforePipe = normalizeText(beforePipe);
            CategoryInfo detected = findCountryCategory(normalizedBeforePipe);
            if (detected == null) {
                // The whole group is tried next, so a country named after the pipe, as in "VIP |
                // Turkey", is still found.
                detected = findCountryCategory(lowerGrp);
            }
            if (detected == null) {
                // Generic groups such as "Movies" or "Islamic Channels" become "other" rather than
                // producing a category named after the group.
                if (isGenericCategory(lowerGrp)) {
                    detected = new CategoryInfo("other", "Other");
                } else {
                    // extract candidate name from group before pipe
                    String candidate = cleanNullable(grp);
                    // Otherwise the group itself becomes the category. For example, "Bollywood HD
                    // | VIP" gives candidate "Bollywood HD", the word strip removes "HD", and the
                    // result is key "bollywood" with display name "Bollywood".
                    if (!candidate.isEmpty()) {
                        int pIdx = candidate.indexOf('|');
                        if (pIdx > 0) candidate = candidate.substring(0, pIdx).trim();
                        // strip generic words
                        candidate = candidate
                                .replaceAll("(?i)\\b(HD|FHD|SD|4K|UHD|Sports?|Cinema|Movies?|Movie|Series|Serie|Episodes?|Season|Kids|News|Music|Documentary|Doc|General|Live|Local|Original|Foreign|Dubbed|Subbed|Classic)\\b", "")
                                .trim().replaceAll("\\s+", " ").trim();
                        // Candidates shorter than 3 or longer than 30 characters after stripping,
                        // such as "TV", are dropped and end as "other".
                        if (candidate.length() < 3 || candidate.length() > 30) {
                            candidate = "";
                        } else {
                            // The tests below reject leftover generic words and the listed
                            // provider keywords. They also reject movie and series words, but for
                            // non-live entries only: because && binds tighter than ||, the type
                            // test guards just the last term list.
                            String normC = normalizeText(candidate);
                            // "tod" must stand as a word, so a candidate such as "today" is kept.
                            if (normC.equals("international") || normC.equals("general") || isGenericCategory(normC)
                                    || containsAnyTerm(normC, "bein", "mbc", "osn", "shahid",
                                            "netflix", "hbo", "disney", "alwan", "rotana", "wayyak", "shoof", "network")
                                    || containsAnyWord(BulletFormatter.concat(" ", normC, " "), "tod")
                                    || !TYPE_LIVE.equals(contentType) && containsAnyTerm(normC,
                                            "movies", "series", "original", "foreign")) {
                                candidate = "";
                            }
                        }
                    }
                    if (!candidate.isEmpty()) {
                        // The slug keeps only a-z and 0-9, joins other runs with single
                        // underscores and trims underscores at both ends. For example, "Star
                        // Plus!" normalizes to "star plus!" and becomes "star_plus", while the
                        // display name keeps "Star Plus!".
                        String slug = normalizeText(candidate)
                                .replaceAll("[^a-z0-9]+", "_")
                                .replaceAll("^_+|_+$", "");
                        // A candidate written only in non-Latin script loses every character in
                        // the slug. The key then falls back to "other" while the display name
                        // keeps the original text.
                        if (slug.isEmpty()) slug = "other";
                        detected = new CategoryInfo(slug, candidate);
                    } else {
                        detected = new CategoryInfo("other", "Other");
                    }
                }
            }
            categoryInfo = detected;
        }

        // ---- step 3: derive main category (genre) ----
        CategoryInfo mainCat;
        // Content type decides the genre first, so movies and series skip the keyword ladder. For
        // live entries the first matching list wins: "bein movies" lands in Sports because sports
        // is tested before movies.
        if (TYPE_MOVIE.equals(contentType)) {
            mainCat = new CategoryInfo("movies", "Movies");
        } else if (TYPE_SERIES.equals(contentType)) {
            mainCat = new CategoryInfo("series", "Series");
        } else if (containsAnyTerm(combined, "sport", "sports", "spor", "football", "soccer", "bein")) {
            mainCat = new CategoryInfo("sports", "Sports");
        } else if (containsAnyTerm(combined, "movie", "movies", "cinema", "film",
                "netflix", "hbo", "disney", "osn", "shahid movies")) {
            mainCat = new CategoryInfo("movies", "Movies");
        } else if (containsAnyTerm(combined, "kids", "kinder", "cocuk", "cartoon", "child")) {
            mainCat = new CategoryInfo("kids", "Kids");
        } else if (containsAnyTerm(combined, "news", "haber", "cnn", "bbc news", "sky news", "aljazeera")) {
            mainCat = new CategoryInfo("news", "News");
        } else if (containsAnyTerm(combined, "documentary", "documentarie", "belgesel",
                "discovery", "national geographic", "nat geo", "doc ", " doc")) {
            // The "doc " and " doc" terms need a neighbouring word. Because combined is trimmed, a
            // name that is just "doc" matches neither and is not counted as documentary.
            mainCat = new CategoryInfo("documentary", "Documentary");
        } else if (containsAnyTerm(combined, "music", "muzik", "mtv", "radio")) {
            mainCat = new CategoryInfo("music", "Music");
        } else if (containsAnyTerm(combined, "religion", "religious", "islam", "quran",
                "christian", "shia", "sunna")) {
            mainCat = new CategoryInfo("religious", "Religious");
        } else if (containsAnyTerm(combined, "series", "entertainment", "show", "drama", "comedy")) {
            // Only live entries reach this "series" term, since series content was handled at the
            // top of this ladder.
            mainCat = new CategoryInfo("entertainment", "Entertainment");
        } else {
            mainCat = new CategoryInfo("general", "General");
        }

        // ---- step 4: derive provider / platform ----
        CategoryInfo provider;
        // Provider is the first of these keywords found in name or group, so "MBC | beIN" yields
        // Bein because bein is tested first. "tod" is a whole-word test, so "today" does not
        // match. If nothing matches, key and name are both empty.
        if (containsAnyTerm(combined, "bein"))          provider = new CategoryInfo("bein", "Bein");
        else if (containsAnyTerm(combined, "mbc"))      provider = new CategoryInfo("mbc", "MBC");
        else if (containsAnyTerm(combined, "osn"))      provider = new CategoryInfo("osn", "OSN");
        else if (containsAnyTerm(combined, "shahid"))   provider = new CategoryInfo("shahid", "Shahid");
        else if (containsAnyTerm(combined, "netflix"))  provider = new CategoryInfo("netflix", "Netflix");
        else if (containsAnyTerm(combined, "hbo"))      provider = new CategoryInfo("hbo", "HBO");
        else if (containsAnyTerm(combined, "disney"))   provider = new CategoryInfo("disney", "Disney+");
        else if (containsAnyWord(BulletFormatter.concat(" ", combined, " "), "tod"))      provider = new CategoryInfo("tod", "TOD");
        else if (containsAnyTerm(combined, "alwan"))    provider = new CategoryInfo("alwan", "Alwan");
        else if (containsAnyTerm(combined, "rotana"))   provider = new CategoryInfo("rotana", "Rotana");
        else if (containsAnyTerm(combined, "wayyak"))   provider = new CategoryInfo("wayyak", "Wayyak");
        else if (containsAnyTerm(combined, "shoof", "shouf"))
                                                       provider = new CategoryInfo("shoofmax", "Shoof Max");
        else provider = new CategoryInfo("", "");

        // ---- step 5: derive quality tier ----
        CategoryInfo quality;
        // The quality scan adds the full lowercase URL, query string included, but "1080", "720",
        // "360" and "480" are looked for only in the name and group.
        String qualityHaystack = StringHelper.concatWith(combined, " ").append(url.toLowerCase(Locale.US)).toString();
        // 4K markers are searched in the URL as well, so a URL holding "uhd" marks the entry 4K
        // whatever its name says.
        if (containsAnyTerm(qualityHaystack, "4k", "uhd", "ultra hd")) {
            quality = new CategoryInfo("4k", "4K");
        } else if (containsAnyTerm(qualityHaystack, "fhd", "full hd") || containsAnyTerm(combined, "1080")) {
            // FHD is tested before HD because "full hd" would also satisfy the " hd" test below.
            quality = new CategoryInfo("fhd", "FHD");
        } else if (containsAnyTerm(qualityHaystack, " hd", "hd ") || containsAnyTerm(combined, "720")) {
            // The spaces in " hd" and "hd " make the term match only next to a space in the joined
            // text, as in "sky sports hd uk".
            quality = new CategoryInfo("hd", "HD");
        } else if (containsAnyWord(BulletFormatter.concat(" ", normalizeText(qualityHaystack), " "), "sd", "low") || containsAnyTerm(combined, "360", "480")) {
            // SD needs "sd" or "low" as whole words in the normalized name, group and URL, so
            // "low" inside "flower" does not count. If nothing matches, quality is left empty.
            quality = new CategoryInfo("sd", "SD");
        } else {
            quality = new CategoryInfo("", "");
        }

        // ---- step 6: series season / episode extraction ----
        ControlSetting seriesInfo;
        // Only series entries get a parsed title and numbers. The three patterns are tried from
        // most to least specific, and the first hit supplies season and episode.
        if (TYPE_SERIES.equals(contentType)) {
            Matcher m1 = SERIES_EPISODE_PATTERN.matcher(name);
            if (m1.find()) {
                // The title comes from the text before the code. "Breaking Bad S02E05" gives
                // rawSeason "Breaking Bad " and, after cleanup, title "Breaking Bad", season 2,
                // episode 5. A code at the very start leaves nothing, so the whole name is used.
                String rawSeason = name.substring(0, m1.start());
                String title = extractSeriesTitle(rawSeason, name);
                seriesInfo = new ControlSetting(title,
                        safeParseInt(m1.group(1)),
                        safeParseInt(m1.group(2)), (byte) 3);
            } else {
                Matcher m2 = SEASON_X_EPISODE_PATTERN.matcher(name);
                // For "Friends 3x12" the first pattern fails and this one gives season 3, episode
                // 12.
                if (m2.find()) {
                    String rawSeason = name.substring(0, m2.start());
                    String title = extractSeriesTitle(rawSeason, name);
                    seriesInfo = new ControlSetting(title,
                            safeParseInt(m2.group(1)),
                            safeParseInt(m2.group(2)), (byte) 3);
                } else {
                    Matcher m3 = SEASON_ONLY_PATTERN.matcher(name);
                    // A bare season code such as "Show S03" gives season 3 and episode 0.
                    if (m3.find()) {
                        String rawSeason = name.substring(0, m3.start());
                        String title = extractSeriesTitle(rawSeason, name);
                        seriesInfo = new ControlSetting(title,
                                safeParseInt(m3.group(1)), 0, (byte) 3);
                    } else {
                        // With no code at all, the whole name is cleaned and both season and
                        // episode are 0.
                        String title = extractSeriesTitle(name, name);
                        seriesInfo = new ControlSetting(title, 0, 0, (byte) 3);
                    }
                }
            }
        } else {
            // Non-series entries still get an ControlSetting with an empty title and zero numbers, so
            // the constructor below never receives null.
            seriesInfo = new ControlSetting("", 0, 0, (byte) 3);
        }

        // ---- assemble the final model ----
        return new Channel(
                name,
                url,
                logo,
                grp,
                categoryInfo.key,
                categoryInfo.name,
                mainCat.key,
                mainCat.name,
                provider.key,
                provider.name,
                quality.key,
                quality.name,
                contentType,
                seriesInfo.seriesTitle,
                seriesInfo.season,
                seriesInfo.episode,
                false);
    }

    /** Parses a matched number group; null or unparsable text gives 0. */
    private static int safeParseInt(String value) {
        // Each group captured by the three patterns is one to four ASCII digits, at most 9999, so
        // those values fit in an int.
        if (value == null) return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------
    // Country / region detection engine
    // ------------------------------------------------------------------

    /** Detects a country, region or language group by keywords; null if none matches. */
    public static CategoryInfo findCountryCategory(String rawInput) {
        // Input is normalized here too, so callers may pass raw text, and empty text returns null
        // at once. Normalizing turns "U.S.A" into "u s a", which the USA list covers.
        String nrm = normalizeText(rawInput);
        if (nrm.isEmpty()) return null;
        // containsAnyWord finds a word only with a space on each side, so it is given the text
        // with " " placed before and after it. Otherwise a first or last word would be missed.
        String padded = BulletFormatter.concat(" ", nrm, " ");

        // -- Iran --
        if (containsAnyWord(padded, "iran", "persian", "irib", "gem tv", "manoto", "ifilm"))
            return new CategoryInfo("iran", "Iran");
        // -- Kurdish --
        if (containsAnyWord(padded, "kurdish", "kurd", "kurdistan"))
            return new CategoryInfo("kurdish", "Kurdish");
        // -- USA --
        if (containsAnyWord(padded, "usa", "u s a", "united states", "america"))
            return new CategoryInfo("usa", "USA");
        // -- UK --
        if (containsAnyWord(padded, "uk", "united kingdom", "britain", "england"))
            return new CategoryInfo("uk", "UK");
        // -- Canada --
        if (containsAnyWord(padded, "canada", "canadian"))
            return new CategoryInfo("canada", "Canada");
        // -- Germany --
        if (containsAnyWord(padded, "germany", "deutsch", "deutschland"))
            return new CategoryInfo("germany", "Germany");
        // -- France --
        if (containsAnyWord(padded, "france", "french"))
            return new CategoryInfo("france", "France");
        // -- Turkey --
        if (containsAnyWord(padded, "turkish", "turkey", "turkiye", "türk",
                "cocuk", "haber", "belgesel"))
            return new CategoryInfo("turkey", "Turkey");
        // -- Saudi Arabia --
        if (containsAnyWord(padded, "saudi arabia", "saudi"))
            return new CategoryInfo("saudi_arabia", "Saudi Arabia");
        // -- UAE --
        if (containsAnyWord(padded, "uae", "united arab emirates", "emirates"))
            return new CategoryInfo("uae", "UAE");
        // -- Iraq --
        if (containsAnyWord(padded, "iraq", "iraqi"))
            return new CategoryInfo("iraq", "Iraq");
        // -- Egypt --
        if (containsAnyWord(padded, "egypt", "egyptian"))
            return new CategoryInfo("egypt", "Egypt");
        // -- Lebanon --
        if (containsAnyWord(padded, "lebanon", "lebanese"))
            return new CategoryInfo("lebanon", "Lebanon");
        // -- Syria --
        if (containsAnyWord(padded, "syria", "syrian"))
            return new CategoryInfo("syria", "Syria");
        // -- Jordan --
        if (containsAnyWord(padded, "jordan", "jordanian"))
            return new CategoryInfo("jordan", "Jordan");
        // -- Palestine --
        if (containsAnyWord(padded, "palestine", "palestinian"))
            return new CategoryInfo("palestine", "Palestine");
        // -- Morocco --
        if (containsAnyWord(padded, "morocco", "moroccan"))
            return new CategoryInfo("morocco", "Morocco");
        // -- Algeria --
        if (containsAnyWord(padded, "algeria", "algerian"))
            return new CategoryInfo("algeria", "Algeria");
        // -- Tunisia --
        if (containsAnyWord(padded, "tunisia", "tunisian"))
            return new CategoryInfo("tunisia", "Tunisia");
        // -- Libya --
        if (containsAnyWord(padded, "libya", "libyan"))
            return new CategoryInfo("libya", "Libya");
        // -- Yemen --
        if (containsAnyWord(padded, "yemen", "yemeni", "yeman"))
            return new CategoryInfo("yemen", "Yemen");
        // -- Qatar --
        if (containsAnyWord(padded, "qatar", "qatari"))
            return new CategoryInfo("qatar", "Qatar");
        // -- Kuwait --
        if (containsAnyWord(padded, "kuwait", "kuwaiti"))
            return new CategoryInfo("kuwait", "Kuwait");
        // -- Bahrain --
        if (containsAnyWord(padded, "bahrain", "bahraini"))
            return new CategoryInfo("bahrain", "Bahrain");
        // -- Oman --
        if (containsAnyWord(padded, "oman", "omani"))
            return new CategoryInfo("oman", "Oman");
        // -- Sudan --
        if (containsAnyWord(padded, "sudan", "sudanese"))
            return new CategoryInfo("sudan", "Sudan");
        // -- Somalia --
        if (containsAnyWord(padded, "somalia", "somali"))
            return new CategoryInfo("somalia", "Somalia");
        // -- India --
        if (containsAnyWord(padded, "india", "indian", "hindi"))
            return new CategoryInfo("india", "India");
        // -- Pakistan --
        if (containsAnyWord(padded, "pakistan", "pakistani", "urdu"))
            return new CategoryInfo("pakistan", "Pakistan");
        // -- Afghanistan --
        if (containsAnyWord(padded, "afghanistan", "afghanstan", "afghan"))
            return new CategoryInfo("afghanistan", "Afghanistan");
        // -- Russia --
        if (containsAnyWord(padded, "russia", "russian"))
            return new CategoryInfo("russia", "Russia");
        // -- Poland --
        if (containsAnyWord(padded, "poland", "polish"))
            return new CategoryInfo("poland", "Poland");
        // -- Portugal --
        if (containsAnyWord(padded, "portugal", "portuguese"))
            return new CategoryInfo("portugal", "Portugal");
        // -- Spain --
        if (containsAnyWord(padded, "spain", "spanish", "espana"))
            return new CategoryInfo("spain", "Spain");
        // -- Italy --
        if (containsAnyWord(padded, "italy", "italia", "italian"))
            return new CategoryInfo("italy", "Italy");
        // -- Netherlands --
        if (containsAnyWord(padded, "netherlands", "dutch", "holland", "nl"))
            return new CategoryInfo("netherlands", "Netherlands");
        // -- Belgium --
        if (containsAnyWord(padded, "belgium", "belgian"))
            return new CategoryInfo("belgium", "Belgium");
        // -- Sweden --
        if (containsAnyWord(padded, "sweden", "swedish"))
            return new CategoryInfo("sweden", "Sweden");
        // -- Norway --
        if (containsAnyWord(padded, "norway", "norwegian"))
            return new CategoryInfo("norway", "Norway");
        // -- Denmark --
        if (containsAnyWord(padded, "denmark", "danish"))
            return new CategoryInfo("denmark", "Denmark");
        // -- Finland --
        if (containsAnyWord(padded, "finland", "finnish"))
            return new CategoryInfo("finland", "Finland");
        // -- Hungary --
        if (containsAnyWord(padded, "hungary", "hungarian"))
            return new CategoryInfo("hungary", "Hungary");
        // -- Switzerland --
        if (containsAnyWord(padded, "switzerland", "swiss"))
            return new CategoryInfo("switzerland", "Switzerland");
        // -- Austria --
        if (containsAnyWord(padded, "austria", "austrian"))
            return new CategoryInfo("austria", "Austria");
        // -- Albania --
        if (containsAnyWord(padded, "albania", "albanian"))
            return new CategoryInfo("albania", "Albania");
        // -- Armenia --
        if (containsAnyWord(padded, "armenia", "armenian"))
            return new CategoryInfo("armenia", "Armenia");
        // -- Azerbaijan --
        if (containsAnyWord(padded, "azerbaijan", "azeri"))
            return new CategoryInfo("azerbaijan", "Azerbaijan");
        // -- Georgia --
        if (containsAnyWord(padded, "georgia", "georgian"))
            return new CategoryInfo("georgia", "Georgia");
        // -- Croatia --
        if (containsAnyWord(padded, "croatia", "croatian"))
            return new CategoryInfo("croatia", "Croatia");
        // -- Bosnia --
        if (containsAnyWord(padded, "bosnia", "bosnian"))
            return new CategoryInfo("bosnia", "Bosnia");
        // -- Serbia --
        if (containsAnyWord(padded, "serbia", "serbian"))
            return new CategoryInfo("serbia", "Serbia");
        // -- Romania --
        if (containsAnyWord(padded, "romania", "romanian"))
            return new CategoryInfo("romania", "Romania");
        // -- Bulgaria --
        if (containsAnyWord(padded, "bulgaria", "bulgarian"))
            return new CategoryInfo("bulgaria", "Bulgaria");
        // -- Greece --
        if (containsAnyWord(padded, "greece", "greek"))
            return new CategoryInfo("greece", "Greece");
        // -- North Macedonia --
        if (containsAnyWord(padded, "macedonia", "north macedonia"))
            return new CategoryInfo("macedonia", "Macedonia");
        // -- Ukraine --
        if (containsAnyWord(padded, "ukraine", "ukrainian"))
            return new CategoryInfo("ukraine", "Ukraine");
        // -- Czech & Slovak --
        if (containsAnyWord(padded, "cz slovak"))
            return new CategoryInfo("cz_slovak", "Czech & Slovak");
        // -- Czechia --
        if (containsAnyWord(padded, "czechia", "czech republic"))
            return new CategoryInfo("czechia", "Czechia");
        // -- Slovakia --
        if (containsAnyWord(padded, "slovakia", "slovak"))
            return new CategoryInfo("slovakia", "Slovakia");
        // -- Brazil --
        if (containsAnyWord(padded, "brazil", "brasil"))
            return new CategoryInfo("brazil", "Brazil");
        // -- Mexico --
        if (containsAnyWord(padded, "mexico", "mexican"))
            return new CategoryInfo("mexico", "Mexico");
        // -- Argentina --
        if (containsAnyWord(padded, "argentina", "argentinian"))
            return new CategoryInfo("argentina", "Argentina");
        // -- Colombia --
        if (containsAnyWord(padded, "colombia", "colombian"))
            return new CategoryInfo("colombia", "Colombia");
        // -- Latin --
        if (containsAnyWord(padded, "latin", "latino"))
            return new CategoryInfo("latin", "Latin");
        // -- Australia --
        if (containsAnyWord(padded, "australia", "australian"))
            return new CategoryInfo("australia", "Australia");
        // -- China --
        if (containsAnyWord(padded, "china", "chinese"))
            return new CategoryInfo("china", "China");
        // -- Japan --
        if (containsAnyWord(padded, "japan", "japanese"))
            return new CategoryInfo("japan", "Japan");
        // -- Korea --
        if (containsAnyWord(padded, "korea", "korean"))
            return new CategoryInfo("korea", "Korea");
        // -- Thailand --
        if (containsAnyWord(padded, "thailand", "thai"))
            return new CategoryInfo("thailand", "Thailand");
        // -- Vietnam --
        if (containsAnyWord(padded, "vietnam", "vietnamese"))
            return new CategoryInfo("vietnam", "Vietnam");
        // -- Philippines --
        if (containsAnyWord(padded, "philippines", "filipino"))
            return new CategoryInfo("philippines", "Philippines");
        // -- Indonesia --
        if (containsAnyWord(padded, "indonesia", "indonesian"))
            return new CategoryInfo("indonesia", "Indonesia");
        // -- Malaysia --
        if (containsAnyWord(padded, "malaysia", "malaysian"))
            return new CategoryInfo("malaysia", "Malaysia");
        // -- Tajikistan --
        if (containsAnyWord(padded, "tajikistan", "tajik"))
            return new CategoryInfo("tajikistan", "Tajikistan");
        // -- Israel --
        if (containsAnyWord(padded, "israel", "israeli"))
            return new CategoryInfo("israel", "Israel");
        // -- Africa --
        if (containsAnyWord(padded, "africa", "african"))
            return new CategoryInfo("africa", "Africa");
        // -- Arabic (broad) --
        if (containsAnyWord(padded, "arabic", "arab",
                "mbc", "rotana", "shahid", "osn", "bein", "alwan",
                "wayyak", "shoof", "shouf", "tod", "al rabiaa"))
            return new CategoryInfo("arabic", "Arabic");

        // Reached when no list matches. The chain is first-match: "Arabic Turkish" yields Turkey
        // because Turkey is tested before Arabic, and "Ukraine" skips UK because " uk " must stand
        // alone, then matches Ukraine further down. "cz slovak" is tested before Czechia and
        // Slovakia so it keeps its combined key.
        return null;
    }

    // ------------------------------------------------------------------
    // String utilities
    // ------------------------------------------------------------------

    public static String cleanNullable(String value) {
        // Null, blank, and the texts "null" or "undefined" in any case all become "", so "  NULL "
        // yields "". Any other text is returned trimmed.
        if (value == null) return "";
        String trimmed = value.trim();
        if (trimmed.isEmpty()) return "";
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    /**
     * Strips season and episode codes and tag words from a name prefix, returning fallbackName
     * when nothing is left. For example, "IR - The Crown (Ser)" loses "(Ser)", then "IR", then the
     * leading " - ", giving "The Crown".
     */
    public static String extractSeriesTitle(String rawSeasonText, String fallbackName) {
        String cleaned = cleanNullable(rawSeasonText);
        // Order matters here. The cut-to-end rules run first, so anything after a season code is
        // gone before tags and separators are trimmed. A leading "S1" therefore wipes everything
        // and leads to the fallback.
        cleaned = cleaned
                .replaceAll("(?i)\\bS\\d{1,3}\\b.*$", "")
                .replaceAll("(?i)\\bSeason\\s*\\d{1,3}\\b.*$", "")
                .replaceAll("(?i)\\b\\d{1,2}x\\d{0,4}.*$", "")
                .replaceAll("(?i)\\([^)]*\\b(ser|series|season|episode|persian|foreign|dub|sub)\\b[^)]*\\)", "")
                .replaceAll("(?i)\\b(IR|TR|EN|FA|DUB|SUB|SER|Series|Season|Episode|Persian|Foreign)\\b", "")
                .replaceAll("[\\s._|:;,-]+$", "")
                .replaceAll("^[\\s._|:;,-]+", "")
                .replaceAll("\\s+", " ")
                .trim();
        // The fallback is returned unchanged, so it still holds any codes and tags.
        return cleaned.isEmpty() ? fallbackName : cleaned;
    }

    /**
     * Substring test. Each term is lowercased but the haystack is not, so callers pass lowercased
     * text. Empty terms are skipped because "" would match anything. Being substring-based, "spor"
     * also matches "sports".
     */
    public static boolean containsAnyTerm(String haystack, String... terms) {
        for (String t : terms) {
            if (!TextUtils.isEmpty(t) && haystack.contains(t.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whole-word test: a word counts only with a space on each side in paddedHaystack. Words are
     * not lowercased, and multi-word entries like "gem tv" rely on normalizeText having collapsed
     * spaces.
     */
    public static boolean containsAnyWord(String paddedHaystack, String... words) {
        // A haystack of two characters or fewer, such as padding around empty text, cannot hold "
        // x " and returns false.
        if (paddedHaystack.length() <= 2) return false;
        for (String w : words) {
            if (!TextUtils.isEmpty(w) && paddedHaystack.contains(" " + w + " ")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Words in the first list count anywhere in the text, so "islamic channels" is generic. The
     * remaining words must equal the whole text, so "kids" is generic but "kids tv" is not.
     */
    public static boolean isGenericCategory(String text) {
        String padded = BulletFormatter.concat(" ", text, " ");
        return containsAnyWord(padded,
                "islam", "islamic", "quran", "christian", "religious", "ramadan",
                "netflix", "hbo", "disney", "amazon", "starzplay",
                "shasha", "real", "hdr")
                || "international".equals(text)
                || "general".equals(text)
                || "music".equals(text)
                || "kids".equals(text)
                || "news".equals(text)
                || "documentary".equals(text)
                || "cinema".equals(text)
                || "movies".equals(text)
                || "movie".equals(text)
                || "series".equals(text)
                || "entertainment".equals(text);
    }

    /**
     * Produces the lowercase, single-spaced form every keyword test expects. For example,
     * "beIN_Sports-HD|AR" becomes "bein sports hd ar", and null gives "".
     */
    public static String normalizeText(String value) {
        if (value == null) return "";
        String s = value.trim().toLowerCase(Locale.US);
        // map Arabic yeh, alef maksura and kaf to their Persian forms
        s = s.replace('\u064A', '\u06CC');
        s = s.replace('\u0649', '\u06CC');
        s = s.replace('\u0643', '\u06A9');
        // strip ZWNJ, ZWJ, LTR mark, RTL mark, Arabic tatweel
        s = s.replace("\u200C", "").replace("\u200D", "").replace("\u200E", "").replace("\u200F", "");
        s = s.replace("\u0640", "");
        // turn separators into spaces
        s = s.replace('_', ' ').replace('-', ' ').replace('|', ' ');
        s = s.replace('/', ' ').replace(':', ' ');
        s = s.replace('[', ' ').replace(']', ' ').replace('(', ' ').replace(')', ' ');
        s = s.replace('.', ' ').replace(',', ' ').replace(';', ' ');
        // "Disney+" becomes "disney" and "Tom&Jerry" becomes "tom jerry".
        s = s.replace('&', ' ').replace('+', ' ');
        // strip Arabic diacritics
        s = s.replaceAll("[\u064B-\u065F\u0670]", "");
        // collapse whitespace
        s = s.replaceAll("\\s+", " ").trim();
        return s;
    }
}
