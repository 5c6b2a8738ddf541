// Stand-in for Google's User Messaging Platform (UMP), which is not served: a consent form. This
// stand-in never has a form to show, so show reports the dismissal at once.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
