/*
 * Has two roles, chosen by the constructor. The byte-array constructors store a status, a body and
 * request and response headers, building the missing form of the headers from the given one. The
 * three-argument constructor links a gzip decoder, a data source and a read queue. onBytes then
 * checks the fixed header bytes, and start queues reads for its optional fields. The shared Object
 * fields hold different types in each role, so the casts in onBytes and start hold only for that
 * constructor.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds a response's status, body and headers; also reads the header of a gzip stream.
 */
public final class CompressedStreamDecoder implements BytesListener {
    public int flags;
    public boolean compressed;
    public final Object owner, decoder, pipeline;

    public CompressedStreamDecoder(byte[] data, Map<String, String> args) {
        // Defaults to status 200 with no open stream, and derives the header list from the map.
        this(200, data, args, toHeaderList(args), false);
    }

    public CompressedStreamDecoder(int flags, byte[] cipherText, Map<String, String> reqHeaders,
                            List<HttpHeader> respHeaders, boolean openStream) {
        this.flags = flags;
        this.owner = cipherText;
        this.pipeline = reqHeaders;
        // A null list stays null; otherwise callers get a read-only view.
        this.decoder = respHeaders == null ? null : Collections.unmodifiableList(respHeaders);
        this.compressed = openStream;
    }

    public CompressedStreamDecoder(int flags, byte[] cipherText, boolean openStream, List<HttpHeader> respHeaders) {
        // The header map is rebuilt from the response list.
        this(flags, cipherText, toHeaderMap(respHeaders), respHeaders, openStream);
    }

    /**
     * flags and compressed start at 0 and false here; onBytes sets them.
     */
    public CompressedStreamDecoder(GzipDecoder decoder, DataSource connection, ReadQueue queue) {
        this.decoder = decoder;
        this.owner = connection;
        this.pipeline = queue;
    }

    /**
     * Null gives null and an empty map gives a shared empty list. Otherwise there is one header
     * per entry, in the map's iteration order.
     */
    private static List<HttpHeader> toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyList();
        }
        List<HttpHeader> list = new ArrayList<>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            list.add(new HttpHeader(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    // Header names are matched case-insensitively.
    private static Map<String, String> toHeaderMap(List<HttpHeader> headers) {
        if (headers == null) {
            return null;
        }
        if (headers.isEmpty()) {
            return Collections.emptyMap();
        }
        // If two names differ only in case, such as Content-Type then content-type, one entry
        // remains, holding the later value.
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (HttpHeader header : headers) {
            map.put(header.name, header.value);
        }
        return map;
    }

    @Override
    public final void onBytes(byte[] data) {
        // The header must start with the gzip magic number.
        short magic = GzipDecoder.readShort(data);
        // On a mismatch the decoder fails with the read value in hex, and the source's listener is
        // replaced so that later bytes are drained and dropped.
        if (magic != -29921) {
            ((GzipDecoder) decoder).fail(new IOException(String.format(Locale.ENGLISH,
                    "unknown format (magic number %x)", magic)));
            ((DataSource) owner).setDataListener((source, chain) -> { while (chain.remaining > 0) chain.removeFirst(); }); // SignInCallbacks kind 8: drops what still arrives
            return;
        }

        // The flags byte is the fourth byte of the fixed header.
        flags = data[3];
        // Flag 2: a header checksum follows the header.
        compressed = (flags & 2) != 0;
        if (compressed) {
            ((GzipDecoder) decoder).checksum.update(data, 0, data.length);
        }
        // Flag 4: read the two-byte length of the extra field first.
        if ((flags & 4) != 0) {
            ((ReadQueue) pipeline).enqueue(2,
                    new ActionDispatcher(this, (byte) 16));
            // With an extra field present, start is not called from here.
            return;
        }
        start();
    }

    public final void start() {
        // A fresh queue on the same source collects the reads for the optional fields.
        ReadQueue queue = new ReadQueue((DataSource) owner);
        StepCallback handler = new StepCallback(this, (byte) 14);
        int flags = this.flags;
        LinkedList<PendingRead> jobs = queue.pending;
        // Flags 8 and 16: an optional name or comment field is read next.
        if ((flags & 8) != 0)
        {
            PendingRead req = new PendingRead((byte) 1, 1);
            req.callback = handler;
            jobs.add(req);
            return;
        }
        else if ((flags & 16) != 0)
        {
            PendingRead req = new PendingRead((byte) 1, 1);
            req.callback = handler;
            jobs.add(req);
            return;
        }
        // If a header checksum is present, read its two bytes next.
        if (compressed)
        {
            ((ReadQueue) pipeline).enqueue(2,
                    new StepCallback(this, (byte) 20));
        }
        else
        {
            GzipDecoder decoder = (GzipDecoder) this.decoder;
            // With no optional fields left and no header checksum, header parsing ends and the
            // decoder resumes reading from the source.
            decoder.readingHeader = false;
            decoder.resume((DataSource) owner);
        }
    }
}
