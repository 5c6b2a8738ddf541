// Stand-in for a type of the next-gen Google Mobile Ads SDK (not served): an entry known by a name, which p()
// gives (the app sorts such entries by it, MultiTypeComparator kind 25).
package ads_mobile_sdk;

public class b6 {
    public final String name;

    public b6(String name) {
        this.name = name;
    }

    public String p() {
        return name;
    }
}
