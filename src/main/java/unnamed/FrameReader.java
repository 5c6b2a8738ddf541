/*
 * Reads a stream that mixes binary channel frames with text messages until cancelled. A '$' byte
 * starts a channel frame whose payload is queued on the owner's matching ChannelBuffer. Any other
 * byte starts a message whose header lines go through FrameParser; once the parser reaches the
 * body state, Content-Length bytes are read, the line ending is stripped, and the resulting
 * ErrorCodes is posted as a MessageRunnable to the controller's handler. The parser's lines, state
 * and contentLength carry a message across header lines and are reset after each body.
 */
package unnamed;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class FrameReader implements Loadable {
    public final FrameParser parser = new FrameParser();
    public volatile boolean canceled;
    public final DataInputStream input;
    public final ReaderOwner owner;

    public FrameReader(ReaderOwner readerOwner, InputStream inputStream) {
        this.owner = readerOwner;
        this.input = new DataInputStream(inputStream);
    }

    @Override
    public final void load() throws IOException {
        DataInputStream dataInputStream;
        while (!this.canceled) {
            byte readByte = this.input.readByte();
            // '$' marks an interleaved binary channel frame
            if (readByte == 36) {
                // The channel id is one unsigned byte and the length a big-endian unsigned 16-bit
                // value, so a payload holds at most 65535 bytes.
                int readUnsignedByte = this.input.readUnsignedByte();
                int readUnsignedShort = this.input.readUnsignedShort();
                byte[] bArr = new byte[readUnsignedShort];
                // The payload is read in full even when it is later dropped, which keeps the
                // stream positioned at the next frame.
                this.input.readFully(bArr, 0, readUnsignedShort);
                ChannelBuffer channelBuffer = (ChannelBuffer) this.owner.channels.get(readUnsignedByte);
                if (!(channelBuffer == null || this.owner.closed)) {
                    channelBuffer.queue.add(bArr);
                }
            } else if (!this.owner.closed) {
                ErrorCodes feed;
                ControllerService controllerService = this.owner.controller;
                FrameParser frameParser = this.parser;
                dataInputStream = this.input;
                feed = frameParser.feed(FrameParser.readHeader(readByte, dataInputStream));
                // feed returns null while a message is still incomplete, so header lines keep
                // being read until it yields a result.
                while (feed == null) {
                    // State 3 means the header lines are done and a body of contentLength bytes
                    // follows.
                    if (frameParser.state == 3) {
                        long j = frameParser.contentLength;
                        if (j <= 0) {
                            ErrorLog.reportInvalid("Expects a greater than zero Content-Length.");
                            // A missing or zero length ends load entirely, not just this message.
                            return;
                        }
                        int checkedCast = IntUtils.checkedCast(j);
                        Preconditions3.checkState(checkedCast != -1);
                        byte[] body = readBody(dataInputStream, checkedCast);
                        ArrayList list = frameParser.lines;
                        Preconditions3.checkState(frameParser.state == 3);
                        // The body must end with LF; e.g. a 5-byte body "abc\r\n" has LF last and
                        // CR before it, so the length drops by 2 to give "abc".
                        if (checkedCast <= 0 || body[checkedCast - 1] != (byte) 10) {
                            ErrorLog.reportMalformed("Message body is empty or does not end with a LF.");
                            return;
                        }
                        if (checkedCast > 1 && body[checkedCast - 2] == 13) {
                            checkedCast -= 2;
                        } else {
                            checkedCast--;
                        }
                        String str = new String(body, 0, checkedCast, ReaderOwner.CHARSET);
                        list.add(str);
                        feed = ErrorCodes.fromList(list);
                        // Resetting to state 1 with a zero length readies the parser for the next
                        // message's headers.
                        frameParser.lines.clear();
                        frameParser.state = 1;
                        frameParser.contentLength = 0L;
                    } else {
                        feed = frameParser.feed(FrameParser.readHeader(dataInputStream.readByte(), dataInputStream));
                    }
                }
                ((Handler) controllerService.handler).post(new MessageRunnable(controllerService, feed, (byte) 24));
            }
        }
    }

    @Override
    public final void cancel() {
        // The flag is only checked at the top of the loop, so a blocked read continues until data
        // or end of stream arrives.
        this.canceled = true;
    }

    private static byte[] readBody(DataInputStream in, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes, so nothing is allocated for the full claimed
        // length up front; a 20000-byte body takes at least three reads, and an early end of
        // stream throws EOFException.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
