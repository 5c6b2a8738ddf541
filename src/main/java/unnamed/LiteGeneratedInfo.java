package unnamed;

/** The layouts the generated lite messages describe themselves. */
public final class LiteGeneratedInfo implements LiteInfoSource {
    public static final LiteGeneratedInfo INSTANCE = new LiteGeneratedInfo();
}
