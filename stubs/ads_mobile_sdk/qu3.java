package ads_mobile_sdk;

import java.util.Optional;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): one interpreter: its value stack (a), call frames (b), program reader (c) and pending failure.
 * Plain: the SDK's signal program never loads here, so every run ends with the interpreter's failure.
 */
public class qu3 {
    public final mu3 a;
    public final ju3 b;
    public final eu3 c;
    /** A failure raised while the run unwinds (none when null). */
    public hm2 d;

    public qu3(mu3 a, eu3 c) {
        this.a = a;
        this.b = new ju3();
        this.c = c;
    }

    public Optional a() {
        return Optional.ofNullable(d);
    }
}
