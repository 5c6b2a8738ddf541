/*
 * Dispatches one transaction lifecycle event to a listener: the kind byte, fixed at construction,
 * picks which TransactionListener method invoke calls with the stored transaction.
 */
package unnamed;

public final class ConsumerSwitch implements ListenerEvent {

    public final byte kind;
    public final Transaction transaction;

    public ConsumerSwitch(Transaction transaction, byte kind) {
        this.kind = kind;
        this.transaction = transaction;
    }

    /**
     * target must be a TransactionListener, or every branch throws ClassCastException.
     */
    @Override
    public final void invoke(Object target) {
        byte code = this.kind;
        Transaction tx = this.transaction;

        // Kinds 0 to 4 map to started, committed, rolled back, completed and released; any other
        // value, negative bytes included, goes to onFailed.
        switch (code) {
            case 0:
                ((TransactionListener) target).onStarted(tx);
                break;
            case 1:
                ((TransactionListener) target).onCommitted(tx);
                break;
            case 2:
                ((TransactionListener) target).onRolledBack(tx);
                break;
            case 3:
                ((TransactionListener) target).onCompleted(tx);
                break;
            case 4:
                TransactionListener listener = (TransactionListener) target;
                listener.onReleased(tx);
                break;
            default:
                ((TransactionListener) target).onFailed(tx);
        }
    }

    public ConsumerSwitch(Transaction transaction, Object extra, byte kind) {
        this.kind = kind;
        this.transaction = transaction;
    }
}
