/*
 * Marks the inherited list base as RandomAccess and ModifiableList, adding no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends ads_mobile_sdk.j implements RandomAccess, ModifiableList {
}
