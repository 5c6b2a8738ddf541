/*
 * A pair of strings, a name and a value, stored through KeyValueBase.
 */
package unnamed;

public final class StringPair extends KeyValueBase {
  public StringPair(String name, String value) {
    super(name, value);
  }
}
