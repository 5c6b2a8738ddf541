package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The media host of the server stand-in (mount it at "media"): the streams that the sources of start.json name, made
 * at request time, so no media file is kept. Every stream is the same tone, 16-bit PCM (mono, 8000 Hz), which the
 * player plays without a decoder. GET media/{name}.m3u8 (any name, slashes too) answers an HLS playlist of SEGMENTS
 * fragmented-MP4 segments of SEGMENT_SECONDS each (an hour, so that a film, an episode or a channel can be left part
 * way: the app counts a title finished with 120 s or less left), at media/{name}/init.mp4 (the initialization segment)
 * and media/{name}/{n}.m4s (n from 0); any other path is 404.
 */
public final class MediaServer implements HttpHandler {
    public static final int SEGMENTS = 600, SEGMENT_SECONDS = 6;
    private static final int RATE = 8000;
    private static final Pattern SEGMENT = Pattern.compile("/(\\d+)\\.m4s$");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        Matcher segment = SEGMENT.matcher(path);
        if (path.endsWith(".m3u8")) {
            String raw = exchange.getRequestURI().getRawPath();
            String name = raw.substring(raw.lastIndexOf('/') + 1, raw.length() - 5);
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                    + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\"" + name + "/init.mp4\"\n");
            for (int n = 0; n < SEGMENTS; n++) {
                list.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(name).append('/').append(n).append(".m4s\n");
            }
            send(exchange, "application/vnd.apple.mpegurl", list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/init.mp4")) {
            send(exchange, "video/mp4", init());
        } else if (segment.find() && Integer.parseInt(segment.group(1)) < SEGMENTS) {
            send(exchange, "video/mp4", fragment(Integer.parseInt(segment.group(1))));
        } else {
            ApiServer.answer(exchange, 404, "{\"success\":false,\"error\":\"not_found\"}");
        }
    }

    /** The frames from the first on of a 440 Hz tone, little-endian 16-bit samples. */
    private static byte[] tone(long first, int frames) {
        ByteBuffer pcm = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (long i = first; i < first + frames; i++) {
            pcm.putShort((short) (6000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return pcm.array();
    }

    /** The initialization segment: one sound track (id 1, timescale RATE) of 16-bit little-endian PCM ("sowt"). */
    private static byte[] init() {
        byte[] matrix = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0)
                .putInt(0).putInt(0).putInt(0x40000000).array();
        byte[] mvhd = full("mvhd", 0, ByteBuffer.allocate(96).putInt(0).putInt(0).putInt(RATE).putInt(0).putInt(0x10000)
                .putShort((short) 0x100).put(new byte[10]).put(matrix).put(new byte[24]).putInt(2).array());
        byte[] tkhd = full("tkhd", 3, ByteBuffer.allocate(80).putInt(0).putInt(0).putInt(1).putInt(0).putInt(0)
                .put(new byte[8]).putShort((short) 0).putShort((short) 0).putShort((short) 0x100).putShort((short) 0)
                .put(matrix).putInt(0).putInt(0).array());
        byte[] mdhd = full("mdhd", 0, ByteBuffer.allocate(20).putInt(0).putInt(0).putInt(RATE).putInt(0)
                .putShort((short) 0x55c4).putShort((short) 0).array());
        byte[] hdlr = full("hdlr", 0, concat(new byte[4], ascii("soun"), new byte[13]));
        byte[] sowt = box("sowt", ByteBuffer.allocate(28).put(new byte[6]).putShort((short) 1).put(new byte[8])
                .putShort((short) 1).putShort((short) 16).putInt(0).putInt(RATE << 16).array());
        byte[] stbl = box("stbl", full("stsd", 0, concat(ByteBuffer.allocate(4).putInt(1).array(), sowt)),
                full("stts", 0, new byte[4]), full("stsc", 0, new byte[4]), full("stsz", 0, new byte[8]),
                full("stco", 0, new byte[4]));
        byte[] dinf = box("dinf", full("dref", 0, concat(ByteBuffer.allocate(4).putInt(1).array(), full("url ", 1, new byte[0]))));
        byte[] minf = box("minf", full("smhd", 0, new byte[4]), dinf, stbl);
        byte[] trex = full("trex", 0, ByteBuffer.allocate(20).putInt(1).putInt(1).putInt(0).putInt(0).putInt(0).array());
        return concat(box("ftyp", ascii("iso6"), new byte[4], ascii("iso6mp41")),
                box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)), box("mvex", trex)));
    }

    /** Segment n: its SEGMENT_SECONDS of the tone as one sample, decoded from n * SEGMENT_SECONDS on. */
    private static byte[] fragment(int n) {
        int frames = SEGMENT_SECONDS * RATE;
        byte[] pcm = tone((long) n * frames, frames);
        byte[] mfhd = full("mfhd", 0, ByteBuffer.allocate(4).putInt(n + 1).array());
        byte[] tfhd = full("tfhd", 0x20000, ByteBuffer.allocate(4).putInt(1).array());
        byte[] tfdt = full("tfdt", 0x1000000, ByteBuffer.allocate(8).putLong((long) n * frames).array());
        int trunSize = 8 + 4 + 16, moofSize = 8 + mfhd.length + 8 + tfhd.length + tfdt.length + trunSize;
        byte[] trun = full("trun", 0x301, ByteBuffer.allocate(16).putInt(1).putInt(moofSize + 8).putInt(frames)
                .putInt(pcm.length).array());
        return concat(box("moof", mfhd, box("traf", tfhd, tfdt, trun)), box("mdat", pcm));
    }

    /** A box of the type holding the parts; full() is a box whose first word is version (top byte) and flags. */
    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ByteBuffer.allocate(8).putInt(8 + body.length).put(ascii(type)).array(), body);
    }

    private static byte[] full(String type, int versionAndFlags, byte[] body) {
        return box(type, ByteBuffer.allocate(4).putInt(versionAndFlags).array(), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
