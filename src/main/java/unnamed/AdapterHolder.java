/*
 * Wraps two value sources in one CombinedSource built with the byte 7.
 */
package unnamed;

public final class AdapterHolder {
    public final CombinedSource adapter;

    public AdapterHolder(ValueSource first, ValueSource second) {
        this.adapter = new CombinedSource(first, second, (byte)7);
    }
}
