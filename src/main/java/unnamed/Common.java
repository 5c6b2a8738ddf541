package unnamed;

import com.google.gson.annotations.SerializedName;

/** The pagination block of a catalog answer: the page sent and the last page there is. */
public final class Common {
    @SerializedName("current_page")
    public int currentPage;

    @SerializedName("last_page")
    public int lastPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }
}
