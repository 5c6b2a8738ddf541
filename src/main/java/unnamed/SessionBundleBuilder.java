/*
 * Wraps a SessionInfo built from the constructor arguments and serializes it into a two-level
 * Bundle. Equality, hash and text all delegate to that info.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Bundle;

public final class SessionBundleBuilder {
	public static final String ROOT_KEY;
	public static final String PAYLOAD_KEY;
	public final SessionInfo info;

	static {
		Class__CPELinker.register("media3.session");
		String obfCPEString=ConstantsHolder.VALUE;
		// In the outer bundle, key "0" carries an int, always 0 in toBundle, and key "1" carries
		// the nested payload bundle.
		ROOT_KEY="0";
		PAYLOAD_KEY="1";
	}

	public SessionBundleBuilder(
			int uid,
			int pid,
			int type,
			String packageName,
			RemoteCallback callback,
			Bundle tokenExtras,
			MediaSession.Token sessionToken,
			String sessionId) {
		this.info = new SessionInfo(
				uid,
				pid,
				type,
				packageName,
				callback,
				tokenExtras,
				sessionToken,
				sessionId);
	}

	public final Bundle toBundle() {
		Bundle rootBundle = new Bundle();
		rootBundle.putInt(ROOT_KEY, 0);
		Bundle payload = new Bundle();
		payload.putInt(SessionInfo.KEY_UID, this.info.uid);
		// Flags are always 0, the name is always empty and the parcel entry is always null,
		// whatever the session holds.
		payload.putInt(SessionInfo.KEY_FLAGS, 0);
		payload.putInt(SessionInfo.KEY_PID, this.info.pid);
		payload.putString(SessionInfo.KEY_PACKAGE, this.info.packageName);
		payload.putString(SessionInfo.KEY_NAME, "");
		payload.putBinder(SessionInfo.KEY_CALLBACK, this.info.callback);
		payload.putParcelable(SessionInfo.KEY_PARCEL, null);
		payload.putBundle(SessionInfo.KEY_EXTRAS, this.info.extras);
		payload.putInt(SessionInfo.KEY_TYPE, this.info.type);
		MediaSession.Token token = this.info.token;
		// Token and session id are written only when non-null, so readers must treat those keys as
		// optional.
		if (token != null) {
			payload.putParcelable(SessionInfo.KEY_TOKEN, token);
		}

		String sessionId = this.info.sessionId;
		if (sessionId != null) {
			payload.putString(SessionInfo.KEY_SESSION_ID, sessionId);
		}

		rootBundle.putBundle(PAYLOAD_KEY, payload);
		return rootBundle;
	}

	@Override
	public final boolean equals(Object obj) {
		// Two builders are equal when their SessionInfo values are equal, which matches hashCode
		// below.
		if (!(obj instanceof SessionBundleBuilder)) return false;
		SessionBundleBuilder session = (SessionBundleBuilder)obj;
		return info.equals(session.info);
	}

	@Override
	public final int hashCode() {
		return info.hashCode();
	}

	@Override
	public final String toString() {
		return info.toString();
	}
}
