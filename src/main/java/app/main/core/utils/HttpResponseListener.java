/*
 * Two-outcome callback for HTTP requests; implementers parse the raw text from onSuccess as JSON.
 */
package app.main.core.utils;

public interface HttpResponseListener {
    void onSuccess(String result);

    void onError(String errorMessage);
}
