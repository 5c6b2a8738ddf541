/*
 * Immutable key of scope and value, plus a label and a priority clamped to at least 0. Two keys
 * match when their joined "scope:value" strings are equal.
 */
package unnamed;

public final class CompositeKey {
    public final String scope;
    public final String value;
    public final String label;
    public final int priority;

    public CompositeKey(String scope, String value, String label, int priority) {
        this.scope = scope;
        this.value = value != null ? value : "";
        this.label = label;
        this.priority = Math.max(0, priority);
    }

    public final String toKey() {
        return this.scope + ":" + this.value;
    }

    /**
     * Label and priority play no part in matching. A null scope becomes the text "null" in toKey,
     * so it can still match another key.
     */
    public final boolean matchesKey(CompositeKey key) {
        return key != null && this.toKey().equals(key.toKey());
    }
}
