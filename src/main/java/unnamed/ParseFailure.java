/*
 * Runtime exception for parse errors that carries a byte flag. The static factories build a
 * message that brackets the offending span of the input with a little context on each side. Those
 * factories use flag 14, which makes the exception skip stack-trace capture.
 */
package unnamed;

public class ParseFailure extends RuntimeException {
  public final byte flags;

  public ParseFailure(int i) {
    super(StringJoin.concat("", i));
    this.flags = (byte) 13;
  }

  public ParseFailure(String str, byte b) {
    super(str);
    this.flags = b;
  }

  public ParseFailure(String str, Throwable th, byte b) {
    super(str, th);
    this.flags = b;
  }

  public ParseFailure(Throwable th, byte b) {
    super(th);
    this.flags = b;
  }

  public ParseFailure(byte b) {
    this.flags = b;
  }

  public static ParseFailure create(int i, String str, int i2, String str2) {
    return new ParseFailure(describePosition(i, str, i2, str2), (byte) 14);
  }

  /**
   * Brackets the single character at index i.
   */
  public static ParseFailure createAt(String str, int i, String str2) {
    return new ParseFailure(describePosition(i, str, i + 1, str2), (byte) 14);
  }

  /**
   * i and i2 bound the bracketed span of str2, and a negative i2 means up to the end; str is the
   * prefix before ': '. Context of up to 8 characters is shown in full; longer context is cut to 5
   * characters next to the span, with '...' on the far side. Example: i 10 and i2 11 on a
   * 20-character text give '...', characters 5 to 9, '[', character 10, ']', characters 11 to 15,
   * then '...'.
   */
  public static String describePosition(int i, String str, int i2, String str2) {
    if (i2 < 0) {
      i2 = str2.length();
    }
    StringBuilder builder = StringHelper.newBuilder(str, ": ");
    if (i > 8) {
      builder.append("...");
      builder.append(str2, i - 5, i);
    } else {
      builder.append(str2, 0, i);
    }
    builder.append('[');
    builder.append(str2.substring(i, i2));
    builder.append(']');
    if (str2.length() - i2 > 8) {
      builder.append(str2, i2, i2 + 5);
      builder.append("...");
    } else {
      builder.append(str2, i2, str2.length());
    }
    return builder.toString();
  }

  @Override // java.lang.Throwable
  public final Throwable fillInStackTrace() {
    // Flag 14 returns this without recording a stack, which makes these failures cheap to throw;
    // other flags fill in the trace as usual.
    switch (this.flags) {
      case 14:
        synchronized (this) {
        }
        return this;
      default:
        return super.fillInStackTrace();
    }
  }
};
