package unnamed;

public final class TrackFormats {
    public final TrackFormat[] formats;

    public TrackFormats(TrackFormat... formats) {
        this.formats = formats;
    }
}
