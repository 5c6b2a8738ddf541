/*
 * Scales the float held in source.c by 2.55 and ignores env, so 100 becomes 255 and null stays
 * null.
 */
package unnamed;

public final class PercentToVolume extends DataHolder {

    public final DataHolder source;

    public PercentToVolume(DataHolder source) {
        super((byte) 25);
        this.source = source;
    }

    @Override
    public final Object resolveValue(EvalContext env) {
        Float value = (Float) (Object) source.c;
        if (value == null) return null;
        return value * 2.55f;
    }
}
