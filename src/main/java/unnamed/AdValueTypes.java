package unnamed;

/** The ad value type a wire number names; UNKNOWN for a number it does not know. */
public final class AdValueTypes {

    private AdValueTypes() {
    }

    public static ads_mobile_sdk.md fromNumber(int number) {
        ads_mobile_sdk.md type = (ads_mobile_sdk.md) ads_mobile_sdk.md.c.get(number);
        return type != null ? type : ads_mobile_sdk.md.UNKNOWN;
    }
}
