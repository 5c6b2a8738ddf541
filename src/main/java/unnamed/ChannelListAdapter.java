/*
 * Fills a RecyclerView with channel cards in one of two modes, set by the constructor used. Mode 0
 * (section listener) uses the grid layout and shows every channel. Mode 1 (task handler) uses the
 * home layout and shows at most 12. Both constructors read a stored-key preference, and when one
 * is set they load pinned channel codes from ChannelDatabase. Each bind fills in the name, number
 * or location, badges, pinned and selected state and the logo, then attaches a click dispatcher.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class ChannelListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList channels;
    public final Object callback;
    /**
     * Holds pinned unique codes; stays empty when no stored key exists or the load fails.
     */
    public final LinkedHashSet pinnedKeys = new LinkedHashSet();
    public final boolean hasStoredKey;
    /**
     * Matched against the channel key at bind time; when null or empty, no card shows as selected.
     */
    public String selectedKey;
    /**
     * 0 is grid mode; every other value takes the home branches in the switches below.
     */
    public final byte mode;

    public ChannelListAdapter(Context context, ArrayList channels, SectionItemClickListener callback) {
        super();
        this.mode = (byte) 0;
        this.context = context;
        this.channels = channels;
        this.callback = callback;
        // A missing or empty "storedKey" in the "Pref" preferences means pins are never loaded or
        // shown.
        boolean noStoredKey = TextUtils.isEmpty(context.getSharedPreferences("Pref", 0).getString("storedKey", ""));
        this.hasStoredKey = !noStoredKey;
        if (noStoredKey) {
            return;
        }
        // Load the keys of pinned channels; on failure the set stays empty
        ChannelDatabase channelDatabase = null;
        try {
            channelDatabase = new ChannelDatabase(context.getApplicationContext());
            Iterator<Channel> it = channelDatabase.loadChannels(1).iterator();
            while (it.hasNext()) {
                Channel next = it.next();
                // Entries that are null or lack a unique code are skipped, so pins always match by
                // code.
                if (next != null && !TextUtils.isEmpty(next.uniqueCode)) {
                    this.pinnedKeys.add(next.uniqueCode);
                }
            }
        } catch (Exception e) {
            // Clearing on any error drops a partly filled set, so no pins show instead of some.
            this.pinnedKeys.clear();
        } finally {
            // The database is closed in every case, and close errors are ignored so they can't
            // escape the constructor.
            if (channelDatabase != null) {
                try {
                    channelDatabase.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Same loading steps as the grid constructor; only the mode and callback type differ.
     */
    public ChannelListAdapter(Context context, ArrayList channels, TaskHandler callback) {
        super();
        this.mode = (byte) 1;
        this.context = context;
        this.channels = channels;
        this.callback = callback;
        boolean noStoredKey = TextUtils.isEmpty(context.getSharedPreferences("Pref", 0).getString("storedKey", ""));
        this.hasStoredKey = !noStoredKey;
        if (noStoredKey) {
            return;
        }
        // Load the keys of pinned channels; on failure the set stays empty
        ChannelDatabase channelDatabase = null;
        try {
            channelDatabase = new ChannelDatabase(context.getApplicationContext());
            Iterator<Channel> it = channelDatabase.loadChannels(1).iterator();
            while (it.hasNext()) {
                Channel next = it.next();
                if (next != null && !TextUtils.isEmpty(next.uniqueCode)) {
                    this.pinnedKeys.add(next.uniqueCode);
                }
            }
        } catch (Exception e) {
            this.pinnedKeys.clear();
        } finally {
            if (channelDatabase != null) {
                try {
                    channelDatabase.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String getChannelKey(Channel channel) {
        // Falls back to the numeric id with a prefix. For example, an empty code with id 42 gives
        // "id:42", and code "abc" gives "abc".
        return !TextUtils.isEmpty(channel.uniqueCode) ? channel.uniqueCode : "id:" + channel.channelId;
    }

    public static String getChannelKeyOrId(Channel channel) {
        return !TextUtils.isEmpty(channel.uniqueCode) ? channel.uniqueCode : "id:" + channel.channelId;
    }

    /**
     * A null list counts as 0 in both modes. In home mode, 20 channels give min(20, 12) = 12 and 5
     * give 5.
     */
    @Override
    public final int getItemCount() {
        byte b = this.mode;
        int i = 0;
        ArrayList arrayList = this.channels;
        switch (b) {
            case 0:
                if (arrayList != null) {
                    i = arrayList.size();
                }
                break;
            default:
                if (arrayList != null) {
                    return Math.min(arrayList.size(), 12);
                }
                break;
        }
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0:
                ChannelGridViewHolder gridHolder = (ChannelGridViewHolder) holder;
                final Channel channel = (Channel) this.channels.get(i);
                TextView textView = gridHolder.nameView;
                final Context context = this.context;
                String nameLabel;
                // A null channel or an empty localized name shows "-".
                if (channel == null || TextUtils.isEmpty(nameLabel = channel.getLocalizedName(LocaleHelper.getLanguage(context)))) {
                    nameLabel = "-";
                }
                textView.setText(nameLabel);
                String numberLabel;
                if (channel == null) {
                    numberLabel = context.getString(R.string.home_channel_number_format, Integer.valueOf(0));
                } else {
                    String locationLabel = LocaleUtils.getLocationLabel(context, channel.tag, channel.bannerUrl, channel.videoUrl);
                    // A location label wins; otherwise the formatted channel id is shown, for
                    // example 7 in the number format, and a null channel uses 0.
                    numberLabel = !TextUtils.isEmpty(locationLabel) ? locationLabel : context.getString(R.string.home_channel_number_format, Integer.valueOf(channel.channelId));
                }
                gridHolder.numberView.setText(numberLabel);
                final boolean showSortOrder = channel != null && channel.sortOrder > 0;
                // 0 is View.VISIBLE and 8 is View.GONE; the sort-order views show only when
                // sortOrder > 0.
                gridHolder.sortOrderIcon.setVisibility(showSortOrder ? 0 : 8);
                gridHolder.sortOrderLabel.setVisibility(showSortOrder ? 0 : 8);
                gridHolder.subscriptionBadge.setVisibility((channel == null || !channel.hasSubscription) ? 8 : 0);
                String qualityLabel = "";
                if (channel != null) {
                    String quality = Channel.normalize(channel.token);
                    if (!TextUtils.isEmpty(quality)) {
                        // Reduce the quality tag to a short badge label
                        String compact = quality.trim().toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                        // Checks run from 8K down to SD, and "hd" must match exactly, so "fhd"
                        // stays FHD. For example, "UHD-2160" gives 4K, "720p" gives HD and "480"
                        // gives SD. An unmatched tag is cut to 5 uppercase characters, so
                        // "Premium" gives "PREMI".
                        qualityLabel = compact.contains("8k") || compact.contains("4320") ? "8K" : compact.contains("4k") || compact.contains("uhd") || compact.contains("2160") ? "4K" : compact.contains("fhd") || compact.contains("fullhd") || compact.contains("1080") ? "FHD" : (!compact.equals("hd") && !compact.contains("720")) ? (compact.equals("sd") || compact.contains("480") || compact.contains("576")) ? "SD" : quality.trim().toUpperCase(Locale.US).length() > 5 ? quality.trim().toUpperCase(Locale.US).substring(0, 5) : quality.trim().toUpperCase(Locale.US) : "HD";
                    }
                }
                gridHolder.qualityBadge.setText(qualityLabel);
                gridHolder.qualityBadge.setVisibility(TextUtils.isEmpty(qualityLabel) ? 8 : 0);
                // The width badge shows only when width equals 1.
                gridHolder.widthBadge.setVisibility((channel != null && channel.width == 1) ? 0 : 8);
                // A pin shows only if a stored key exists and the channel's code is in the loaded
                // set.
                gridHolder.pinnedIcon.setVisibility((this.hasStoredKey && channel != null && !TextUtils.isEmpty(channel.uniqueCode) && this.pinnedKeys.contains(channel.uniqueCode)) ? 0 : 8);
                // A card is selected when its key, built with the "id:" fallback, equals
                // selectedKey.
                final boolean isSelected = (channel == null || TextUtils.isEmpty(this.selectedKey) || !TextUtils.equals(this.selectedKey, getChannelKeyOrId(channel))) ? false : true;
                gridHolder.selectedOverlay.setVisibility(isSelected ? 0 : 8);
                // The selected card is disabled so it ignores taps, and dimmed to 0.82 alpha.
                gridHolder.itemView.setEnabled(!isSelected);
                gridHolder.itemView.setAlpha(isSelected ? 0.82f : 1.0f);
                // A missing thumbnail URL shows the launcher drawable; otherwise the image is
                // fitted and center-cropped into the logo view.
                if (channel == null || TextUtils.isEmpty(channel.thumbnailUrl)) {
                    gridHolder.logoView.setImageResource(R.drawable.ic_launcher_foreground);
                } else {
                    ImageRequest2 imageRequest = ImageLoader.getInstance().load(channel.thumbnailUrl);
                    imageRequest.fit = true;
                    imageRequest.centerCrop();
                    imageRequest.into(gridHolder.logoView, null);
                }
                // The byte tag passed to the dispatcher is 3 here and 12 in home mode.
                gridHolder.itemView.setOnClickListener(new ClickDispatcher3(this, channel, (byte) 3));
                return;
            default:
                // Home mode repeats the grid binding, but null-checks the optional badge, pin and
                // overlay views before touching them.
                HomeChannelViewHolder homeHolder = (HomeChannelViewHolder) holder;
                final Channel channel2 = (Channel) this.channels.get(i);
                TextView textView2 = homeHolder.nameView;
                final Context context2 = this.context;
                String language = LocaleHelper.getLanguage(context2);
                String nameLabel2 = channel2 != null ? channel2.getLocalizedName(language) : "";
                textView2.setText(TextUtils.isEmpty(nameLabel2) ? "-" : nameLabel2);
                String numberLabel2;
                if (channel2 == null) {
                    numberLabel2 = context2.getString(R.string.home_channel_number_format, Integer.valueOf(0));
                } else {
                    String locationLabel = LocaleUtils.getLocationLabel(context2, channel2.tag, channel2.bannerUrl, channel2.videoUrl);
                    numberLabel2 = !TextUtils.isEmpty(locationLabel) ? locationLabel : context2.getString(R.string.home_channel_number_format, Integer.valueOf(channel2.channelId));
                }
                homeHolder.numberView.setText(numberLabel2);
                final boolean showSortOrder2 = channel2 != null && channel2.sortOrder > 0;
                homeHolder.sortOrderIcon.setVisibility(showSortOrder2 ? 0 : 8);
                homeHolder.sortOrderLabel.setVisibility(showSortOrder2 ? 0 : 8);
                homeHolder.subscriptionBadge.setVisibility((channel2 == null || !channel2.hasSubscription) ? 8 : 0);
                String str = "";
                if (channel2 != null) {
                    String quality = Channel.normalize(channel2.token);
                    if (!TextUtils.isEmpty(quality)) {
                        // Reduce the quality tag to a short badge label
                        String compact = quality.trim().toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                        // Unlike grid mode, this cuts the trimmed tag to 5 characters before
                        // uppercasing.
                        str = compact.contains("8k") || compact.contains("4320") ? "8K" : compact.contains("4k") || compact.contains("uhd") || compact.contains("2160") ? "4K" : compact.contains("fhd") || compact.contains("fullhd") || compact.contains("1080") ? "FHD" : (!compact.equals("hd") && !compact.contains("720")) ? (compact.equals("sd") || compact.contains("480") || compact.contains("576")) ? "SD" : quality.trim().length() > 5 ? quality.trim().substring(0, 5).toUpperCase(Locale.US) : quality.trim().toUpperCase(Locale.US) : "HD";
                    }
                }
                if (homeHolder.qualityBadge != null) {
                    homeHolder.qualityBadge.setText(str);
                    homeHolder.qualityBadge.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
                }
                if (homeHolder.widthBadge != null) {
                    homeHolder.widthBadge.setVisibility((channel2 == null || channel2.width != 1) ? 8 : 0);
                }
                if (homeHolder.pinnedIcon != null) {
                    homeHolder.pinnedIcon.setVisibility((this.hasStoredKey && channel2 != null && !TextUtils.isEmpty(channel2.uniqueCode) && this.pinnedKeys.contains(channel2.uniqueCode)) ? 0 : 8);
                }
                final boolean isSelected2 = (channel2 == null || TextUtils.isEmpty(this.selectedKey) || !TextUtils.equals(this.selectedKey, getChannelKey(channel2))) ? false : true;
                if (homeHolder.selectedOverlay != null) {
                    homeHolder.selectedOverlay.setVisibility(isSelected2 ? 0 : 8);
                }
                homeHolder.itemView.setEnabled(!isSelected2);
                homeHolder.itemView.setAlpha(isSelected2 ? 0.82f : 1.0f);
                if (channel2 == null || TextUtils.isEmpty(channel2.thumbnailUrl)) {
                    homeHolder.logoView.setImageResource(R.drawable.ic_launcher_foreground);
                } else {
                    ImageRequest2 imageRequest2 = ImageLoader.getInstance().load(channel2.thumbnailUrl);
                    imageRequest2.fit = true;
                    imageRequest2.centerCrop();
                    imageRequest2.into(homeHolder.logoView, null);
                }
                homeHolder.itemView.setOnClickListener(new ClickDispatcher3(this, channel2, (byte) 12));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout depends only on the mode; the view type argument is unused.
        switch (this.mode) {
            case 0:
                return new ChannelGridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dynamic_section_channel_grid, viewGroup, false));
            default:
                return new HomeChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_main_home_channel, viewGroup, false));
        }
    }
}
