/*
 * Stateless singleton function that reads Flags.FLAG from its Option argument and yields
 * Boolean.TRUE when that flag has no value.
 */
package unnamed;

public final class DefaultTrueFlagFunction implements Function2 {
    private DefaultTrueFlagFunction() {
    }

    public static final DefaultTrueFlagFunction INSTANCE = new DefaultTrueFlagFunction();

    @Override
    public final Object apply(Object obj) {
        return (Boolean) ((Option) obj).get(Flags.FLAG).orDefault(Boolean.TRUE);
    }
}
