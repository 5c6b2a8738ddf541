/*
 * Activity that inflates its layout, gets the Firebase Analytics instance, and writes today's date
 * into the currentDate text view. The date pattern depends on whether the default locale's display
 * language equals localeLanguage.
 */
package app.zaldero.com.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.com.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FirstActivity extends FragmentActivity {

    public TextView dateView;
    public SimpleDateFormat dateFormat;
    public final String localeLanguage = "\u0641\u0627\u0631\u0633\u06cc";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131623966);
        FirebaseAnalytics.getInstance(this);

        dateView = findViewById(R.id.currentDate);
        // year first when the display language is Persian
        if (Locale.getDefault().getDisplayLanguage().equals(localeLanguage)) {
            // Both patterns use the constructor without a locale, so the default format locale
            // decides how the digits are written.
            dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        }
        else {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        }
        Date date = new Date();
        String dateText = dateFormat.format(date);
        dateView.setText(dateText);

    }
}
