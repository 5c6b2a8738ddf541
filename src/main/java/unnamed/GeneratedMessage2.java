/*
 * Defines a message type whose single default instance is created and registered with
 * AbstractMessage when the class loads. By integer code, dynamicMethod returns the byte 1, a
 * RawMessageInfo2 built over that default, a fresh instance, a builder seeded from the default, or
 * the default itself.
 */
package unnamed;

public final class GeneratedMessage2 extends AbstractMessage
{
    private static final GeneratedMessage2 DEFAULT_INSTANCE;
    static
    {
        DEFAULT_INSTANCE = new GeneratedMessage2();
        AbstractMessage.registerDefaultInstance(GeneratedMessage2.class, DEFAULT_INSTANCE);
    }

    private int bitField;
    private PersonaState persona;
    private ShortTermState shortTerm;
    private MessageMetadata metadata;
    private int memoizedHash;

    @Override
    public final Object dynamicMethod(int methodToInvoke)
    {
        return switch (methodToInvoke) {
            case 1 -> (byte)1;
            case 3 ->
            {
                Object[] objects = {
                        "", "", "", "", "", FieldVerifiers.VERIFIER
                };
                yield new RawMessageInfo2(GeneratedMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 4 -> new GeneratedMessage2();
            case 5 -> new MessageBuilder(GeneratedMessage2.DEFAULT_INSTANCE);
            case 6 -> DEFAULT_INSTANCE;
            default -> throw null;
        };
    }
}
