/*
 * Immutable output-format settings: a newline string, an indent string and a pretty flag, with
 * COMPACT and PRETTY presets built at class load. The constructor checks newline and indent
 * against regular expressions and raises an illegal-argument error naming the allowed characters
 * before storing anything.
 */
package unnamed;

public final class LineFormat {
   public static final LineFormat COMPACT = new LineFormat("", "", false);
   public static final LineFormat PRETTY = new LineFormat("\n", "  ", true);
   public final String newline;
   public final String indent;
   public final boolean pretty;

   public LineFormat(String newline, String indent, boolean pretty) {
      if(!newline.matches("")) {
         ErrorLog.throwIllegalArgument("Only combinations of \\n and \\r are allowed in newline.");
         throw null;
      } else if(!indent.matches("")) {
         ErrorLog.throwIllegalArgument("Only combinations of spaces and tabs are allowed in indent.");
         throw null;
      } else {
         this.newline = newline;
         this.indent = indent;
         this.pretty = pretty;
      }
   }
}
