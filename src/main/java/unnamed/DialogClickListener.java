/*
 * Answers a dialog button press with an action picked by the kind byte fixed at construction: kind
 * 2 opens the Uri in rf0.q in a browser, kind 1 starts a task through TaskLauncher, and kind 0 or
 * any other value calls set(false) on target.k. Neither the dialog nor which is read, so every
 * button sharing this listener acts alike.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final ads_mobile_sdk.rf0 target;

    public DialogClickListener(ads_mobile_sdk.rf0 target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte kind = this.kind;
        ads_mobile_sdk.rf0 target = this.target;
        switch (kind) {
            case 0:
                // getClass() works as a null check here: a null target throws NullPointerException
                // before k is touched.
                target.getClass();
                target.k.set(false);
                return;
            case 1:
                target.getClass();
                TaskLauncher.launch(target.b, TaskDispatchers.shared, null, new LaunchedTask(new ads_mobile_sdk.df0(target, null, (byte) 1), null, (byte) 2), 2);
                return;
            case 2:
                // Opens the URI in a browser tab, passing this app's package name
                ads_mobile_sdk.rw0 sender = target.g;
                Uri uri = ads_mobile_sdk.rf0.q;
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                Bundle bundle = new Bundle();
                // The session extra must be present, even when null, for a supporting browser to
                // treat the intent as a custom tab.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                String packageName = target.p;
                // A null package name throws through RuntimeChecks, so the intent is never sent.
                if (packageName == null) {
                    RuntimeChecks.throwUninitialized("packageName");
                    throw null;
                }
                bundle.putString("com.android.browser.application_id", packageName);
                intent.putExtras(bundle);
                sender.a(intent);
                return;
            // Same as kind 0.
            default:
                target.getClass();
                target.k.set(false);
                return;
        }
    }
}
