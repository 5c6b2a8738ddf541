package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One comment of a title as the server sends it (id, body, created_at, user...). It is a map of
 * the JSON fields, like the comments of a loaded page, so the comment list shows both alike.
 */
public final class CommentModel extends LinkedHashMap<String, Object> {

    /** The comment's id as text; "" when it has none. */
    public final String getId() {
        return idOf(this);
    }

    /** The id of a comment list item: a map of fields or a JSON object; "" when it has none. */
    public static String idOf(Object item) {
        Object id = null;
        if (item instanceof Map) {
            id = ((Map) item).get("id");
        } else if (item instanceof JSONObject) {
            id = ((JSONObject) item).opt("id");
        }
        if (id instanceof Number) {
            // Gson reads JSON numbers as doubles; 12.0 and 12 are the same id.
            double value = ((Number) id).doubleValue();
            if (value == Math.rint(value)) {
                return String.valueOf((long) value);
            }
        }
        return id == null ? "" : String.valueOf(id);
    }
}
