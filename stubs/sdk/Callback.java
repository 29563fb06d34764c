// Stands in for the risk-check SDK's result callback (its own type, not the app's callback.Callback).
package sdk;

/** The answer of a risk-check SDK call. */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(String reason);
}
