/*
 * Feeds one RecyclerView with one kind of row, chosen by a mode byte fixed at construction:
 * collections (0), people (1), radio channels (2), trending searches (3), stream sources with
 * headers (4), and movie or series cards (5 and other values). Each constructor sets the mode, the
 * item list and a callback object whose type depends on the mode. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all switch on the same mode, so the holder built for a
 * view type must match the cast made when binding. Modes 4 and 5 use view types to choose between
 * several layouts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MainHomeAdapter extends RecyclerView.Adapter {

    /**
     * Selects the branch taken by every switch in the adapter. It is final, so an adapter instance
     * never changes its kind of list.
     */
    public final byte mode;
    public final Context context;
    /**
     * Holds elements of the class the mode expects: MediaCard, SearchPersonItem, Channel,
     * TrendingItem, StreamRow or ContentItem. Binding casts each element without checking its
     * class.
     */
    public final ArrayList items;
    /**
     * Its type depends on the constructor: an ItemCallback for stream rows, the search callback
     * for trending chips, an ApiClient for mode 5, or whatever the general constructor receives.
     */
    public final Object callback;

    /**
     * Flattens streams grouped by source key into StreamRow items for mode 4. For each key, in the
     * map's insertion order, it adds an optional header row and then one row per stream. For
     * example, three streams whose language names come out as A, A and B, two of them HD and one
     * SD, give the header meta "3 streams • A/B • HD+SD".
     */
    public MainHomeAdapter(Context context, LinkedHashMap linkedHashMap, ItemCallback itemCallback) {
        this.mode = 4;
        this.items = new ArrayList();
        this.context = context;
        this.callback = itemCallback;
        this.items.clear();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String sourceKey = (String) entry.getKey();
            List<StreamInfo> list = (List) entry.getValue();
            // The LinkedHashSet drops repeated language names and keeps them in the order they
            // first appear.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            boolean hasSd = false;
            boolean hasHd = false;
            for (StreamInfo streamInfo : list) {
                // A stream whose language yields an empty name adds nothing to the language part
                // of the meta.
                String localizedName = LocaleUtils.getLanguageName(this.context, streamInfo.languageCode, "");
                if (!TextUtils.isEmpty(localizedName)) {
                    linkedHashSet.add(localizedName);
                }
                if (streamInfo.isHd) {
                    hasHd = true;
                } else {
                    hasSd = true;
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append(list.size());
            sb.append(" streams");
            sb.append(linkedHashSet.isEmpty() ? "" : " • " + TextUtils.join("/", linkedHashSet));
            // Both flags give "HD+SD", a single flag gives that flag, and an empty stream list
            // gives no quality part at all.
            sb.append(hasHd ? hasSd ? " • HD+SD" : " • HD" : hasSd ? " • SD" : "");
            String meta = sb.toString();
            // A null or empty source key adds no header row, so that key's streams follow the
            // previous group's rows directly.
            if (!TextUtils.isEmpty(sourceKey)) {
                StreamRow streamRow = new StreamRow();
                streamRow.isStream = false;
                streamRow.title = "Source: " + sourceKey.toUpperCase(Locale.ROOT);
                streamRow.meta = meta;
                this.items.add(streamRow);
            }
            for (StreamInfo streamInfo2 : list) {
                StreamRow streamRow2 = new StreamRow();
                streamRow2.isStream = true;
                streamRow2.stream = streamInfo2;
                this.items.add(streamRow2);
            }
        }
    }

    /**
     * Shared by the poster bindings. An empty or null URL clears the image, so a recycled view
     * does not keep the picture of an earlier item.
     */
    public static void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        ImageRequest2 load = ImageLoader.getInstance().load(url);
        load.fadeIn = true;
        load.centerCrop();
        load.into(imageView, null);
    }

    /**
     * Returns the first argument that is neither null, nor empty, nor the text "null" in any
     * letter case; it returns null if no argument qualifies. For ("", "NULL", "a.jpg") it returns
     * "a.jpg".
     */
    public static String firstNonEmpty(String... strArr) {
        for (String str : strArr) {
            if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * Opens the details screen for an item; it works only when callback is an ApiClient, as the
     * mode 5 constructor arranges. An item without a unique code is ignored. Without a network
     * connection the screen still opens if the client reports cached content for that code;
     * otherwise the no-connection message is shown.
     */
    public final void openVideoDetails(ContentItem contentItem) {
        ApiClient apiClient = (ApiClient) this.callback;
        if (TextUtils.isEmpty(contentItem.uniqueCode)) {
            return;
        }
        Context context = this.context;
        if (ApiClient.checkNetworkConnection(context) || apiClient.hasCachedContent(contentItem.uniqueCode)) {
            Intent intent = new Intent(context, (Class<?>) VideoDetailsActivity.class);
            intent.putExtra("unique_code", contentItem.uniqueCode);
            intent.putExtra("media_type", contentItem.type);
            context.startActivity(intent);
            return;
        }
        ToastUtils.show(context, R.string.no_internet_connection, 0);
    }

    @Override
    public final int getItemCount() {
        // Only radio mode limits the count, showing at most the first six channels; every other
        // mode shows the whole list.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return Math.min(this.items.size(), 6);
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Mode 4 returns 0 for a source header and 1 for a stream row, mode 5 always returns 2,
        // and other modes return the base adapter's value. onCreateViewHolder interprets these
        // same numbers.
        switch (this.mode) {
            case 4:
                return ((StreamRow) this.items.get(i)).isStream ? 1 : 0;
            case 5:
                return 2;
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Replaces the list with the given trending items, skipping null entries and items with an
     * empty title, and then redraws every row; a null list just empties the adapter. Each element
     * is cast to TrendingItem, so this method suits the trending mode.
     */
    public final void setItems(List list) {
        this.items.clear();
        if (list != null) {
            for (Object obj : list) {
                TrendingItem trendingItem = (TrendingItem) obj;
                if (trendingItem != null && !TextUtils.isEmpty(trendingItem.getTitle())) {
                    this.items.add(trendingItem);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0:
                MediaCard mediaCard = (MediaCard) this.items.get(i);
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
                collectionViewHolder.titleText.setText(!TextUtils.isEmpty(mediaCard.title) ? mediaCard.title : "");
                TextView subtitleView = collectionViewHolder.subtitleText;
                String subtitle = mediaCard.itemCount;
                // A numeric count such as " 12" is trimmed, parsed and inserted into the count
                // format. Text that is not a number is shown unchanged, and an empty count uses
                // the default subtitle.
                if (!TextUtils.isEmpty(subtitle)) {
                    try {
                        subtitle = this.context.getString(R.string.home_collection_count_format, Integer.valueOf(Integer.parseInt(subtitle.trim())));
                    } catch (NumberFormatException ignored) {
                        // Not a number: the raw text is shown as it is.
                    }
                } else {
                    subtitle = this.context.getString(R.string.home_collection_default_subtitle);
                }
                subtitleView.setText(subtitle);
                // The cover URL falls back to the thumbnail. When both are missing, the launcher
                // image is set explicitly, so a recycled holder never shows another item's cover.
                String coverUrl = !TextUtils.isEmpty(mediaCard.coverUrl) ? mediaCard.coverUrl : mediaCard.thumbnailUrl;
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageRequest2 coverRequest = ImageLoader.getInstance().load(coverUrl);
                    coverRequest.fadeIn = true;
                    coverRequest.centerCrop();
                    coverRequest.into(collectionViewHolder.coverImage, null);
                } else {
                    collectionViewHolder.coverImage.setImageResource(R.drawable.ic_launcher_foreground);
                }
                collectionViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, mediaCard, (byte) 14));
                return;
            case 1:
                SearchPersonItem searchPersonItem = (SearchPersonItem) this.items.get(i);
                PersonViewHolder personViewHolder = (PersonViewHolder) holder;
                // Shows the first of name, display name, alias and original name that is non-empty
                // and not the text "null". This is the same test as firstNonEmpty, except that the
                // result is an empty string when all four fail.
                String[] names = new String[4];
                names[0] = searchPersonItem.getName();
                names[1] = searchPersonItem.getDisplayName();
                names[2] = searchPersonItem.getAlias();
                names[3] = searchPersonItem.getOriginalName();
                String name = "";
                int index = 0;
                while (true) {
                    if (index < 4) {
                        String candidate = names[index];
                        if (!TextUtils.isEmpty(candidate) && !"null".equalsIgnoreCase(candidate)) {
                            name = candidate;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
                personViewHolder.nameText.setText(name);
                // A null count is treated as 0. A positive count uses the views format; otherwise
                // the label is shown, and failing that the text is cleared so a reused holder
                // keeps no old value.
                int viewCount = searchPersonItem.getViewCount() != null ? searchPersonItem.getViewCount() : 0;
                if (viewCount > 0) {
                    personViewHolder.viewsText.setText(this.context.getString(R.string.home_actor_views_format, Integer.valueOf(viewCount)));
                } else if (!TextUtils.isEmpty(searchPersonItem.getViewsLabel())) {
                    personViewHolder.viewsText.setText(searchPersonItem.getViewsLabel());
                } else {
                    personViewHolder.viewsText.setText("");
                }
                if (!TextUtils.isEmpty(searchPersonItem.getImageUrl())) {
                    ImageRequest2 photoRequest = ImageLoader.getInstance().load(searchPersonItem.getImageUrl());
                    photoRequest.fadeIn = true;
                    photoRequest.centerCrop();
                    photoRequest.into(personViewHolder.photoImage, null);
                } else {
                    personViewHolder.photoImage.setImageResource(R.drawable.ic_launcher_foreground);
                }
                personViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, searchPersonItem, (byte) 18));
                return;
            case 2:
                Channel channel = (Channel) this.items.get(i);
                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                Context context = this.context;
                // The title is the channel's text for the current language code, shown as "-" when
                // empty. The logo is loaded rounded, not center-cropped like the other images.
                String fallbackText = channel.getFallbackText(LocaleHelper.getLanguageCode(context));
                radioViewHolder.titleText.setText(!TextUtils.isEmpty(fallbackText) ? fallbackText : "-");
                radioViewHolder.subtitleText.setText(context.getString(R.string.home_radio_subtitle));
                if (!TextUtils.isEmpty(channel.logoUrl)) {
                    ImageRequest2 logoRequest = ImageLoader.getInstance().load(channel.logoUrl);
                    logoRequest.fadeIn = true;
                    logoRequest.prepareRounded();
                    logoRequest.into(radioViewHolder.logoImage, null);
                } else {
                    radioViewHolder.logoImage.setImageResource(R.drawable.ic_launcher_foreground);
                }
                radioViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, channel, (byte) 19));
                return;
            case 3:
                TrendingItem trendingItem = (TrendingItem) this.items.get(i);
                TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
                trendingViewHolder.titleText.setText(trendingItem.getTitle());
                // Negative counts are clamped to 0, and a count of 0 switches to the generic chip
                // text. The context is cast to Search, so this mode works only with the
                // constructor that takes a Search.
                int max = Math.max(0, trendingItem.resultCount);
                trendingViewHolder.metaText.setText(max > 0 ? ((Search) this.context).getString(R.string.search_trending_count_format, Integer.valueOf(max)) : ((Search) this.context).getString(R.string.search_trending_chip_meta));
                trendingViewHolder.itemView.setOnClickListener(new PlanClickListener(this, trendingItem, (byte) 4));
                return;
            case 4:
                StreamRow streamRow = (StreamRow) this.items.get(i);
                // The holder's class, fixed by the view type from getItemViewType, decides whether
                // the row is drawn as a source header or as a stream.
                if (holder instanceof SectionHeaderViewHolder) {
                    SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                    String sectionTitle = streamRow.title;
                    String sectionMeta = streamRow.meta;
                    sectionHeaderViewHolder.titleText.setText(sectionTitle);
                    sectionHeaderViewHolder.metaText.setText(sectionMeta);
                    // The header's accessibility text joins title and meta with a comma, for
                    // example "Source: ABC, 2 streams • HD".
                    sectionHeaderViewHolder.itemView.setContentDescription(sectionTitle + ", " + sectionMeta);
                    return;
                }
                if (holder instanceof StreamRowViewHolder) {
                    StreamRowViewHolder streamViewHolder = (StreamRowViewHolder) holder;
                    StreamInfo streamInfo = streamRow.stream;
                    TextView languageView = streamViewHolder.languageChip;
                    Context holderContext = streamViewHolder.context;
                    TextView numberView = streamViewHolder.streamNumberText;
                    TextView qualityView = streamViewHolder.qualityChip;
                    ImageView flagView = streamViewHolder.flagImage;
                    streamViewHolder.stream = streamInfo;
                    int streamNumber = streamInfo.streamNumber;
                    // Stream numbers of 0 or below are shown as 1, so a stream numbered 0 reads
                    // "Stream #1".
                    numberView.setText("Stream #" + (streamNumber > 0 ? streamNumber : 1));
                    languageView.setText(LocaleUtils.getLanguageName(holderContext, streamInfo.languageCode, ""));
                    // The flag comes from the country mapped to the normalized language code.
                    // Without a mapping the flag view is set to 8 (GONE); otherwise it is set to 0
                    // (VISIBLE) after the image named by the lowercase country code is loaded.
                    String normalizedCode = LocaleUtils.normalizeLanguageCode(streamInfo.languageCode);
                    String countryCode = (String) LocaleUtils.languageCountries.get(normalizedCode);
                    if (countryCode == null) {
                        countryCode = "";
                    }
                    if (!TextUtils.isEmpty(countryCode)) {
                        String lowerCase = countryCode.toLowerCase(Locale.ROOT);
                        ImageLoader.getInstance().load("https://flagcdn.com/w40/" + lowerCase + ".png").into(flagView, null);
                        flagView.setVisibility(0);
                    } else {
                        flagView.setVisibility(8);
                    }
                    qualityView.setText(streamInfo.isHd ? "HD" : "SD");
                    qualityView.setBackgroundResource(streamInfo.isHd ? R.drawable.bg_chip_hd : R.drawable.bg_chip_sd);
                    // This text is built from the three values just set, so it must stay after
                    // them to describe the current stream.
                    streamViewHolder.itemView.setContentDescription(holderContext.getString(R.string.player_stream_option_accessibility, numberView.getText(), languageView.getText(), qualityView.getText()));
                    return;
                }
                return;
            default:
                ContentItem contentItem = (ContentItem) this.items.get(i);
                // Featured holders prefer the backdrop, while card and cast holders prefer the
                // poster. Each falls back to the other image, and loadImage clears the view when
                // both are missing.
                if (holder instanceof FeaturedViewHolder) {
                    FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;
                    loadImage(firstNonEmpty(contentItem.backdropUrl, contentItem.posterUrl), featuredViewHolder.posterImage);
                    TextView featuredTitleView = featuredViewHolder.titleText;
                    // The title, badge and meta views are null-checked, so a layout without one of
                    // them still binds.
                    if (featuredTitleView != null) {
                        String featuredTitle = contentItem.title;
                        featuredTitleView.setText(featuredTitle != null ? featuredTitle : "");
                    }
                    TextView featuredBadgeView = featuredViewHolder.badgeText;
                    if (featuredBadgeView != null) {
                        BadgeUtils.applyBadge(BadgeUtils.resolveBadgeText(contentItem.type, false), featuredBadgeView);
                    }
                    TextView featuredMetaView = featuredViewHolder.metaText;
                    if (featuredMetaView != null) {
                        BadgeUtils.applyMeta(featuredMetaView, contentItem.getMetaLine());
                    }
                    featuredViewHolder.cardView.setOnClickListener(new MovieClickListener(this, contentItem, (byte) 1));
                    return;
                }
                if (!(holder instanceof CastViewHolder)) {
                    MovieCardViewHolder movieCardViewHolder = (MovieCardViewHolder) holder;
                    loadImage(firstNonEmpty(contentItem.posterUrl, contentItem.backdropUrl), movieCardViewHolder.posterImage);
                    TextView cardTitleView = movieCardViewHolder.titleText;
                    if (cardTitleView != null) {
                        String cardTitle = contentItem.title;
                        cardTitleView.setText(cardTitle != null ? cardTitle : "");
                    }
                    TextView cardBadgeView = movieCardViewHolder.badgeText;
                    if (cardBadgeView != null) {
                        BadgeUtils.applyBadge(BadgeUtils.resolveBadgeText(contentItem.type, false), cardBadgeView);
                    }
                    TextView cardMetaView = movieCardViewHolder.metaText;
                    if (cardMetaView != null) {
                        BadgeUtils.applyMeta(cardMetaView, contentItem.getMetaLine());
                    }
                    movieCardViewHolder.cardView.setOnClickListener(new MovieClickListener(this, contentItem, (byte) 2));
                    return;
                }
                CastViewHolder castViewHolder = (CastViewHolder) holder;
                loadImage(firstNonEmpty(contentItem.posterUrl, contentItem.backdropUrl), castViewHolder.posterImage);
                loadImage(firstNonEmpty(contentItem.backdropUrl, contentItem.posterUrl), castViewHolder.backdropImage);
                TextView castTitleView = castViewHolder.titleText;
                String castTitle = contentItem.title;
                if (castTitle == null) {
                    castTitle = "";
                }
                castTitleView.setText(castTitle);
                TextView ratingView = castViewHolder.ratingText;
                double rating = contentItem.rating;
                // Ratings above zero are shown with one decimal in US format, so 7.46 becomes
                // "7.5"; a rating of zero or below shows "-".
                ratingView.setText(rating > 0.0d ? String.format(Locale.US, "%.1f", Double.valueOf(rating)) : "-");
                String metaLine = contentItem.getMetaLine();
                // The meta, year and genres views are set to 8 (GONE) when their text is empty and
                // to 0 (VISIBLE) otherwise, so empty fields take no space.
                castViewHolder.metaText.setVisibility(TextUtils.isEmpty(metaLine) ? 8 : 0);
                TextView metaView = castViewHolder.metaText;
                if (metaLine == null) {
                    metaLine = "";
                }
                metaView.setText(metaLine);
                TextView typeView = castViewHolder.typeText;
                Context itemContext = this.context;
                // Only a type equal to "series", in any letter case, gets the series label; every
                // other value, null included, is labeled as a movie.
                typeView.setText("series".equalsIgnoreCase(contentItem.type) ? itemContext.getString(R.string.Series) : itemContext.getString(R.string.Movie));
                String releaseYear = contentItem.releaseYear == null ? null : String.valueOf(contentItem.releaseYear);
                castViewHolder.yearContainer.setVisibility(TextUtils.isEmpty(releaseYear) ? 8 : 0);
                TextView yearView = castViewHolder.yearText;
                if (releaseYear == null) {
                    releaseYear = "";
                }
                yearView.setText(releaseYear);
                // Genres are joined with " · ", so ["Drama", "Crime"] gives "Drama · Crime"; the
                // list itself must not be null.
                ArrayList genres = contentItem.genres;
                String join = !genres.isEmpty() ? TextUtils.join(" · ", genres) : "";
                TextView genresView = castViewHolder.genresText;
                genresView.setVisibility(TextUtils.isEmpty(join) ? 8 : 0);
                genresView.setText(join);
                // The badge icon is hidden for every item bound here.
                castViewHolder.badgeIcon.setVisibility(8);
                castViewHolder.itemView.setOnClickListener(new MovieClickListener(this, contentItem, (byte) 0));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        byte b = this.mode;
        Context context = this.context;
        switch (b) {
            case 0:
                return new CollectionViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_new_main_home_collection, viewGroup, false));
            case 1:
                return new PersonViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_new_main_home_person, viewGroup, false));
            case 2:
                RadioViewHolder radioViewHolder = new RadioViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_new_main_home_radio, viewGroup, false));
                View radioView = radioViewHolder.itemView;
                radioViewHolder.logoImage = (ImageView) radioView.findViewById(R.id.imgHomeRadioLogo);
                radioViewHolder.titleText = (TextView) radioView.findViewById(R.id.txtHomeRadioTitle);
                radioViewHolder.subtitleText = (TextView) radioView.findViewById(R.id.txtHomeRadioSubtitle);
                return radioViewHolder;
            case 3:
                return new TrendingViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_search_trending_chip, viewGroup, false));
            case 4:
                RecyclerView.ViewHolder viewHolder;
                if (i == 0) {
                    SectionHeaderViewHolder sectionHeaderViewHolder = new SectionHeaderViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_stream_section_header, viewGroup, false));
                    viewHolder = sectionHeaderViewHolder;
                    View headerView = sectionHeaderViewHolder.itemView;
                    sectionHeaderViewHolder.titleText = (TextView) headerView.findViewById(R.id.txtSectionTitle);
                    sectionHeaderViewHolder.metaText = (TextView) headerView.findViewById(R.id.txtSectionMeta);
                } else {
                    // Stream rows receive the ItemCallback stored by the mode 4 constructor and
                    // the adapter's context. The row's click listener holds the holder itself, and
                    // onBindViewHolder later sets the holder's current stream.
                    ItemCallback itemCallback = (ItemCallback) this.callback;
                    StreamRowViewHolder streamViewHolder = new StreamRowViewHolder(LayoutInflaterCompat.inflate(viewGroup, R.layout.item_stream_row, viewGroup, false));
                    streamViewHolder.callback = itemCallback;
                    streamViewHolder.context = context;
                    View rowView = streamViewHolder.itemView;
                    streamViewHolder.flagImage = (ImageView) rowView.findViewById(R.id.imgFlag);
                    streamViewHolder.languageChip = (TextView) rowView.findViewById(R.id.chipLang);
                    streamViewHolder.streamNumberText = (TextView) rowView.findViewById(R.id.txtStreamNo);
                    streamViewHolder.qualityChip = (TextView) rowView.findViewById(R.id.chipQuality);
                    rowView.setOnClickListener(new StreamClickListener(streamViewHolder, (byte) 0));
                    rowView.setOnFocusChangeListener(new FocusListener((byte) 7));
                    viewHolder = streamViewHolder;
                }
                return viewHolder;
            default:
                LayoutInflater from = LayoutInflater.from(context);
                if (i == 0) {
                    return new FeaturedViewHolder(from.inflate(R.layout.item_movie_featured, viewGroup, false));
                }
                if (i == 2) {
                    return new CastViewHolder(from.inflate(R.layout.item_cast_movie_modern, viewGroup, false));
                }
                if (i == 3) {
                    return new CastViewHolder(from.inflate(R.layout.item_movie_actor, viewGroup, false));
                }
                return new MovieCardViewHolder(from.inflate(R.layout.item_movie_card, viewGroup, false));
        }
    }

    /**
     * Trending-chip adapter: it starts empty and is filled through setItems.
     */
    public MainHomeAdapter(Search search, FunctionWrapper searchCallback) {
        this.mode = (byte) 3;
        this.items = new ArrayList();
        this.context = search;
        this.callback = searchCallback;
    }

    /**
     * Mode 5 adapter over a copy of the list, so later changes to the caller's list do not reach
     * it. It creates its own ApiClient, which openVideoDetails requires.
     */
    public MainHomeAdapter(Context context, ArrayList arrayList) {
        this.mode = (byte) 5;
        this.context = context;
        this.items = new ArrayList(arrayList);
        this.callback = new ApiClient(context);
    }

    /**
     * General constructor: the mode comes from the caller, and the list is kept as given, not
     * copied, so changes the caller makes to it later show up once the adapter is notified.
     */
    public MainHomeAdapter(Context context, ArrayList arrayList, Object obj, byte b) {
        this.mode = b;
        this.context = context;
        this.items = arrayList;
        this.callback = obj;
    }
}
