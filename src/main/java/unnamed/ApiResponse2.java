/*
 * Gson-mapped response holding a success flag and a list of ItemModel read from "data".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse2 implements Serializable {

    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private ArrayList<ItemModel> data = new ArrayList<>();

    public final ArrayList getData() {
        return data;
    }

}
