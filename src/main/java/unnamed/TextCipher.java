package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Subtitle list helpers for the stored playback entries. */
public final class TextCipher {

    private TextCipher() {
    }

    /**
     * Removes the externally provided subtitles from a JSON subtitle list: entries with an
     * external id or a prepare URL, and entries stored through the external proxy. Text that is
     * not a JSON array gives an empty list.
     */
    public static String stripExternalSubtitles(String subtitlesJson) {
        JSONArray kept = new JSONArray();
        if (TextUtils.isEmpty(subtitlesJson)) {
            return kept.toString();
        }
        JSONArray subtitles;
        try {
            subtitles = new JSONArray(subtitlesJson);
        } catch (JSONException e) {
            return kept.toString();
        }
        for (int i = 0; i < subtitles.length(); i++) {
            JSONObject subtitle = subtitles.optJSONObject(i);
            if (subtitle == null) {
                continue;
            }
            String externalId = firstNonBlank(subtitle.optString("externalId", ""), subtitle.optString("external_id", ""));
            String prepareUrl = firstNonBlank(subtitle.optString("prepareUrl", ""), subtitle.optString("prepare_url", ""));
            String storageMode = firstNonBlank(subtitle.optString("storageMode", ""), subtitle.optString("storage_mode", ""));
            if (!TextUtils.isEmpty(externalId) || !TextUtils.isEmpty(prepareUrl)
                    || "external_proxy".equalsIgnoreCase(storageMode)) {
                continue;
            }
            kept.put(subtitle);
        }
        return kept.toString();
    }

    private static String firstNonBlank(String first, String second) {
        if (!TextUtils.isEmpty(first) && !"null".equalsIgnoreCase(first.trim())) {
            return first.trim();
        }
        return second == null || "null".equalsIgnoreCase(second.trim()) ? "" : second.trim();
    }
}
