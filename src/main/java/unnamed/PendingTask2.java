package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zaldero.com.MyService;
import app.zaldero.com.Views.ProfileActivity;

/**
 * A delayed task, by kind. Kind 0 (MyService): once the radio has been connected for a while, the
 * presence session of the playing station is started; it goes ahead only while the same station
 * (same channel address) is still the one playing. Kind 12 (ProfileActivity): the activation is
 * checked again while the pairing dialog is still open.
 */
public final class PendingTask2 implements Runnable {
    public final Object target;
    public final Object argument;
    public final boolean flag;
    public final byte kind;

    public PendingTask2(Object target, Object argument, boolean flag, byte kind) {
        this.target = target;
        this.argument = argument;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                ProfileActivity activity = (ProfileActivity) target;
                Dialog dialog = (Dialog) argument;
                if (dialog != null && dialog.isShowing() && activity.activeDialog == dialog) {
                    activity.refreshActivationWithDialog(dialog, flag);
                }
                return;
            }
            default: {
                MyService service = (MyService) target;
                if (service.pendingStop == this) {
                    service.pendingStop = null;
                }
                Channel channel = service.channel;
                String url = (String) argument;
                if (service.mode != 1 || service.player == null || !service.isRadioActive()
                        || !TextUtils.equals(url, channel.url)) {
                    return;
                }
                service.pendingPresence = true;
                service.presenceStopped = false;
                service.pendingChannel = channel;
                SharedPreferences prefs = service.getSharedPreferences("Pref", 0);
                String country = prefs.getString("user_country_code", "");
                service.presenceRepository.startPresence(channel, country, new DevicePairingHandler(service, (byte) 27));
            }
        }
    }
}
