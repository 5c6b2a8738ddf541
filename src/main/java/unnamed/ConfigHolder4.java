/*
 * Loading the class reads BuildConfig.DEFAULT_VALUE and creates one ConfigInitializer.
 */
package unnamed;

public abstract class ConfigHolder4 {
    public static final int VERSION_CODE = 0;

    static {
        int i = BuildConfig.DEFAULT_VALUE;
        new ConfigInitializer();
    }
}
