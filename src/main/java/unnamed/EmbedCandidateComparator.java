package unnamed;

import java.util.Comparator;

/**
 * Orders the embed streams of one server for the stream picker (kind 0): HD streams before the
 * others, then by stream number, lowest first.
 */
public final class EmbedCandidateComparator implements Comparator {
    public final byte kind;

    public EmbedCandidateComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        EmbedCandidate a = (EmbedCandidate) first;
        EmbedCandidate b = (EmbedCandidate) second;
        if (a.isHd != b.isHd) {
            return a.isHd ? -1 : 1;
        }
        return Integer.compare(a.streamNumber, b.streamNumber);
    }
}
