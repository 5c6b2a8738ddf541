package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Interface for a class that can open content URIs. */
public interface UriOpener {
  /** Opens a content URI. */
  public Object openFile(Uri contentUri, InputStream mode) throws IOException;
}
