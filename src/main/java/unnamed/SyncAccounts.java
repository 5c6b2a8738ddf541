/*
 * Holds one shared Account constant named "shared" of type "mobstore".
 */
package unnamed;

import android.accounts.Account;

public abstract class SyncAccounts {
	public static final Account SYNC_ACCOUNT = new Account("shared", "mobstore");
}
