package unnamed;

import org.json.JSONObject;

/** Receives a parsed API answer (ApiClient.parseInto) or learns that none could be had. */
public interface ResponseTarget {
    void onLoaded(JSONObject data);

    void onFailed();
}
