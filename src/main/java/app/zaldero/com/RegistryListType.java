package app.zaldero.com;

import com.google.gson.reflect.TypeToken;
import java.util.List;

import unnamed.Subtitle;

/**
 * The subtitle registry kept per title under "registry_"; subclassing keeps List<Subtitle> past erasure.
 */
class RegistryListType extends TypeToken<List<Subtitle>> {
    public RegistryListType() {
        // intentionally empty
    }
}
