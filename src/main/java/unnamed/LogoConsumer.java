package unnamed;

import java.util.function.Consumer;

/**
 * Puts the active season's crest over one view (the splash logo) once a seasonal theme applies.
 */
public final class LogoConsumer implements Consumer<SeasonThemer> {
    public final int viewId;

    public LogoConsumer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public final void accept(SeasonThemer themer) {
        themer.addOverlay(viewId);
    }
}
