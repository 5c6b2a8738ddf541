package unnamed;

import java.util.List;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * The season list answer on the details page's main thread: kind 15 brings the seasons, which
 * replace the page's list and are shown; kind 14 brings an error code, shown as its message.
 */
public final class SeasonsUpdateTask implements Runnable {
    public final SeasonsRequest request;
    public final Object payload;
    public final byte kind;

    public SeasonsUpdateTask(SeasonsRequest request, Object payload, byte kind) {
        this.request = request;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoDetailsActivity page = (VideoDetailsActivity) request.activity;
        if (page.isFinishing() || page.isDestroyed()) {
            return;
        }
        if (kind == 15) {
            page.seasons.clear();
            for (Object season : (List) payload) {
                if (season instanceof SeasonEntry) {
                    page.seasons.add((SeasonEntry) season);
                }
            }
            page.bindSeasons();
            return;
        }
        ToastUtils.show(page, null, page.errorMessage((String) payload), 0);
    }
}
