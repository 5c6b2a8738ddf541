package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableDataInputStream extends OrderedDataInputStream 
{
    public SeekableDataInputStream(InputStream 
    stream)
    {
        super(stream);
        if(stream.markSupported())
        {
            super.dataStream.mark(Integer.MAX_VALUE);
            return;
        }
        ErrorLog.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        throw null;
    }
    
    public SeekableDataInputStream(byte[] 
    bytes)
    {
        super(bytes);
        super.dataStream.mark(Integer.MAX_VALUE);
    }
    
    public final void seekTo(long target) throws IOException
    {
        long remaining;
        int current = super.position;
        // Seeking backwards rewinds to the marked start first
        if((long) current > target)
        {
            super.position = 0;
            super.dataStream.reset();
            remaining = target;
        }
        else
        {
            remaining = target - (long) current;
        }
        super.skipFully((int) remaining);
    }
}
