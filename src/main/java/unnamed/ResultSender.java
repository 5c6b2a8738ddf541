/*
 * Remote call that maps a result's data through a response mapper and sends it on the result's
 * channel to the given service. The mode byte, fixed at construction, chooses between sendFlagged
 * with an extra true and a plain send.
 */
package unnamed;

import android.os.RemoteException;

public final class ResultSender implements RemoteCall {
    // 0 sends with the extra flag, anything else without it
    public final byte mode;
    public final Result request;
    public final ResponseMapper response;

    public ResultSender(Result request, ResponseMapper response, byte mode) {
        this.mode = mode;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void call(RemoteService service, int i) throws RemoteException {
        byte mode = this.mode;
        ResponseMapper mapper = this.response;
        Result result = this.request;
        switch (mode) {
            case 0:
                // Both branches map the data with true; only the send call differs, and the int
                // argument is passed through unchanged.
                service.sendFlagged(result.channel, i, mapper.map(result.data(), true), true);
                return;
            default:
                service.send(result.channel, i, mapper.map(result.data(), true));
                return;
        }
    }
}
