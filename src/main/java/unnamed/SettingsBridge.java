/*
 * Forwards source, referer and delay settings to the PlayerController held by the base handler,
 * calling c() before each forward.
 */
package unnamed;

public final class SettingsBridge extends BaseHandler {
    public SettingsBridge(Session session) {
        super(session);
    }

    public final void setSource(String str) {
        c();
        ((PlayerController) this.b).setSource(str);
    }

    public final void setReferer(String str) {
        c();
        ((PlayerController) this.b).setReferer(str);
    }

    public final void setDelayMillis(long j) {
        c();
        ((PlayerController) this.b).setDelayMillis(j);
    }
}
