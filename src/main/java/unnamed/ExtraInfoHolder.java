/*
 * Exposes its target's text, read as an InfoSource, as a Session handler's extra info.
 */
package unnamed;

public final class ExtraInfoHolder extends BaseHandler {
   public final String getExtraInfo() {
      return ((InfoSource)this.target).getText();
   }

   public ExtraInfoHolder(Session session) {
      super(session);
   }
}
