package unnamed;

/** Flags for the default event parameter handling. */
public final class MeasurementFlags {
  public static final FlagValue fixAppUpdateLogging = FlagValues.FACTORY.createFlag(
      "measurement.set_default_event_parameters.fix_app_update_logging", /* hardcoded default */ true);
  public static final FlagValue fixServiceRequestOrdering = FlagValues.FACTORY.createFlag(
      "measurement.set_default_event_parameters.fix_service_request_ordering", /* hardcoded default */ false);
}
