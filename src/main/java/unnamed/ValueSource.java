/*
 * Exposes a ScriptResolver source; resolve ignores its scope and returns Unit.a by default.
 */
package unnamed;

public interface ValueSource extends ValueProvider3 {
    default Object resolve(ScriptScope scope) {
        return Unit.a;
    }
    ScriptResolver getSource();
}
