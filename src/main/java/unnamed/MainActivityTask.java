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
                    int[] ids = NewMainActivity.IDS;
                    a.focusContent();
                    break;
                }
            case 1:
                {
                    int[] ids = NewMainActivity.IDS;
                    a.runWhenLaidOut();
                    break;
                }
            case 2:
                {
                    int[] ids = NewMainActivity.IDS;
                    a.handleAccountChange();
                    break;
                }
            case 3:
                {
                    int[] ids = NewMainActivity.IDS;
                    if (a.getCurrentFocus() == null) {
                        View view = a.findViewById(a.selectedTabId);
                        if (view != null) {
                            view.requestFocus();
                            view.post(new ViewFocusTask(a, view, (byte) 1));
                        }
                    }
                    break;
                }
            default:
                {
                    int[] ids = NewMainActivity.IDS;
                    AppInitializer.initialize(a.getApplicationContext());
                }
        }
    }
}
