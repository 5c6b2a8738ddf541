package unnamed;

import android.webkit.WebMessagePort;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/**
 * Holds either a boundary interface or a platform port.
 */
public final class WebMessagePortAdapter extends WebMessagePortCompat {
   public WebMessagePortBoundaryInterface boundary;
   public WebMessagePort port;
}
