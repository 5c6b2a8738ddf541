package unnamed;

import java.util.ArrayList;

/**
 * Holds four counts, a duration, a type, two lists and three keys; the VIP branch of InterceptTask
 * reads the counts, type and durationMs. Both lists start empty.
 */
public final class VipPlanState {
    public int primaryId;
    public int secondaryId;
    public int tertiaryId;
    public int quaternaryId;
    public long durationMs;
    public int type;
    public ArrayList firstList;
    public ArrayList secondList;
    public CompositeKey firstItem;
    public CompositeKey secondItem;
    public CompositeKey thirdItem;

    public VipPlanState() {
        firstList = new ArrayList();
        secondList = new ArrayList();
    }
}
