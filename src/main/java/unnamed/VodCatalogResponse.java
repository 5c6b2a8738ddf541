package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the VOD catalog (api/v1/vod/catalog) as Gson reads it: the titles of the page
 * ("data", or "items") and the paging block ("pagination", or "meta").
 */
public final class VodCatalogResponse {
    @SerializedName(value = "data", alternate = {"items"})
    public List<ItemModel> items;

    @SerializedName(value = "pagination", alternate = {"meta"})
    public Common pagination;

    public final List<ItemModel> getItems() {
        return items;
    }

    public final Common getPagination() {
        return pagination;
    }
}
