// Stand-in for ffmpeg-kit (not served): the native side of the library. This build has no FFmpeg
// binary, so there is never a native run to cancel.
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
    private FFmpegKitConfig() {
    }

    /** Cancels the native run with this id (0 for all); with no native FFmpeg nothing is running. */
    public static void nativeFFmpegCancel(long sessionId) {
        // Runs of the stand-in end as soon as they start, so there is never one left to stop.
    }
}
