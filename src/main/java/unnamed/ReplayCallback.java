package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;

/**
 * Receives one day of the Sepehr TV guide. Every day's events are merged into one shared map under
 * a shared lock and a shared countdown; the answer that brings the count to zero hands the merged
 * events on. Kind 2 serves the home rows (the events are read with the provider's settings, the
 * collector finishes), kind 3 a screen that reads the events itself (Parser) and is told when all
 * days are in (Listener).
 */
public final class ReplayCallback implements Callback2 {
    /** A screen that reads the guide itself: its guide API base, and how one day's answer is read. */
    public interface Parser {
        String sepehrBaseUrl();

        void parseSepehrEvents(JsonObject payload, String mode, LinkedHashMap<String, StreamItem> out);
    }

    /** Told once every requested day has answered. */
    public interface Listener {
        void onComplete(LinkedHashMap<String, StreamItem> merged);
    }

    public final Object first;
    public final Object second;
    public final String mode;
    public final LinkedHashMap<String, StreamItem> merged;
    public final int[] pending;
    public final Object done;
    public final byte kind;

    /**
     * Kind 2: (lock, provider settings, ...); kind 3: (the reading screen, lock, ...).
     */
    public ReplayCallback(Object first, Object second, String mode, LinkedHashMap<String, StreamItem> merged, int[] pending,
                          Object done, byte kind) {
        this.first = first;
        this.second = second;
        this.mode = mode;
        this.merged = merged;
        this.pending = pending;
        this.done = done;
        this.kind = kind;
    }

    private Object lock() {
        return kind == 2 ? first : second;
    }

    /** The guide's API base: the provider's base for the home rows, else the screen's provider. */
    public final String baseUrl() {
        if (kind == 2) {
            return second instanceof ProviderConfig ? ((ProviderConfig) second).baseUrl : "";
        }
        return first instanceof Parser ? ((Parser) first).sepehrBaseUrl() : "";
    }

    @Override
    public final void onResult(Exception exception, Object result) {
        boolean finished;
        synchronized (lock()) {
            if (exception == null && result instanceof JsonObject) {
                JsonObject root = (JsonObject) result;
                JsonElement data = root.get("data");
                JsonObject payload = data != null && data.isJsonObject() ? data.getAsJsonObject() : root;
                try {
                    if (kind == 2) {
                        SportsStreamUtils.addSepehrEvents((ProviderConfig) second, payload, mode, merged);
                    } else {
                        ((Parser) first).parseSepehrEvents(payload, mode, merged);
                    }
                } catch (RuntimeException ignored) {
                    // A day that cannot be read adds nothing; the other days still count.
                }
            }
            pending[0]--;
            finished = pending[0] == 0;
        }
        if (finished) {
            ((Listener) done).onComplete(merged);
        }
    }
}
