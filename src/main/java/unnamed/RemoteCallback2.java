package unnamed;

import android.os.IInterface;

/** An object handed across a binder boundary as a wrapped reference (the dynamic object-wrapper interface). */
public interface RemoteCallback2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
