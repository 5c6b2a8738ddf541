/*
 * Lists the seasonal themes, each with a scene and crest drawable and fixed light and dark
 * SeasonPalettes, while CUSTOM has none, and maps a 1-based theme index to a constant.
 * createPalette builds a palette from the hex sky and accent colours of a SeasonalThemeConfig. It
 * mixes the sky into a base background and pushes the accent toward a contrast colour until the
 * WCAG contrast check passes, using blend and the sRGB luminance helpers.
 */
package unnamed;

import app.zaldero.com.R;

public enum Festival {
    NOWRUZ(R.drawable.nowruz_haft_sin, R.drawable.nowruz_crest, new SeasonPalette(-8067894, -15181492, -16039875, -16177361, -1557, -10368, 1873529, 16760667), new SeasonPalette(-16750511, -5774902, -1968407, -2340, -16366020, -7713784, 2274962, 16761941)),
    YALDA(R.drawable.yalda_scene, R.drawable.yalda_crest, new SeasonPalette(-25431, -9101772, -11791834, -13890534, -4657, -12420, 12395341, 15699765), new SeasonPalette(-6679238, -742242, -7976, -3365, -9038286, -7061234, 13313093, 15176996)),
    CHRISTMAS(R.drawable.christmas_scene, R.drawable.christmas_crest, new SeasonPalette(-6167553, -15114119, -15845042, -16048070, -918529, -4592385, 2398657, 4448190), new SeasonPalette(-16294781, -6170654, -2560006, -721665, -16303010, -15310454, 2530004, 2795663)),
    HALLOWEEN(R.drawable.halloween_scene, R.drawable.halloween_crest, new SeasonPalette(-20116, -9689518, -13036226, -14610640, -8533, -23215, 10174621, 16742676), new SeasonPalette(-7523056, -2052658, -9020, -3879, -11526073, -6340075, 11689142, 16746035)),
    CUSTOM(0, 0, null, null);
    
    public final int crestRes;
    public final SeasonPalette darkPalette;
    public final SeasonPalette lightPalette;
    public final int sceneRes;

    private Festival(int i, int i2, SeasonPalette seasonPalette, SeasonPalette seasonPalette2) {
        this.sceneRes = i;
        this.crestRes = i2;
        this.lightPalette = seasonPalette;
        this.darkPalette = seasonPalette2;
    }

    public static SeasonPalette createPalette(SeasonalThemeConfig seasonInfo, boolean z) {
        int i;
        // The first character is skipped and the rest parsed as hex, so "#1E88E5" gives 0x1E88E5;
        // a non-hex value throws NumberFormatException.
        int parseInt = Integer.parseInt((z ? seasonInfo.sky : seasonInfo.lightSky).substring(1), 16);
        int parseInt2 = Integer.parseInt((z ? seasonInfo.accent : seasonInfo.lightAccent).substring(1), 16);
        // i is the background the sky is mixed into (0xFFFFFF in light mode), and i2 the colour
        // the accent is mixed toward (0xFFFFFF in dark mode).
        if (z) {
            i = 527639;
        } else {
            i = 16777215;
        }
        int i2 = 16777215;
        if (!z) {
            i2 = 1053987;
        }
        // blend(a, b, p) keeps (100 - p)% of a, so this surface keeps 74% of the sky in dark mode
        // and 78% in light mode.
        int blend = blend(parseInt, i, z ? 26 : 22);
        int blend2 = blend(parseInt, i, z ? 76 : 80);
        int blend3 = blend(parseInt, i, 87);
        int blend4 = blend(parseInt2, i2, 0);
        // Mix the accent further until it has enough contrast against both backgrounds.
        int i3 = 8;
        // Each pass tests the ratio (L1 + 0.05) / (L2 + 0.05) of the accent against blend2 and
        // against i, stopping once both reach 4.65; otherwise the mix rises by 8 points, and the
        // 96% mix is returned without being tested.
        while (true) {
            if (i3 > 96) {
                break;
            }
            double luminance = luminance(blend4) + 0.05d;
            double luminance2 = luminance(blend2) + 0.05d;
            if (Math.max(luminance, luminance2) / Math.min(luminance, luminance2) >= 4.65d) {
                double luminance3 = luminance(blend4) + 0.05d;
                double luminance4 = luminance(i) + 0.05d;
                if (Math.max(luminance3, luminance4) / Math.min(luminance3, luminance4) >= 4.65d) {
                    break;
                }
            }
            blend4 = blend(parseInt2, i2, i3);
            i3 += 8;
        }
        // The fifth colour keeps 82% of i2 with 18% of the final accent; the last two are the
        // unmixed sky and accent.
        return new SeasonPalette(blend4, blend, blend2, blend3, blend(i2, blend4, 18), blend4, parseInt, parseInt2);
    }

    public static double toLinear(int i) {
        // Only the low byte is used, so callers shift the wanted channel down first; this is the
        // sRGB-to-linear transfer curve.
        double d = ((double) (i & 255)) / 255.0d;
        return d <= 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }

    public static double luminance(int i) {
        // Relative luminance with Rec. 709 weights: 0xFFFFFF gives 1.0 and 0x000000 gives 0.
        return (toLinear(i >> 16) * 0.2126d) + (toLinear(i >> 8) * 0.7152d) + (toLinear(i) * 0.0722d);
    }

    public static int blend(int i, int i2, int i3) {
        // Starts from opaque alpha and fills blue, green and red at shifts 0, 8 and 16; e.g.
        // blend(0xFF0000, 0x0000FF, 50) gives 0xFF7F007F.
        int i4 = -16777216;
        for (int i5 = 0; i5 <= 16; i5 += 8) {
            i4 |= (((((i >> i5) & 255) * (100 - i3)) + (((i2 >> i5) & 255) * i3)) / 100) << i5;
        }
        return i4;
    }

    public static Festival fromIndex(int i) {
        // Theme indexes run from 1 (nowruz) to 5 (custom), in the order of the constants.
        int x = i - 1;
        if (x == 0) {
            return NOWRUZ;
        }
        if (x == 1) {
            return YALDA;
        }
        if (x == 2) {
            return CHRISTMAS;
        }
        if (x == 3) {
            return HALLOWEEN;
        }
        // Any index outside 1 to 5 gives null.
        if (x != 4) {
            return null;
        }
        return CUSTOM;
    }
}
