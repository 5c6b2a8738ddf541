/*
 * Binds a list of radio stream sources into sheet rows, each showing a title, a stream-type label,
 * a status badge, a wave animation and tag chips. The list, the selected position and the playing
 * and connecting flags are set together by update, which rebinds every row only when one of them
 * changed. Each bind derives every visual from that shared state, so recycled holders never keep
 * an earlier row's look. A tap reports the row's current adapter position through SourcePicker.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zaldero.com.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Locale;

public final class RadioSourceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final SourcePicker callback;
    /**
     * Raw list whose entries are cast to ChannelSource on bind; null entries are allowed and
     * render as dimmed backup-hint rows with no chips.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Not bounds-checked: an index outside the list simply leaves no row drawn as selected.
     */
    public int selectedIndex;
    /**
     * The playing and connecting flags affect only the selected row's badge and wave; connecting
     * outranks playing in both.
     */
    public boolean playing;
    public boolean connecting;

    /** Told which source row the user tapped (its position in the sheet's list). */
    public interface SourcePicker {
        void onSourcePicked(int position);
    }

    public RadioSourceAdapter(Context context, SourcePicker callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the cast requires
        // the layout's root to be a LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflaterCompat.inflate(parent, R.layout.item_radio_source_sheet, parent, false);
        return new RadioSourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        RadioSourceViewHolder holder = (RadioSourceViewHolder) viewHolder;
        final ChannelSource item = (ChannelSource) items.get(position);
        boolean selected = position == selectedIndex;
        holder.container.setBackgroundResource(selected ? R.drawable.bg_new_main_radio_source_item_selected : R.drawable.bg_new_main_radio_source_item);
        // A null item yields an empty title, which then takes the numbered fallback below.
        String sourceTitle = item == null ? "" : item.getSourceTitle().trim();
        // URL-like or missing titles fall back to a numbered name
        String displayTitle = sourceTitle.isEmpty()
                || sourceTitle.startsWith("http://")
                || sourceTitle.startsWith("https://")
                ? context.getString(R.string.radio_source_name_format, Integer.valueOf(position + 1)) : sourceTitle;
        holder.titleView.setText(displayTitle);
        holder.titleView.setMaxLines(2);
        
        // Both conditions must hold, for example fontScale 1.5 on a 360dp-wide screen hides the
        // wave, while exactly 1.3 or a 400dp width keeps it.
        boolean compactMode = context.getResources().getConfiguration().fontScale > 1.3f
                && context.getResources().getConfiguration().screenWidthDp < 400;
        holder.waveView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        
        holder.titleView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        holder.titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        
        // Precedence: a null item shows the backup hint, a disabled item shows inactive, otherwise
        // the type is trimmed and lowercased and mapped; unmapped values such as "ogg" leave the
        // text empty, which hides the label.
        String sourceTypeText = "";
        if (item == null) {
            sourceTypeText = context.getString(R.string.radio_source_backup_hint);
        } else if (!item.enabled) {
            sourceTypeText = context.getString(R.string.radio_source_inactive);
        } else {
            String sourceType = item.getSourceType();
            if (!TextUtils.isEmpty(sourceType)) {
                String normalizedType = sourceType.trim().toLowerCase(Locale.US);
                switch (normalizedType) {
                    case "hls":
                    case "m3u8":
                        sourceTypeText = context.getString(R.string.radio_source_type_hls);
                        break;
                    case "dash":
                    case "mpd":
                        sourceTypeText = context.getString(R.string.radio_source_type_dash);
                        break;
                    case "aac":
                        sourceTypeText = context.getString(R.string.radio_source_type_aac);
                        break;
                    case "mp3":
                        sourceTypeText = context.getString(R.string.radio_source_type_mp3);
                        break;
                }
            }
            if (TextUtils.isEmpty(sourceTypeText)) {
                sourceTypeText = "";
            }
        }
        holder.typeView.setText(sourceTypeText);
        holder.typeView.setVisibility(sourceTypeText.isEmpty() ? View.GONE : View.VISIBLE);
        
        // The unavailable badge wins over everything; a selected row then shows connecting,
        // playing or paused in that order, and any other available row shows ready.
        boolean available = NetworkUtils.isAccessAllowed(context, item);
        holder.badgeView.setText(!available ? context.getString(R.string.radio_source_unavailable)
                : selected
                ? context.getString(connecting ? R.string.radio_connecting_badge
                : playing ? R.string.radio_now_playing : R.string.radio_paused_badge)
                : context.getString(R.string.radio_source_ready_badge));
        
        // Badge width cap in dp is min(96 × fontScale, max(96, 0.36 × screenWidthDp)), then scaled
        // to pixels; at fontScale 1.5, 360dp width and density 3 this gives min(144, 129.6) =
        // 129.6dp, about 388px.
        float density = context.getResources().getDisplayMetrics().density;
        float fontScale = Math.max(1f, context.getResources().getConfiguration().fontScale);
        float maxWidthSp = Math.max(96f, context.getResources().getConfiguration().screenWidthDp * 0.36f);
        holder.badgeView.setMaxWidth((int) (density * Math.min(96f * fontScale, maxWidthSp)));
        holder.badgeView.setTextColor(context.getColor(selected ? R.color.new_main_radio_accent : R.color.new_main_radio_text_secondary));
        
        // Set on every bind because holders are reused; the wave runs only for an available,
        // selected, playing row that is not still connecting.
        holder.waveView.setPlaying(available && selected && playing && !connecting);
        holder.waveView.setBarCount(16);
        holder.waveView.setAnimationDurationMs(3300L);
        
        // Cleared first, since a recycled holder still holds the chips of the row it showed
        // before.
        holder.chipGroup.removeAllViews();
        if (item != null) {
            // Chips are added in a fixed order: VIP, VPN, HD, SD, language, then regions; only VIP
            // uses the accent color.
            if (item.requiresSubscription || item.isVip) {
                addChip(holder, "VIP", true);
            }
            if (item.requiresVpn) {
                addChip(holder, "VPN", false);
            }
            if (item.isHd) {
                addChip(holder, "HD", false);
            }
            if (item.isSd) {
                addChip(holder, "SD", false);
            }
            
            String languageCode = item.languageCode == null ? "" : item.languageCode;
            if (!languageCode.trim().isEmpty()) {
                addChip(holder, LocaleUtils.getLanguageName(context, item.languageCode == null ? "" : item.languageCode, ""), false);
            }
            
            if (!item.getRegionCodes().trim().isEmpty()) {
                // Splits on runs of comma, semicolon, pipe or slash, so "ir, de|/us" gives "ir", "
                // de" and "us"; entries whose normalized code is empty are skipped.
                String[] regions = item.getRegionCodes().split("[,;|/]+");
                for (String region : regions) {
                    String normalizedRegion = LocaleUtils.normalizeCountryCode(region);
                    if (!normalizedRegion.isEmpty()) {
                        addChip(holder, normalizedRegion, false);
                    }
                }
            }
        }
        
        holder.chipGroup.setVisibility(holder.chipGroup.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // Disabled and null rows are dimmed to 55% opacity but stay tappable.
        holder.itemView.setAlpha(item != null && item.enabled ? 1f : 0.55f);
        holder.itemView.setOnClickListener(v -> {
            // A tapped row hands its position to the sheet's owner, which plays that source.
            int picked = holder.getBindingAdapterPosition();
            if (picked != RecyclerView.NO_POSITION && callback != null) {
                callback.onSourcePicked(picked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stops the wave when a row leaves the screen so an off-screen holder does not keep animating.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((RadioSourceViewHolder) viewHolder).waveView.setPlaying(false);
    }

    /**
     * Compares the lists element by element plus the three values, and on any difference copies
     * the new contents in, so later edits to the caller's list do not reach the adapter until the
     * next call; the whole list is then rebound with no per-item change events.
     */
    public final void update(ArrayList newItems, int newSelectedIndex, boolean newPlaying, boolean newConnecting) {
        if (!items.equals(newItems)
                || selectedIndex != newSelectedIndex
                || playing != newPlaying
                || connecting != newConnecting) {
            items.clear();
            items.addAll(newItems);
            selectedIndex = newSelectedIndex;
            playing = newPlaying;
            connecting = newConnecting;
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a display-only tag: not clickable, focusable or checkable, with no enlarged touch
     * target, a 26dp minimum height, no outline and text size 11.
     */
    public final void addChip(RadioSourceViewHolder holder, String text, boolean accent) {
        Chip chip = new Chip(context, null);
        chip.setText(text);
        
        Typeface typeface = null;
        // If loading the font throws, the typeface stays null and the chip keeps its default font.
        try {
            typeface = ResourcesCompat.getFont(context, R.font.byekan);
        } catch (Exception ignored) {
        }
        chip.setTypeface(typeface);
        chip.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        chip.setTextSize(11f);
        chip.setClickable(false);
        chip.setFocusable(false);
        chip.setCheckable(false);
        chip.setEnsureMinTouchTargetSize(false);
        chip.setChipMinHeight(26f * context.getResources().getDisplayMetrics().density);
        chip.setChipStrokeWidth(0f);
        
        int colorRes = accent ? R.color.new_main_radio_accent : R.color.new_main_radio_text_secondary;
        // The background is the same color as the text at alpha 24 of 255, about 9% opacity.
        chip.setChipBackgroundColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(context.getColor(colorRes), 24)));
        chip.setTextColor(context.getColor(colorRes));
        
        holder.chipGroup.addView(chip);
    }
}
