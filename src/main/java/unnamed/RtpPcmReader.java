/*
 * Payload reader that writes each RTP packet's remaining bytes as one sample to a single track.
 * The track is created in createTracks, which must run before consume. Sample times are derived
 * from the first or seek timestamp, the offset passed to seek, and payloadReader.secondValue. The
 * last sequence number is kept between packets to spot gaps.
 */
package unnamed;

import java.util.Locale;

public final class RtpPcmReader implements PayloadReader {

    public final ParameterKey payloadReader;
    public long baseTimestampUs;
    public long sampleOffsetUs;
    public int lastSequenceNumber;
    public TrackOutput trackOutput;

    public RtpPcmReader(ParameterKey payloadReader) {
        this.payloadReader = payloadReader;
        baseTimestampUs = -9223372036854775807L;
        sampleOffsetUs = 0;
        this.lastSequenceNumber = -1;
    }

    @Override
    public void onFirstTimestamp(long timeUs) {
        this.baseTimestampUs = timeUs;
    }

    @Override
    public void seek(long timeUs, long nextRtpTimestamp) {
        this.baseTimestampUs = timeUs;
        this.sampleOffsetUs = nextRtpTimestamp;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, int trackId) {
        trackOutput = extractorOutput.track(trackId, 1);
        trackOutput.format(payloadReader.source);
    }

    @Override
    public void consume(PacketReader data, long timeUs, int sequenceNumber, boolean rtpMarker) {
        // Unexpected sequence numbers are only logged, and the payload is still written. The check
        // is skipped for the first packet, while lastSequenceNumber is -1.
        if (lastSequenceNumber != -1 && sequenceNumber != SequenceNumbers.next(lastSequenceNumber)) {

            Checks.warn("RtpPcmReader", String.format(Locale.US, "Received RTP packet with unexpected sequence number. Expected: %d; received: %d.", SequenceNumbers.next(lastSequenceNumber), sequenceNumber));
        }

        int bytesToWrite = data.bytesLeft();
        long sampleTimeUs =
                Checks.toSampleTimeUs(sampleOffsetUs, timeUs, baseTimestampUs, payloadReader.secondValue);
        trackOutput.sampleData(bytesToWrite, data);
        // Each packet becomes exactly one sample covering all of its remaining bytes.
        trackOutput.sampleMetadata(sampleTimeUs, 1, bytesToWrite, 0, null);
        lastSequenceNumber = sequenceNumber;
    }
}
