/*
 * Runs the splash screen. onCreate opens a private preferences editor and builds a ChannelService,
 * enqueues a country lookup when ChannelService asks for one, and posts a runnable to run after
 * four seconds. onCreateView shows the app version and animates the logo. onStart runs a second
 * runnable off the main thread. Fragment lifecycle order means the editor and playerHelper already
 * exist when onStart runs.
 */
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

import androidx.fragment.app.Fragment;

import app.zaldero.com.R;
import app.zaldero.player_lib.ApiRequest;
import app.zaldero.player_lib.ChannelService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import unnamed.ApiClient;

public class TvSplashFragment extends Fragment {

    public SharedPreferences.Editor prefsEditor;

    public ImageView logoView;
    public TextView versionText;
    public ChannelService playerHelper;

    @Override
    public final void onStart() {
        // super.onStart satisfies the lifecycle contract before the background work starts.
        super.onStart();

        // AsyncTask.execute hands the runnable to a background executor, so it runs off the main
        // thread.
        AsyncTask.execute(new SplashRunnable(this, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefsEditor = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit();

        playerHelper = new ChannelService(getActivity());

        // The lookup is skipped entirely when shouldRequestCountry returns false.
        if(ChannelService.shouldRequestCountry(getActivity())) {
            // Ask ip-api for the device's location
            TvItemListener countryCallback = new TvItemListener(this, 4);
            Request countryRequest = new ApiRequest(0, ApiClient.countryLookupUrl + "json/", new PrefsStore(countryCallback, 3), new RequestErrorLogger("TvSplashScreen"), 3);
            // Volley grows the timeout by timeout × multiplier on each retry, so 1.0 doubles it:
            // attempts wait 8, 16, 32 and 64 seconds, up to 120 s in total.
            countryRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
            new ApiClient(playerHelper.context).enqueueRequest(countryRequest);
        }

        // The no-argument Handler binds to the calling thread's looper, here the main thread. The
        // runnable fires after 4000 ms whether or not the country request has finished.
        new Handler().postDelayed(new SplashRunnable(this, 1), 4000);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);

        versionText = rootView.findViewById(R.id.txt_version);
        ChannelService channelService = new ChannelService(getActivity());
        try {
            // If getPackageInfo throws, the text view keeps its layout text.
            versionText.setText("Version : " + channelService.context.getPackageManager().getPackageInfo(channelService.context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The feature check only logs and changes no behaviour.
        if(getContext().getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            Log.v("TvSplashScreen","Yes, this is a Fire TV device.");
        } else {
            Log.v("TvSplashScreen","No, this is not a Fire TV device.");
        }

        logoView = rootView.findViewById(R.id.logo);
        // Pivots of 0.5 relative to self grow the logo from nothing to full size about its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500);
        logoView.startAnimation(scaleAnimation);


        return rootView;
    }
}
