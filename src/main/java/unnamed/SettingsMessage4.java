/*
 * Message type with three int fields that read back as 1-based numbers. One default instance is
 * built at class load and registered with Session. dispatchMethod answers numbered requests with a
 * flag byte, field descriptor data, a new instance, a builder, the default instance or a lazily
 * built parser shared by every caller.
 */
package unnamed;

public final class SettingsMessage4 extends Session {
    private static final SettingsMessage4 zzh = new SettingsMessage4();
    private static volatile MessageParser zzi;
    private int zzb;
    private int zze;
    private int zzf;
    private int zzg;

    @Override
    public final Object dispatchMethod(int method) {
        // Cases are keyed on method minus one, e.g. method 7 reaches case 6 and returns the
        // parser; a value with no case reaches throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objArr = new Object[]{"", "", FieldDefaults.TYPE_VERIFIER, "", FieldDefaults.MODE_VERIFIER, "", FieldDefaults.STATE_VERIFIER};
                return new MessageInfo2(zzh, "", objArr);
            case 3:
                return new SettingsMessage4();
            case 4:
                return new MessageBuilder3(zzh);
            case 5:
                return zzh;
            case 6:
                MessageParser messageParser = zzi;
                // The volatile field with a second check under the class lock ensures a single
                // parser is built even when callers race.
                if (messageParser == null) {
                    synchronized (SettingsMessage4.class) {
                        messageParser = zzi;
                        if (messageParser == null) {
                            messageParser = new StreamMessageParser(zzh);
                            zzi = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final int getType() {
        int i = IntUtils.typeForNumber(this.zze);
        // A result of 0 from typeForNumber is reported as 1.
        return i == 0 ? 1 : i;
    }

    public final int getMode() {
        int i;
        // Raw values 0, 1 and 2 become 1, 2 and 3, and anything else becomes 0 and is then
        // reported as 1, e.g. zzf of 7 gives 1.
        switch (this.zzf) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            default:
                i = 0;
                break;
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    public final int getState() {
        int i;
        // Uses the same mapping as getMode, applied to zzg.
        switch (this.zzg) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            default:
                i = 0;
                break;
        }
        if (i == 0) {
            return 1;
        }
        return i;
    }

    static {
        // Static initializers run in order, so zzh is already built when it is registered here.
        Session.registerDefaultInstance(SettingsMessage4.class, zzh);
    }
}
