/*
 * Declares a random-access, modifiable base type with no members of its own.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractSdkList extends ads_mobile_sdk.j implements RandomAccess, ModifiableList {}
