package unnamed;

/** Takes each chunk of data as it arrives. */
public interface DataConsumer {
    void accept(Object data);
}
