package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the program-reading mode that reads operands through the register stack.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class pt3 {
    public final mu3 a;

    public pt3(mu3 a) {
        this.a = a;
    }
}
