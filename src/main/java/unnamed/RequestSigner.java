/*
 * Builds future request values from a source and byte payload, optionally with extra bytes.
 */
package unnamed;

public interface RequestSigner {
    FutureValue createRequest(ads_mobile_sdk.sz2 source, byte[] payload);

    FutureValue createRequestWithExtra(ads_mobile_sdk.sz2 source, byte[] payload, byte[] extra);

    SignerSettings getSettings();

    SignerConfig getConfig();
}
