/*
 * Turns resolved addresses into connection attempts in two stages chosen by kind. With kind 0 the
 * value is an array of addresses: a kind-1 copy carrying the same client, port and session is
 * passed to SharedPlayerHolder.connectAll with an iterator over the addresses. Any other kind
 * treats the value as one address and asks the client's dispatcher to connect to it on the stored
 * port. Each call returns a new ValueFuture for downstream code to complete.
 */
package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Locale;

public final class AddressConnector implements CallableTask {
    public final byte kind;
    public final ConnectionClient client;
    public final int port;
    public final SessionHolder session;

    public AddressConnector(ConnectionClient client, int port, SessionHolder session, byte kind) {
        this.kind = kind;
        this.client = client;
        this.port = port;
        this.session = session;
    }

    @Override
    public final ValueFuture then(Object value) {
        byte kind = this.kind;
        SessionHolder session = this.session;
        int port = this.port;
        ConnectionClient client = this.client;
        switch (kind) {
            case 0:
                // Kind 0 expects the whole resolution result; a value of any other type fails here
                // with ClassCastException.
                InetAddress[] addresses = (InetAddress[]) value;
                // The copy keeps client, port and session, so the per-address branch below sees
                // the same values.
                AddressConnector recurse = new AddressConnector(client, port, session, (byte) 1);
                Iterable<InetAddress> items = Arrays.asList(addresses);
                ValueFuture result = new ValueFuture();
                SharedPlayerHolder.connectAll(items.iterator(), recurse, result, null);
                return result;
            default:
                // Every kind other than 0 lands here and expects a single address.
                InetAddress address = (InetAddress) value;
                Object[] args = new Object[] { address, port };
                ValueFuture connectResult = new ValueFuture();
                String msg = "";
                Locale locale = Locale.ENGLISH;
                String formatted = String.format(locale, msg, args);
                String connectionMsg = "attempting connection to ".concat(formatted);
                // The dispatcher is reached through the client's holder and cast; a holder storing
                // another type fails with ClassCastException.
                Dispatcher dispatcher = (Dispatcher) client.dispatchHolder.dispatcher;
                InetSocketAddress socketAddress = new InetSocketAddress(address, port);
                // connectResult is given to the callback, which ties the returned future to this
                // connect call.
                sl callback = new sl(connectResult);
                dispatcher.connect(socketAddress, callback);
                return connectResult;
        }
    }
}
