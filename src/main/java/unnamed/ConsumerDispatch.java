/*
 * Consumer that hands its stored Target to each TargetListener it is invoked with. Both kind
 * branches make the same onTarget call.
 */
package unnamed;

public final class ConsumerDispatch implements Consumer3 {
    public final byte kind;
    public final Target target;

    /**
     * invoke fails with a ClassCastException if it receives anything other than a TargetListener.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((TargetListener) obj).onTarget(this.target);
                break;
            default:
                ((TargetListener) obj).onTarget(this.target);
                break;
        }
    }

    public ConsumerDispatch(Target mediaPeriodId, byte b) {
        this.kind = b;
        this.target = mediaPeriodId;
    }
}
