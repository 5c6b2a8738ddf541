/*
 * Runnable that performs one of several deferred actions on NewMainActivity, chosen by a byte
 * code. Code 0 requests focus in the current tab. Code 1 clears preDrawScheduled and asks for
 * consent info. Code 2 refreshes for an account change. Code 3 restores focus to the selected
 * tab's view. Any other code initialises Firebase with the application context.
 */
package unnamed;

import android.view.View;

import app.zaldero.com.NewMainActivity;

public final class MainActivityTask implements Runnable {
    public final byte action;
    public final NewMainActivity activity;

    public MainActivityTask(NewMainActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        byte currentAction = action;
        NewMainActivity a = activity;
        switch (currentAction) {
            case 0:
                {
                    int[] ids = NewMainActivity.tabIds;
                    a.requestFocusInCurrentTab();
                    break;
                }
            case 1:
                {
                    int[] ids = NewMainActivity.tabIds;
                    // The screen has been drawn: the pending refresh is done and consent is asked again, which
                    // lifts the ad block once ads may be requested.
                    a.preDrawScheduled = false;
                    a.requestConsentInfo();
                    break;
                }
            case 2:
                {
                    int[] ids = NewMainActivity.tabIds;
                    a.refreshForAccountChange();
                    break;
                }
            case 3:
                {
                    int[] ids = NewMainActivity.tabIds;
                    // Acts only when nothing holds focus, so focus already placed is left alone.
                    // The found view then gets a DeferredFocusTask of kind 1 posted to its queue,
                    // to run after work already queued there.
                    if (a.getCurrentFocus() == null) {
                        View view = a.findViewById(a.selectedTabId);
                        if (view != null) {
                            view.requestFocus();
                            view.post(new DeferredFocusTask(a, view, (byte) 1));
                        }
                    }
                    break;
                }
            default:
                {
                    int[] ids = NewMainActivity.tabIds;
                    // Every code that is not 0 to 3, negative bytes included, lands here.
                    com.google.firebase.FirebaseApp.initializeApp(a.getApplicationContext());
                }
        }
    }
}
