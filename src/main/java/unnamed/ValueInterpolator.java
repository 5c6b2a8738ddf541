/*
 * Declares a single method that produces an Object from a JsonReader and a float progress value.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueInterpolator {
    /**
     * Read failures reach the caller as IOException.
     */
    Object interpolate(JsonReader reader, float progress) throws IOException;
}
