/*
 * Acts as one of two mappers, chosen by kind. Kind 0 turns CuePointData into a CuePoint with its
 * start and end. Kind 1 treats its input as a Throwable, logs the native-volume failure message
 * and returns 0.0 as the volume. Both shared instances hold no state beyond kind.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.CuePointData;

/**
 * Maps CuePointData objects to CuePoint objects, or logs a volume failure and returns zero.
 */
public final class CuePointMapper implements Mapper {
    public final byte kind;

    public CuePointMapper(byte kind) {
        this.kind = kind;
    }

    /**
     * Callers use these two shared instances rather than building new ones.
     */
    public static final CuePointMapper cuePointMapper        = new CuePointMapper((byte) 0),
                                volumeErrorMapper = new CuePointMapper((byte) 1);

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 0:
                {
                    // kind == 0
                    CuePointData data = (CuePointData) t;
                    double start = data.start();
                    double end = data.end();
                    boolean played = data.played();
                    CuePoint cuePoint = new CuePoint(start, end);
                    return cuePoint;
                }
            default:
                {
                    // kind == 1
                    AdsUtil.log("Failed to get native volume: "
                            .concat(String.valueOf(((Throwable) t).getMessage())));
                    // The boxed Double 0.0 stands in as the volume after a failure.
                    return 0.0;
                }
        }
    }
}
