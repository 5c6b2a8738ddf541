package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse2 implements Serializable {

    @JsonName(value = "success")
    private boolean success;

    /**
     * Starts as an empty list, so a newly constructed response returns an empty list rather than
     * null.
     */
    @JsonName(value = "data")
    private ArrayList<ItemModel> data = new ArrayList<>();

    public final ArrayList getData() {
        return data;
    }

}
