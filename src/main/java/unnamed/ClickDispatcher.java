package unnamed;

import android.view.View;

/**
 * Routes clicks to one of two static handlers on owner: kind 0 calls d, any other kind calls c.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final com.applovin.impl.r owner;

    public ClickDispatcher(com.applovin.impl.r owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                com.applovin.impl.r.d(this.owner, view);
                break;
            default:
                com.applovin.impl.r.c(this.owner, view);
                break;
        }
    }
}
