/*
 * A value object holding three video option flags, which Gson writes and reads under the names in
 * @SerializedName. equals, hashCode and toString each use exactly these three flags, so equal
 * flags give equal hashes.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class VideoOptionsSignal {
    @SerializedName("startMuted")
    public boolean startMuted;

    @SerializedName("clickToExpandRequested")
    public boolean clickToExpandRequested;

    @SerializedName("customControlsRequested")
    public boolean customControlsRequested;

    public VideoOptionsSignal(boolean startMuted, boolean clickToExpandRequested, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.clickToExpandRequested = clickToExpandRequested;
        this.customControlsRequested = customControlsRequested;
    }

    public VideoOptionsSignal() {
        // Defaults to starting muted, with click-to-expand and custom controls off. When Gson
        // builds an instance through this no-argument constructor, a flag absent from the JSON
        // keeps its default.
        this(true, false, false);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so null is unequal without a separate check.
        if (!(other instanceof VideoOptionsSignal)) return false;

        VideoOptionsSignal otherSignal = (VideoOptionsSignal) other;
        if (startMuted != otherSignal.startMuted) return false;
        if (clickToExpandRequested != otherSignal.clickToExpandRequested) return false;
        return customControlsRequested == otherSignal.customControlsRequested;
    }

    @Override
    public final int hashCode() {
        // Computes (s * 31 + c) * 31 + m with each flag as 0 or 1. For example, all true gives (31
        // + 1) * 31 + 1 = 993, and all false gives 0.
        int startMutedInt = startMuted ? 1 : 0;
        startMutedInt = startMutedInt * 31;
        int clickToExpandRequestedInt = clickToExpandRequested ? 1 : 0;
        startMutedInt = startMutedInt + clickToExpandRequestedInt;
        startMutedInt = startMutedInt * 31;
        int customControlsRequestedInt = customControlsRequested ? 1 : 0;
        startMutedInt = startMutedInt + customControlsRequestedInt;
        return startMutedInt;
    }

    @Override
    public final String toString() {
        return "VideoOptionsSignal(" + "startMuted=" + startMuted
                + ", clickToExpandRequested=" + clickToExpandRequested
                + ", customControlsRequested=" + customControlsRequested
                + ")";
    }
}
