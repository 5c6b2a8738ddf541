/*
 * Handler on the given looper; the constructor also fetches the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainLooperHandler extends Handler {
	public MainLooperHandler(Looper looper) {
		super(looper);
		Looper.getMainLooper();
	}
}
