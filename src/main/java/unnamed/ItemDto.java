/*
 * Serializable Gson model mapping the JSON keys id, name and code to private item fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemDto implements Serializable {

    @SerializedName("id")
    private Long itemId;

    @SerializedName("name")
    private String itemName;

    @SerializedName("code")
    private String itemCode;

}
