/*
 * A two-argument suspend function whose body returns true unless the captured ScriptState is a
 * ScriptFailure. invoke builds a fresh coroutine through create, which stores the first argument
 * in value, and runs it at once with ScriptUndefined.INSTANCE as the resume value.
 */
package unnamed;

public final class ScriptCoroutine extends ScriptScope implements SuspendFunction {
    public Object value;

    public ScriptCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object state, kotlin.coroutines.Continuation continuation) {
        // Each call gets its own instance, so its value is not shared with other invocations.
        ScriptCoroutine coroutine = new ScriptCoroutine(2, continuation);
        coroutine.value = state;
        return coroutine;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ScriptCoroutine coroutine = (ScriptCoroutine)create((ScriptState) first, (kotlin.coroutines.Continuation)second);
        return coroutine.invokeSuspend(ScriptUndefined.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // The resume value is checked before value is read.
        ResultUtils.checkResult(result);
        ScriptState state = (ScriptState) this.value;
        return !(state instanceof ScriptFailure);
    }

}
