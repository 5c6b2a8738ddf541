package unnamed;

/** Maps a pair of values to one result. */
public interface BiMapper {
    Object transform(Object first, Object second);
}
