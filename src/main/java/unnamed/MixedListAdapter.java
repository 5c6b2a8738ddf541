/*
 * Adapts one RecyclerView to eleven kinds of list: a side drawer menu, devices, movie and series
 * backdrops, episodes, featured and top-ranked titles, notifications, subscription plans,
 * recording quality tracks and movie browse cards. The kind is fixed at construction, and each of
 * getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder switches on it, so the
 * element type stored in items must match that kind or the casts fail. Binding fills the holder's
 * views from the item, then attaches click and focus listeners that get this adapter and the item.
 * The host object passed in as owner is kept for those listeners, and the drawer kind also reads
 * colors through it. selectPlan and countSelected work on the plan and device lists, and
 * selectPlan rebinds every row after changing the selection.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public final class MixedListAdapter extends RecyclerView.Adapter {
    /**
     * Picks the layout, the binding and the element type for every row; it cannot change after
     * construction. Values 0 to 9 each have their own case, and any other value (10 from the
     * browse host constructor) falls to the default case, the movie browse card.
     */
    public final byte kind;
    /**
     * Host that built the adapter; listeners created here receive the adapter and can reach it
     * through this field. For kind 0 it must be a BaseActivity, because applyFocusStyle casts it.
     */
    public Object owner;
    /**
     * Backing rows; the element class depends on kind (Category, DeviceItem, ListPager,
     * CinemaItem, JSONObject, FocusPayload or StreamTrack). It is public and may be replaced or
     * filled by the host.
     */
    public ArrayList items;

    /**
     * Prepares a drawer card for keyboard and remote focus and colors its text and icon; inverse
     * selects the inverse text color used by the exit row. The focus listener is handed both
     * colors and the icon resource so it can restyle the card when focus moves.
     */
    public final void applyFocusStyle(CardView card, TextView title, ImageView icon, int iconRes, boolean inverse) {
        // The cast runs before the null check, so owner must be a BaseActivity (or null) even when
        // the method returns early.
        BaseActivity activity = (BaseActivity) owner;
        if (card == null || title == null || icon == null) {
            return;
        }
        // Focusable but not focusable in touch mode, so a touch press clicks at once instead of
        // first taking focus.
        card.setFocusable(true);
        card.setFocusableInTouchMode(false);
        card.setClickable(true);
        card.setCardElevation(0f);
        // Scale, elevation and translation go back to neutral on every bind, so a recycled card
        // starts from the same state before the focus listener is attached.
        card.setScaleX(1f);
        card.setScaleY(1f);
        card.setTranslationX(0f);
        title.setScaleX(1f);
        title.setScaleY(1f);
        icon.setScaleX(1f);
        icon.setScaleY(1f);
        int textColor = activity.getColor(inverse ? R.color.app_text_inverse : R.color.app_text_primary);
        int focusRingColor = activity.getColor(R.color.focus_ring);
        title.setTextColor(textColor);
        // A zero resource id means no icon, and the icon view keeps whatever image it already
        // holds.
        if (iconRes != 0) {
            Drawable iconDrawable = ContextCompat.getDrawable(activity, iconRes);
            if (iconDrawable != null) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other users of the same drawable resource.
                iconDrawable = iconDrawable.mutate();
                iconDrawable.setTint(textColor);
                icon.setImageDrawable(iconDrawable);
            }
        }
        card.setOnHoverListener(new HoverCallback((byte) 1));
        card.setOnFocusChangeListener(new DrawerFocusListener(this, card, title, focusRingColor, textColor, icon, iconRes));
    }

    @Override
    public int getItemCount() {
        // Kinds 0 and 8 report 0 when items is null; every other kind needs a non-null list.
        switch (kind) {
            case 0: {
                return items != null ? items.size() : 0;
            }
            case 1: {
                return items.size();
            }
            case 2: {
                return items.size();
            }
            case 3: {
                return items.size();
            }
            case 4: {
                return items.size();
            }
            case 5: {
                // The featured strip shows at most 8 rows: 15 items give 8, 5 items give 5.
                return Math.min(items.size(), 8);
            }
            case 6: {
                // The top list shows at most 10 rows, which keeps the rank numbers set in binding
                // between 1 and 10.
                return Math.min(items.size(), 10);
            }
            case 7: {
                return items.size();
            }
            case 8: {
                return items != null ? items.size() : 0;
            }
            case 9: {
                return items.size();
            }
            default: {
                return items.size();
            }
        }
    }

    /**
     * Drawer adapter; items and owner start null, so getItemCount reports 0 until both are
     * assigned.
     */
    public MixedListAdapter() {
        super();
        this.kind = 0;
    }

    /**
     * Each host-typed constructor fixes the kind for that host and starts with an empty list for
     * the host to fill.
     */
    public MixedListAdapter(DeviceListHost adapter) {
        super();
        this.kind = 1;
        this.items = new ArrayList();
        this.owner = adapter;
    }

    public MixedListAdapter(PosterClickListener adapter) {
        super();
        this.kind = 2;
        this.items = new ArrayList();
        this.owner = adapter;
    }

    public MixedListAdapter(NotificationListHost adapter) {
        super();
        this.kind = 7;
        this.items = new ArrayList();
        this.owner = adapter;
    }

    /**
     * Uses 10, which no case matches, so this host gets the default movie browse card.
     */
    public MixedListAdapter(VodBrowseHost adapter) {
        super();
        this.kind = 10;
        this.items = new ArrayList();
        this.owner = adapter;
    }

    public MixedListAdapter(QualityPickerHost adapter) {
        super();
        this.kind = 9;
        this.items = new ArrayList();
        this.owner = adapter;
    }

    /**
     * General form for kinds without their own constructor (such as 0 and 3 to 6, and 8); the list
     * is stored as passed, not copied.
     */
    public MixedListAdapter(ArrayList list, Object owner, byte kind) {
        super();
        this.kind = kind;
        this.items = list;
        this.owner = owner;
    }

    /**
     * Only the drawer kind uses more than one view type: 3 for the exit row and 1 for everything
     * else, including positions out of range and items with no name.
     */
    @Override
    public int getItemViewType(int position) {
        switch (kind) {
            case 0: {
                if (items != null && position >= 0 && position < items.size()) {
                    Category category2 = (Category) items.get(position);
                    if (category2 != null && !TextUtils.isEmpty(category2.name)) {
                        String name = category2.name;
                        // A row is the exit row when its name equals, ignoring case, one of three
                        // fixed strings, one of them "Exit".
                        if (name.equalsIgnoreCase("خروج") || name.equalsIgnoreCase("Exit") || name.equalsIgnoreCase("Çıkış")) {
                            return 3;
                        }
                    }
                }
                return 1;
            }
            default: {
                // The RecyclerView default returns 0 for every position, so onCreateViewHolder
                // chooses the layout by kind alone.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                // The view type was decided in getItemViewType, so the holder class checked here
                // matches the one onCreateViewHolder built for that type.
                Category category = (Category) items.get(position);
                int viewType = holder.getItemViewType();
                if (viewType == 1) {
                    DrawerItemHolder normalHolder = (DrawerItemHolder) holder;
                    CardView cardView = normalHolder.card;
                    normalHolder.title.setText(category.name);
                    cardView.setContentDescription(category.name);
                    normalHolder.icon.setImageResource(category.iconRes);
                    // Normal rows use the primary text color; the exit row below passes true to
                    // get the inverse color.
                    applyFocusStyle(normalHolder.card, normalHolder.title, normalHolder.icon, category.iconRes, false);
                    cardView.setOnClickListener(new ClickDispatcher3(this, category, (byte) 1));
                } else if (viewType == 3) {
                    DrawerExitHolder exitHolder = (DrawerExitHolder) holder;
                    CardView cardView = exitHolder.card;
                    exitHolder.title.setText(category.name);
                    cardView.setContentDescription(category.name);
                    exitHolder.icon.setImageResource(category.iconRes);
                    applyFocusStyle(exitHolder.card, exitHolder.title, exitHolder.icon, category.iconRes, true);
                    // The exit row's click listener gets no category, unlike normal rows, whose
                    // listener gets the tapped category.
                    cardView.setOnClickListener(new AdapterClickListener(this, (byte) 1));
                }
                break;
            }
            case 1: {
                DeviceHolder deviceHolder = (DeviceHolder) holder;
                DeviceItem item = (DeviceItem) items.get(position);
                deviceHolder.name.setText(item.name);
                // Builds the device subtitle from the non-empty parts only, for example platform
                // "web", version "3.1", model "X" gives "WEB • v3.1 • X".
                StringBuilder subtitle = new StringBuilder();
                if (!TextUtils.isEmpty(item.platform)) {
                    subtitle.append(item.platform.toUpperCase(Locale.US));
                }
                if (!TextUtils.isEmpty(item.version)) {
                    if (subtitle.length() > 0) {
                        subtitle.append(" • ");
                    }
                    subtitle.append("v").append(item.version);
                }
                if (!TextUtils.isEmpty(item.model)) {
                    if (subtitle.length() > 0) {
                        subtitle.append(" • ");
                    }
                    subtitle.append(item.model);
                }
                // The last-seen time uses " . " as its separator, not the bullet used between the
                // other parts.
                if (!TextUtils.isEmpty(item.lastSeen)) {
                    if (subtitle.length() > 0) {
                        subtitle.append(" . ");
                    }
                    // An ISO-style timestamp is shown with its "T" turned into a space and the "Z"
                    // removed.
                    subtitle.append(item.lastSeen.replace('T', ' ').replace("Z", ""));
                }
                deviceHolder.details.setText(subtitle.toString());
                deviceHolder.badge.setVisibility(item.current ? View.VISIBLE : View.GONE);
                if (item.current) {
                    deviceHolder.badge.setVisibility(View.VISIBLE);
                    deviceHolder.badge.setText(R.string.device_current_badge);
                } else {
                    deviceHolder.badge.setVisibility(View.GONE);
                    deviceHolder.badge.setText("");
                }
                // The old listener is removed before setChecked, so restoring a recycled row's
                // state does not report a change for the new item through the previous row's
                // listener.
                deviceHolder.checkBox.setOnCheckedChangeListener(null);
                deviceHolder.checkBox.setEnabled(item.selectable);
                deviceHolder.checkBox.setChecked(item.checked);
                // INVISIBLE instead of GONE keeps the checkbox's space, so rows that cannot be
                // selected stay aligned with rows that can.
                deviceHolder.checkBox.setVisibility(item.selectable ? View.VISIBLE : View.INVISIBLE);
                // The row click gets the item and its position at bind time.
                deviceHolder.itemView.setOnClickListener(new DeviceClickListener(this, item, position, (byte) 0));
                deviceHolder.checkBox.setOnCheckedChangeListener(new DeviceCheckedListener(this, item));
                break;
            }
            case 2: {
                VodBackdropHolder cinemaHolder = (VodBackdropHolder) holder;
                ListPager cinemaItem = (ListPager) items.get(position);
                // The backdrop card prefers the backdrop image and falls back to the poster; with
                // neither, the image is cleared so a recycled row does not keep the last poster.
                String posterUrl = !TextUtils.isEmpty(cinemaItem.backdropUrl()) ? cinemaItem.backdropUrl() : cinemaItem.posterUrl();
                if (!TextUtils.isEmpty(posterUrl)) {
                    ImageRequest2 request = ImageLoader.get().load(posterUrl);
                    request.fit = true;
                    request.centerCrop();
                    request.into(cinemaHolder.image, null);
                } else {
                    cinemaHolder.image.setImageDrawable(null);
                }
                cinemaHolder.title.setText(!TextUtils.isEmpty(cinemaItem.title()) ? cinemaItem.title() : "");
                String year;
                // A positive year wins. Otherwise the first four characters of the release date,
                // or the first-air date when that is empty, are used. A date shorter than four
                // characters gives an empty year, and the year view is then hidden.
                if (cinemaItem.year() != null && cinemaItem.year() > 0) {
                    year = String.valueOf(cinemaItem.year());
                } else {
                    String date = !TextUtils.isEmpty(cinemaItem.releaseDate()) ? cinemaItem.releaseDate() : cinemaItem.firstAirDate();
                    year = !TextUtils.isEmpty(date) && date.length() >= 4 ? date.substring(0, 4) : "";
                }
                cinemaHolder.year.setText(year);
                cinemaHolder.year.setVisibility(TextUtils.isEmpty(year) ? View.GONE : View.VISIBLE);
                MediaBadges.bindVodBadge(cinemaHolder.badge, cinemaItem);
                MediaBadges.bindVodLabels(cinemaHolder.labelContainer, cinemaHolder.labelText, cinemaItem);
                cinemaHolder.indicator.setVisibility(cinemaItem.hasIndicator() ? View.VISIBLE : View.GONE);
                cinemaHolder.card.setOnClickListener(new ClickDispatcher3(this, cinemaItem, (byte) 7));
                break;
            }
            case 3: {
                SeriesBackdropHolder seriesHolder = (SeriesBackdropHolder) holder;
                CinemaItem seriesItem = (CinemaItem) items.get(position);
                // Series cards use the same backdrop layout as kind 2 but read CinemaItem fields
                // directly.
                String coverUrl = !TextUtils.isEmpty(seriesItem.backdropUrl) ? seriesItem.backdropUrl : seriesItem.posterUrl;
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageRequest2 request = ImageLoader.get().load(coverUrl);
                    request.fit = true;
                    request.centerCrop();
                    request.into(seriesHolder.image, null);
                } else {
                    seriesHolder.image.setImageDrawable(null);
                }
                seriesHolder.title.setText(TextUtils.isEmpty(seriesItem.title) ? "" : seriesItem.title);
                // Falls back to the info text when the formatted genre is empty; the subtitle is
                // hidden when both are empty.
                String subtitle = MediaBadges.formatGenre(seriesItem.genre);
                if (TextUtils.isEmpty(subtitle)) {
                    subtitle = seriesItem.info;
                }
                seriesHolder.subtitle.setText(subtitle);
                seriesHolder.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
                MediaBadges.bindSeriesBadge(seriesHolder.badge, seriesItem);
                MediaBadges.bindSeriesLabels(seriesHolder.labelContainer, seriesHolder.labelText, seriesItem);
                // Series backdrop cards always hide the indicator.
                seriesHolder.indicator.setVisibility(View.GONE);
                seriesHolder.card.setOnClickListener(new ClickDispatcher3(this, seriesItem, (byte) 11));
                break;
            }
            case 4: {
                EpisodeHolder episodeHolder = (EpisodeHolder) holder;
                CinemaItem episodeItem = (CinemaItem) items.get(position);
                // The episode's own title is preferred over the parent title.
                String episodeTitle = !TextUtils.isEmpty(episodeItem.episodeTitle) ? episodeItem.episodeTitle : episodeItem.title;
                ImageView imageView = episodeHolder.image;
                TextView titleText = episodeHolder.title;
                TextView durationText = episodeHolder.tag;
                TextView dateText = episodeHolder.info;
                titleText.setText(TextUtils.isEmpty(episodeTitle) ? "" : episodeTitle);
                // The date line shows info, or summary when info is empty, and is hidden when both
                // are empty.
                String dateValue = !TextUtils.isEmpty(episodeItem.info) ? episodeItem.info :
                        (!TextUtils.isEmpty(episodeItem.summary) ? episodeItem.summary : "");
                dateText.setText(dateValue);
                dateText.setVisibility(TextUtils.isEmpty(dateValue) ? View.GONE : View.VISIBLE);
                String durationValue = "";
                // The duration tag is taken from info: the text after the first bullet, trimmed,
                // such as "S1 E2 • 45 min" giving "45 min". Text of 15 or more characters, with or
                // without a bullet, is cut to its first 12; text of 13 or 14 is kept whole.
                if (!TextUtils.isEmpty(episodeItem.info)) {
                    durationValue = episodeItem.info;
                    int idx = durationValue.indexOf('•');
                    if (idx >= 0) {
                        durationValue = durationValue.substring(idx + 1).trim();
                        if (durationValue.length() > 14) {
                            durationValue = durationValue.substring(0, 12);
                        }
                    } else if (durationValue.length() > 14) {
                        durationValue = durationValue.substring(0, 12);
                    }
                }
                durationText.setText(durationValue);
                durationText.setVisibility(TextUtils.isEmpty(durationValue) ? View.GONE : View.VISIBLE);

                // Episodes, featured and top rows show the launcher artwork when there is no image
                // URL, where the backdrop and browse cards clear the image instead.
                String imgSrc = !TextUtils.isEmpty(episodeItem.backdropUrl) ? episodeItem.backdropUrl : episodeItem.posterUrl;
                if (!TextUtils.isEmpty(imgSrc)) {
                    ImageRequest2 request = ImageLoader.get().load(imgSrc);
                    request.fit = true;
                    request.centerCrop();
                    request.into(imageView, null);
                } else {
                    imageView.setImageResource(R.drawable.ic_launcher_foreground);
                }
                episodeHolder.itemView.setOnClickListener(new ClickDispatcher3(this, episodeItem, (byte) 15));
                break;
            }
            case 5: {
                FeaturedHolder featuredHolder = (FeaturedHolder) holder;
                CinemaItem featuredItem = (CinemaItem) items.get(position);
                ImageView featuredImage = featuredHolder.image;
                TextView titleView = featuredHolder.title;
                TextView descView = featuredHolder.description;
                TextView pinView = featuredHolder.rating;
                View ratingView = featuredHolder.ratingContainer;
                titleView.setText(TextUtils.isEmpty(featuredItem.title) ? "" : featuredItem.title);
                MediaBadges.bindSeriesBadge(featuredHolder.badge, featuredItem);
                MediaBadges.bindSeriesLabels(featuredHolder.labelContainer, featuredHolder.labelText, featuredItem);
                // The genre line is hidden when the formatted genre is empty.
                String genreValue = MediaBadges.formatGenre(featuredItem.genre);
                MediaBadges.setTextOrHide(featuredHolder.genre, genreValue);
                String desc = TextUtils.isEmpty(featuredItem.info) ? "" : featuredItem.info;
                // Strips a repeated genre from the start of the description: genre "Drama" and
                // info "Drama • A story" give "A story", because the leftover leading spaces,
                // bullets, middle dots, commas and hyphens are removed. Info equal to the genre
                // becomes empty and the description is hidden.
                if (!TextUtils.isEmpty(genreValue) && !TextUtils.isEmpty(desc) && desc.startsWith(genreValue)) {
                    desc = desc.length() > genreValue.length() ?
                            desc.substring(genreValue.length()).replaceFirst("^[\\s•·,-]+", "") : "";
                }
                if (TextUtils.isEmpty(desc)) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setText(desc);
                    descView.setVisibility(View.VISIBLE);
                }
                String pinValue = MediaBadges.formatRating(featuredItem.rating);
                // The rating block is only touched when both views exist in the inflated layout.
                if (ratingView != null && pinView != null) {
                    if (TextUtils.isEmpty(pinValue)) {
                        ratingView.setVisibility(View.GONE);
                    } else {
                        ratingView.setVisibility(View.VISIBLE);
                        pinView.setText(pinValue);
                    }
                }
                String bgUrl = !TextUtils.isEmpty(featuredItem.backdropUrl) ? featuredItem.backdropUrl : featuredItem.posterUrl;
                if (!TextUtils.isEmpty(bgUrl)) {
                    ImageRequest2 request = ImageLoader.get().load(bgUrl);
                    request.fit = true;
                    request.centerCrop();
                    request.into(featuredImage, null);
                } else {
                    featuredImage.setImageResource(R.drawable.ic_launcher_foreground);
                }
                featuredHolder.itemView.setOnClickListener(new ClickDispatcher3(this, featuredItem, (byte) 16));
                break;
            }
            case 6: {
                TopItemHolder topHolder = (TopItemHolder) holder;
                CinemaItem topItem = (CinemaItem) items.get(position);
                // Ranks are 1-based and follow the adapter position, so row 0 shows "1".
                topHolder.rank.setText(String.valueOf(position + 1));
                MediaBadges.bindSeriesBadge(topHolder.badge, topItem);
                MediaBadges.setTextOrHide(topHolder.genre, topItem.genre);
                MediaBadges.bindSeriesLabels(topHolder.labelContainer, topHolder.labelText, topItem);
                // Top rows prefer the poster over the backdrop, the reverse of the other card
                // kinds.
                String posterUrl = !TextUtils.isEmpty(topItem.posterUrl) ? topItem.posterUrl : topItem.backdropUrl;
                ImageView poster = topHolder.image;
                if (!TextUtils.isEmpty(posterUrl)) {
                    ImageRequest2 request = ImageLoader.get().load(posterUrl);
                    request.fit = true;
                    request.centerCrop();
                    request.into(poster, null);
                } else {
                    poster.setImageResource(R.drawable.ic_launcher_foreground);
                }
                topHolder.itemView.setOnClickListener(new ClickDispatcher3(this, topItem, (byte) 19));
                break;
            }
            case 7: {
                NotificationHolder notificationHolder = (NotificationHolder) holder;
                JSONObject notification = (JSONObject) items.get(position);
                notificationHolder.title.setText(notification.optString("title", ""));
                notificationHolder.body.setText(notification.optString("body", ""));
                // The unread dot shows unless the notification has "read" set to true; a missing
                // key counts as unread.
                notificationHolder.unreadDot.setVisibility(notification.optBoolean("read", false) ? View.GONE : View.VISIBLE);

                // The URL is trimmed, and the text "null" is treated like an empty value, so both
                // hide the image view.
                String image = notification.optString("image_url", "").trim();
                ImageView imageView = notificationHolder.image;
                if (!TextUtils.isEmpty(image) && !"null".equalsIgnoreCase(image)) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageRequest2 request = ImageLoader.get().load(image);
                    request.fit = true;
                    request.centerCrop();
                    // Only this kind passes a callback to the image request, which gets the
                    // holder.
                    request.into(imageView, new NotificationImageCallback(notificationHolder));
                } else {
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                }

                // Both listeners get the same notification; the byte tag separates a tap on the
                // row from a tap on the action button.
                notificationHolder.itemView.setOnClickListener(new NotificationClickListener(this, notification, (byte) 0));
                notificationHolder.actionButton.setOnClickListener(new NotificationClickListener(this, notification, (byte) 1));
                break;
            }
            case 8: {
                RecyclerHolder planHolder = (RecyclerHolder) holder;
                FocusPayload planItem = (FocusPayload) items.get(position);
                planHolder.tier.setText(planItem.tierLabel);
                planHolder.title.setText(planItem.title);
                planHolder.subtitle.setText(planItem.subtitle);
                planHolder.price.setText(planItem.price);
                planHolder.footnote.setText(planItem.chipText);
                // The footnote is shown only when its chip text has something other than
                // whitespace.
                planHolder.footnote.setVisibility(planItem.chipText != null && !planItem.chipText.trim().isEmpty() ? View.VISIBLE : View.GONE);
                planHolder.active.setVisibility(planItem.isCurrent ? View.VISIBLE : View.GONE);
                planHolder.itemView.setFocusable(true);
                planHolder.itemView.setClickable(true);
                // The card is styled for its current focus at bind time; the focus listener
                // restyles it later when focus changes.
                stylePlanCard(planHolder, planItem, planHolder.itemView.hasFocus());
                planHolder.itemView.setOnFocusChangeListener(new FocusChangeListener3(this, planHolder, planItem));
                planHolder.itemView.setOnClickListener(new ClickDispatcher3(this, planItem, (byte) 23));
                break;
            }
            case 9: {
                RecordingQualityHolder qualityHolder = (RecordingQualityHolder) holder;
                StreamTrack trackItem = (StreamTrack) items.get(position);
                Context context = qualityHolder.itemView.getContext();
                String resolutionLabel;
                // Height is mapped to the nearest standard label at or below it: 1000 gives
                // "720p", 2160 and up give "4K", and anything under 360, such as 240, is shown as
                // "240p". With no height, a positive width gives "1280px" for width 1280, and with
                // neither the label is "Auto".
                if (trackItem.height > 0) {
                    int height = trackItem.height;
                    if (height >= 2160) {
                        resolutionLabel = "4K";
                    } else if (height >= 1440) {
                        resolutionLabel = "1440p";
                    } else if (height >= 1080) {
                        resolutionLabel = "1080p";
                    } else if (height >= 720) {
                        resolutionLabel = "720p";
                    } else if (height >= 480) {
                        resolutionLabel = "480p";
                    } else if (height >= 360) {
                        resolutionLabel = "360p";
                    } else {
                        resolutionLabel = String.valueOf(height) + "p";
                    }
                } else if (trackItem.width > 0) {
                    resolutionLabel = String.valueOf(trackItem.width) + "px";
                } else {
                    resolutionLabel = "Auto";
                }
                qualityHolder.label.setText(resolutionLabel);

                StringBuilder details = new StringBuilder();
                String bitrateLabel;
                // A bitrate of zero or less adds nothing to the details.
                if (trackItem.bitrate <= 0) {
                    bitrateLabel = "";
                } else {
                    // Rates of one million and above are shown in Mbps with one decimal: 2500000
                    // gives "2.5 Mbps".
                    double bitrateMbps = (double) trackItem.bitrate / 1000000.0;
                    if (bitrateMbps >= 1.0) {
                        bitrateLabel = String.format(Locale.US, "%.1f Mbps", bitrateMbps);
                    } else {
                        // Lower rates are rounded to whole kbps: 800000 gives "800 kbps", and
                        // 999600 rounds to "1000 kbps".
                        double bitrateKbps = (double) trackItem.bitrate / 1000.0;
                        bitrateLabel = String.valueOf((int) Math.round(bitrateKbps)) + " kbps";
                    }
                }
                // Bitrate, upper-cased codec and width×height are joined in that order, and empty
                // parts are skipped.
                appendSeparated(details, bitrateLabel);
                appendSeparated(details, TextUtils.isEmpty(trackItem.codec) ? "" : trackItem.codec.toUpperCase(Locale.US));
                String sizeLabel = "";
                // The size part needs both dimensions; a track with only a width shows it in the
                // label but not in the details.
                if (trackItem.width > 0 && trackItem.height > 0) {
                    sizeLabel = String.valueOf(trackItem.width) + "×" + String.valueOf(trackItem.height);
                }
                appendSeparated(details, sizeLabel);
                // When bitrate, codec and size are all missing, a default text is shown so the
                // line is never left blank.
                if (details.length() == 0) {
                    details.append(context.getString(R.string.player_record_quality_default_details));
                }
                qualityHolder.details.setText(details.toString());
                // The check mark shows only on the selected track.
                qualityHolder.check.setVisibility(trackItem.selected ? View.VISIBLE : View.GONE);
                qualityHolder.itemView.setOnClickListener(new ClickDispatcher(this, trackItem, (byte) 8));
                break;
            }
            default: {
                VodCardHolder vodHolder = (VodCardHolder) holder;
                ListPager vodItem = (ListPager) items.get(position);
                // Browse cards prefer the poster and fall back to the backdrop, the reverse of
                // kind 2.
                String cardImage = !TextUtils.isEmpty(vodItem.posterUrl()) ? vodItem.posterUrl() : vodItem.backdropUrl();
                if (!TextUtils.isEmpty(cardImage)) {
                    ImageRequest2 request = ImageLoader.get().load(cardImage);
                    request.fit = true;
                    request.centerCrop();
                    request.into(vodHolder.image, null);
                } else {
                    vodHolder.image.setImageDrawable(null);
                }
                vodHolder.title.setText(!TextUtils.isEmpty(vodItem.title()) ? vodItem.title() : "");
                MediaBadges.bindVodBadge(vodHolder.badge, vodItem);
                MediaBadges.bindVodMeta(vodHolder.meta, vodItem);
                MediaBadges.bindVodLabels(vodHolder.labelContainer, vodHolder.labelText, vodItem);
                String ratingValue = MediaBadges.formatRating(vodItem.rating());
                if (TextUtils.isEmpty(ratingValue)) {
                    vodHolder.rating.setVisibility(View.GONE);
                    vodHolder.rating.setText("");
                } else {
                    vodHolder.rating.setVisibility(View.VISIBLE);
                    // A non-empty rating is shown with a star prefix; an empty one hides the view
                    // and clears its text.
                    vodHolder.rating.setText("★ " + ratingValue);
                }
                vodHolder.card.setFocusable(true);
                vodHolder.card.setFocusableInTouchMode(false);
                vodHolder.card.setClickable(true);
                // Focus in touch mode is off here as in the drawer, so taps click straight away,
                // while remote and keyboard focus drive the card focus listener.
                vodHolder.card.setOnFocusChangeListener(new CardFocusListener(vodHolder, (byte) 8));
                vodHolder.card.setOnClickListener(new ClickDispatcher(this, vodItem, (byte) 13));
                break;
            }
        }
    }

    /**
     * Colors a plan card for one of three states, tested in order: the chosen plan wins over
     * focus, then focus, then idle.
     */
    public static void stylePlanCard(RecyclerHolder holder, FocusPayload item, boolean selected) {
        MaterialCardView cardView = holder.card;
        // Stroke widths are in dp converted to pixels and cut down to whole pixels: at density
        // 2.75, 2dp is 5.5 and becomes 5, and 1dp becomes 2.
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        // A chosen plan keeps its brand-tinted look even while another card has focus; focus alone
        // only swaps the background and strengthens the stroke.
        if (item.isSelected) {
            cardView.setCardBackgroundColor(holder.itemView.getContext().getColor(R.color.stream_surface_brand_soft));
            cardView.setStrokeColor(holder.itemView.getContext().getColor(R.color.app_brand));
            cardView.setStrokeWidth((int) (2f * density));
        } else if (selected) {
            cardView.setCardBackgroundColor(holder.itemView.getContext().getColor(R.color.app_surface_elevated));
            cardView.setStrokeColor(holder.itemView.getContext().getColor(R.color.app_brand));
            cardView.setStrokeWidth((int) (2f * density));
        } else {
            cardView.setCardBackgroundColor(holder.itemView.getContext().getColor(R.color.stream_surface_1));
            cardView.setStrokeColor(holder.itemView.getContext().getColor(R.color.stream_stroke_strong));
            cardView.setStrokeWidth((int) (1f * density));
        }
    }

    /**
     * Appends a trimmed value after a wide middle-dot separator, and only adds the separator when
     * the builder already has text. Null, empty and whitespace-only values are skipped, so no
     * separator ever dangles.
     */
    public static void appendSeparated(StringBuilder builder, String value) {
        if (value == null) {
            return;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append("  ·  ");
        }
        builder.append(trimmed);
    }

    /**
     * Apart from the drawer, where the view type picks between the normal and exit layouts, the
     * holder class comes from the kind alone.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                RecyclerView.ViewHolder holder = null;
                // getItemViewType only returns 1 or 3 for this kind, so one of the two branches
                // runs.
                if (viewType != 1) {
                    if (viewType == 3) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_menu_item3, parent, false);
                        DrawerExitHolder menuHolder = new DrawerExitHolder(view);
                        menuHolder.title = (TextView) view.findViewById(R.id.txtDrawerItemMenu3);
                        menuHolder.icon = (ImageView) view.findViewById(R.id.imgDrawerItemMenu3);
                        menuHolder.card = (CardView) view.findViewById(R.id.cardViewDrawer3);
                        holder = menuHolder;
                    }
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_menu_item, parent, false);
                    DrawerItemHolder menuHolder = new DrawerItemHolder(view);
                    menuHolder.title = (TextView) view.findViewById(R.id.txtDrawerItemMenu);
                    menuHolder.icon = (ImageView) view.findViewById(R.id.imgDrawerItemMenu);
                    menuHolder.card = (CardView) view.findViewById(R.id.cardViewDrawer);
                    holder = menuHolder;
                }
                return holder;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_item, parent, false);
                return new DeviceHolder(view);
            }
            case 2: {
                // Kinds 2 and 3 inflate the same backdrop layout and differ only in holder class
                // and binding.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cinema_backdrop_card, parent, false);
                return new VodBackdropHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cinema_backdrop_card, parent, false);
                return new SeriesBackdropHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_home_episode, parent, false);
                return new EpisodeHolder(view);
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_home_featured, parent, false);
                return new FeaturedHolder(view);
            }
            case 6: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_main_home_top, parent, false);
                return new TopItemHolder(view);
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_message, parent, false);
                return new NotificationHolder(view);
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_card, parent, false);
                // The plan holder's views are looked up here, unlike most holders, which are built
                // from the view alone.
                RecyclerHolder planHolder = new RecyclerHolder(view);
                planHolder.card = (MaterialCardView) view.findViewById(R.id.planCard);
                planHolder.tier = (TextView) view.findViewById(R.id.txtPlanTier);
                planHolder.title = (TextView) view.findViewById(R.id.txtPlanTitle);
                planHolder.subtitle = (TextView) view.findViewById(R.id.txtPlanSubtitle);
                planHolder.price = (TextView) view.findViewById(R.id.txtPlanPrice);
                planHolder.active = (TextView) view.findViewById(R.id.txtPlanActive);
                planHolder.footnote = (TextView) view.findViewById(R.id.txtPlanFootnote);
                return planHolder;
            }
            case 9: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_recording_quality, parent, false);
                return new RecordingQualityHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_browse_card, parent, false);
                return new VodCardHolder(view);
            }
        }
    }

    /**
     * Counts checked devices; every item must be a DeviceItem, so it is only meaningful for kind 1
     * with a non-null list. An empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (Object item : items) {
            if (((DeviceItem) item).checked) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Marks as chosen each plan whose key equals the given one and clears the rest; a key that no
     * plan has leaves none chosen. A null list is ignored.
     */
    public void selectPlan(String plan) {
        if (items == null) {
            return;
        }
        for (Object entry : items) {
            FocusPayload item = (FocusPayload) entry;
            item.isSelected = item.key().equals(plan);
        }
        // Every row is rebound, because the plan that lost the selection must be restyled too, not
        // only the new one.
        notifyDataSetChanged();
    }
}
