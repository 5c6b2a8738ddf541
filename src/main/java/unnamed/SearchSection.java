package unnamed;

import java.util.ArrayList;

/**
 * One section of the universal search answer (channels, movies, series, people…), or, in the
 * results list, a header row of such a section.
 */
public final class SearchSection {
    public String type;
    public String title;
    /** The Persian title, shown outside English. */
    public String titleFa;
    public int total;
    public ArrayList items = new ArrayList();
    /** In the results list: this row is the section header. */
    public boolean isHeader;
    /** In the results list: how many items the header stands for. */
    public int count;
    /** In the results list: the result item a non-header row shows. */
    public Object result;
}
