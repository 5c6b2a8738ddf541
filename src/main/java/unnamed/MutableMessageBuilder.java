/*
 * Builder with a single setter, setFormat, that writes a converted format value into a yl0
 * message.
 */
package unnamed;

public final class MutableMessageBuilder extends ads_mobile_sdk.au0 {
    public MutableMessageBuilder(ads_mobile_sdk.cu0 defaultInstance) {
        super(defaultInstance);
    }

    public final void setFormat(int i) {
        b();
        ads_mobile_sdk.yl0 message = (ads_mobile_sdk.yl0) this.b;
        message.getClass();
        ads_mobile_sdk.yl0.S(message, Hasher.toFieldValue(i));
        // Sets bit 8 in the value returned by Q before passing it to R; for example, 3 becomes 11.
        ads_mobile_sdk.yl0.R(message, ads_mobile_sdk.yl0.Q(message) | 8);
    }
}
