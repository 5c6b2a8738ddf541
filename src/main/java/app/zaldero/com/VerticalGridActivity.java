/*
 * Activity whose only work on creation is to inflate a fixed layout resource after the base
 * activity setup runs.
 */
package app.zaldero.com;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class VerticalGridActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623972);
   }
}
