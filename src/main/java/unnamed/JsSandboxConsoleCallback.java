package unnamed;

import android.os.IInterface;

/** Binder interface whose descriptor is written with '$' in place of '.'. */
public interface JsSandboxConsoleCallback extends IInterface {
    String DESCRIPTOR =
            "org$chromium$android_webview$js_sandbox$common$IJsSandboxConsoleCallback"
                    .replace('$', '.');
}
