/*
 * Joins and normalizes paths held as byte sequences, accepting both '/' and '\' separators, drive
 * roots such as "C:\" and UNC "\\" prefixes. resolve returns a rooted child unchanged; otherwise
 * it writes base, a separator and child into a PathBuffer and passes that buffer to
 * normalizeBuffer. normalizeBuffer consumes the buffer: it rebuilds the root, splits the rest into
 * segments, drops "." and empty segments, and can fold ".." into the preceding segment. Output
 * uses the first separator found in the input, falling back to FsPath.separator.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtils {
    public static final ByteSeq BACKSLASH;
    public static final ByteSeq DOT;
    public static final ByteSeq DOT_DOT;
    public static final ByteSeq SLASH;
    public static final ByteSeq SLASH_BACKSLASH;

    static {
        ByteSeq empty = ByteSeq.EMPTY;
        SLASH = ByteSeqs.fromString("/");
        BACKSLASH = ByteSeqs.fromString("\\");
        SLASH_BACKSLASH = ByteSeqs.fromString("/\\");
        DOT = ByteSeqs.fromString(".");
        DOT_DOT = ByteSeqs.fromString("..");
    }

    public static final FsPath resolve(FsPath base, FsPath child, boolean normalize) {
        // A rooted child, or one with a volume, is returned without joining or normalizing.
        if (rootLength(child) != -1 || child.getVolume() != null) {
            return child;
        }

        // The join separator is the kind found in base, else in child, else the platform's. For
        // example, base "a\b" and child "c" join to "a\b\c".
        ByteSeq initialSep = findVolumeSeparator(base);
        if (initialSep == null) {
            initialSep = findVolumeSeparator(child);
            if (initialSep == null) {
                String str = FsPath.separator;
                initialSep = separatorForString(str);
            }
        }
        PathBuffer buffer = new PathBuffer();
        buffer.write(base.bytes);

        // An empty base gets no separator, so joining "" and "c" gives "c" rather than the rooted
        // "/c".
        boolean needSep = buffer.size > 0L;
        if (needSep) {
            buffer.write(initialSep);
        }
        buffer.write(child.bytes);
        return normalizeBuffer(buffer, normalize);
    }

    public static final ByteSeq findVolumeSeparator(FsPath path) {
        // '/' is checked first, so a path containing both kinds yields SLASH.
        int j = ByteSeq.find(path.bytes, SLASH);
        if (j != -1) {
            return SLASH;
        }
        int k = ByteSeq.find(path.bytes, BACKSLASH);
        if (k != -1) {
            return BACKSLASH;
        }
        return null;
    }

    /**
     * Returns the root prefix length, or -1 when relative (47 is '/', 92 is '\', 58 is ':'). For
     * example: "/x" gives 1, "\x" gives 1, "C:\x" gives 3, "\\srv\share" gives 5 (the next
     * backslash), "\\srv" gives 5 (the whole length), and "" gives -1.
     */
    public static final int rootLength(FsPath path) {
        ByteSeq bytes = path.bytes;
        if (bytes.size() != 0) {
            if (bytes.byteAt(0) != 47) {
                if (bytes.byteAt(0) != 92) {
                    if (bytes.size() > 2 && bytes.byteAt(1) == 58 && bytes.byteAt(2) == 92) {
                        char drive = (char) bytes.byteAt(0);
                        // '{' and '[' follow 'z' and 'Z', so these ranges cover the ASCII letters.
                        if (('a' <= drive && drive < '{') || ('A' <= drive && drive < '[')) {
                            return 3;
                        }
                    }
                    return -1;
                }
                if (bytes.size() > 2 && bytes.byteAt(1) == 92) {
                    int next = bytes.indexOf(BACKSLASH.data, 2);
                    if (next == -1) {
                        return bytes.size();
                    }
                    return next;
                }
            }
            return 1;
        }
        return -1;
    }

    public static final FsPath normalizeBuffer(PathBuffer buffer, boolean normalize) {
        PathBuffer result = new PathBuffer();
        int leadingSlashes = 0;
        ByteSeq separator = null;
        while (true) {
            // The loop consumes leading separators one by one, keeping the first as separator.
            // Once the buffer starts with neither, it builds the result and returns.
            if (!buffer.rangeEquals(0L, SLASH, SLASH.data.length) && !buffer.rangeEquals(0L, BACKSLASH, BACKSLASH.data.length)) {
                // Two or more leading backslashes keep a doubled "\\" prefix. Any other run of
                // leading separators collapses to one, so "///a" gives "/a".
                boolean uncPrefix = leadingSlashes >= 2 && Equality.areEqual(separator, BACKSLASH);
                ByteSeq separators = SLASH_BACKSLASH;
                if (uncPrefix) {
                    result.write(separator);
                    result.write(separator);
                } else if (leadingSlashes > 0) {
                    result.write(separator);
                } else {
                    // With no leading separator, the first separator inside the path sets the
                    // kind, else the platform's.
                    long index = buffer.indexOfElement(separators);
                    if (separator == null) {
                        if (index == -1) {
                            String str = FsPath.separator;
                            separator = separatorForString(str);
                        } else {
                            separator = separatorForByte(buffer.getByte(index));
                        }
                    }
                    // A drive prefix goes into the result: "C:\x" contributes "C:\", while "C:x"
                    // contributes only "C:".
                    if (Equality.areEqual(separator, BACKSLASH) && buffer.size >= 2 && buffer.getByte(1L) == 58) {
                        char drive = (char) buffer.getByte(0L);
                        if (('a' <= drive && drive < '{') || ('A' <= drive && drive < '[')) {
                            if (index == 2) {
                                result.writeFrom(buffer, 3L);
                            } else {
                                result.writeFrom(buffer, 2L);
                            }
                        }
                    }
                }
                // With a root, ".." can never climb above it.
                boolean hasRoot = result.size > 0;
                ArrayList arrayList = new ArrayList();
                while (true) {
                    if (buffer.exhausted()) {
                        break;
                    }
                    long end = buffer.indexOfElement(separators);
                    ByteSeq segment;
                    if (end == -1) {
                        segment = buffer.readByteString(buffer.size);
                    } else {
                        segment = buffer.readByteString(end);
                        // Skips the separator that ends this segment.
                        buffer.readByte();
                    }
                    if (Equality.areEqual(segment, DOT_DOT)) {
                        // ".." directly under a root is dropped, so "/../a" gives "/a".
                        if (hasRoot && arrayList.isEmpty()) {
                            continue;
                        }
                        // When normalizing, ".." removes the previous segment unless there is none
                        // or it is itself ".." on a relative path. So "a/../b" gives "b", while
                        // "../../x" keeps both "..". Without normalizing, ".." is kept.
                        if (normalize && (hasRoot || !arrayList.isEmpty() && !Equality.areEqual(ListUtils.last(arrayList), DOT_DOT))) {
                            // Under a UNC prefix the first segment stays, so "\\srv\..\x" gives
                            // "\\srv\x".
                            if (uncPrefix && arrayList.size() == 1) {
                                continue;
                            }
                            MutableLists.removeLast(arrayList);
                            continue;
                        }
                        arrayList.add(segment);
                        continue;
                    }
                    // Doubled separators and "." add nothing, so "a//./b" gives "a/b".
                    if (!Equality.areEqual(segment, DOT) && !Equality.areEqual(segment, ByteSeq.EMPTY)) {
                        arrayList.add(segment);
                    }
                }
                int size = arrayList.size();
                for (int i2 = 0; i2 < size; i2++) {
                    if (i2 > 0) {
                        result.write(separator);
                    }
                    result.write((ByteSeq) arrayList.get(i2));
                }
                // A path that reduces to nothing becomes ".", as "a/.." does.
                if (result.size == 0) {
                    result.write(DOT);
                }
                return new FsPath(result.readByteString(result.size));
            }
            byte b = buffer.readByte();
            if (separator == null) {
                separator = separatorForByte(b);
            }
            leadingSlashes++;
        }
    }

    public static final ByteSeq separatorForByte(byte b) {
        if (b == 47) {
            return SLASH;
        }
        if (b == 92) {
            return BACKSLASH;
        }
        Failures.illegalArgument(StringBuilderUtils.withPrefix(b, "not a directory separator: "));
        return null;
    }

    public static final ByteSeq separatorForString(String separator) {
        if (Equality.areEqual(separator, "/")) {
            return SLASH;
        }
        if (Equality.areEqual(separator, "\\")) {
            return BACKSLASH;
        }
        Failures.illegalArgument(StringUtils.concat("not a directory separator: ", separator));
        return null;
    }
}
