/*
 * Holds a PrimaryValue, a SecondaryValue and a TertiaryValue in final fields, each set once by the
 * constructor.
 */
package unnamed;

public final class TripleHolder {
  public final PrimaryValue primary;
  public final SecondaryValue secondary;
  public final TertiaryValue tertiary;

  public TripleHolder(PrimaryValue primaryValue, SecondaryValue secondaryValue, TertiaryValue tertiaryValue) {
    this.primary = primaryValue;
    this.secondary = secondaryValue;
    this.tertiary = tertiaryValue;
  }
};
