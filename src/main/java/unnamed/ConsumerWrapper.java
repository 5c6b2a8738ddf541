package unnamed;

import java.util.function.Consumer;

/**
 * Runs an action whenever a seasonal theme is applied to the screen.
 */
public final class ConsumerWrapper implements Consumer<SeasonThemer> {
    public final byte kind;
    public final Runnable action;

    public ConsumerWrapper(Runnable action, byte kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(SeasonThemer themer) {
        action.run();
    }
}
