/*
 * Routes a view click to one of two static methods of the owner's class, chosen by the kind byte
 * fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final byte kind;
    public final com.applovin.impl.r owner;

    public ClickDispatcher2(com.applovin.impl.r owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches d; every other value, negative bytes included, falls through to c.
        switch(this.kind) {
            case 0:
                com.applovin.impl.r.d(this.owner, view);
                break;
            default:
                com.applovin.impl.r.c(this.owner, view);
        }
    }
}
