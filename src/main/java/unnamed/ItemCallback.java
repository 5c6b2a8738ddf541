package unnamed;

/** A stream row's callback (MainHomeAdapter stream mode): told which stream of the row was chosen. */
public interface ItemCallback extends BaseCallback {

    void onItem(StreamInfo item);
}
