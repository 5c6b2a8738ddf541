package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * One registration on a key's access-check queue (CallbackTaskRegistry.observe): the check and the
 * action to run when access is lost. Closing it takes the pair off the queue, so neither runs
 * again.
 */
public final class MediaAudioSource implements Closeable {
    public final TaskQueue queue;
    public final ValuePair pair;

    public MediaAudioSource(TaskQueue queue, ValuePair pair) {
        this.queue = queue;
        this.pair = pair;
    }

    @Override
    public void close() throws IOException {
        queue.pending.remove(pair);
    }
}
