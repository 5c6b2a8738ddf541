/*
 * BaseRequest subclass that only passes its GeneratedMessageBase2 to the superclass constructor.
 */
package unnamed;

public final class ProxyWrapper extends BaseRequest {

    public ProxyWrapper(GeneratedMessageBase2 proto) {
        super(proto);
    }
}
