package unnamed;

import android.text.TextUtils;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.function.Predicate;

/**
 * Picks the cached playback entries to drop: null entries, and entries stored for another access
 * scope than the expected one. Entries without a stored scope are kept.
 */
public final class ScopeFilter implements Predicate<VodPlaybackProgressUiModel> {
    public final String expectedScope;
    public final byte kind;

    public ScopeFilter(String expectedScope, byte kind) {
        this.expectedScope = expectedScope;
        this.kind = kind;
    }

    @Override
    public final boolean test(VodPlaybackProgressUiModel item) {
        if (item == null) {
            return true;
        }
        String storedScope = item.getLocalProgressAccessScope();
        return !TextUtils.isEmpty(storedScope) && !TextUtils.equals(storedScope, expectedScope);
    }
}
