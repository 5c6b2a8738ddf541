package unnamed;

/**
 * The text-direction rule a ProtocolHandler direction check was made with (none: the default
 * direction applies). ProtocolHandler runs the first-strong-character check itself.
 */
public interface TextDirectionAlgorithm {
}
