package unnamed;

import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.ForwardingPlayer;

import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player the car session drives. It keeps the stations of the list the user played from (the
 * current selection, the context id the played item carries) as a queue, so previous/next step
 * through that list, wrapping at the ends. A station stepped to is resolved like one the car asks
 * for (its sources loaded, its playback plan installed) before it plays.
 */
public final class BrowseTree extends ForwardingPlayer {
    public final SalinAutoMediaService service;
    public final ArrayList<MediaItem> queue = new ArrayList<>();
    public String selection;

    public BrowseTree(SalinAutoMediaService service, Player player) {
        super(player);
        this.service = service;
    }

    public String currentSelection() {
        return selection;
    }

    /** Re-reads the queue from the station list cached for the current selection. */
    public void refreshQueue() {
        queue.clear();
        SharedContext shared = service.sharedContext;
        if (selection == null || shared == null || !(shared.listCache instanceof ConcurrentHashMap)) {
            return;
        }
        Object cached = ((ConcurrentHashMap) shared.listCache).get(selection);
        if (cached instanceof List) {
            for (Object item : (List) cached) {
                if (item instanceof MediaItem && ((MediaItem) item).mediaMetadata.isPlayable == Boolean.TRUE) {
                    queue.add((MediaItem) item);
                }
            }
        }
    }

    /**
     * Makes the given list the current selection and rebuilds the queue; with play set, the first
     * station starts (unless one of the list is already the current item and force is not set).
     */
    public void reload(String newSelection, boolean play, boolean force) {
        selection = newSelection;
        refreshQueue();
        if (!play || queue.isEmpty()) {
            return;
        }
        if (!force && indexOfCurrent() >= 0) {
            return;
        }
        playAt(0);
    }

    public int indexOfCurrent() {
        MediaItem current = getCurrentMediaItem();
        if (current == null) {
            return -1;
        }
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).mediaId.equals(current.mediaId)) {
                return i;
            }
        }
        return -1;
    }

    public void playAt(int index) {
        long requestId = service.idCounter.incrementAndGet();
        SettableFuture<List<MediaItem>> resolved = SettableFuture.create();
        new ActionDispatcher(service, (byte) 27).deliverResult(queue.get(index), requestId, resolved);
        Futures.addCallback(resolved, new FutureCallback<List<MediaItem>>() {
            @Override
            public void onSuccess(List<MediaItem> items) {
                Player player = getWrappedPlayer();
                player.setMediaItems(items, true);
                player.prepare();
                player.play();
            }

            @Override
            public void onFailure(Throwable error) {
                // The current station keeps playing.
                Log.w("SalinAutoService", "Could not play the station stepped to", error);
            }
        }, service.executor);
    }

    /** The items the car plays: the list of the first one becomes the selection. */
    @Override
    public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {
        select(mediaItems);
        super.setMediaItems(mediaItems, resetPosition);
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        select(mediaItems);
        super.setMediaItems(mediaItems, startIndex, startPositionMs);
    }

    private void select(List<MediaItem> mediaItems) {
        String contextId = mediaItems.isEmpty() ? null : AutoBrowseHelper.getContextId(mediaItems.get(0));
        if (contextId != null) {
            selection = contextId;
            refreshQueue();
        }
    }

    @Override
    public boolean isCommandAvailable(int command) {
        if (command == COMMAND_SEEK_TO_NEXT || command == COMMAND_SEEK_TO_PREVIOUS) {
            return queue.size() > 1 || super.isCommandAvailable(command);
        }
        return super.isCommandAvailable(command);
    }

    @Override
    public Player.Commands getAvailableCommands() {
        Player.Commands commands = super.getAvailableCommands();
        if (queue.size() > 1) {
            commands = commands.buildUpon().addAll(COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_PREVIOUS).build();
        }
        return commands;
    }

    @Override
    public void seekToNext() {
        step(1);
    }

    @Override
    public void seekToPrevious() {
        step(-1);
    }

    private void step(int direction) {
        if (queue.isEmpty()) {
            return;
        }
        int index = indexOfCurrent();
        int next = index < 0 ? 0 : (index + direction + queue.size()) % queue.size();
        playAt(next);
    }
}
