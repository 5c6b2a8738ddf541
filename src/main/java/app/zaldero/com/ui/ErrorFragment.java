package app.zaldero.com.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

/**
 * The old TV app's error screen: a title, a message and one button that closes the screen.
 */
public class ErrorFragment extends ErrorSupportFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Error");
        setMessage("Something went wrong. Please try again.");
        setDefaultBackground(true);
        setButtonText("Dismiss");
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
