package unnamed;

/** Told which card of the latest-episodes carousel (MixedListAdapter kind 4) was picked. */
public interface CinemaCarouselListener {
    void onItemClick(CinemaItem item);
}
