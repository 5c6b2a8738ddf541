/*
 * Creates one shared instance of this class when the class is initialized.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyInstance {
  public static final EmptyInstance INSTANCE;

  static {
      Map emptyMap = Collections.EMPTY_MAP;
      INSTANCE = new EmptyInstance();
  }
}
