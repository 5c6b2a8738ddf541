package unnamed;

/**
 * One category card of the TV home pagers: the menu row it opens (group), its index in its source
 * list (position, which also picked its colours), whether it is a country card, the line under
 * its name, and its gradient colours (colour resources) with the accent.
 */
public final class CardItem {
    public final Category group;
    public final int position;
    public final boolean country;
    public final String subtitle;
    public final int startColorRes;
    public final int endColorRes;
    public final int accentColorRes;

    public CardItem(Category group, int position, boolean country, String subtitle, int startColorRes,
                    int endColorRes, int accentColorRes) {
        this.group = group;
        this.position = position;
        this.country = country;
        this.subtitle = subtitle == null ? "" : subtitle;
        this.startColorRes = startColorRes;
        this.endColorRes = endColorRes;
        this.accentColorRes = accentColorRes;
    }

    public final String getTitle() {
        return group == null || group.name == null ? "" : group.name;
    }

    /** The drawable of the row's icon, 0 when it has none. */
    public final int getIconRes() {
        return group == null ? 0 : group.iconRes;
    }
}
