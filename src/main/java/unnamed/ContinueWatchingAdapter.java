/*
 * Shows continue-watching entries in a RecyclerView: setItems diffs a copy of the new list against
 * the current one and swaps it in, and onBindViewHolder fills poster, title, episode subtitle,
 * type badge, remove button and progress bar from each entry. The row and remove-button listeners
 * capture the holder and the bound item, and resolveItem later checks that the holder's current
 * position still holds that same entry. keyOf builds the normalized identity string used both for
 * that check and for removeItem, and the constructor flags decide which parts of a row are shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContinueWatchingAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final VodProgressListener onRemove;
    public final boolean showProgress;

    public final ContinueWatchingCallback actionCallback;
    public final boolean isMovieSection;
    public final boolean useSessionTitle;

    /**
     * Within this class only setItems and removeItem change this list, and each change is followed
     * by a matching adapter notification.
     */
    public final ArrayList<VodPlaybackProgressUiModel> items = new ArrayList();

    public ContinueWatchingAdapter(Context context, boolean showProgress, VodProgressListener onRemove, ContinueWatchingCallback actionCallback, boolean useSessionTitle, boolean isMovieSection) {
        this.context = context;
        this.showProgress = showProgress;
        this.useSessionTitle = useSessionTitle;
        this.isMovieSection = isMovieSection;
        this.onRemove = onRemove;
        this.actionCallback = actionCallback;
    }

    public final void setItems(List<VodPlaybackProgressUiModel> newItems) {
        // Copying first means later changes to the caller's list cannot alter the entries the diff
        // was computed against.
        ArrayList<VodPlaybackProgressUiModel> snapshot = new ArrayList<>(newItems);
        // The diff is computed while items still holds the old entries, so it must run before the
        // clear below; dispatchUpdatesTo runs last so the notifications describe the new contents.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ContinueWatchingDiffCallback(this, snapshot));
        items.clear();
        items.addAll(snapshot);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_continue_watching, parent, false);
        return new ContinueWatchingViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder raw, int position) {
        ContinueWatchingViewHolder holder = (ContinueWatchingViewHolder) raw;
        VodPlaybackProgressUiModel item = items.get(position);

        Context context = this.context;

        String imageUrl = getImageUrl(item);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageRequest2 rb = ImageLoader.getInstance()
                    .load(imageUrl);
            rb.noFade = true;
            rb.fit();
            rb.into(holder.posterView, null);
        } else {
            // ImageRequest2.cancel is called on the view and its drawable cleared, so a recycled
            // holder does not keep an earlier row's poster.
            ImageRequest2.cancel(holder.posterView);
            holder.posterView.setImageDrawable(null);
        }

        TextView titleView = holder.titleView;
        ProgressBar progressView = holder.progressBar;
        TextView badgeView = holder.badgeView;
        ImageView removeButton = holder.removeButton;

        // A null or empty title shows the app_name string instead.
        String title = TextUtils.isEmpty(item.title) ? context.getString(R.string.app_name) : item.title;
        titleView.setText(title);

        // subtitleView may be null, and then the whole episode-label step is skipped.
        if (holder.subtitleView != null) {
            String episodeLabel;
            int seasonNo = item.seasonNumber;
            int episodeNo = item.episodeNumber;
            // Positive season and episode use the combined format and a positive season alone uses
            // the season format; when neither number is positive, the model's own getEpisodeLabel
            // is used.
            if (seasonNo > 0) {
                if (episodeNo > 0) {
                    episodeLabel = context.getString(R.string.home_episode_label_format, seasonNo, episodeNo);
                } else {
                    episodeLabel = context.getString(R.string.season_label, seasonNo);
                }
            } else if (episodeNo > 0) {
                // Fall back to an episode-only label when only the episode number is available.
                episodeLabel = Hasher.concat(episodeNo, "E");
            } else {
                episodeLabel = item.getEpisodeLabel();
            }

            String secondaryLabel = item.subtitle;
            String subtitle;
            // Example: label "Season 1" with subtitle "S1" both normalize to "S1", so only "Season
            // 1" is shown; with subtitle "Pilot" the two are joined with " • " between them.
            if (TextUtils.isEmpty(episodeLabel)) {
                subtitle = secondaryLabel;
            } else if (TextUtils.isEmpty(secondaryLabel)
                    || TextUtils.equals(normalizeTitle(episodeLabel), normalizeTitle(secondaryLabel))) {
                // Avoid duplicating labels that are semantically the same,
                // including localized variants like "فصل 1" vs "Season 1".
                subtitle = episodeLabel;
            } else {
                subtitle = StringUtils.join(episodeLabel, " • ", secondaryLabel);
            }

            // An empty subtitle hides the view and clears its text, so a recycled row shows
            // nothing stale.
            if (TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(View.GONE);
                holder.subtitleView.setText("");
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(subtitle);
            }
        }

        // Type badge
        if (badgeView != null) {
            // Outside the movie section the badge is always hidden.
            if (!isMovieSection) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                String typeRaw = item.getContentType();
                String type;
                if (TextUtils.isEmpty(typeRaw)) {
                    type = "movie";
                } else {
                    String normalized = typeRaw.trim().toLowerCase(java.util.Locale.US);
                    // "anim" is tested first, so "Anime Series" becomes animation rather than
                    // series; "tv" must match exactly after trimming and lower-casing, and an
                    // empty or unmatched type falls back to movie.
                    if (normalized.contains("anim")) {
                        type = "animation";
                    } else if (normalized.contains("movie") || normalized.contains("film")) {
                        type = "movie";
                    } else if (normalized.contains("series") || normalized.contains("episode")
                            || normalized.contains("season") || normalized.contains("show")
                            || normalized.equals("tv")) {
                        type = "series";
                    } else {
                        type = "movie";
                    }
                }

                if ("animation".equals(type)) {
                    badgeView.setText(context.getString(R.string.home_featured_badge_animation));
                    badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_animation);
                } else if ("series".equals(type)) {
                    badgeView.setText(context.getString(R.string.home_featured_badge_series));
                    badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_series);
                } else {
                    badgeView.setText(context.getString(R.string.home_featured_badge_movie));
                    badgeView.setBackgroundResource(R.drawable.bg_new_main_home_badge_movie);
                }
            }
        }

        // Without onRemove the button is hidden and its listener removed, so a recycled row never
        // keeps an earlier click handler.
        if (onRemove != null) {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setClickable(true);
            removeButton.setFocusable(true);
            // Raises the button above its siblings in the parent so overlapping row content does
            // not cover it.
            removeButton.bringToFront();
            // The byte argument tells this remove listener apart from the row listener created
            // below with the same class.
            removeButton.setOnClickListener(new ContinueWatchingClickListener(this, holder, item, (byte) 0));
        } else {
            removeButton.setVisibility(View.GONE);
            removeButton.setOnClickListener(null);
        }

        progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        // The percent is clamped to 0..100, e.g. 130 shows as 100 and -5 as 0; the bar is updated
        // even when hidden.
        progressView.setProgress(Math.max(0, Math.min(100, item.progressPercent)));

        holder.itemView.setOnClickListener(new ContinueWatchingClickListener(this, holder, item, (byte) 1));

    }

    /**
     * Returns null when the holder has no valid binding position (getBindingAdapterPosition gives
     * -1 once it is unbound) or when that position now holds another entry; a different object is
     * accepted only if its non-empty key equals the key at that position and isSameItem also
     * agrees.
     */
    public final VodPlaybackProgressUiModel resolveItem(ContinueWatchingViewHolder holder, VodPlaybackProgressUiModel fallbackItem) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition < 0 || adapterPosition >= items.size()) {
            return null;
        }

        VodPlaybackProgressUiModel currentItem = items.get(adapterPosition);
        if (fallbackItem != currentItem) {
            String fallbackKey = keyOf(fallbackItem);
            if (TextUtils.isEmpty(fallbackKey) || !TextUtils.equals(fallbackKey, keyOf(currentItem))) {
                return null;
            }
        }

        return isSameItem(fallbackItem, currentItem) ? currentItem : null;
    }

    /**
     * Both arguments are dereferenced, so neither may be null. Session id, session UUID and
     * identity key must all match; when the right-hand item has no positive session id and no
     * UUID, the positions must be equal too.
     */
    public static boolean isSameItem(VodPlaybackProgressUiModel left, VodPlaybackProgressUiModel right) {
        if (left.sessionId != right.sessionId) return false;
        if (!TextUtils.equals(left.sessionUuid, right.sessionUuid)) return false;
        if (!TextUtils.equals(left.getIdentityKey(), right.getIdentityKey())) return false;

        // Without a session id or key, the positions must match as well.
        return right.sessionId > 0L
                || !TextUtils.isEmpty(right.sessionUuid)
                || left.getPosition() == right.getPosition();
    }

    /**
     * An item with an empty key removes nothing. Only the first entry with an equal key is
     * removed, and the remaining count is returned, e.g. three entries with one match return 2.
     */
    public final int removeItem(VodPlaybackProgressUiModel item) {
        String itemKey = keyOf(item);
        if (TextUtils.isEmpty(itemKey)) {
            return items.size();
        }

        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(itemKey, keyOf(items.get(i)))) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

        return items.size();
    }

    /**
     * The prefixes keep id kinds apart, so episode id 5 ("episode-id:5") never equals content id 5
     * ("content-id:5"); string keys are trimmed and lower-cased, so " AB12 " and "ab12" match.
     * Null, or an item with no usable field, yields an empty string, which removeItem and
     * resolveItem treat as having no key.
     */
    public static String keyOf(VodPlaybackProgressUiModel item) {
        if (item == null) return "";
        // Prefer playback key first, then episode identity, then content identity, then session fallback.
        if (!TextUtils.isEmpty(item.playbackKey)) return "playback:" + item.playbackKey.trim().toLowerCase(java.util.Locale.US);
        if (item.episodeId > 0) return "episode-id:" + item.episodeId;
        if (!TextUtils.isEmpty(item.episodeKey)) return "episode-key:" + item.episodeKey.trim().toLowerCase(java.util.Locale.US);
        if (item.contentId > 0) return "content-id:" + item.contentId;
        if (!TextUtils.isEmpty(item.contentKey)) return "content-key:" + item.contentKey.trim().toLowerCase(java.util.Locale.US);
        if (!TextUtils.isEmpty(item.sessionUuid)) return "session:" + item.sessionUuid.trim().toLowerCase(java.util.Locale.US);
        if (item.sessionId > 0) return "session-id:" + item.sessionId;
        return "";
    }

    /**
     * With useSessionTitle the session image is returned as is, even when empty; otherwise poster,
     * backdrop and resume image are tried in that order and the first non-empty one wins.
     */
    public final String getImageUrl(VodPlaybackProgressUiModel item) {
        if (useSessionTitle) {
            return item.getSessionImageUrl();
        }
        String imageUrl = item.posterUrl;
        if (TextUtils.isEmpty(imageUrl)) imageUrl = item.backdropUrl;
        if (TextUtils.isEmpty(imageUrl)) imageUrl = item.resumeImageUrl;
        return imageUrl;
    }

    /**
     * Null becomes an empty string. Each listed word, Latin or not, is replaced by the same letter
     * and all whitespace is removed, so "Season 1" and "S 1" both become "S1"; matching is
     * case-sensitive, so "season 1" only becomes "season1".
     */
    public static String normalizeTitle(String input) {
        if (input == null) return "";
        return input
                .replace("فصل", "S")
                .replace("قسمت", "E")
                .replace("Season", "S")
                .replace("Episode", "E")
                .replaceAll("\\s+", "")
                .trim();
    }
}
