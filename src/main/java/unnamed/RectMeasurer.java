package unnamed;

import android.graphics.RectF;

/**
 * Measures a rectangle and returns a single size value.
 */
public interface RectMeasurer
{
    /**
     * Measure the {@code rect}.
     *
     * @param rect The rect to measure
     * @return	The measured size of the {@code rect}.
     */
    float measureRect(RectF rect);
}
