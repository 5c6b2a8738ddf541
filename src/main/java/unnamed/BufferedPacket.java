/*
 * Holds a packet type, narrowed to one byte, together with its ByteBuffer payload.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedPacket {
	public final byte type;
	public final ByteBuffer data;

	public BufferedPacket(int i, ByteBuffer byteBuffer) {
		this.type = (byte) i;
		this.data = byteBuffer;
	}
}
