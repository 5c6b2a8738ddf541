package unnamed;

/** Told which title of a cinema series row (MixedListAdapter kind 3) was picked. */
public interface CinemaRowListener {
    void onItemClick(CinemaItem item);
}
