/*
 * Forwards a video renderer's events. The first rendered frame posts a notice with the surface and
 * a time to the dispatcher's handler and sets the renderer's first-frame flag. Surface removal
 * updates the renderer's counters, stream end notifies the track selector, and format changes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Listener of video renderer events.
 */
public final class VideoRendererListener implements RendererListener {
    public final VideoRenderer renderer;

    public VideoRendererListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoRenderer renderer = this.renderer;
        Surface surface = renderer.outputSurface;
        // Nothing happens unless an output surface is set.
        if (surface != null) {
            ServiceHolder holder = renderer.eventDispatcher;
            Handler handler = holder.handler;
            if (handler != null) {
                // The time is read when the event fires, not when the posted task runs.
                long uptime = SystemClock.elapsedRealtime();
                handler.post(new SourcesCallback(holder, surface, uptime, (byte) 2));
            }
            // The flag is set even when no handler exists to post to.
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onSurfaceRemoved() {
        // Counters change only while an output surface is set.
        if (renderer.outputSurface != null) {
            renderer.updateCounters(0, 1);
        }
    }

    @Override
    public final void onFormatChanged(Update format) {
    }

    @Override
    public final void onStreamEnded() {
        TrackSelector trackSelector = renderer.trackSelector;
        // A renderer without a track selector ignores stream end.
        if (trackSelector != null) {
            trackSelector.notifyChanged();
        }
    }
}
