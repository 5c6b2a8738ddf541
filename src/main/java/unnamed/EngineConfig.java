package unnamed;

/** Where the Cronet engine in use comes from (Cronet's logger source), as the telemetry logger reports it. */
public enum EngineConfig {
    CRONET_SOURCE_PLAY_SERVICES,
    CRONET_SOURCE_PLATFORM
}
