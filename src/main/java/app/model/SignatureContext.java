/*
 * Only a holder for the nested PackageSignature payload; callers fill either the purchase fields
 * or just purchaseToken, and fields left unset stay null.
 */
package app.model;

import model.RequestPayload;

/** What the app tells the legacy server about a store purchase. */
public class SignatureContext {
    /** A purchase: the store's purchase JSON, its signature and the app's package; or a purchase token to consume. */
    public static class PackageSignature implements RequestPayload {
        public String purchaseJson;
        public String signature;
        public String packageName;
        public String purchaseToken;
    }
}
