/*
 * Shows a person detail screen in Compose, built from the person id, name and image extras of the
 * launching intent and the saved language. Missing extras become 0 or empty strings, and a stored
 * language other than English gives Persian.
 */
package app.zaldero.com.tvv2.person;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Locale;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.Language;
import unnamed.PersonDetailContent;

public final class TvPersonDetailActivity extends ComponentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A missing id yields 0.
        long personId = intent.getLongExtra("tv_person_id", 0L);
        Intent nameIntent = getIntent();
        String nameExtra = nameIntent.getStringExtra("tv_person_name");
        // Missing name or image extras become empty strings, so PersonDetailContent never gets
        // null text.
        String displayName = nameExtra == null ? "" : nameExtra;
        Intent imageIntent = getIntent();
        String imageExtra = imageIntent.getStringExtra("tv_person_image");
        String profileUrl = imageExtra == null ? "" : imageExtra;
        SharedPreferences shared = getApplicationContext().getSharedPreferences("Pref", 0);
        String saved = shared.getString("language", Language.DEFAULT.code);
        String code;
        if (saved != null) {
            Locale locale = Locale.US;
            // Locale.US keeps the lowercasing independent of the device locale.
            code = saved.toLowerCase(locale);
        } else {
            code = null;
        }
        Language english = Language.English;
        Language lang = !Intrinsics.areEqual(code, english.code) ? Language.Persian : english;
        // The content receives the activity itself along with the resolved language and intent
        // data.
        PersonDetailContent content = new PersonDetailContent(lang, personId, displayName, profileUrl, this);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-275294440, true, content));
    }
}
