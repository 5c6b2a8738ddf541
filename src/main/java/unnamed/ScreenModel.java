package unnamed;

/** A screen's section list: the adapter that rebuilds its rows when the sections' data changed. */
public final class ScreenModel {
    public CinemaSectionAdapter adapter;
}
