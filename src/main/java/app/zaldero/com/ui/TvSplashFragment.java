package app.zaldero.com.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.q_2;
import androidx.leanback.widget.v1_2;

import app.zaldero.com.R;
import app.zaldero.player_lib.ApiRequest;
import app.zaldero.player_lib.ChannelService;

public class TvSplashFragment extends q_2 {

    public SharedPreferences.Editor prefsEditor;

    public ImageView logoView;
    public TextView versionText;
    public ChannelService playerHelper;

    @Override
    public final void E() {
        // Setting X satisfies the lifecycle contract before the background work starts.
        X = true;

        // Runs on the shared AsyncTask executor so the UI thread is not blocked.
        AsyncTask.execute(new SplashRunnable(this, 0));
    }

    @Override
    public final void u(Bundle savedInstanceState) {

        super.u(savedInstanceState);

        prefsEditor = g().getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit();

        playerHelper = new ChannelService(g());

        // The location lookup runs only when ChannelService says the country is still needed.
        if(ChannelService.shouldRequestCountry(g())) {
            // Ask ip-api for the device's location
            v1_2 countryCallback = new v1_2(this, 4);
            i2.h_2 countryRequest = new ApiRequest(0, "http://ip-api.com/json/", new PrefsStore(countryCallback, 3), new H4.e_2(25), 3);
            // 8000 ms timeout so a slow lookup does not hang past the splash.
            countryRequest.F = new K3.m_2(8000, 3);
            Y5.d_2.y(playerHelper.context).a(countryRequest);
        }

        // After 4000 ms SplashRunnable moves on whether or not the country request has finished.
        new Handler().postDelayed(new SplashRunnable(this, 1), 4000);
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);

        versionText = rootView.findViewById(R.id.txt_version);
        ChannelService c = new ChannelService(g());
        try {
            // A missing package info only loses the version label; the splash still shows.
            versionText.setText("Version : " + c.context.getPackageManager().getPackageInfo(c.context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(i().getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            Log.v("TvSplashScreen","Yes, this is a Fire TV device.");
        } else {
            Log.v("TvSplashScreen","No, this is not a Fire TV device.");
        }

        logoView = rootView.findViewById(R.id.logo);
        // Scales the logo from 0 to full size around its centre, pivot 0.5 on each axis, over 1500
        // ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500);
        logoView.startAnimation(scaleAnimation);


        return rootView;
    }
}
