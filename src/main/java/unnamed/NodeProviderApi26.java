package unnamed;

/**
 * The node provider used from API 26 on; it answers like NodeProviderApi19 (the host offers no
 * extra data for nodes).
 */
public class NodeProviderApi26 extends NodeProviderApi19 {
    public NodeProviderApi26(NodeProviderHost host) {
        super(host);
    }
}
