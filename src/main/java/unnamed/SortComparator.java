/*
 * Groups many unrelated orderings in one Comparator, and the final byte field picks the one that
 * compare applies on every call. Most cases cast both arguments to their own element type, so an
 * instance suits only collections of that type; other elements make compare throw
 * ClassCastException. Kind 10 builds kind 13 and kind 14 instances to find and rank the best
 * candidate in each list, so cases call back into this class. Byte values with no case fall to the
 * default, which orders playback progress newest first.
 */
package unnamed;

import androidx.media3.common.Format;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SortComparator implements Comparator {
    /**
     * Chosen once per instance by a constructor and never changed, so one instance always applies
     * the same ordering.
     */
    public final byte type;

    /**
     * Selects kind 20, the channel ordering.
     */
    public SortComparator(RadioFragment radioFragment) {
        this.type = 20;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        byte type = this.type;
        switch (type) {
            case 0: {
                PreferredEntry entry = (PreferredEntry) obj;
                PreferredEntry entry2 = (PreferredEntry) obj2;
                // The arguments are swapped, so preferred entries sort before the rest; entries
                // with the same flag keep ascending position order.
                int compare = Boolean.compare(entry2.preferred, entry.preferred);
                if (compare == 0) {
                    return Integer.compare(entry.position, entry2.position);
                }
                return compare;
            }
            case 1: {
                Integer first = (Integer) obj;
                // Descending number of set bits: 7 (three bits) sorts before 8 (one bit).
                return Integer.bitCount((Integer) obj2) - Integer.bitCount(first);
            }
            case 2: {
                // Left out: kind 2, an uncreated comparator over members this version lacks; nothing creates it; moved to src/main/leftout/unnamed/SortComparator.txt
                return 0;
            }
            case 3: {
                RankedKey rankedKey = (RankedKey) obj;
                RankedKey rankedKey2 = (RankedKey) obj2;
                // Ascending rank first, then the natural ordering of key for equal ranks.
                int compare2 = Integer.compare(rankedKey.rank, rankedKey2.rank);
                if (compare2 != 0) {
                    return compare2;
                }
                return rankedKey.key.compareTo(rankedKey2.key);
            }
            case 4: {
                OrderedItem item = (OrderedItem) obj;
                OrderedItem item2 = (OrderedItem) obj2;
                // Ascending order value from SessionHolder.orderOf; cases 4 and 5 use the same
                // ordering.
                return SessionHolder.orderOf(item) - SessionHolder.orderOf(item2);
            }
            case 5: {
                OrderedItem item = (OrderedItem) obj;
                OrderedItem item2 = (OrderedItem) obj2;
                return SessionHolder.orderOf(item) - SessionHolder.orderOf(item2);
            }
            case 6: {
                StyledTextHolder holder = (StyledTextHolder) obj;
                // Swapped arguments give descending index.
                return Integer.compare(((StyledTextHolder) obj2).index, holder.index);
            }
            case 7: {
                Map.Entry entry = (Map.Entry) obj;
                // Map entries sort by descending Integer value.
                return Integer.compare((Integer) ((Map.Entry) obj2).getValue(), (Integer) entry.getValue());
            }
            case 8: {
                Integer first = (Integer) obj;
                Integer second = (Integer) obj2;
                // The sentinel -1 sorts before every other value, and two -1 values are equal;
                // other values sort ascending by difference, e.g. (-1, 5) gives -1, (5, -1) gives
                // 1, (3, 5) gives -2.
                int result = -1;
                if (first.intValue() == -1) {
                    if (second.intValue() == -1) {
                        result = 0;
                    }
                } else if (second.intValue() == -1) {
                    result = 1;
                } else {
                    result = first.intValue() - second.intValue();
                }
                return result;
            }
            case 9: {
                List list = (List) obj;
                List list2 = (List) obj2;
                // Only the first element of each list is used, so an empty list throws
                // IndexOutOfBoundsException.
                OrderedTrack track = (OrderedTrack) list.get(0);
                OrderedTrack track2 = (OrderedTrack) list2.get(0);
                return Integer.compare(track.order, track2.order);
            }
            case 10: {
                List list3 = (List) obj;
                List list4 = (List) obj2;
                // Compares the best candidate of each list (maximum under kind 13), then the list
                // sizes, then the maxima under kind 14 ranked by kind 14; Collections.max throws
                // NoSuchElementException on an empty list.
                return ChainStarter.fromResult(TrackCandidate.compareCandidates((TrackCandidate) Collections.max(list3, new SortComparator((byte) 13)), (TrackCandidate) Collections.max(list4, new SortComparator((byte) 13)))).compareInt(list3.size(), list4.size()).compareWith((TrackCandidate) Collections.max(list3, new SortComparator((byte) 14)), (TrackCandidate) Collections.max(list4, new SortComparator((byte) 14)), new SortComparator((byte) 14)).result();
            }
            case 11: {
                List list = (List) obj;
                List list2 = (List) obj2;
                // Each list's maximum comes from the elements' natural ordering and the two maxima
                // are compared by compareQuality.
                return ((ComparableTrack) Collections.max(list)).compareQuality((ComparableTrack) Collections.max(list2));
            }
            case 12: {
                List list = (List) obj;
                List list2 = (List) obj2;
                // Lists are ranked by their first elements alone.
                return ((PrimaryTrack) list.get(0)).compareRank((PrimaryTrack) list2.get(0));
            }
            case 13:
                return TrackCandidate.compareCandidates((TrackCandidate) obj, (TrackCandidate) obj2);
            case 14: {
                TrackCandidate candidate = (TrackCandidate) obj;
                TrackCandidate candidate2 = (TrackCandidate) obj2;
                // Only the first candidate's flags and options choose the orders used for both
                // candidates.
                boolean withinLimits = candidate.withinLimits;
                int quality = candidate.quality;
                ValueOrdering qualityOrder;
                ValueOrdering baseOrder;
                // Candidates that fit all limits prefer higher values, others lower ones
                if (withinLimits && candidate.supported) {
                    qualityOrder = TrackSelectionRules.VALUE_ORDER;
                    baseOrder = qualityOrder;
                } else {
                    baseOrder = TrackSelectionRules.VALUE_ORDER;
                    // baseOrder is always VALUE_ORDER; only qualityOrder flips for candidates
                    // outside the limits.
                    qualityOrder = baseOrder.reversed();
                }
                boolean qualityFirst = candidate.options.qualityFirst;
                CompareChain start = CompareChain.START;
                // With qualityFirst set, quality is compared first in reversed base order; then
                // preferredMatch flags, then resolution in qualityOrder.
                CompareChain chain = (qualityFirst ? start.compareWith(Integer.valueOf(quality), Integer.valueOf(candidate2.quality), baseOrder.reversed()) : start).compareFlags(candidate.preferredMatch, candidate2.preferredMatch)
                        .compareWith(candidate.resolution, candidate2.resolution, qualityOrder);
                // secondaryScore joins the chain only when the first candidate both has one and
                // allows it; defaultMatch flags and quality in qualityOrder come last.
                return (candidate.hasSecondary && candidate.secondaryAllowed ? chain.compareInt(candidate.secondaryScore, candidate2.secondaryScore) : chain).compareFlags(candidate.defaultMatch, candidate2.defaultMatch).compareWith(quality, candidate2.quality, qualityOrder).result();
            }
            case 15: {
                String str = (String) obj;
                // Longer strings sort first: "abc" before "ab".
                return ((String) obj2).length() - str.length();
            }
            case 16: {
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // Shorter arrays sort first regardless of content; equal lengths compare byte by
                // byte as signed values, so {-1} sorts before {0}.
                if (bArr.length == bArr2.length) {
                    for (int i9 = 0; i9 < bArr.length; i9++) {
                        byte b = bArr[i9];
                        byte b2 = bArr2[i9];
                        if (b != b2) {
                            return b - b2;
                        }
                    }
                    return 0;
                }
                return bArr.length - bArr2.length;
            }
            case 17: {
                // Left out: kind 17, an ordering of NamedEntry copies (EntryValue not in the tree); nothing creates it; moved to src/main/leftout/unnamed/SortComparator.txt
                return 0;
            }
            case 18: {
                JSONObject jSONObject = (JSONObject) obj;
                JSONObject jSONObject2 = (JSONObject) obj2;
                // A missing "priority" key reads as Integer.MAX_VALUE, placing such objects after
                // every object with a lower priority.
                return Integer.compare(jSONObject.optInt("priority", Integer.MAX_VALUE), jSONObject2.optInt("priority", Integer.MAX_VALUE));
            }
            case 19: {
                StreamItem streamItem = (StreamItem) obj;
                StreamItem streamItem2 = (StreamItem) obj2;
                long currentTimeMillis = System.currentTimeMillis();
                long j = streamItem.startTime;
                int i2;
                // Items starting within five minutes count as current
                if (currentTimeMillis >= j - 300000) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                long j2 = streamItem2.startTime;
                int i3;
                if (currentTimeMillis >= j2 - 300000) {
                    i3 = 1;
                } else {
                    i3 = 0;
                }
                if (i2 != i3) {
                    // Current items come first; within each group items sort by ascending start
                    // time.
                    return i2 != 0 ? -1 : 1;
                }
                return Long.compare(j, j2);
            }
            case 20: {
                Channel channel = (Channel) obj;
                Channel channel2 = (Channel) obj2;
                int second;
                // A null channel counts as zero; positive aggregatedViews win, otherwise sortOrder
                // clamped at zero.
                if (channel2 == null) {
                    second = 0;
                } else {
                    Integer num = channel2.aggregatedViews;
                    second = num != null && num.intValue() > 0 ? num.intValue() : Math.max(channel2.sortOrder, 0);
                }
                int first = 0;
                if (channel != null) {
                    Integer num = channel.aggregatedViews;
                    if (num != null && num.intValue() > 0) {
                        first = num;
                    } else {
                        first = Math.max(channel.sortOrder, 0);
                    }
                }
                // Swapped arguments give descending score: a channel with 50 aggregatedViews
                // precedes one with null views and sortOrder 7.
                return Integer.compare(second, first);
            }
            case 21: {
                SortEntry sortEntry = (SortEntry) obj;
                SortEntry sortEntry2 = (SortEntry) obj2;
                // Labels are compared through ValueComparisons.compareNullable.
                return ValueComparisons.compareNullable(sortEntry.item.label, sortEntry2.item.label);
            }
            case 22: {
                // Left out: kind 22, an uncreated comparator over members this version lacks; nothing creates it; moved to src/main/leftout/unnamed/SortComparator.txt
                return 0;
            }
            case 23: {
                WeightedItem weightedItem = (WeightedItem) obj;
                WeightedItem weightedItem2 = (WeightedItem) obj2;
                // Ascending index by subtraction.
                return weightedItem.index - weightedItem2.index;
            }
            case 24: {
                WeightedItem weightedItem = (WeightedItem) obj;
                WeightedItem weightedItem2 = (WeightedItem) obj2;
                // Float.compare places NaN after all numbers and -0.0 before 0.0.
                return Float.compare(weightedItem.weight, weightedItem2.weight);
            }
            case 25: {
                RankedLabel label = (RankedLabel) obj;
                RankedLabel label2 = (RankedLabel) obj2;
                // Descending secondaryRank, then ascending name, then ascending detail.
                int compare3 = Integer.compare(label2.secondaryRank, label.secondaryRank);
                if (compare3 == 0) {
                    compare3 = label.name.compareTo(label2.name);
                    if (compare3 == 0) {
                        return label.detail.compareTo(label2.detail);
                    }
                }
                return compare3;
            }
            case 26: {
                RankedLabel label3 = (RankedLabel) obj;
                RankedLabel label4 = (RankedLabel) obj2;
                // Descending primaryRank, and unlike kind 25, name and detail also compare in
                // descending order.
                int compare4 = Integer.compare(label4.primaryRank, label3.primaryRank);
                if (compare4 == 0) {
                    compare4 = label4.name.compareTo(label3.name);
                    if (compare4 == 0) {
                        return label4.detail.compareTo(label3.detail);
                    }
                }
                return compare4;
            }
            case 27: {
                FocusPayload focusPayload = (FocusPayload) obj;
                FocusPayload focusPayload2 = (FocusPayload) obj2;
                int initialState = SubscriptionActivity.INITIAL_STATE;
                // Plans sort by ascending duration rank of their planId.
                return SessionHolder.getDurationRank(focusPayload.planId) - SessionHolder.getDurationRank(focusPayload2.planId);
            }
            case 28: {
                StreamTrack streamTrack = (StreamTrack) obj;
                StreamTrack streamTrack2 = (StreamTrack) obj2;
                // Descending priority, then descending score, then descending timestamp, so the
                // newest of equal tracks comes first.
                int compare5 = Integer.compare(streamTrack2.priority, streamTrack.priority);
                if (compare5 == 0) {
                    int compare6 = Integer.compare(streamTrack2.score, streamTrack.score);
                    if (compare6 == 0) {
                        return Long.compare(streamTrack2.timestamp, streamTrack.timestamp);
                    }
                    return compare6;
                }
                return compare5;
            }
            default: {
                VodPlaybackProgressUiModel vodPlaybackProgressUiModel = (VodPlaybackProgressUiModel) obj;
                VodPlaybackProgressUiModel vodPlaybackProgressUiModel2 = (VodPlaybackProgressUiModel) obj2;
                // A null model counts as updatedAt 0, so it sorts after models with a positive
                // updatedAt; the others sort newest first.
                return Long.compare(vodPlaybackProgressUiModel2 != null ? vodPlaybackProgressUiModel2.updatedAt : 0L, vodPlaybackProgressUiModel != null ? vodPlaybackProgressUiModel.updatedAt : 0L);
            }
        }
    }

    /**
     * Any byte is accepted; values without a case, including negative ones, use the default
     * ordering.
     */
    public SortComparator(byte b) {
        this.type = b;
    }
}
