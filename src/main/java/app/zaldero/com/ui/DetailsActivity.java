package app.zaldero.com.ui;

import android.os.Bundle;

/**
 * Only inflates the details layout.
 */
public class DetailsActivity extends e.i_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131623965);

    }

}
