/*
 * Gson maps the response's data array into SearchItem objects and reads its success flag; data
 * starts as an empty list, and getData returns it untyped.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResponse implements Serializable {

    @SerializedName("data")
    private ArrayList<SearchItem> data = new ArrayList<>();

    @SerializedName("success")
    private boolean success;

    public final ArrayList getData() {
        return this.data;
    }
}
