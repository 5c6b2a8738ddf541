package unnamed;

import java.util.HashSet;

/**
 * What the player's track lists have already offered: the ids, languages and labels seen, and
 * the key of the last list built.
 */
public final class SelectionState {
    public HashSet seenIds;
    public HashSet seenLanguages;
    public HashSet seenLabels;
    public String lastKey;
}
