/*
 * Runs audio through a chain of stages, where each stage reads the output buffer of the stage
 * before it and the first stage reads the caller's buffer. queueInput keeps sweeping the stages
 * until one full pass neither consumes input nor yields output. An ended stage passes
 * end-of-stream on to the next stage once its own output has drained. isEnded2 is true only after
 * input has ended, the last stage has ended and its output is empty. Equality and hashing depend
 * only on the input format.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AudioProcessorChain {
    public final Size inputFormat;
    public final ArrayList audioProcessors;
    public ByteBuffer[] outputBuffers;
    public boolean inputEnded;

    /**
     * outputBuffers starts with zero entries, so getLastIndex returns -1 until buffers are set up
     * to match audioProcessors one for one.
     */
    public AudioProcessorChain(Size format) {
        this.inputFormat = (Size) format;
        this.audioProcessors = new ArrayList();
        this.outputBuffers = new ByteBuffer[0];
        PcmFormat unsetFormat = PcmFormat.UNSET;
        this.inputEnded = false;
    }

    public final int getLastIndex() {
        return this.outputBuffers.length - 1;
    }

    public final boolean isEnded2() {
        if (this.inputEnded) {
            ArrayList processors = this.audioProcessors;
            int lastIndex = this.getLastIndex();
            AudioStage lastProcessor = (AudioStage) processors.get(lastIndex);
            if (lastProcessor.isEnded()) {
                ByteBuffer[] buffers = this.outputBuffers;
                lastIndex = this.getLastIndex();
                ByteBuffer lastOutput = buffers[lastIndex];
                if (!lastOutput.hasRemaining()) {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean hasAudioProcessors() {
        return !this.audioProcessors.isEmpty();
    }

    public final void queueInput(ByteBuffer buffer) {
        boolean progressMade = true;

        while (progressMade) {
            progressMade = false;

            // The bound comes from outputBuffers, while stages are looked up by the same index, so
            // both lists must be the same length.
            for (int index = 0; index <= this.getLastIndex(); ++index) {
                // A stage gets new input only after the next stage has fully read its previous
                // output, which limits how much data waits between stages.
                if (!this.outputBuffers[index].hasRemaining()) {
                    ArrayList processors = this.audioProcessors;
                    AudioStage processor = (AudioStage) processors.get(index);
                    if (processor.isEnded()) {
                        if (!this.outputBuffers[index].hasRemaining() && index < this.getLastIndex()) {
                            AudioStage nextProcessor = (AudioStage) processors.get(index + 1);
                            nextProcessor.queueEndOfStream();
                        }
                    } else {
                        ByteBuffer input;
                        if (index > 0) {
                            input = this.outputBuffers[index - 1];
                        } else if (buffer.hasRemaining()) {
                            input = buffer;
                        } else {
                            input = AudioStage.EMPTY_BUFFER;
                        }

                        // For example, 4096 bytes remaining before and 0 after gives 4096
                        // consumed, which counts as progress and forces another pass.
                        long inputBytes = (long) input.remaining();
                        processor.queueInput(input);
                        this.outputBuffers[index] = processor.getOutput();
                        // Keep looping while any stage consumed input or produced output.
                        progressMade |= inputBytes - input.remaining() > 0L || this.outputBuffers[index].hasRemaining();
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof AudioProcessorChain)) {
            return false;
        } else {
            AudioProcessorChain chain = (AudioProcessorChain) obj;
            Size format = chain.inputFormat;
            Size ownFormat = this.inputFormat;
            // Formats match only when they have the same length and every element is equal by
            // identity.
            if (ownFormat.length != format.length) {
                return false;
            }
            for (int i = 0; i < ownFormat.length; i++) {
                if (ownFormat.get(i) != format.get(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.inputFormat.hashCode();
    }
}
