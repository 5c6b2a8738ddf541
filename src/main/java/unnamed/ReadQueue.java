/*
 * Buffers data from a DataSource and serves queued read requests in order: type 0 waits for an
 * exact byte count, and other types read up to a zero terminator. The constructor registers this
 * object as the source's listener. onData moves new chunks into the internal chain and serves
 * requests from the head while enough bytes are queued.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;

public final class ReadQueue implements DataListener {
    public final LinkedList pending = new LinkedList();
    public final BufferChain buffer = new BufferChain();
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public ReadQueue(DataSource eventEmitter) {
        eventEmitter.setDataListener(this);
    }

    public final void enqueue(int i, BytesListener callback) {
        // enqueue only creates type 0 reads; a length of zero or less is reported and nothing is
        // queued, so that callback never runs.
        PendingRead parser = new PendingRead((byte) 0, i);
        if (i > 0) {
            parser.callback = callback;
            pending.add(parser);
            return;
        }
        ErrorLog.report("length should be > 0");
    }

    @Override
    public final void onData(DataSource eventEmitter, BufferChain incomingBuffer) {
        BufferChain queuedBuffer = buffer;

        incomingBuffer.transferTo(queuedBuffer);

        // Each pass needs at least the head request's length queued; for a terminated read this is
        // only the minimum before scanning.
        while (pending.size() > 0 && queuedBuffer.remaining >= ((PendingRead) pending.peek()).length) {
            queuedBuffer.order = byteOrder;

            PendingRead current = (PendingRead) pending.poll();
            PendingRead requeueReader = null;

            switch (current.type) {
                case 0: {
                    byte[] exactBytes = new byte[current.length];
                    queuedBuffer.read(exactBytes, 0, exactBytes.length);
                    ((BytesListener) current.callback).onBytes(exactBytes);
                    break;
                }
                default: {
                    // Starts as found, so an empty chain completes the read.
                    boolean terminatorFound = true;
                    BufferChain terminatedBuffer = new BufferChain();

                    // Chunks without a zero move whole into the result; the first chunk holding
                    // one is put back, and only the index bytes before the zero are moved.
                    while (queuedBuffer.buffers.size() > 0) {
                        ByteBuffer nextChunk = queuedBuffer.removeFirst();
                        nextChunk.mark();

                        int index = 0;
                        while (nextChunk.remaining() > 0) {
                            terminatorFound = nextChunk.get() == 0;

                            if (terminatorFound) {
                                break;
                            }

                            index++;
                        }

                        nextChunk.reset();
                        if (!terminatorFound) {
                            terminatedBuffer.add(nextChunk);
                            continue;
                        }

                        queuedBuffer.addFirst(nextChunk);
                        queuedBuffer.readInto(terminatedBuffer, index);
                        // Consume the zero terminator.
                        queuedBuffer.takeBuffer(1).get();
                        queuedBuffer.remaining--;
                        break;
                    }

                    ((DelimitedDataListener) current.callback).onDelimitedData(eventEmitter, terminatedBuffer);
                    // With no terminator found, the partial bytes are still delivered and the same
                    // request goes back to the head to wait for more data.
                    if (!terminatorFound) {
                        requeueReader = current;
                    }
                    break;
                }
            }

            if (requeueReader != null) {
                pending.addFirst(requeueReader);
            }
        }

        // Leftover bytes return to the caller's chain only when no request waits; otherwise they
        // stay queued for the next call.
        if (pending.size() == 0) {
            queuedBuffer.transferTo(incomingBuffer);
        }
    }
}
