package unnamed;

public abstract class SizeNode {
    public final boolean matches(ProgressRecord publisher, ProgressSnapshot others) {
        if (others instanceof ProgressRecord) {
            return matchPrimary(publisher, (ProgressRecord) others);
        }
        if ((others instanceof XmlNode) && supportsSecondary()) {
            return matchSecondary(publisher, (XmlNode) others);
        }
        return false;
    }

    public int getPriority() {
        return 5;
    }

    public abstract boolean matchPrimary(ProgressRecord publisher, ProgressRecord record);

    public boolean matchSecondary(ProgressRecord publisher, XmlNode node) {
        return false;
    }

    public void onReset() {
    }

    public boolean supportsSecondary() {
        return false;
    }
}
