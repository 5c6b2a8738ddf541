package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the interpreter's call frames ran out while a failure unwound them.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class vk5 extends RuntimeException {
    public vk5() {
        super("no call frame left");
    }
}
