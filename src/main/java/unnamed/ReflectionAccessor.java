package unnamed;

import java.lang.reflect.AccessibleObject;

/** Makes a reflected member accessible (ReflectionHelper.accessor). */
public final class ReflectionAccessor {
    public final void makeAccessible(AccessibleObject member) {
        member.setAccessible(true);
    }
}
