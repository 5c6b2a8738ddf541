package unnamed;

// The type of PlayerActivity.playerSession, a field nothing reads or writes: no member is called
// on it. (DispatchRunnable3 kind 0 named the same type for its target, which TaskRunnable3 kind 14
// creates with a ResponseSink; that line now names ResponseSink.)
public final class PlayerSession {
}
