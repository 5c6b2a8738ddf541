/*
 * Abstract BinderBase subclass implementing jq7, with a shared DEFAULT_VALUE of zero.
 */
package unnamed;

public abstract class BaseSettings extends BinderBase implements jq7 {

    public static final int DEFAULT_VALUE;

    static{
        DEFAULT_VALUE = 0;
    }
}
