package unnamed;

import com.google.gson.stream.JsonToken;

/** Text helpers that start a builder from two parts or put a number into a message. */
public final class StringHelper {

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder concatWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** The message followed by the number, for example "negative size: -1". */
    public static String concat(int number, String message) {
        return message + number;
    }

    /** Appends the message and then the number to the builder and returns its text. */
    public static String concatInt(int number, String message, StringBuilder builder) {
        return builder.append(message).append(number).toString();
    }

    /** Name of a JSON token kind given by its ordinal, for example 6 gives "NUMBER". */
    public static String tokenName(int token) {
        JsonToken[] tokens = JsonToken.values();
        return token >= 0 && token < tokens.length ? tokens[token].name() : "null";
    }

    public static String describe(int token) {
        return tokenName(token);
    }
}
