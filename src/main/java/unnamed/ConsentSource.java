package unnamed;

/** Where a consent value came from; code is the character it is encoded with. */
public enum ConsentSource {
    UNSET('0'),
    REMOTE_DEFAULT('1'),
    REMOTE_DELEGATION('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    CHILD_ACCOUNT('6'),
    TCF('7'),
    REMOTE_ENFORCED_DEFAULT('8'),
    FAILSAFE('9');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
