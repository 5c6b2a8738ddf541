package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.t_2;

import app.zaldero.com.R;

/**
 * Hosts the splash layout; everything else is done by the fragment inside it.
 */
public class SplashScreenActivity extends t_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
    }
}
