package unnamed;

/** Told which title of a cinema grid (CommentAdapter's cinema grid form) was picked. */
public interface CinemaGridListener {
    void onItemClick(CinemaItem item);
}
