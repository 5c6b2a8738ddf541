/*
 * Sizes and writes one protocol-buffer map entry, with the key as field 1 and the value as field
 * 2. The constructor stores the key and value wire types in an Acceptor, computeSize adds tag and
 * payload bytes for both halves by switching on each type's ordinal, and writeTo emits the two
 * fields through FieldSetHelper in the same order.
 */
package unnamed;

import java.io.IOException;

public final class MapEntryCodec {
    /**
     * first holds the key type and second the value type; computeSize and writeTo read them back
     * with casts.
     */
    public final Acceptor entry;

    public MapEntryCodec(WireFieldType keyType, WireFieldType valueType, Object defaultValue) {
        this.entry = new Acceptor(keyType, valueType, defaultValue, (byte) 13);
    }

    // Serialized size of an entry whose key is field 1 and whose value is field 2.
    public static int computeSize(Acceptor entry, Object key, Object value) {
        WireFieldType keyType = (WireFieldType) entry.first;
        WireFieldType valueType = (WireFieldType) entry.second;
        // The tag of field 1 is 1 shifted left three bits, so 8; the wire-type bits do not alter
        // its one-byte varint length. A GROUP counts the tag twice because it has a start and an
        // end tag.
        int keyTagSize = CodedOutput.uint32Size(8);
        if (keyType == WireFieldType.GROUP) {
            keyTagSize <<= 1;
        }
        int keySize;
        int keyLength;
        switch (keyType.ordinal()) {
            // Fixed-width cases (0, 1, 5, 6, 7, 14, 15) count a constant 8, 4 or 1 bytes; the cast
            // and getClass() still throw on a null or wrongly typed key.
            case 0:
                ((Double) key).getClass();
                keySize = 8;
                break;
            case 1:
                ((Float) key).getClass();
                keySize = 4;
                break;
            case 2:
                keySize = CodedOutput.uint64Size((Long) key);
                break;
            case 3:
                keySize = CodedOutput.uint64Size((Long) key);
                break;
            case 4:
                keySize = CodedOutput.uint64Size(((Integer) key).intValue());
                break;
            case 5:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 6:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 7:
                ((Boolean) key).getClass();
                keySize = 1;
                break;
            case 8:
                // Length-delimited: the byte length plus its varint prefix, e.g. the string "abc"
                // is 3 UTF-8 bytes plus 1 prefix byte, so 4. A ByteSequence is measured by size()
                // instead of encoding.
                keyLength = key instanceof ByteSequence ? ((ByteSequence) key).size() : Utf8Util.encodedLength((String) key);
                keySize = keyLength + CodedOutput.uint32Size(keyLength);
                break;
            case 9:
                // Case 9 counts the message body with no length prefix, while case 10 prefixes its
                // length as a varint.
                keySize = ((SizedMessage) (MessageLike) key).getSerializedSize();
                break;
            case 10:
                keyLength = ((SizedMessage) (MessageLike) key).getSerializedSize();
                keySize = keyLength + CodedOutput.uint32Size(keyLength);
                break;
            case 11:
                keyLength = key instanceof ByteSequence ? ((ByteSequence) key).size() : ((byte[]) key).length;
                keySize = keyLength + CodedOutput.uint32Size(keyLength);
                break;
            case 12:
                keySize = CodedOutput.uint32Size((Integer) key);
                break;
            case 13:
                // Accepts either an EnumValue, measured by its number, or a plain Integer.
                keySize = key instanceof EnumValue ? CodedOutput.uint64Size(((EnumValue) key).getNumber())
                        : CodedOutput.uint64Size(((Integer) key).intValue());
                break;
            case 14:
                ((Integer) key).getClass();
                keySize = 4;
                break;
            case 15:
                ((Long) key).getClass();
                keySize = 8;
                break;
            case 16: {
                // Zigzag encoding maps small negatives to small varints: -1 becomes (-2) ^ (-1) =
                // 1, one byte, and 2 becomes 4; case 17 does the same on 64 bits.
                int intValue = (Integer) key;
                keySize = CodedOutput.uint32Size(intValue << 1 ^ intValue >> 31);
                break;
            }
            case 17: {
                long longValue = (Long) key;
                keySize = CodedOutput.uint64Size(longValue << 1 ^ longValue >> 63);
                break;
            }
            default:
                // Reached only for an ordinal outside 0 to 17; the problem is reported and the
                // size counted as 0.
                Diagnostics.reportUnreachable("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // The tag of field 2 is 16, also a single varint byte, doubled for GROUP like the key's.
        int valueTagSize = CodedOutput.uint32Size(16);
        if (valueType == WireFieldType.GROUP) {
            valueTagSize <<= 1;
        }
        int valueSize;
        int valueLength;
        switch (valueType.ordinal()) {
            case 0:
                ((Double) value).getClass();
                valueSize = 8;
                break;
            case 1:
                ((Float) value).getClass();
                valueSize = 4;
                break;
            case 2:
                valueSize = CodedOutput.uint64Size((Long) value);
                break;
            case 3:
                valueSize = CodedOutput.uint64Size((Long) value);
                break;
            case 4:
                valueSize = CodedOutput.uint64Size(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 7:
                ((Boolean) value).getClass();
                valueSize = 1;
                break;
            case 8:
                valueLength = value instanceof ByteSequence ? ((ByteSequence) value).size() : Utf8Util.encodedLength((String) value);
                valueSize = CodedOutput.uint32Size(valueLength) + valueLength;
                break;
            case 9:
                valueSize = ((SizedMessage) (MessageLike) value).getSerializedSize();
                break;
            case 10:
                valueLength = ((SizedMessage) (MessageLike) value).getSerializedSize();
                valueSize = CodedOutput.uint32Size(valueLength) + valueLength;
                break;
            case 11:
                valueLength = value instanceof ByteSequence ? ((ByteSequence) value).size() : ((byte[]) value).length;
                valueSize = CodedOutput.uint32Size(valueLength) + valueLength;
                break;
            case 12:
                valueSize = CodedOutput.uint32Size((Integer) value);
                break;
            case 13:
                valueSize = value instanceof EnumValue ? CodedOutput.uint64Size(((EnumValue) value).getNumber())
                        : CodedOutput.uint64Size(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                valueSize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                valueSize = 8;
                break;
            case 16: {
                int intValue = (Integer) value;
                valueSize = CodedOutput.uint32Size(intValue << 1 ^ intValue >> 31);
                break;
            }
            case 17: {
                long longValue = (Long) value;
                valueSize = CodedOutput.uint64Size(longValue << 1 ^ longValue >> 63);
                break;
            }
            default:
                Diagnostics.reportUnreachable("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // Sum of both tags and payloads, e.g. a case-4 key 1 and a case-8 value "abc" give 1 + 1 +
        // 1 + 4 = 7.
        return valueSize + valueTagSize + keySize + keyTagSize;
    }

    /**
     * Must write the same field numbers and types that computeSize assumed, or the computed size
     * and the written bytes will disagree.
     */
    public static void writeTo(CodedOutput output, Acceptor entry, Object key, Object value) throws IOException {
        FieldSetHelper.writeElement(output, (WireFieldType) entry.first, 1, key);
        FieldSetHelper.writeElement(output, (WireFieldType) entry.second, 2, value);
    }
}
