package ads_mobile_sdk;

/**
 * Stand-in for the next-gen Google Mobile Ads SDK's prerequisite settings (not served): what must
 * happen before an impression and a click count, and whether the notification flow is on.
 */
public class ze2 {
    public final int a;
    public final int b;
    public final boolean c;

    public ze2(int impressionPrerequisite, int clickPrerequisite, boolean notificationFlowEnabled) {
        this.a = impressionPrerequisite;
        this.b = clickPrerequisite;
        this.c = notificationFlowEnabled;
    }
}
