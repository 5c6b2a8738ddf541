package unnamed;

import java.io.Serializable;

/**
 * Serializable item whose fields map to the JSON keys id, name and code.
 */
public class ItemDto implements Serializable {

    @JsonName("id")
    private Long itemId;

    @JsonName("name")
    private String itemName;

    @JsonName("code")
    private String itemCode;

}
