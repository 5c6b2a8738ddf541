/*
 * Wraps an AndroidInfo as a ClientInfo whose type is always ANDROID_FIREBASE, with equality, hash
 * and text built from that type and the wrapped info.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final AndroidInfo androidClientInfo;

    public AndroidClientInfo(AndroidInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof ClientInfo && ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE) && this.androidClientInfo.equals(((AndroidClientInfo) o).androidClientInfo));
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 (0xF4243 in hex) and XORs, so equal wrapped infos give equal
        // hashes.
        return (ClientType.ANDROID_FIREBASE.hashCode() ^ 0xF4243) * 1000003 ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
