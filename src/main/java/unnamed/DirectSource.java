package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/**
 * Extractor of a side-loaded subtitle file that no parser supports: it exposes one text track
 * whose format keeps the file's own description (its mime type moved to codecs, so the track is
 * listed but reported as unknown), and reads the file to its end without emitting samples.
 */
public final class DirectSource implements Extractor {
    public final Format format;

    public DirectSource(Format format) {
        this.format = format;
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        return true;
    }

    @Override
    public final void init(ExtractorOutput output) {
        TrackOutput track = output.track(0, C.TRACK_TYPE_TEXT);
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
        output.endTracks();
        track.format(format.buildUpon()
                .setSampleMimeType(MimeTypes.TEXT_UNKNOWN)
                .setCodecs(format.sampleMimeType)
                .build());
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        int skipped = input.skip(Integer.MAX_VALUE);
        return skipped == C.RESULT_END_OF_INPUT ? Extractor.RESULT_END_OF_INPUT : Extractor.RESULT_CONTINUE;
    }

    @Override
    public final void seek(long position, long timeUs) {
    }

    @Override
    public final void release() {
    }
}
