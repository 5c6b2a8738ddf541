/*
 * A task with two roles, chosen by which constructor builds it. In the Result and List form,
 * deliver resolves every element into a collector and passes the built result to the transport. In
 * the AudioSinkImpl and ByteBuffer form, run pushes one audio buffer into the sink's state. target
 * and payload are stored as Object and cast in each method, so calling the method that does not
 * match the constructor throws ClassCastException. run reports its outcome through the sink's
 * pendingWrite flag. It sets the flag to true when the buffer is used up or empty, and to false
 * when the sink could not take the buffer yet.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeliveryTask implements ThrowingRunnable, unnamed.RemoteResultCallback {

    /**
     * Holds the Result or the AudioSinkImpl, depending on the constructor.
     */
    public final Object target;
    public final long timestamp;
    public final int frameSize;
    /**
     * Holds the List of elements or the ByteBuffer of audio, matching target.
     */
    public final Object payload;

    public DeliveryTask(unnamed.Result result, List list, int frameSize, long timestamp) {
        this.target = result;
        this.payload = list;
        this.frameSize = frameSize;
        this.timestamp = timestamp;
    }

    public DeliveryTask(unnamed.AudioSinkImpl audioSinkImpl, ByteBuffer byteBuffer, long timestamp, int frameSize) {
        this.target = audioSinkImpl;
        this.payload = byteBuffer;
        this.timestamp = timestamp;
        this.frameSize = frameSize;
    }

    @Override
    public final void deliver(unnamed.ResultTransport resultTransport, int frameSize) throws RemoteException {
        unnamed.Result result = (unnamed.Result) target;
        List list = (List) payload;

        unnamed.ResultHandle handle = result.handle;
        unnamed.Collector collector = unnamed.ErrorCodes.newCollector();

        // Elements are resolved in list order against the result's context and added to the
        // collector in that same order.
        for (int i = 0; i < list.size(); i++) {
            unnamed.Element element = (unnamed.Element) list.get(i);
            collector.add(element.resolve(result.getContext(), true));
        }
        unnamed.ErrorSentinel sentinel = collector.build();

        unnamed.DocumentWrapper wrapper = new unnamed.DocumentWrapper(sentinel);
        resultTransport.notifyResult(handle, frameSize, wrapper, this.frameSize, this.timestamp);
    }

    @Override
    public final void run() throws unnamed.WriteException {
        unnamed.AudioSinkImpl target = (unnamed.AudioSinkImpl) this.target;
        ByteBuffer buffer = (ByteBuffer) this.payload;

        AtomicBoolean pendingWrite = target.pendingWrite;
        unnamed.StateFlags state = target.state;

        boolean handled = false;
        unnamed.FocusLoadCallback callback = state.errorListener;
        ByteBuffer inputBuffer = state.inputBuffer;
        // A buffer that is only partly written must come back as the same object. A different
        // buffer while one is still held fails this check.
        unnamed.Preconditions3.check(inputBuffer == null || buffer == inputBuffer);
        unnamed.PendingConfig pendingConfig = state.pendingConfig;
        long presentationTimeUs = this.timestamp;

        // A queued config is handled before any data is written. If the sink is not ready, the
        // call returns false so it can be retried.
        if (pendingConfig != null) {
            if (!state.ensureSinkReady()) {
                pendingWrite.set(false);
                return;
            }
            // Stays false when the track had to be reset for an incompatible config
            boolean applyPending = true;
            if (state.track != null) {
                unnamed.AudioConfig old = state.activeConfig.config;
                state.updatePlaybackOffset(state.pendingConfig.offset);
                // When the new config differs from the active one, pending data is flushed first.
                // If no switch is waiting, the track is reset and the config stays queued. If a
                // switch is waiting, the call returns false for a retry.
                if (!state.pendingConfig.config.equals(old)) {
                    state.flushPendingConfig();
                    if (!state.hasPendingSwitch()) {
                        state.resetTrack();
                        applyPending = false;
                    } else {
                        pendingWrite.set(false);
                        return;
                    }
                }
            }
            if (applyPending) {
                state.activeConfig = state.pendingConfig;
                state.pendingConfig = null;
                unnamed.AudioTrackWrapper track = state.track;
                if (track != null && track.isReady()) {
                    unnamed.PendingConfig ac = state.activeConfig;
                    // When the flag is set, the running track is stopped and reconfigured with the
                    // new encoder delay and padding, and softwareReset is marked.
                    if (ac.config.flag) {
                        state.track.stop();
                        state.track.configure(ac.format.encoderDelay, ac.format.encoderPadding);
                        state.softwareReset = true;
                    }
                }
            }
            state.updatePosition(presentationTimeUs);
        }

        if (!state.isDrained()) {
            try {
                // A false result means the sink could not take more yet, so the caller has to
                // resubmit the same buffer.
                if (!state.drainInput()) {
                    pendingWrite.set(false);
                    return;
                }
            } catch (unnamed.WriteException e) {
                // Recoverable errors are rethrown to the caller. Others go to the error listener,
                // and the call ends with pendingWrite false.
                if (e.recoverable) {
                    throw e;
                }
                callback.onError(e);
                pendingWrite.set(false);
                return;
            }
        }

        callback.pendingValue = null;
        // This value is Long.MIN_VALUE + 1, the same sentinel the stall check below compares
        // against.
        callback.lastTimestamp = -9223372036854775807L;
        callback.lastPosition = -9223372036854775807L;

        if (state.resetPending) {
            // Negative times clamp to zero. For example, -5000 gives an offset of 0.
            state.positionOffset = Math.max(0L, presentationTimeUs);
            state.discontinuityFlag = false;
            state.resetPending = false;
            if (state.needsReset()) {
                state.resetPosition();
            }
            state.updatePosition(presentationTimeUs);
            if (state.flushPending) {
                state.flushSink();
            }
        }

        // A new buffer is accepted only when none is held. Otherwise control goes straight to
        // writeToTrack with the held buffer.
        if (state.inputBuffer == null) {
            unnamed.Preconditions3.check(buffer.order() == ByteOrder.LITTLE_ENDIAN);
            // An empty buffer counts as consumed at once.
            if (!buffer.hasRemaining()) {
                pendingWrite.set(true);
                return;
            }

            unnamed.PendingConfig active = state.activeConfig;
            // For non-passthrough output the frame count is measured once, from the first buffer.
            // If it comes out as zero, the buffer is reported as consumed without being written.
            if (!active.isPassthrough() && state.frameCount == 0) {
                int pcmFrameSize = unnamed.StateFlags.countFrames(state.activeConfig.config.encoding, buffer);
                state.frameCount = pcmFrameSize;
                if (pcmFrameSize == 0) {
                    pendingWrite.set(true);
                    return;
                }
            }

            if (state.pendingSwitch != null) {
                if (!state.ensureSinkReady()) {
                    pendingWrite.set(false);
                    return;
                }
                state.updatePosition(presentationTimeUs);
                state.pendingSwitch = null;
            }

            long offsetUs = state.positionOffset;
            unnamed.PendingConfig config = state.activeConfig;
            boolean passthrough = config.isPassthrough();
            // The position is in frames. For passthrough it is written bytes divided by bytes per
            // frame (4096 / 4 = 1024), otherwise the written frame count, minus the clock's
            // timeOffset in both cases.
            long positionUs = (passthrough ? state.writtenBytes / state.activeConfig.bytesPerFrame : state.writtenFrames) - state.clock.timeOffset;
            long expectedPresentationTime = unnamed.ArrayUtil.toDurationUs(config.format.sampleRate, positionUs) + offsetUs;

            // A gap above 200000 is flagged. For example, expected 1000000 against a given 1300000
            // is a gap of 300000 and gets flagged, while 1150000 is tolerated.
            if (!state.discontinuityFlag && Math.abs(expectedPresentationTime - presentationTimeUs) > 200000L) {
                unnamed.ActionDispatcher listener = state.listener;
                if (listener != null) {
                    StringBuilder sb = new StringBuilder("Unexpected audio track timestamp discontinuity: expected ");
                    sb.append(expectedPresentationTime);
                    sb.append(", got ");
                    sb.append(presentationTimeUs);
                    listener.notifyError(new unnamed.SinkException(sb.toString(), (byte) 0));
                }
                state.discontinuityFlag = true;
            }

            // The flag may also carry over from an earlier call that stopped because the sink was
            // not ready. The gap is folded into positionOffset so that later expected times line
            // up with the given ones.
            if (state.discontinuityFlag) {
                if (!state.ensureSinkReady()) {
                    pendingWrite.set(false);
                    return;
                }
                long delta = presentationTimeUs - expectedPresentationTime;
                state.positionOffset += delta;
                state.discontinuityFlag = false;
                state.updatePosition(presentationTimeUs);
                unnamed.ActionDispatcher listener = state.listener;
                // The sink is told the timestamp was repaired only when the offset actually moved.
                if (listener != null && delta != 0L) {
                    unnamed.AudioSinkImpl audioSinkImpl = (unnamed.AudioSinkImpl) listener.target;
                    audioSinkImpl.timestampRepaired = true;
                }
            }

            // Accounting is in bytes for passthrough and in frames for PCM. For example, a
            // frameCount of 1024 times a frameSize of 2 adds 2048.
            if (state.activeConfig.isPassthrough()) {
                state.writtenBytes += (long) buffer.remaining();
            } else {
                state.writtenFrames += (long) state.frameCount * this.frameSize;
            }
            // The buffer becomes the held input, so later calls with it skip straight to writing.
            state.inputBuffer = buffer;
            state.bufferIndex = this.frameSize;
            state.remaining = buffer.remaining();
            state.inputPosition = 0L;
        }

        state.writeToTrack(presentationTimeUs);

        // Leftover data means the track did not take everything. pendingWrite becomes true only if
        // a stalled track was reset.
        if (state.inputBuffer.hasRemaining()) {
            unnamed.AudioTrackWrapper track = state.track;
            unnamed.PlaybackMonitor pm = track.monitor;
            long bufferedFrames = track.getBufferedFrames();
            // Output that has been stalled for too long gets its track reset
            if (pm.lastStallStart != -9223372036854775807L && bufferedFrames > 0L) {
                long duration = SystemClock.elapsedRealtime() - pm.lastStallStart;
                // A stall lasting at least 200 ms while frames are buffered causes a reset.
                if (duration >= 200L) {
                    unnamed.Checks.warn("DefaultAudioSink", "Resetting stalled audio output");
                    state.resetTrack();
                    handled = true;
                }
            }
            pendingWrite.set(handled);
            return;
        }

        // The buffer is fully written, so it is released and the next call can accept a new one.
        state.inputBuffer = null;
        state.bufferIndex = 0;
        pendingWrite.set(true);
    }
}
