package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory 
{
    
    public Object create(ParcelReader reader) throws GeneralSecurityException; // each implementer returns its own key or record type
}
