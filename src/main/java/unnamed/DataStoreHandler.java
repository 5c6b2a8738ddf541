/*
 * Acts as a one-argument function for a preferences store holder, with the type byte choosing the
 * job. Type 0 takes a StoreCorruptionException, logs a warning naming the store and the current
 * process id, and returns a new PreferenceMap built with true. Every other type takes a Context
 * and returns a list holding one SharedPrefsMigration for the store's name.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;

public final class DataStoreHandler implements UnaryFunction {
    public final byte type;
    public final PrefsStoreHolder holder;

    public DataStoreHandler(PrefsStoreHolder holder, byte type) {
        this.type = type;
        this.holder = holder;
    }

    // Type 0 handles a corrupted store, any other type builds the migration list.
    @Override
    public final Object invoke(Object obj) {
        byte type = this.type;
        PrefsStoreHolder holder = this.holder;
        switch (type) {
            case 0:
                StoreCorruptionException exception = (StoreCorruptionException) obj;
                // The log tag is the simple name of PrefsStoreHolder, not of this class.
                String tag = ClassInfo.of(PrefsStoreHolder.class).simpleName();
                StringBuilder sb = new StringBuilder();
                sb.append("CorruptionException in ");
                sb.append(holder.name);
                sb.append(" DataStore running in process ");
                sb.append(android.os.Process.myPid());
                Log.w(tag, sb.toString(), exception);
                return new PreferenceMap(true);
            default:
                Context context = (Context) obj;
                String str = holder.name;
                // The migration itself gets MigrationKeySet.keys, while InitialKeySet.keys goes
                // only into its MigrationCondition.
                LinkedHashSet linkedHashSet = InitialKeySet.keys;
                return CardBinder.listOf(new SharedPrefsMigration(context, str, MigrationKeySet.keys, new MigrationCondition(linkedHashSet, null, (byte) 3), new MigrationStep(3, null)));
        }
    }
}
