package unnamed;

/** The value a finished load delivers (AppHelper's completion role): the loaded object, if any. */
public class ResultValue {
    public Object value;
}
