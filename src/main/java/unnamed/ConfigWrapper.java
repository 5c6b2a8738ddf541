/*
 * BaseWrapper around a GeneratedMessage that exposes it through ConfigSource and whose clone
 * returns copy().
 */
package unnamed;

public final class ConfigWrapper extends BaseWrapper implements ConfigSource {
    @Override
    public final GeneratedMessage getConfig() {
        return this.config;
    }

    @Override
    public final Object clone() {
        // clone is routed to the inherited copy() and does not use Object.clone.
        return copy();
    }

    public ConfigWrapper(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
