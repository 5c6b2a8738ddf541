package unnamed;

/** Measures a widget's view for a request and writes the result into it. */
public interface WidgetMeasurer {
    void measure(LayoutWidget widget, MeasureRequest request);
}
