/*
 * Wraps an InputConnection so that rich content committed by an input method goes to a listener
 * first, and the wrapped connection handles it only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final SuccessListener listener;

    public ContentInputConnection(InputConnection inputConnection, SuccessListener successListener) {
        // Passing false makes the wrapper non-mutable, so the wrapped connection is fixed for this
        // object's lifetime.
        super(inputConnection, false);
        this.listener = successListener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        TaggedValue contentInfo = null;
        // InputContentInfo exists only from API 25, so on older devices, or for null input, the
        // listener gets null instead of a wrapper.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            contentInfo = new TaggedValue(new ContentInfoHolder(inputContentInfo), (byte) 23);
        }
        return this.listener.onCommitContent(contentInfo, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
