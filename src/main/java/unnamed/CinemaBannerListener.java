package unnamed;

/** Told which card of the ranked top list (MixedListAdapter kind 6) was picked. */
public interface CinemaBannerListener {
    void onItemClick(CinemaItem item);
}
