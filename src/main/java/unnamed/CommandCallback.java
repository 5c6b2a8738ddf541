/*
 * On success, casts the value to a MediaItemResult and at once runs a ControllerUpdate built from
 * the replace and fromUser flags and the stored controller. Failures are ignored. The holder and
 * controllerState fields must be set before onSuccess runs.
 */
package unnamed;

public final class CommandCallback implements ErrorListener2 {
    public boolean replace;
    public boolean fromUser;
    public Object controllerState;
    public Object holder;

    @Override
    public final void onSuccess(Object value) {
        MediaItemResult result = (MediaItemResult) value;
        ControllerHolder holder = (ControllerHolder) this.holder;

        holder.session.getClass();
        Envelope controller = (Envelope) this.controllerState;
        ControllerUpdate update = new ControllerUpdate(this, result, this.replace, this.fromUser, controller);
        update.run();
    }

    @Override
    public final void onFailure(Throwable ignored) {
    }
}
