package unnamed;

import org.chromium.net.CronetEngine;

/**
 * A LibraryLoader which forwards all requests to the CronetEngine.Builder.LibraryLoader provided in
 * its constructor.
 */
public final class DelegatingLibraryLoader extends CronetEngine.Builder.LibraryLoader {
    public final CronetEngine.Builder.LibraryLoader delegate;

    public DelegatingLibraryLoader(CronetEngine.Builder.LibraryLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void loadLibrary(String libName) {
        delegate.loadLibrary(libName);
    }
}
