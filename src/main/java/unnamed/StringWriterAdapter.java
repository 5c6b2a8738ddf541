/*
 * writeString calls copyOnWrite before storing the text on the wrapped instance as a TextMessage.
 */
package unnamed;

public final class StringWriterAdapter extends BaseHandler {
   public StringWriterAdapter(MessageInstance message) {
      super(message);
   }

   public final void writeString(String text) {
      copyOnWrite();
      ((TextMessage)this.instance).setValue(text);
   }
}
