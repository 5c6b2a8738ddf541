/*
 * Holds a name and a list of items. The no-argument constructor starts with an empty name and a
 * new empty list.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TextBlock {

  public String name;

  public final ArrayList items;

  public TextBlock() {
    this.name = "";
    this.items = new ArrayList();
  }

  public TextBlock(String text, ArrayList languages, DefaultConstructorMarker marker) {
    this.name = text;
    this.items = languages;
  }
}
