package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.zaldero.com.R;

public class ErrorActivity extends FragmentActivity {
    public ErrorFragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623967);

        // A new ErrorFragment is added on every onCreate, including after recreation, into
        // main_browse_fragment.
        contentFragment = new ErrorFragment();
        FragmentManager fm = getSupportFragmentManager();
        a_2 ft = new a_2(fm);
        ft.f(R.id.main_browse_fragment, contentFragment, null, 1);
        // false means the commit is not allowed to lose state.
        ft.e(false);
    }
}
