package unnamed;

/** Receives a tap on a media card of a section list. */
public interface ClickListener {
    void onItemClick(MediaCard item);
}
