package unnamed;

/** An open-measurement ad session, which AdUtils.stopSession ends. */
public interface OmidSession {
}
