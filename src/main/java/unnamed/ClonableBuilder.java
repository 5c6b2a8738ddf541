/*
 * A builder over a generated message: its default instance is the field set by the superclass, and
 * clone delegates to cloneBuilder.
 */
package unnamed;

public final class ClonableBuilder extends BaseWrapper implements DefaultInstanceProvider {
    @Override
    public final GeneratedMessage getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ClonableBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
