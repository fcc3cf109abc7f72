// Stand-in for the Facebook SDK's FacebookCallback, as the login manager (d.b.u0.u) answers it from the
// login screen's result: onSuccess with the email and name entered there, onCancel, onError.
package d.b;

public interface h {
    /**
     * The SDK's onSuccess receives a LoginResult.
     */
    void onSuccess(String email, String name);

    void onCancel();

    void onError(j error);
}
