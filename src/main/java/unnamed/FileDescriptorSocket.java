/*
 * Socket whose implementation is an FdSocketImpl wrapping an existing file descriptor.
 */
package unnamed;

import java.io.FileDescriptor;
import java.net.Socket;
import java.net.SocketException;

public final class FileDescriptorSocket extends Socket {
    public FileDescriptorSocket(FileDescriptor fd) throws SocketException {
        super(new FdSocketImpl(fd));
    }
}
