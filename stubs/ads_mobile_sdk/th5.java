package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the program reader ran past the end of the loaded program.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class th5 extends RuntimeException {
    public th5() {
        super("read past the end of the program");
    }
}
