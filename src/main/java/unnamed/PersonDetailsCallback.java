package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import app.zaldero.com.R;
import app.zaldero.com.Views.CastActivityDetails;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Result of the person page's request: the person (biography, facts and filmography) is read from
 * the answer's "data" object and bound to the page on its UI thread (SwitchTask 28); an answer
 * without a person, or a failed request, closes the page with a message.
 */
public final class PersonDetailsCallback {
    public final CastActivityDetails owner;

    public PersonDetailsCallback(CastActivityDetails owner) {
        this.owner = owner;
    }

    public final void onSuccess(String json) {
        CastInfo person;
        try {
            JsonObject root = JsonParser.parseString(TextUtils.isEmpty(json) ? "{}" : json).getAsJsonObject();
            JsonElement data = root.get("data");
            person = new Gson().fromJson(data != null && data.isJsonObject() ? data : root, CastInfo.class);
        } catch (RuntimeException e) {
            onFailure();
            return;
        }
        if (person == null) {
            onFailure();
            return;
        }
        owner.runOnUiThread(new SwitchTask(this, person, (byte) 28));
    }

    public final void onFailure() {
        owner.runOnUiThread(() -> {
            if (owner.isFinishing() || owner.isDestroyed()) {
                return;
            }
            ToastUtils.show(owner, R.string.error_message_text, Toast.LENGTH_SHORT);
            owner.finish();
        });
    }
}
