/*
 * Hosts the app's main Compose screen, applying the saved language before anything else is created
 * and filtering directional remote-control keys. attachBaseContext reads the "language" preference
 * and wraps the base context in a matching locale, and onCreate repeats that lookup for
 * LanguageState, posts a StartupTask to the main thread and installs MainContent. dispatchKeyEvent
 * holds D-pad events in pendingKeys while queueStart is non-null and otherwise throttles held-key
 * repeats through lastKey. flushPendingKeys replays the held events, while onPause and loss of
 * window focus discard them. No method in this class assigns queueStart a non-null value.
 */
package app.zaldero.com.tvv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.ArrayDeque;
import java.util.Locale;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.WindowCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyRepeatState;
import unnamed.Language;
import unnamed.LanguageState;
import unnamed.MainThread;
import unnamed.MainContent;
import unnamed.StartupTask;

public final class TvMainActivity extends ComponentActivity {
    public static final int DEFAULT_STATE;
    /**
     * Uptime in milliseconds at which key queueing began, compared against event down and event
     * times; null means no queueing.
     */
    public Long queueStart;
    /**
     * Last accepted directional key down (code, down time, uptime when accepted); the -1 values
     * mean no key has been accepted yet.
     */
    public final KeyRepeatState lastKey;
    /**
     * Copies of held directional events, at most 8, in arrival order.
     */
    public final ArrayDeque<KeyEvent> pendingKeys;

    static {
        DEFAULT_STATE = 0;
    }

    public TvMainActivity() {
        KeyRepeatState state = new KeyRepeatState();
        state.keyCode = -1;
        state.downTime = -1L;
        lastKey = state;
        pendingKeys = new ArrayDeque<>();
    }

    @Override
    public final void attachBaseContext(Context base) {
        SharedPreferences sharedPreference = base.getApplicationContext().getSharedPreferences("Pref", 0);
        String languageSaved = sharedPreference.getString("language", Language.DEFAULT.code);
        String code;
        if (languageSaved != null) {
            Locale locale = Locale.US;
            code = languageSaved.toLowerCase(locale);
        } else {
            code = null;
        }
        Language english = Language.English;
        // Lowercasing with Locale.US keeps the comparison independent of the device locale; any
        // other code, including null, selects Persian.
        Locale lang = (!Intrinsics.areEqual(code, english.code) ? Language.Persian : english).locale;
        Locale.setDefault(lang);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(lang);
        configuration.setLayoutDirection(lang);
        // On API 24 and later a new configured context replaces the base; older devices update the
        // base resources in place.
        if (Build.VERSION.SDK_INT >= 24) {
            base = base.createConfigurationContext(configuration);
        } else {
            base.getResources().updateConfiguration(configuration, base.getResources().getDisplayMetrics());
        }
        super.attachBaseContext(base);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Long queueStartTimeout = queueStart;
        int keyCode = event.getKeyCode();
        // D-pad up, down, left and right
        boolean isEligibleKey = 19 <= keyCode && keyCode < 23;
        if (queueStartTimeout != null) {
            ArrayDeque<KeyEvent> queue = pendingKeys;
            // While queueing, hold back up to 8 directional key events for a later replay
            if (isEligibleKey && hasWindowFocus() && event.getDownTime() >= queueStartTimeout
                    && event.getEventTime() - queueStartTimeout < 2500L) {
                // Down repeats and events beyond the eighth are consumed without being stored, so
                // they never reach the views.
                if (event.getAction() == 0 && event.getRepeatCount() > 0 || queue.size() >= 8) {
                    return true;
                }
                queue.addLast(new KeyEvent(event));
                return true;
            }
            // Any event not held ends queueing and drops earlier held events, so they are never
            // replayed after a newer key.
            queueStart = null;
            queue.clear();
        }
        if (isEligibleKey && event.getAction() == 0) {
            int eventKeyCode = event.getKeyCode();
            int repeatCount = event.getRepeatCount();
            long downTime = event.getDownTime();
            long eventTime = event.getEventTime();
            long nowUptimeMillis = SystemClock.uptimeMillis();
            KeyRepeatState keyGuardState = lastKey;
            // Drop stale or too frequent auto-repeats of the same held key
            if (repeatCount > 0 && keyGuardState.keyCode == eventKeyCode && keyGuardState.downTime == downTime
                    && (nowUptimeMillis - eventTime > 160L || nowUptimeMillis - keyGuardState.lastTime < 68L)) {
                return true;
            }
            // Only accepted downs update the state; a first press (repeat count 0) always passes
            // and restarts tracking.
            keyGuardState.keyCode = eventKeyCode;
            keyGuardState.downTime = downTime;
            keyGuardState.lastTime = nowUptimeMillis;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        SharedPreferences shared = getApplicationContext().getSharedPreferences("Pref", 0);
        String languageSaved = shared.getString("language", Language.DEFAULT.code);
        String code;
        if (languageSaved != null) {
            Locale locale = Locale.US;
            code = languageSaved.toLowerCase(locale);
        } else {
            code = null;
        }
        Language english = Language.English;
        // Same selection as attachBaseContext: a stored code other than English's gives Persian.
        LanguageState.setLanguage(!Intrinsics.areEqual(code, english.code) ? Language.Persian : english);
        super.onCreate(bundle);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Handler handler = MainThread.handler;
        MainThread.post(new StartupTask(this, null, true));
        MainContent content = new MainContent(this, (byte) 18);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(474807937, true, content));
    }

    @Override
    public final void onPause() {
        // Leaving the screen drops held keys without replaying them.
        queueStart = null;
        pendingKeys.clear();
        super.onPause();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            queueStart = null;
            pendingKeys.clear();
        }
    }

    public final void flushPendingKeys() {
        if (queueStart != null) {
            ArrayDeque<KeyEvent> queue = pendingKeys;
            // The queue is copied before it is cleared, so the replay loop walks a fixed list.
            Iterable events = CollectionsKt.toList(queue);
            queueStart = null;
            queue.clear();
            // Without focus the held events are discarded rather than replayed.
            if (hasWindowFocus()) {
                for (KeyEvent event : (Iterable<KeyEvent>) events) {
                    // Calling super skips this class's queueing and repeat throttling, so replayed
                    // events are not held or filtered again.
                    super.dispatchKeyEvent(event);
                }
            }
        }
    }
}
