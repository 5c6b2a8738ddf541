package unnamed;

/** Message-description sources asked in order; the first that knows a class answers for it. */
public final class CompositeInfoFactory implements InfoFactory {
    public InfoFactory[] factories;
}
