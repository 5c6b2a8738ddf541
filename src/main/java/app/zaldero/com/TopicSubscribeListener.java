package app.zaldero.com;

import z7.d_2;
import z7.i_2;

/**
 * Completion listener for the topic subscription. It only calls o() on the finished task.
 */
public final class TopicSubscribeListener implements d_2<Void> {
    @Override
    public final void onComplete(i_2<Void> task) {
        task.o();
    }
}
