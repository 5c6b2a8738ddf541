package unnamed;

import java.lang.reflect.Constructor;

/**
 * Looks up the constructor of an optional extractor extension (DataHolder kind 12, createExtractor); throws
 * ClassNotFoundException when the extension is not in the app.
 */
public interface ConstructorProvider {
    Constructor findConstructor() throws Exception;
}
