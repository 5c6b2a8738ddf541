package unnamed;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/** A named browsing profile of the web view, reached through its boundary interface. */
public final class WebProfile {
    public final ProfileBoundaryInterface boundary;

    public WebProfile(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public final String getName() {
        return boundary.getName();
    }
}
