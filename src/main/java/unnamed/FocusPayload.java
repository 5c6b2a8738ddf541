package unnamed;

/**
 * One plan row of the subscription screen: the store product and plan ids, the backend product
 * and plan codes, the texts of its card, whether it is a VIP Plus plan and an upgrade target, and
 * the checkout link the server gave for it. isSelected, isCurrent and chipText follow the screen's
 * state.
 */
public final class FocusPayload {
    public final String productId;
    public final String productCode;
    public final String planCode;
    public final String planId;
    public final String title;
    public final String subtitle;
    public final String price;
    public final String tierLabel;
    public final boolean isPlus;
    public final boolean isUpgrade;
    public final String checkoutUrl;
    public boolean isSelected;
    public boolean isCurrent;
    public String chipText;

    public FocusPayload(String productId, String productCode, String planCode, String planId, String title,
            String subtitle, String price, String tierLabel, boolean isPlus, boolean isUpgrade, String checkoutUrl) {
        this.productId = productId;
        this.productCode = productCode;
        this.planCode = planCode;
        this.planId = planId;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.tierLabel = tierLabel;
        this.isPlus = isPlus;
        this.isUpgrade = isUpgrade;
        this.checkoutUrl = checkoutUrl;
    }

    /** The plan key "product|plan", for example "salin|3months-auto". */
    public final String key() {
        return productId + "|" + planId;
    }

    public final String getPlanId() {
        return planId;
    }
}
