package unnamed;

import java.util.ArrayList;

public final class TextBlock {

  public String name;

  public final ArrayList items;

  public TextBlock() {
    this.name = "";
    this.items = new ArrayList();
  }

  public TextBlock(String text, ArrayList languages, BuilderMarker marker) {
    this.name = text;
    this.items = languages;
  }
}
