package unnamed;

/** A source of message descriptions for a message class. */
public interface InfoFactory {
}
