/*
 * Activity that only inflates a fixed layout resource on creation, after the base class setup.
 */
package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DetailsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131623965);

    }

}
