/*
 * Input stream wrapper that checks a shared list of guard objects whenever it reads or closes. Any
 * read that returns data while the list holds at least one entry throws whatever
 * StringBuilderUtils.unexpected builds from the list's iterator. Closing walks the list first and
 * only closes the wrapped stream if every entry is null. Anything thrown while closing is rethrown
 * unchecked.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final
class GuardedInputStream extends WrappedInputStream
{
    public static final int NONE = 0;
    /**
     * Kept by reference, so later changes to the caller's list change how reads and close behave.
     */
    public final ArrayList guards;
    
    public
    GuardedInputStream(final InputStream inputStream, final ArrayList guards) {
        super(inputStream);
        this.guards = guards;
    }
    
    @Override
    public final void close() {
        try {
            final ArrayList guards = this.guards;
            final int size = guards.size();
            int i = 0;
            while (i < size) {
                // Advancing the index before the null check means each entry is visited once even
                // on the swallowed-exception path.
                final Object guard = guards.get(i);
                i++;
                if (guard != null) {
                    // A single non-null guard ends close here, so the wrapped stream stays open.
                    Check.fail();
                    return;
                }
                // a null entry raises and swallows a NullPointerException
                try {
                    throw null;
                } catch (Throwable e) {}
            }
            super.close();
        } catch (Throwable t) {
            // Lets checked exceptions from the wrapped stream's close escape, even though close
            // declares none.
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final int read() throws IOException {
        final int read = this.in.read();
        // End of stream (-1) always passes through, even when guards are present.
        if (read != -1) {
            final Iterator iterator = this.guards.iterator();
            if (iterator.hasNext()) {
                throw StringBuilderUtils.unexpected(iterator);
            }
        }
        return read;
    }
    
    @Override
    public final int read(final byte[] array) throws IOException {
        final int read = this.in.read(array);
        if (read != -1) {
            final Iterator iterator = this.guards.iterator();
            if (iterator.hasNext()) {
                throw StringBuilderUtils.unexpected(iterator);
            }
        }
        return read;
    }
    
    @Override
    public final int read(final byte[] array, final int offset, final int length) throws IOException {
        final int read = this.in.read(array, offset, length);
        if (read != -1) {
            final Iterator iterator = this.guards.iterator();
            if (iterator.hasNext()) {
                throw StringBuilderUtils.unexpected(iterator);
            }
        }
        return read;
    }
    
    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
