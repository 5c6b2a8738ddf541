/*
 * Function reference to SelectState's processResultSelectReceive: invoke returns its third
 * argument unchanged, but when that is the PENDING token it throws the failure created by the
 * state passed first. The second argument is unused.
 */
package unnamed;

public final class SelectReceiveFunction extends FunctionReference implements FunctionThreeArgs {

    public static final SelectReceiveFunction INSTANCE = new SelectReceiveFunction(3, SelectState.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public SelectReceiveFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        SelectState p02 = (SelectState) p0;
        if (p2 == SelectTokens.PENDING) {
            throw sneakyThrow(p02.createFailure());
        }
        return p2;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
