/*
 * Tests progress entries against operands captured at construction, with the test chosen by a kind
 * byte. The first two constructors fix the kind at 0 or 3, and the third sets it directly. Each
 * branch casts its operands and hands the comparison to static VodPlaybackSync helpers.
 */
package unnamed;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class ProgressPredicate implements Predicate {

    // kind selects which comparison test() performs; first and second hold its captured operands.
    public final byte kind;
    public final Object first;
    public final Object second;

    public ProgressPredicate(VodPlaybackSync sync, VodPlaybackProgressUiModel item, String identityKey) {
        this.kind = 0;
        this.first = identityKey;
        this.second = item;
    }
    public ProgressPredicate(
        VodPlaybackSync sync,
        VodPlaybackProgressUiModel item
    ) {
        this.kind = 3;
        this.first = sync;
        this.second = item;
    }
    /**
     * Arguments arrive as second, first, kind, which is not the order of the fields. For a kind
     * outside 0 to 3, first must be an ArrayList.
     */
    public ProgressPredicate(Object second, Object first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
    @Override
    public final boolean test(Object object) {
        switch (this.kind) {
            case 0: {
                VodPlaybackProgressUiModel target = (VodPlaybackProgressUiModel)this.second;
                String identityKey = (String)this.first;
                PlaybackProgressRecord playbackProgressRecord = (PlaybackProgressRecord)object;
                // A null record, or a record with no item, fails before any helper runs. Otherwise
                // both a content match and an equal identity key are required.
                return playbackProgressRecord != null && playbackProgressRecord.item != null && VodPlaybackSync.isSameContent(playbackProgressRecord.item, target) && identityKey.equals(VodPlaybackSync.identityKey(playbackProgressRecord.item));
            }
            case 1: {
                // Left out: kinds 1-2, jsoup evaluator tests of a library copy (SizeNode); nothing creates them.
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                VodPlaybackProgressUiModel reference = (VodPlaybackProgressUiModel)this.second;
                VodPlaybackProgressUiModel candidate = (VodPlaybackProgressUiModel)object;
                return VodPlaybackSync.isSameItem(reference, candidate);
            }
        }
        // Any kind other than 0 to 3 ends up here. A null candidate passes. Otherwise the
        // candidate is looked up by key in the captured list, and that entry's revision is
        // compared with the candidate's.
        boolean result;
        ArrayList items = (ArrayList)this.first;
        VodPlaybackProgressUiModel candidate = (VodPlaybackProgressUiModel)object;
        if (candidate == null) {
            result = true;
        } else {
            result = VodPlaybackSync.isSameRevision(VodPlaybackSync.findByKey(items, candidate), candidate);
        }
        return result;
    }
}
