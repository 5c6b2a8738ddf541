/*
 * Handles a player event by ignoring its arguments and setting state 2 and reason 22 on the sink
 * of the owner's config.
 */
package unnamed;

public final class ConfigurableHandler implements PlayerEventHandler {
    public final ConfigHost owner;

    public ConfigurableHandler(ConfigHost owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(PlayerEvent playerEvent, vk4 info) {
        ConfigSource source = (ConfigSource) this.owner.config;
        MetricsSink sink = source.sink;
        sink.setState(2);
        sink.setReason(22);
    }
}
