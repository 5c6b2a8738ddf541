package unnamed;

/** Follows an engine run: its start, each step, its end, or a timeout. */
public interface Callback5 {
    void onStart(StartEvent event);

    void onStep(long time, StepEvent event, StepData data, EngineConfig config);

    void onEnd(EndEvent event);

    void onTimeout(long time, TimeoutEvent event);
}
