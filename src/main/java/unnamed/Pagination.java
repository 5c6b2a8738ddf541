package unnamed;

import java.io.Serializable;

public class Pagination implements Serializable {
    @JsonField("current_page")
    private int currentPage;

    @JsonField("last_page")
    private int lastPage;

    @JsonField("per_page")
    private int perPage;

    @JsonField("total")
    private int total;

    /**
     * from and to are boxed and can be null, unlike the int fields, which default to 0.
     */
    @JsonField("from")
    private Integer fromIndex;

    @JsonField("to")
    private Integer toIndex;


    public final int getLastPage() {
        return lastPage;
    }

    public final int getTotal() {
        return total;
    }

    public final int getCurrentPage() {
        return currentPage;
    }
}
