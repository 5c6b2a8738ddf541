/*
 * Drives leanback transport controls over a Media3 player adapter. A non-null switcher marks
 * live-channel mode: previous and next surround the default primary actions, a favourite action is
 * added to the secondary row, and their clicks go to the switcher. Seeking is enabled only when
 * isVideo is true. Any other action falls back to the default glue handling.
 */
package app.zaldero.com.ui;

import android.content.Context;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.media3.ui.leanback.LeanbackPlayerAdapter;

/**
 * The player controls of the old TV app. For a live channel (a switcher is given): previous and
 * next channel and a favourite mark; for a movie: play/pause and seeking.
 */
public class ChannelPlaybackGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {
    /**
     * The switcher is null for movies, and every switcher action is both added and handled only
     * when it is set.
     */
    public final ChannelSwitcher switcher;
    public final boolean isVideo;
    public final boolean isAparat;
    public final boolean hasEmptyExtraFlag;
    public final PlaybackControlsRow.SkipPreviousAction previousAction;
    public final PlaybackControlsRow.SkipNextAction nextAction;
    /** Solid (index 0) while the channel is a favourite, outlined otherwise. */
    public final PlaybackControlsRow.ThumbsUpAction favoriteAction;

    public ChannelPlaybackGlue(Context context, LeanbackPlayerAdapter playerAdapter, ChannelSwitcher switcher,
                               boolean isVideo, boolean isAparat, boolean hasEmptyExtraFlag) {
        super(context, playerAdapter);
        this.switcher = switcher;
        this.isVideo = isVideo;
        this.isAparat = isAparat;
        this.hasEmptyExtraFlag = hasEmptyExtraFlag;
        // All three actions are always created but are only shown when a switcher exists.
        this.previousAction = new PlaybackControlsRow.SkipPreviousAction(context);
        this.nextAction = new PlaybackControlsRow.SkipNextAction(context);
        this.favoriteAction = new PlaybackControlsRow.ThumbsUpAction(context);
        // The favourite action starts outlined, and only a click changes it.
        this.favoriteAction.setIndex(PlaybackControlsRow.ThumbsAction.INDEX_OUTLINE);
        // Seeking is enabled only when isVideo is true.
        setSeekEnabled(isVideo);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        // Adding previous before super and next after it gives the order previous, defaults, next.
        if (switcher != null) {
            primaryActionsAdapter.add(previousAction);
        }
        super.onCreatePrimaryActions(primaryActionsAdapter);
        if (switcher != null) {
            primaryActionsAdapter.add(nextAction);
        }
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter secondaryActionsAdapter) {
        // The favourite action goes after the default secondary actions.
        super.onCreateSecondaryActions(secondaryActionsAdapter);
        if (switcher != null) {
            secondaryActionsAdapter.add(favoriteAction);
        }
    }

    @Override
    public void onActionClicked(Action action) {
        // Clicks are matched by identity against the instances created in the constructor.
        if (switcher != null && action == previousAction) {
            switcher.previous();
        } else if (switcher != null && action == nextAction) {
            switcher.next();
        } else if (switcher != null && action == favoriteAction) {
            // The icon follows toggleFavorite's result. It returns false when no channel id is
            // known, which leaves the icon outlined.
            boolean favorite = switcher.toggleFavorite();
            favoriteAction.setIndex(favorite ? PlaybackControlsRow.ThumbsAction.INDEX_SOLID
                    : PlaybackControlsRow.ThumbsAction.INDEX_OUTLINE);
            // Changing the index alone does not redraw, so the item is notified. This is skipped
            // when the controls row is not built yet or its adapter is not an ArrayObjectAdapter.
            if (getControlsRow() != null && getControlsRow().getSecondaryActionsAdapter() instanceof ArrayObjectAdapter) {
                notifyItemChanged((ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter(), favoriteAction);
            }
        } else {
            // Play/pause and the other default actions go to the glue's own handling.
            super.onActionClicked(action);
        }
    }
}
