package unnamed;

/** Acts on the object it is handed (a listener, a target view, a sink). */
public interface Callback3 {
    void accept(Object target);
}
