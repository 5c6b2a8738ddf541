package unnamed;

/** Flags for the default event parameter handling. */
public final class MeasurementFlags {
  /** The factory every measurement setting is made with (FlagSource, FlagValueFactory). */
  public static final FlagValues FACTORY = FlagValues.FACTORY;
  public static final MeasurementFlag fixAppUpdateLogging = FlagValues.FACTORY.createFlag(
      "measurement.set_default_event_parameters.fix_app_update_logging", /* hardcoded default */ true);
  public static final MeasurementFlag fixServiceRequestOrdering = FlagValues.FACTORY.createFlag(
      "measurement.set_default_event_parameters.fix_service_request_ordering", /* hardcoded default */ false);
}
