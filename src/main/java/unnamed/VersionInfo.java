package unnamed;

/** A library's name and version, as a Firebase component reports it for the user-agent list. */
public final class VersionInfo {
    public final String libraryName;
    public final String version;

    public VersionInfo(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public final String toString() {
        return libraryName + "/" + version;
    }
}
