package unnamed;

/** A request that travels to a service as its serialized bytes. */
public interface SerializedRequest {
    byte[] toByteArray();
}
