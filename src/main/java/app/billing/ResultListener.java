/*
 * Receives an error code, completion, a token, or purchase data with its signature.
 */
package app.billing;

public interface ResultListener {
    void onErrorCode(int errorCode);

    void onComplete();

    void onToken(String message);

    void onPair(String purchaseData, String signature);
}
