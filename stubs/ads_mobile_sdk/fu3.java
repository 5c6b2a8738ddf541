package ads_mobile_sdk;

import java.util.Collections;
import java.util.function.Supplier;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): the input a program gets when its caller passes none: an empty argument list.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public final class fu3 {
    public static final Supplier<Object> c = Collections::emptyList;

    private fu3() {
    }
}
