package ads_mobile_sdk;

/*
 * Stand-in for the next-gen Google Mobile Ads SDK (not served): a loaded ad's service connection; it keeps the event listener it is given.
 */
public class kf {
    private hr listener;

    public void u(hr listener) {
        this.listener = listener;
    }

    public hr listener() {
        return listener;
    }
}
