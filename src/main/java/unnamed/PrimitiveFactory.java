package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory 
{
    
    public CryptoPrimitive create(ParcelReader reader) throws GeneralSecurityException;
}
