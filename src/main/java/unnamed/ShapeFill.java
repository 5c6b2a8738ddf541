/*
 * Describes a fill by label, an enabled flag, a path fill type, start and end colours and an
 * anti-alias flag. createContent turns this description into a FillRenderer when drawing content
 * is built.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements FillFactory {
    public final String label;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final ColorValue colorStart;
    public final ColorValue colorEnd;
    public final boolean antiAlias;

    /**
     * All six values are stored exactly as passed, with no checks, and cannot change afterwards.
     */
    public ShapeFill(String label, boolean fillEnabled, Path.FillType fillType, ColorValue colorStart, ColorValue colorEnd, boolean antiAlias) {
        this.label = label;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
        this.antiAlias = antiAlias;
    }

    @Override
    public final FillContent createContent(MessageSink handler, ParsedItem accessibility, DrawContext builder) {
        return new FillRenderer(handler, builder, this);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShapeFill{");
        sb.append("color=");
        sb.append(", fillEnabled=");
        sb.append(this.fillEnabled);
        sb.append('}');
        return sb.toString();
    }
}
