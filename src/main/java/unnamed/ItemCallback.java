package unnamed;

public interface ItemCallback extends BaseCallback {

    void onItem(CallbackItem item);
}
