package unnamed;

/** Decoder that exchanges input and output buffers. */
public interface BufferCodec {
  /** Seeks to the specified time. */
  void seekTo(long timeUs);

  /** Dequeue the next input buffer from the codec. */
  Object dequeueInputBuffer();

  /** Dequeue the next available output buffer from the codec. */
  Object dequeueOutputBuffer();

  /** Flushes the codec. */
  void flush();

  /** Queues an input buffer to the codec. */
  void queueInputBuffer(Object inputBuffer);

  /** Releases resources allocated by the instance. */
  void release();
}
