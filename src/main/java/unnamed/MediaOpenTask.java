/*
 * Loads the next media item into the player activity once the resolver that queued it is confirmed
 * still active. run() abandons stale work silently, shows a source error when the item checks
 * fail, and otherwise passes both items, the listener, the source string and the reuse flag to
 * loadMediaItem.
 */
package unnamed;

import android.text.TextUtils;

import app.zaldero.com.PlayerActivity;

public final class MediaOpenTask implements Runnable {
    public final ActivityHolder holder;
    public final ChannelSourceResolver controller;
    public final ChannelSource currentItem;
    public final ChannelSource nextItem;
    public final NameFilter filter;
    public final boolean reuse;
    public final VodSource listener;
    public final String source;

    public MediaOpenTask(ActivityHolder activityHolder, ChannelSourceResolver controller, ChannelSource currentItem, ChannelSource nextItem, NameFilter filter, boolean reuse, VodSource listener, String source) {
        this.holder = activityHolder;
        this.controller = controller;
        this.currentItem = currentItem;
        this.nextItem = nextItem;
        this.filter = filter;
        this.reuse = reuse;
        this.listener = listener;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = (PlayerActivity) this.holder.activity;
        int ignored = PlayerActivity.DEFAULT_INDEX;
        // A resolver that is no longer the active one gets no error and no load.
        if (!playerActivity.isActiveResolver(this.controller)) {
            return;
        }
        // Any one check fails the load: differing ids, an empty URL, a URL the filter contains, or
        // an embed source when reuse is set.
        if (this.currentItem.id != this.nextItem.id || TextUtils.isEmpty(this.currentItem.getUrl()) || this.filter.contains(this.currentItem.getUrl()) || (this.reuse && this.currentItem.isEmbedSource())) {
            playerActivity.showSourceError("");
            return;
        }
        String str = this.source;
        playerActivity.loadMediaItem(this.nextItem, this.currentItem, this.listener, str, this.reuse);
    }
}
