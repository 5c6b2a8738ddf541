package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * One page of a title's comments as the server sends it: the comments under "data", each kept as
 * its JSON fields (the comment list shows them as they come).
 */
public final class ContentResponse {
    @SerializedName("data")
    private ArrayList<Map<String, Object>> items;

    public final ArrayList<Map<String, Object>> getItems() {
        return items;
    }
}
