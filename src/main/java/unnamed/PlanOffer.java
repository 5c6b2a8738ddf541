package unnamed;

/**
 * A subscription offer of the store: the product, its base plan and the formatted price. Offers
 * sort by product and plan length (SessionHolder.getPlanRank).
 */
public final class PlanOffer extends OrderedItem {
    public final String productId;
    public final String planId;
    public final String price;

    public PlanOffer(String productId, String planId, String price) {
        this.productId = productId;
        this.planId = planId;
        this.price = price;
        this.order = SessionHolder.getPlanRank(this);
    }

    @Override
    public final int compareTo(Object other) {
        return Integer.compare(SessionHolder.getPlanRank(this), SessionHolder.getPlanRank((PlanOffer) other));
    }
}
