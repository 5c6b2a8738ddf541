/*
 * Pairs a type URL, a primitive class and a KeyTemplate, and turns key material into a primitive
 * of that class. getPrimitive builds a key record from the type URL, the template's output prefix
 * and a prefix type from PrefixKind.RAW. It parses that record with the parser held in Registry
 * and hands the parsed key to the factory held in FactoryRegistry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class PrimitiveEntry
{
    public final String typeUrl;
    public final Class primitiveClass;
    public final KeyTemplate keyTemplate;

    public PrimitiveEntry(String typeUrl, Class primitiveClass, KeyTemplate keyTemplate)
    {
        this.typeUrl = typeUrl;
        this.primitiveClass = primitiveClass;
        this.keyTemplate = keyTemplate;
    }

    public final Object getPrimitive(KeyAccess keysetHandle) throws GeneralSecurityException
    {
        OutputPrefix outputPrefix = KeyTemplates.outputPrefixOf(keyTemplate);
        PrefixType outputPrefixType = KeyTemplates.prefixTypeOf(PrefixKind.RAW);
        ErrorSink keyData = ErrorSink.create(typeUrl, keysetHandle, outputPrefix, outputPrefixType, null);
        // Both the parser and the factory are read from their shared references on each call.
        KeyParser keysetReader = (KeyParser) Registry.INSTANCE.ref.get();
        ParsedKey parsedKey = keysetReader.parse(keyData);
        PrimitiveFactory primitiveWrapper = (PrimitiveFactory) FactoryRegistry.INSTANCE.ref.get();
        return primitiveWrapper.getPrimitive(parsedKey, this.primitiveClass);
    }
}
