/*
 * Defines a single getter through which callers obtain an AdMetadata value.
 */
package unnamed;

public interface AdMetadataSource {
    AdMetadata getMetadata();
}
