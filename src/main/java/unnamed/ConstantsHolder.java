package unnamed;

public abstract class ConstantsHolder {
    public static final int ZERO;

    static {
        ZERO = 0;

        ConstantsHolder.class.getClassLoader();
    }
}
