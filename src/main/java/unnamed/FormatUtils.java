/*
 * Exposes the supported format set by delegating entirely to CardBinder.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public abstract class FormatUtils
{
    @NonNull
    public static Set<int[]> supportedFormats() {
        return CardBinder.getFormatSet();
    }
}
