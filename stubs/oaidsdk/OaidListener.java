// Stands in for the OAID SDK's result listener (oaidsdk.OaidListener).
package oaidsdk;

/** The answer of an OAID request. */
public interface OaidListener {
    void onSuccess(String oaid);

    void onError(Exception e);
}
