/*
 * Runs one of several suspend actions chosen by the kind byte, casting the payload to the type
 * that kind expects. Kind 0 deletes migrated shared-preference keys, or every key when no list is
 * given. Kinds 1 to 4 call into their payload, and any other kind runs a block in a context taken
 * from the payload.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Suspend work bound to a payload; [kind] selects what is run for it. */
class SuspendTask(val kind: Byte, val payload: Any?) {
    suspend fun run(): Any? {
        return when (kind.toInt()) {
            0 -> {
                val r = payload as SharedPrefsMigration
                val editor = r.sharedPrefs.value.edit()
                val keys = r.keysToMigrate
                if (keys == null) {
                    editor.clear()
                } else {
                    for (key in keys) {
                        editor.remove(key)
                    }
                }
                // Unlike apply, commit reports whether the write succeeded, so a failed delete is
                // caught before the file or the key list is touched.
                if (!editor.commit()) {
                    Failures.fail("Unable to delete migrated keys from SharedPreferences.")
                    return null
                }
                // Remove the preferences file once nothing is left in it
                if (r.sharedPrefs.value.all.isEmpty()) {
                    PreferencesFiles.delete(r.context, r.name)
                }
                // The key list is emptied only after a successful commit, so a failed run leaves
                // it intact.
                keys?.clear()
                Unit
            }
            1 -> {
                (payload as SuspendAction).invoke()
            }
            2 -> {
                (payload as ads_mobile_sdk.d4).l.E()
            }
            3 -> {
                (payload as SuspendCall).execute()
            }
            4 -> {
                val ok = payload as ads_mobile_sdk.y83
                ads_mobile_sdk.y83.a(ok)
            }
            else -> {
                val busy = payload as ads_mobile_sdk.c20
                @Suppress("UNCHECKED_CAST")
                withContext(busy.c, ads_mobile_sdk.nh3(busy, true, null, null) as suspend CoroutineScope.() -> Any?)
            }
        }
    }
}
