package unnamed;

import app.zaldero.com.MyService;
import app.zaldero.com.R;
import app.zaldero.com.Views.DeviceManagementActivity;

/**
 * Failure reactions, by kind (run on the UI thread by their callers). Kind 28: MyService's VIP
 * Plus TV audio lost its access, so the background audio is torn down and the service stops.
 * Kind 1: the device list could not be loaded; kind 3: the device-limit resolution failed. Both
 * end the loading state of the device screen; the list stays empty or the user may try again.
 */
public final class SourceErrorListener implements Runnable {
    public final Object owner;
    public final byte kind;

    public SourceErrorListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28: {
                MyService service = (MyService) owner;
                service.closeAudioSource();
                service.disableBackgroundAudioPref();
                service.releasePlayer(true, true);
                service.stopSelf();
                return;
            }
            case 1: {
                DeviceManagementActivity activity = (DeviceManagementActivity) ((CallbackAdapter) owner).target;
                activity.setLoading(false);
                activity.showEmptyDevices();
                ToastUtils.show(activity, R.string.device_request_failed, 0);
                return;
            }
            default: {
                DeviceManagementActivity activity = (DeviceManagementActivity) ((TypedHolder) owner).state;
                activity.setLoading(false);
                ToastUtils.show(activity, R.string.device_request_failed, 0);
            }
        }
    }
}
