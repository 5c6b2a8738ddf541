/*
 * A plain mutable holder for one metadata entry: a numeric code and four strings, with no
 * behavior.
 */
package unnamed;

public final class MetadataRecord {
    public int code;
    public String label;
    public String name;
    public String type;
    public String value;
}
