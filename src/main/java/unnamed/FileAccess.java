/*
 * Base file-system access built on java.io.File, offering lookups, streams and existence checks,
 * with missing files reported by stat returning null. Two static blocks run in order at class
 * load: the first picks DEFAULT_PROVIDER, NIO-based when java.nio.file.Files can be loaded, and
 * the second reads the temp directory property and builds RESOURCE_LOADER from this class's
 * loader.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.Objects;

public abstract class FileAccess implements Closeable {
  public static final ResourceLoader RESOURCE_LOADER;
  public static final LegacyFileAccess DEFAULT_PROVIDER;

  static {
    DEFAULT_PROVIDER = getProvider();
  }

  public FileStatus stat(FilePath path) {
    // getClass() acts as a null check: a null path throws NullPointerException before any file
    // access.
    path.getClass();
    File file = path.toFile();
    boolean isFile = file.isFile();
    boolean isDirectory = file.isDirectory();
    long lastModified = file.lastModified();
    long length = file.length();
    // A path is reported absent only when every probe gives its empty result and exists() confirms
    // it.
    if (!isFile && !isDirectory && lastModified == 0 && length == 0 && !file.exists()) {
      return null;
    }
    return new FileStatus(isFile, isDirectory, null, length, null, lastModified, null);
  }

  @Override
  public void close() {
  }

  public RandomAccessHandle openRandomAccess(FilePath path) {
    try {
      return new RandomAccessHandle(new RandomAccessFile(path.toFile(), "r"));
    } catch (Throwable thrown) {
      // Checked errors such as FileNotFoundException leave the method unchanged and undeclared.
      throw sneakyThrow(thrown);
    }
  }

  public ByteSource openInputStream(FilePath path) {
    try {
      path.getClass();
      File file = path.toFile();
      return new InputStreamSource(new FileInputStream(file), Charsets.DEFAULT);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final boolean exists(FilePath path) {
    path.getClass();
    return stat(path) != null;
  }

  // Uses the java.nio.file based implementation when that API is available.
  private static LegacyFileAccess getProvider() {
    try {
      Class.forName("java.nio.file.Files");
      NioFileAccess provider = new NioFileAccess();
      return provider;
    } catch (ClassNotFoundException cNFEE) {
      return new LegacyFileAccess();
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    String separator = FilePath.SEPARATOR;
    String tmpDirPath = System.getProperty("java.io.tmpdir");
    tmpDirPath.getClass();
    SignInCallbacks.fromString(tmpDirPath);
    // requireNonNull throws if the class loader is reported as null.
    RESOURCE_LOADER = new ResourceLoader(Objects.requireNonNull(ResourceLoader.class.getClassLoader()));
  }
}
