// Stand-in for the payment gateway's PaytmPaymentTransactionCallback.
package d.e.a;

import android.os.Bundle;

public interface e_2 {
    // onTransactionResponse
    void a(Bundle inResponse);

    // onBackPressedCancelTransaction
    void a();

    // onErrorLoadingWebPage
    void a(int errorCode, String inErrorMessage, String inFailingUrl);

    // clientAuthenticationFailed
    void a(String inErrorMessage);

    // onTransactionCancel
    void a(String inErrorMessage, Bundle inResponse);

    // networkNotAvailable
    void b();

    // someUIErrorOccurred
    void b(String inErrorMessage);
}
