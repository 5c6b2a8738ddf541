/*
 * Token that keeps its text in a TextHolder along with start and end positions; reset sets both
 * positions to -1 and empties the text.
 */
package unnamed;

public class TextBuffer extends Token {
  public final static String NULL_CHAR = String.valueOf('\0');
  public final TextHolder buffer;

  public TextBuffer() {
    super(5);
    this.buffer = new TextHolder((byte) 8);
  }

  /**
   * Copies the other buffer's positions and current text string into a fresh holder.
   */
  public TextBuffer(final TextBuffer parser) {
    this();
    this.start = parser.start;
    this.end = parser.end;
    final String string = parser.buffer.getText();
    this.buffer.clear();
    this.buffer.text = string;
  }

  @Override
  public final void reset()
  {
    this.start = -1;
    this.end = -1;
    this.buffer.clear();
  }

  @Override
  public String toString() {
    return this.buffer.getText();
  }
}
