/*
 * Immutable holder that keeps a single MainTvFragment reference in config.
 */
package unnamed;

public final class ConfigHolder {

    public final MainTvFragment config;

    public ConfigHolder(MainTvFragment mainTvFragment) {
        this.config = mainTvFragment;
    }
}
