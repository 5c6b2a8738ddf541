/*
 * Shows an edge-to-edge Compose action screen whose content is chosen by the "tvv2_action_kind"
 * intent extra and drawn in the saved language. The stored "language" code is lowercased and
 * compared with English's code; anything else, including a missing value, gives Persian.
 */
package app.zaldero.com.tvv2.actions;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Locale;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionContent;
import unnamed.Language;

public final class TvActionCenterActivity extends ComponentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar is transparent; the navigation bar gets the default light and dark scrims.
        // Both follow the night mode of the resources.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0);
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(-419430401, -2145707237);
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // The language is read on each creation, so a changed preference applies the next time the
        // screen opens.
        SharedPreferences shared = getApplicationContext().getSharedPreferences("Pref", 0);
        String saved = shared.getString("language", Language.DEFAULT.code);
        String code;
        if (saved != null) {
            Locale locale = Locale.US;
            code = saved.toLowerCase(locale);
        } else {
            code = null;
        }
        Language english = Language.English;
        Language lang = !Intrinsics.areEqual(code, english.code) ? Language.Persian : english;
        String stringExtra = getIntent().getStringExtra("tvv2_action_kind");
        // A missing extra becomes an empty string, so ActionContent always receives a non-null
        // kind.
        String actionKind = stringExtra == null ? "" : stringExtra;
        // The activity itself is passed along with the language and kind.
        ActionContent content = new ActionContent(lang, actionKind, this, (byte) 3);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-865382574, true, content));
    }
}
