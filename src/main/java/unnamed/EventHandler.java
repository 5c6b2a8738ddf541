/*
 * Base for handlers whose lifecycle callbacks do nothing by default, so a subclass overrides only
 * the events it needs.
 */
package unnamed;

public abstract class EventHandler
{
    public void onStart(final Event4 event4) {
    }
    
    public void onStop(final Event4 event4) {
    }
    
    public void onPause(final Event4 event4) {
    }
    
    public void onResume(final Event4 event4) {
    }
    
    public void onRelease(final Event4 event4) {
    }
    
    /**
     * By default there is no renderer and every request is rejected, so a subclass must override
     * both to handle anything.
     */
    public Renderer2 createRenderer(final Context2 context2) {
        return null;
    }
    
    public boolean accepts(final Request request) {
        return false;
    }
}
