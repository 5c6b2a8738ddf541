package app.zaldero.player_lib;

import com.android.volley.Response;

/** Asks the old TV app's server for its VAST ad settings (api/vast_ads_setting.php). */
public class AdsSettingRequest extends ApiRequest {
    public AdsSettingRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int requestKind) {
        super(method, url, listener, errorListener, requestKind);
    }
}
