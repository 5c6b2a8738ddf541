package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResponse implements Serializable {

    @JsonField("data")
    private ArrayList<SearchItem> data = new ArrayList<>();

    @JsonField("success")
    private boolean success;

    public final ArrayList getData() {
        return this.data;
    }
}
