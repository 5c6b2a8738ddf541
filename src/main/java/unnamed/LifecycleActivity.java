/*
 * A base activity that owns a lifecycle registry and sends key events through preprocessing hooks
 * before the normal activity dispatch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class LifecycleActivity extends Activity implements DataSourceProvider, KeyEventSuperDispatcher {
    public final DataSource2 lifecycleRegistry = new DataSource2(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        // If a hook consumes the event, dispatch stops here with true.
        if (KeyEventHooks.preDispatch(decorView, event)) {
            return true;
        }
        // The helper gets this activity both as the context and as the KeyEventSuperDispatcher
        // that leads back to Activity's own dispatch.
        return ParcelHelper.dispatchKeyEvent(this, decorView, this, event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
        View decorView = getWindow().getDecorView();
        return KeyEventHooks.preDispatch(decorView, event) || super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the field makes sure InjectorConfig is initialized first.
        int injectorMode = InjectorConfig.mode;
        SyntheticAccess.attach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DataSource2 registry = this.lifecycleRegistry;
        // The registry is moved to CREATED before the platform saves state; assertCallAllowed
        // guards the setCurrentState call by name.
        registry.assertCallAllowed("setCurrentState");
        registry.setCurrentState(LifecycleStage.CREATED);
        super.onSaveInstanceState(outState);
    }

    public final Context requireAppContext() {
        return getApplicationContext();
    }
}
