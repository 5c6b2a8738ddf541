package unnamed;

/**
 * The colours of a seasonal theme for one UI mode (Festival's built-in palettes, or one made by
 * Festival.createPalette from a custom theme): accent and color are opaque accent colours (texts,
 * indicators, selected chips); sky, skyMiddle and skyBottom are the decor's sky gradient from top
 * to bottom; titleColor is the greeting text; base and accentColor are the raw sky and accent RGB
 * values without alpha, which callers combine with their own alpha.
 */
public final class SeasonPalette {
    public final int accent;
    public final int sky;
    public final int skyMiddle;
    public final int skyBottom;
    public final int titleColor;
    public final int color;
    public final int base;
    public final int accentColor;

    public SeasonPalette(int accent, int sky, int skyMiddle, int skyBottom, int titleColor, int color, int base, int accentColor) {
        this.accent = accent;
        this.sky = sky;
        this.skyMiddle = skyMiddle;
        this.skyBottom = skyBottom;
        this.titleColor = titleColor;
        this.color = color;
        this.base = base;
        this.accentColor = accentColor;
    }
}
