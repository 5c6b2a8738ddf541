package unnamed;

/** Evaluates a script and answers with the pending result. */
public interface ScriptRunner {
    com.google.common.util.concurrent.ListenableFuture evaluate(String script);
}
