package unnamed;

/**
 * One card of the TV home pages: the category it opens, its place in the source list (saved as
 * the last selection), whether it is a country card, the line under its name and the palette its
 * background and accent strip are drawn with (colour resources).
 */
public final class CategoryCard {
    public final Category category;
    public final int position;
    public final boolean country;
    public final String subtitle;
    public final int startColorRes;
    public final int endColorRes;
    public final int accentColorRes;

    public CategoryCard(Category category, int position, boolean country, String subtitle, int startColorRes,
            int endColorRes, int accentColorRes) {
        this.category = category;
        this.position = position;
        this.country = country;
        this.subtitle = subtitle;
        this.startColorRes = startColorRes;
        this.endColorRes = endColorRes;
        this.accentColorRes = accentColorRes;
    }
}
