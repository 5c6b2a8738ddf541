/*
 * Registers a shared default instance at class load and answers schema requests through dispatch.
 */
package unnamed;

public final class sd7 extends ProtoMessageBase {
    private static final sd7 zzb = new sd7();

    // Fields are read by name through the message schema.
    private int zzd;
    private boolean zzg;
    private boolean zzh;
    private boolean zzi;
    private boolean zzj;
    private String zze = "";
    private String zzf = "";

    @Override // unnamed.ProtoMessageBase
    public final Object dispatch(int method) {
        // Method codes map by index: 1 gives byte 1, 3 the raw info over the default instance, 4 a
        // new instance, 5 a ProtoMessageInfo, 6 the default; 2 and any other code throw.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return sd7.zzb;
                    }
                    return new ProtoMessageInfo(sd7.zzb);
                }
                return new sd7();
            }
            Object[] objects = {"", "", "", "", "", "", ""};
            sd7 defaultInstance = sd7.zzb;
            return new ProtoRawInfo(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }

    static {
        // Registration runs after zzb is built, since static initializers run in source order.
        ProtoMessageBase.registerDefaultInstance(sd7.class, zzb);
    }
}
