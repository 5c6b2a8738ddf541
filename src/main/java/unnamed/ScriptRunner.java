package unnamed;

/** Evaluates a script and answers with the pending result. */
public interface ScriptRunner {
    ListenableResult evaluate(String script);
}
