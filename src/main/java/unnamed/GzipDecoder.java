package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates a gzip body as its bytes stream in. While the header is read (CompressedStreamDecoder
 * and its step callbacks) the header bytes go into checksum when the header carries a CRC; once
 * the header is done, resume() makes this decoder the stream's listener and each later chunk is
 * inflated and handed to listener. A failure is kept and ends the inflater.
 */
public final class GzipDecoder implements DataListener {
    public final CRC32 checksum = new CRC32();
    public final Inflater inflater = new Inflater(true);
    public boolean readingHeader = true;
    /** Receives each inflated chunk. */
    public BytesListener listener;
    public Exception failure;

    /** The first two bytes as a little-endian short, the byte order of every gzip header field. */
    public static short readShort(byte[] data) {
        return (short) ((data[0] & 0xff) | ((data[1] & 0xff) << 8));
    }

    public final void fail(Exception exception) {
        failure = exception;
        inflater.end();
    }

    /** The header is read: the body bytes that follow come to this decoder. */
    public final void resume(DataSource source) {
        source.setDataListener(this);
    }

    @Override
    public final void onData(DataSource source, BufferChain chain) {
        byte[] input = new byte[chain.remaining];
        chain.read(input, 0, input.length);
        if (failure != null || readingHeader) {
            return;
        }
        inflater.setInput(input);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Stops at the end of the deflate data (the 8-byte trailer is not inflated) or when
            // the chunk is used up.
            while (!inflater.finished() && !inflater.needsInput()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && inflater.needsDictionary()) {
                    fail(new IOException("gzip stream needs a preset dictionary"));
                    return;
                }
                output.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            fail(new IOException(e));
            return;
        }
        if (output.size() > 0 && listener != null) {
            listener.onBytes(output.toByteArray());
        }
    }
}
