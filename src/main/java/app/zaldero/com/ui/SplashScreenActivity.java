/*
 * Shows a splash screen by inflating a layout resource and has no logic of its own.
 */
package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.com.R;

public class SplashScreenActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
    }
}
