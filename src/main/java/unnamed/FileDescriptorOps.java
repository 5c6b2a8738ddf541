/*
 * Static pass-throughs to android.system.Os for closing, duplicating and seeking file descriptors.
 * Each one propagates ErrnoException unchanged.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
   public static void close(FileDescriptor _fileDescriptor_) throws ErrnoException {
      Os.close(_fileDescriptor_);
   }

   public static FileDescriptor dup(FileDescriptor _fileDescriptor_) throws ErrnoException {
      return Os.dup(_fileDescriptor_);
   }

   /**
    * Returns the resulting offset, and the last argument takes the standard lseek whence
    * constants.
    */
   public static long seek(FileDescriptor _fileDescriptor_, long _start_, int _wherence) throws ErrnoException {
      return Os.lseek(_fileDescriptor_, _start_, _wherence);
   }
}
