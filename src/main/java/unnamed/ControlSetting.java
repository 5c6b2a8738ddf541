package unnamed;

/**
 * A small fixed record, its meaning chosen by kind. Kind 2 is a player-control toggle of the
 * settings screen: the boolean preference key and the title and summary strings. Kind 3 is the
 * series position parsed from a stream title: the series name, season and episode (0 = unknown).
 */
public final class ControlSetting {
    public final byte kind;
    public final String key;
    public final int titleRes;
    public final int summaryRes;
    public final String seriesTitle;
    public final int season;
    public final int episode;

    public ControlSetting(String text, int first, int second, byte kind) {
        this.kind = kind;
        this.key = text;
        this.titleRes = first;
        this.summaryRes = second;
        this.seriesTitle = text;
        this.season = first;
        this.episode = second;
    }
}
