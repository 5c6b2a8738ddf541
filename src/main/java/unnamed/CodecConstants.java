/*
 * Builds ten shared codec and parameter constants once, at class load, from a fixed sequence of
 * builder calls. Each builder is set up through setters plus a directly assigned field, and its
 * result goes into a local variable. The locals are copied into the static final fields only after
 * the labeled block ends. A failing step is logged through Logger2 and ends the block, so callers
 * must handle null in any field from the failing step onward.
 */
package unnamed;

public abstract class CodecConstants {
	public static final IntCodec shortCodec;
	public static final IntCodec longCodec;
	public static final KeyCodec shortKeyCodec;
	public static final KeyCodec longKeyCodec;
	public static final SpecCodec shortSpec;
	public static final SpecCodec longSpec;
	public static final ByteCodec byteArrayCodec12;
	public static final ByteCodec stringCodec12;
	public static final ByteCodec stringCodec8;
	public static final ByteCodec fallbackCodec;


	static {
		// Shared settings reused by several builders below, so codecs built from them get the same
		// format, prefix, precision and receiver values.
		OutputPrefixType defaultPrefix = OutputPrefixType.DEFAULT_PRIORITY_5;
		ReceiverListener receiver = ReceiverListener.RECEIVER_DEFAULT;
		Precision precision = Precision.PRECISE;
		OutputPrefixType keyPrefix = OutputPrefixType.TINK_3;
		Format2 format = Format2.DEFAULT_FORMAT;

		// The locals start as null and the finals are assigned once at the end. A final field
		// assigned inside a try that can break out would not be definitely assigned on every path.
		IntCodec shortCodecValue = null;
		IntCodec longCodecValue = null;
		KeyCodec shortKeyCodecValue = null;
		KeyCodec longKeyCodecValue = null;
		SpecCodec shortSpecValue = null;
		SpecCodec longSpecValue = null;
		ByteCodec byteArrayCodec12Value = null;
		ByteCodec stringCodec12Value = null;
		ByteCodec stringCodec8Value = null;
		ByteCodec fallbackCodecValue = null;

		// Building stops at the first failure; the remaining codecs stay null.
		build: {
			try {
				Environment2 builder = IntCodec.newBuilder();
				builder.useDefaultIvSize();
				// Key size is 16 here and 32 in longCodec below; every other step is the same.
				builder.setKeySize(16);
				builder.setDefaultTagSize();
				builder.locked = format;
				shortCodecValue = builder.buildAesParameters();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				Environment2 builder = IntCodec.newBuilder();
				builder.useDefaultIvSize();
				builder.setKeySize(32);
				builder.setDefaultTagSize();
				builder.locked = format;
				longCodecValue = builder.buildAesParameters();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				KeyCodecBuilder builder = KeyCodec.newBuilder();
				builder.setKeySize(16);
				builder.setIvSize(16);
				builder.useDefaults();
				builder.prefixType = keyPrefix;
				shortKeyCodecValue = builder.build();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				KeyCodecBuilder builder = KeyCodec.newBuilder();
				builder.setKeySize(16);
				// Only the IV size differs from shortKeyCodec: 32 instead of 16.
				builder.setIvSize(32);
				builder.useDefaults();
				builder.prefixType = keyPrefix;
				longKeyCodecValue = builder.build();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				PlaybackErrorSink builder = SpecCodec.newBuilder();
				builder.setIvSize(16);
				builder.setKeySize(32);
				builder.setTagSize(16);
				builder.setSaltSize(16);
				builder.precision = precision;
				builder.receiver = receiver;
				shortSpecValue = builder.build();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				PlaybackErrorSink builder = SpecCodec.newBuilder();
				// Compared with shortSpec, the IV and tag sizes rise from 16 to 32, while key 32
				// and salt 16 stay the same.
				builder.setIvSize(32);
				builder.setKeySize(32);
				builder.setTagSize(32);
				builder.setSaltSize(16);
				builder.precision = precision;
				builder.receiver = receiver;
				longSpecValue = builder.build();
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				// Same size as stringCodec12, but built with a different prefix type.
				byteArrayCodec12Value = ByteCodec.create(12, OutputPrefixType.TINK_4);
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				stringCodec12Value = ByteCodec.create(12, defaultPrefix);
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			try {
				stringCodec8Value = ByteCodec.create(8, defaultPrefix);
			} catch (Exception e) {
				Logger2.log(e);
				break build;
			}

			// Reached only when every step above succeeded. fallbackCodec then refers to the same
			// object as stringCodec8; otherwise it stays null.
			fallbackCodecValue = stringCodec8Value;
		}

		shortCodec = shortCodecValue;
		longCodec = longCodecValue;
		shortKeyCodec = shortKeyCodecValue;
		longKeyCodec = longKeyCodecValue;
		shortSpec = shortSpecValue;
		longSpec = longSpecValue;
		byteArrayCodec12 = byteArrayCodec12Value;
		stringCodec12 = stringCodec12Value;
		stringCodec8 = stringCodec8Value;
		fallbackCodec = fallbackCodecValue;
	}
}
