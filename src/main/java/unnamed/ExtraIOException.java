package unnamed;

import java.io.IOException;

public class ExtraIOException extends IOException
{
    public boolean handled;
    
    public ExtraIOException(String message)
    {
        super(message);
    }
    
    public ExtraIOException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
