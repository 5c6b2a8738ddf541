/*
 * Paging metadata that Gson reads from JSON through the serialized names; only the last page,
 * total and current page have getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pagination implements Serializable {
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("last_page")
    private int lastPage;

    @SerializedName("per_page")
    private int perPage;

    @SerializedName("total")
    private int total;

    /**
     * Integer rather than int, so an absent or null from or to key stays null instead of becoming
     * 0.
     */
    @SerializedName("from")
    private Integer fromIndex;

    @SerializedName("to")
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
