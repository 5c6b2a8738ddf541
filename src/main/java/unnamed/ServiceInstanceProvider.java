package unnamed;

/** Makes the service instance a library asks for lazily (ProtocolHandler: Play's deep-link service). */
public interface ServiceInstanceProvider {
    Object zza_2();
}
