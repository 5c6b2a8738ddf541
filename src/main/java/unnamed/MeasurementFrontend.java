package unnamed;

/**
 * The measurement front end whose worker threads NamedThreadFactory kind 1 names
 * "ScionFrontendApi"; the factory only needs its type.
 */
public final class MeasurementFrontend {
}
