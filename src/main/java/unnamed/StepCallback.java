package unnamed;

import java.io.IOException;

/**
 * A step of reading a gzip header (CompressedStreamDecoder). Kind 14: the zero-terminated file
 * name or comment field was read; with a header CRC its bytes count towards the checksum, then the
 * header ends. Kind 20: the two-byte header CRC was read and must match the low 16 bits of the
 * checksum, else the decoder fails; then the body follows.
 */
public final class StepCallback implements BytesListener, DelimitedDataListener {
    public final CompressedStreamDecoder header;
    public final byte kind;

    public StepCallback(CompressedStreamDecoder header, byte kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public final void onDelimitedData(DataSource source, BufferChain field) {
        byte[] bytes = new byte[field.remaining];
        field.read(bytes, 0, bytes.length);
        if (header.compressed) {
            ((GzipDecoder) header.decoder).checksum.update(bytes, 0, bytes.length);
            ((ReadQueue) header.pipeline).enqueue(2, new StepCallback(header, (byte) 20));
            return;
        }
        finishHeader();
    }

    @Override
    public final void onBytes(byte[] crc) {
        GzipDecoder decoder = (GzipDecoder) header.decoder;
        short expected = GzipDecoder.readShort(crc);
        if ((short) decoder.checksum.getValue() != expected) {
            decoder.fail(new IOException("CRC mismatch"));
            return;
        }
        decoder.checksum.reset();
        finishHeader();
    }

    private void finishHeader() {
        GzipDecoder decoder = (GzipDecoder) header.decoder;
        decoder.readingHeader = false;
        decoder.resume((DataSource) header.owner);
    }
}
